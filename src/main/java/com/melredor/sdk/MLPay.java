/*
 * MelreDorPay uses isSupportMethod to choose toChannelPayExt or its own order request before pay.
 */
package com.melredor.sdk;

import android.app.Activity;

import java.util.Map;

/**
 * A channel's pay plugin.
 */
public interface MLPay {

	void pay(MLPayParams data);

	void toChannelPayExt(Activity activity, MLPayParams mlPayParams, Map map);

	boolean isSupportMethod(String method);
}
