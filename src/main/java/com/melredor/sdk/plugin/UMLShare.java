package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * The share plugin slot: holds the plugin of type "share" when the plugin list has one (this channel has none).
 */
public class UMLShare {

	private static UMLShare instance;

	private Object plugin;

	public static UMLShare getInstance() {
		if (instance == null) {
			instance = new UMLShare();
		}
		return instance;
	}

	public void init() {
		plugin = MLPluginFactory.getInstance().initPlugin("share");
	}
}
