package com.melredor.sdk.utils;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;

/**
 * The parameters of a further SDK (Ext_URL, Ext_APPKEY, Ext_ChannelId in the settings); this
 * channel has none.
 */
public class ThirdGetParamsTool {

	public static boolean isContainExtSdk() {
		return getExtMainUrl().length() > 0;
	}

	public static String getExtMainUrl() {
		return get("Ext_URL");
	}

	public static String getExtAppkey() {
		return get("Ext_APPKEY");
	}

	public static String getExtChannelId() {
		return get("Ext_ChannelId");
	}

	private static String get(String key) {
		MLSDKParams params = MLSDK.getInstance().getSDKParams();
		if (params == null || !params.contains(key)) {
			return "";
		}
		return params.getString(key);
	}
}
