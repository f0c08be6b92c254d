package com.melredor.sdk.utils;

import android.content.Context;

/**
 * Finds a resource id by its name, written as in code: "R.layout.ml_real_name".
 */
public class ResourceHelper {

	public static int getIdentifier(Context context, String name) {
		String[] parts = name.split("\\.");
		return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
	}
}
