/*
 * Implementers receive the host activity's lifecycle, state-saving, back-press, configuration,
 * result and permission events. Each method mirrors the Activity callback of the same name, with
 * the activity argument left out.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The activity lifecycle calls that MLSDK forwards to its registered callbacks.
 */
public interface MLActivityCallback {

	void onCreate();

	void onDestroy();

	void onNewIntent(Intent newIntent);

	void onStart();

	void onRestart();

	void onPause();

	void onResume();

	void onStop();

	void onSaveInstanceState(Bundle outState);

	void onBackPressed();

	void onConfigurationChanged(Configuration newConfig);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
