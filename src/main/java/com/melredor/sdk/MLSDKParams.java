/*
 * Wraps the settings map. getInt and getBoolean parse the trimmed text, so a missing key throws a
 * NullPointerException, and getBoolean returns true only for "true" in any letter case.
 */
package com.melredor.sdk;

import java.util.Map;

/**
 * The SDK's settings, read from the assets by MLPluginFactory.
 */
public class MLSDKParams {

	private final Map<String, String> configs;

	public MLSDKParams(Map<String, String> configs) {
		this.configs = configs;
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public String getString(String key) {
		return configs.get(key);
	}

	public int getInt(String key) {
		return Integer.parseInt(configs.get(key).trim());
	}

	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(configs.get(key).trim());
	}
}
