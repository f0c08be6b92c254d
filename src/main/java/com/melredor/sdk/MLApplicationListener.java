package com.melredor.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * An application proxy named in the meta-data: it gets the application's calls.
 */
public interface MLApplicationListener {

	void onProxyCreate();

	void onProxyAttachBaseContext(Context base);

	void onProxyConfigurationChanged(Configuration newConfig);
}
