package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * The analytics plugin slot: holds the plugin of type "analytics" when the plugin list has one (this channel has none).
 */
public class MLAnalytics {

	private static MLAnalytics instance;

	private Object plugin;

	public static MLAnalytics getInstance() {
		if (instance == null) {
			instance = new MLAnalytics();
		}
		return instance;
	}

	public void init() {
		plugin = MLPluginFactory.getInstance().initPlugin("analytics");
	}
}
