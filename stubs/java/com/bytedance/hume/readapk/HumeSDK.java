/*
 * Stand-in for ByteDance's Hume ad-attribution reader: this build carries no Hume channel, so
 * none is found.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

	public static String getVersion() {
		return "stand-in";
	}

	public static String getChannel(Context context) {
		return null;
	}
}
