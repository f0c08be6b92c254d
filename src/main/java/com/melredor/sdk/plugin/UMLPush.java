package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * The push plugin slot: holds the plugin of type "push" when the plugin list has one (this channel has none).
 */
public class UMLPush {

	private static UMLPush instance;

	private Object plugin;

	public static UMLPush getInstance() {
		if (instance == null) {
			instance = new UMLPush();
		}
		return instance;
	}

	public void init() {
		plugin = MLPluginFactory.getInstance().initPlugin("push");
	}
}
