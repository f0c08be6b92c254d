/*
 * Static helpers that read app and device facts, such as the version name, label, package, Android
 * ID, Wi-Fi MAC address and network type. They also find a channel id stored as an entry name
 * inside the installed APK. Most lookups catch their failures and return "" instead of throwing;
 * getAppName is an exception.
 */
package com.melredor.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.StringUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MLSDKTools {

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any lookup failure gives "" rather than null.
			return "";
		}
	}

	public static String getAppName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		return String.valueOf(context.getPackageManager().getApplicationLabel(info));
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The wlan0 hardware address, or "" where the system hides it.
	 */
	public static String getMac() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Only the interface named wlan0 with a readable address is used, and all other
				// interfaces are skipped.
				if (!nif.getName().equalsIgnoreCase("wlan0") || nif.getHardwareAddress() == null) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : nif.getHardwareAddress()) {
					// Each byte prints as two uppercase hex digits, with negative bytes shown
					// unsigned: the bytes 0x0A and -86 give "0A:AA".
					sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			LogUtil.d("getMac: " + e.getMessage());
		}
		return "";
	}

	public static String GetNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, gives "NONE".
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		// Any connected type other than Wi-Fi, Ethernet included, is reported as "MOBILE".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
	}

	public static boolean isNullOrEmpty(String str) {
		return StringUtils.isNullorEmpty(str);
	}

	/**
	 * The channel id packed into the APK as an entry META-INF/{prefix}{id}; "" when there is none.
	 */
	public static String getLogicChannel(Context context, String prefix) {
		// For the prefix "ch_", the entry "META-INF/ch_1001" gives "1001". The first matching
		// entry in the APK's zip order wins.
		String entryPrefix = "META-INF/" + prefix;
		// The installed APK is opened as a zip, and try-with-resources closes it on every path.
		try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
			Enumeration<? extends ZipEntry> entries = apk.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith(entryPrefix)) {
					return name.substring(entryPrefix.length());
				}
			}
		} catch (Exception e) {
			LogUtil.d("getLogicChannel: " + e.getMessage());
		}
		return "";
	}
}
