/*
 * Confirms the host app's manifest declares the SDK's activities. It reads the declared activity
 * names from the package manager, then checks each required name and logs every one that is
 * missing.
 */
package com.melredor.sdk.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.melredor.sdk.log.LogUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Checks that the SDK's activities are declared in the manifest.
 */
public class ActivityCheckUtils {

	/**
	 * The fully qualified class names that must appear in the manifest.
	 */
	private static final String[] SDK_ACTIVITIES = {
			"com.melredor.RealNameActivity",
			"com.melredor.NetMessageActivity",
			"com.melredor.CustomerServiceActivity",
			"com.melredor.sdk.ball.XFCenterActivity",
	};

	public static boolean isAllActivityCopy(Activity activity) {
		Set<String> declared = new HashSet<String>();
		try {
			// GET_ACTIVITIES fills the activities array. The array is null when the app declares
			// none, which the null check covers.
			ActivityInfo[] infos = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
			if (infos != null) {
				for (ActivityInfo info : infos) {
					declared.add(info.name);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.d("isAllActivityCopy: " + e.getMessage());
		}
		boolean all = true;
		// The loop does not stop at the first miss, so the log lists all missing activities in one
		// run.
		for (String name : SDK_ACTIVITIES) {
			if (!declared.contains(name)) {
				LogUtil.d("activity not declared in the manifest: " + name);
				all = false;
			}
		}
		return all;
	}
}
