/*
 * Routes runtime permission results back to the code that asked. askForPermission gives each
 * request its own code, stores the callback under it and asks the activity.
 * onRequestPermissionResult, which the activity must call from its own result handler, takes the
 * callback out and reports grant or refusal.
 */
package com.melredor.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.melredor.sdk.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for runtime permissions and hands the answer to the waiting callback.
 */
public class PermissionManager {

	/**
	 * Codes start at 1000 and increase by one per request, so pending requests do not collide. The
	 * counter is not synchronized, so calls are expected from the UI thread.
	 */
	private static int nextRequestCode = 1000;
	/**
	 * Pending callbacks by request code. An entry stays here until its result is routed through
	 * onRequestPermissionResult.
	 */
	private static final Map<Integer, PermissionCallback> callbacks = new HashMap<Integer, PermissionCallback>();

	public static boolean checkPermission(Context context, String permission) {
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean checkBasePermission(Context context) {
		return checkPermission(context, Manifest.permission.READ_PHONE_STATE);
	}

	public static void askForPermission(Activity activity, String[] permissions, PermissionCallback callback) {
		int requestCode = nextRequestCode++;
		callbacks.put(requestCode, callback);
		LogUtil.d("askForPermission:" + requestCode);
		activity.requestPermissions(permissions, requestCode);
	}

	public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		// Removing the entry means a repeated result for the same code is ignored. Codes this
		// class did not issue return at once.
		PermissionCallback callback = callbacks.remove(requestCode);
		if (callback == null) {
			return;
		}
		// An empty result array, as when the request is interrupted, counts as refused.
		boolean granted = grantResults != null && grantResults.length > 0;
		if (granted) {
			// Every permission must be granted. For example, [GRANTED, DENIED] is reported as
			// refused.
			for (int result : grantResults) {
				granted &= result == PackageManager.PERMISSION_GRANTED;
			}
		}
		if (granted) {
			callback.permissionGranted();
		} else {
			callback.permissionRefused();
		}
	}
}
