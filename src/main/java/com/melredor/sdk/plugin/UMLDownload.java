package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * The download plugin slot: holds the plugin of type "download" when the plugin list has one (this channel has none).
 */
public class UMLDownload {

	private static UMLDownload instance;

	private Object plugin;

	public static UMLDownload getInstance() {
		if (instance == null) {
			instance = new UMLDownload();
		}
		return instance;
	}

	public void init() {
		plugin = MLPluginFactory.getInstance().initPlugin("download");
	}
}
