/*
 * Treats null, empty and whitespace-only strings as empty: "  " gives true, " a " gives false.
 */
package com.melredor.sdk.utils;

public class StringUtils {

	public static boolean isNullorEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
