/*
 * Callbacks the game implements to receive SDK events: init, login and auth results, payments,
 * logout, account switches, custom data, and requests for a screen capture or a bitmap.
 */
package com.melredor.sdk;

import android.graphics.Bitmap;

import com.melredor.sdk.verify.MelreDorToken;

import java.util.Map;

/**
 * The game's view of the SDK: MLSDK calls every registered listener.
 */
public interface MelreDorListener {

	void onResult(int code, String msg);

	void onPayResult(MLPayResult payResult);

	/**
	 * The token is the kind MelreDorVerify.auth builds, and its suc flag is false when
	 * verification failed, so check it before reading the ids.
	 */
	void onAuthResult(MelreDorToken token);

	void onLogout();

	void onInitResult(MLInitResult initResult);

	void onCustomData(String customData);

	void onScreenCapturer(IScreenCapturerCallBack callBack);

	Bitmap onBitmap();

	void onSwitchAccount(Map data);

	void onSwitchAccount();

	void onLoginResult(Map data);
}
