/*
 * Downloads an APK on a worker thread and then starts the system installer. DownloadApk starts the
 * thread, and download streams the body to a ".part" file that is renamed on success. The outcome
 * is posted to the given handler, which installs the file or shows a failure toast. destory sets
 * the shared cancelled flag and interrupts the thread; the copy loop checks both between chunks.
 */
package com.melredor.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.melredor.sdk.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MLUpdatePackage {

	private final Activity activity;
	private final Handler handler;
	/**
	 * Written by destory on the caller's thread and read by the download thread, so it is
	 * volatile.
	 */
	private volatile boolean cancelled;
	private Thread downThread;

	public MLUpdatePackage(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void DownloadApk(final String url) {
		// Only one download runs at a time; a second call while the thread is alive is ignored.
		if (downThread != null && downThread.isAlive()) {
			LogUtil.d("DownloadApk: already downloading");
			return;
		}
		// Cleared here so that a cancel from an earlier download does not stop this one.
		cancelled = false;
		downThread = new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = download(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (file != null) {
							installApk(file);
						} else if (!cancelled) {
							Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		});
		downThread.start();
	}

	private File download(String url) {
		// The app's external files directory is used when available, with internal storage as the
		// fallback.
		File dir = activity.getExternalFilesDir("Download/downapp");
		if (dir == null) dir = new File(activity.getFilesDir(), "Download/downapp");
		dir.mkdirs();
		String name = Uri.parse(url).getLastPathSegment();
		if (name == null || name.length() == 0) name = "update";
		if (!name.endsWith(".apk")) name += ".apk";
		File file = new File(dir, name);
		// Writing to a .part file means an incomplete download never carries the final APK name.
		File part = new File(dir, name + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.d("DownloadApk http " + conn.getResponseCode() + " " + url);
				return null;
			}
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					// The check comes after a read, so the chunk just read is dropped rather than
					// written.
					if (cancelled || Thread.currentThread().isInterrupted()) {
						LogUtil.d("DownloadApk stopped");
						cancelled = true;
						break;
					}
					out.write(buf, 0, n);
				}
			}
			// A cancelled download or a failed rename removes the partial file and reports
			// failure.
			if (cancelled || !part.renameTo(file)) {
				part.delete();
				return null;
			}
			LogUtil.d("DownloadApk done:" + file.getAbsolutePath() + " " + file.length());
			return file;
		} catch (IOException e) {
			LogUtil.d("DownloadApk fail:" + e.getMessage());
			part.delete();
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	private void installApk(File file) {
		// The authority is the package name plus ".fileProvider", and it must match a FileProvider
		// declared in the manifest whose paths cover this directory, or getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// The read grant lets the installer open the content URI. NEW_TASK lets the installer
		// start in its own task.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * Only a running download is affected, and its post-download callback still runs, with a null
	 * file and no toast.
	 */
	public void destory() {
		cancelled = true;
		if (downThread != null) downThread.interrupt();
	}
}
