/*
 * The answer to one request made through PermissionManager.askForPermission: one of the two
 * methods runs, once.
 */
package com.melredor.sdk.permission;

public interface PermissionCallback {

	void permissionGranted();

	void permissionRefused();
}
