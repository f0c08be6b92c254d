/*
 * Guesses whether the app runs in an emulator from build properties. The result is true when any
 * one marker matches: a generic or emulator fingerprint, an emulator model name, goldfish or
 * ranchu hardware, or a product starting with sdk.
 */
package com.melredor.sdk.utils;

import android.content.Context;
import android.os.Build;

public class EmulatorUtils {

	public static boolean isEmulator(Context context) {
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.contains("emulator")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for")
				|| Build.HARDWARE.equals("goldfish")
				|| Build.HARDWARE.equals("ranchu")
				|| Build.PRODUCT.startsWith("sdk");
	}
}
