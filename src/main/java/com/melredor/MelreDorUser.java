/*
 * Gives the game one singleton for account actions. Login, logout, exit and support checks go to
 * the UMLUser plugin wrapper, role data goes to both MLSDK and that plugin, and the account center
 * opens as an activity.
 */
package com.melredor;

import android.app.Activity;
import android.content.Intent;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.ball.XFCenterActivity;
import com.melredor.sdk.plugin.UMLUser;

/**
 * The game's user calls: login, logout, exit and role data go to the channel's user plugin.
 */
public class MelreDorUser {

	private static MelreDorUser instance;

	public static MelreDorUser getInstance() {
		if (instance == null) {
			instance = new MelreDorUser();
		}
		return instance;
	}

	public void login() {
		UMLUser.getInstance().login();
	}

	public void logout() {
		UMLUser.getInstance().logout();
	}

	public void exit() {
		UMLUser.getInstance().exit();
	}

	public boolean isSupport(String method) {
		return UMLUser.getInstance().isSupport(method);
	}

	public void submitExtraData(MLUserExtraData extraData) {
		// MLSDK receives the role data before the channel plugin does.
		MLSDK.getInstance().submitExtraData(extraData);
		UMLUser.getInstance().submitExtraData(extraData);
	}

	public void showAccountCenter() {
		Activity activity = MLSDK.getInstance().getContext();
		// Starts the account-center activity from the activity MLSDK currently holds.
		activity.startActivity(new Intent(activity, XFCenterActivity.class));
	}
}
