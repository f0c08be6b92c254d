/*
 * Gives the game one singleton through which it sets up the SDK and relays its activity's
 * lifecycle. Every method forwards its arguments unchanged to the MLSDK singleton, so this class
 * keeps no state besides its own instance. Forwarding adds no checks of call order.
 */
package com.melredor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MelreDorListener;

/**
 * The game's entry to the SDK: init, listener and the activity lifecycle, all handed to MLSDK.
 */
public class MelreDorSDK {

	private static MelreDorSDK instance;

	public static MelreDorSDK getInstance() {
		if (instance == null) {
			instance = new MelreDorSDK();
		}
		return instance;
	}

	/**
	 * Hands the game's activity to MLSDK; the other calls here pass no activity of their own.
	 */
	public void init(Activity activity) {
		MLSDK.getInstance().init(activity);
	}

	public void setSDKListener(MelreDorListener listener) {
		MLSDK.getInstance().setSDKListener(listener);
	}

	/**
	 * Runs the task through MLSDK, which posts work to the main thread for callers on other
	 * threads.
	 */
	public void runOnMainThread(Runnable runnable) {
		MLSDK.getInstance().runOnMainThread(runnable);
	}

	/**
	 * Each lifecycle method carries no activity argument, and MLSDK receives only the event.
	 */
	public void onCreate() {
		MLSDK.getInstance().onCreate();
	}

	public void onStart() {
		MLSDK.getInstance().onStart();
	}

	public void onRestart() {
		MLSDK.getInstance().onRestart();
	}

	public void onResume() {
		MLSDK.getInstance().onResume();
	}

	public void onPause() {
		MLSDK.getInstance().onPause();
	}

	public void onStop() {
		MLSDK.getInstance().onStop();
	}

	public void onDestroy() {
		MLSDK.getInstance().onDestroy();
	}

	public void onNewIntent(Intent newIntent) {
		MLSDK.getInstance().onNewIntent(newIntent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		MLSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		MLSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		MLSDK.getInstance().onConfigurationChanged(newConfig);
	}
}
