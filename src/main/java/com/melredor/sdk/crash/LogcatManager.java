/*
 * Copies this process's logcat into a file under filesDir/log. start spawns a logcat process on a
 * background thread that streams its output to the file. stop interrupts that thread and destroys
 * the process. start and stop are synchronized with each other, and the logcat field is shared
 * between them and the recorder thread.
 */
package com.melredor.sdk.crash;

import android.app.Application;
import android.os.Process;

import com.melredor.sdk.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the app's logcat to a file under the app's files (log/), from start until stop.
 */
public class LogcatManager {

	/**
	 * Created lazily without locking. The first Application passed in is kept, and later arguments
	 * are ignored.
	 */
	private static LogcatManager instance;

	private final Application application;
	/**
	 * Set by the recorder thread once exec succeeds, and cleared by stop.
	 */
	private java.lang.Process logcat;
	private Thread recorder;
	private File logFile;

	private LogcatManager(Application application) {
		this.application = application;
	}

	public static LogcatManager getInstance(Application application) {
		if (instance == null) {
			instance = new LogcatManager(application);
		}
		return instance;
	}

	public synchronized void start() {
		// A second start while recording is a no-op.
		if (recorder != null) {
			return;
		}
		File dir = new File(application.getFilesDir(), "log");
		dir.mkdirs();
		// One file per start, named by the start time to the second. Two starts within the same
		// second share a name, and the file is opened in append mode, so both runs land in one
		// file.
		logFile = new File(dir, new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log");
		recorder = new Thread(new Runnable() {
			@Override
			public void run() {
				record(logFile);
			}
		}, "LogcatManager");
		recorder.start();
	}

	public synchronized void stop() {
		if (recorder == null) {
			return;
		}
		// Interrupting alone does not unblock a read already waiting on the pipe. Destroying the
		// process closes its output, so the read ends and the loop exits.
		recorder.interrupt();
		// Clearing the thread lets a later start record again.
		recorder = null;
		if (logcat != null) {
			logcat.destroy();
			logcat = null;
		}
	}

	private void record(File file) {
		// Append mode, so a reused file name keeps earlier content.
		try (OutputStream out = new FileOutputStream(file, true)) {
			out.write(("--- logcat of pid " + Process.myPid() + " from " + new Date() + "\n").getBytes("UTF-8"));
			out.flush();
			// --pid limits the output to this app's process, and -v time prefixes each line with a
			// timestamp.
			logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + Process.myPid()});
			InputStream in = logcat.getInputStream();
			byte[] buf = new byte[4096];
			// The loop ends on interrupt or at end of stream, where read returns -1.
			for (int n; !Thread.currentThread().isInterrupted() && (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
				out.flush();
			}
		} catch (Exception e) {
			// Errors are only logged, including a read failing because stop destroyed the process.
			LogUtil.d("LogcatManager: " + e.getMessage());
		}
	}
}
