/*
 * Writes debug lines under the tag MLSDK, skipped while isDebug is false. String.valueOf makes a
 * null message print as "null".
 */
package com.melredor.sdk.log;

import android.util.Log;

public class LogUtil {

	public static boolean isDebug = true;

	private static final String TAG = "MLSDK";

	public static void d(String msg) {
		if (isDebug) {
			Log.d(TAG, String.valueOf(msg));
		}
	}
}
