package com.melredor.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.melredor.sdk.log.LogUtil;

import java.util.UUID;

/**
 * Device ids. The OAID comes from the phone maker's id service, which this build does not carry, so
 * it stays empty and MLSDK falls back to its other ids.
 */
public class PhoneIUtils {

	private static String msaId = "";

	public static void initMsaId(Context context) {
		LogUtil.d("initMsaId: no id service in this build");
		msaId = "";
	}

	public static String getMsaId() {
		return msaId;
	}

	public static String getDefaultId() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Throws SecurityException without READ_PHONE_STATE, as the system does.
	 */
	public static String getIMEI(Context context, int slot) {
		if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			throw new SecurityException("READ_PHONE_STATE not granted");
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getImei(slot);
	}
}
