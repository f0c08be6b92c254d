package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * The datareport plugin slot: holds the plugin of type "datareport" when the plugin list has one (this channel has none).
 */
public class MLDataReport {

	private static MLDataReport instance;

	private Object plugin;

	public static MLDataReport getInstance() {
		if (instance == null) {
			instance = new MLDataReport();
		}
		return instance;
	}

	public void init() {
		plugin = MLPluginFactory.getInstance().initPlugin("datareport");
	}
}
