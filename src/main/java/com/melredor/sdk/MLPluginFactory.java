/*
 * Both asset files are Java properties files. A missing or unreadable file yields an empty map
 * rather than an error, leaving the settings empty and making every initPlugin return null.
 * loadPluginInfo must run before initPlugin. Each plugin is built with MLSDK's current activity,
 * so that activity must be set first.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melredor.sdk.log.LogUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the settings and the plugin list from the assets, and creates plugins by class name.
 */
public class MLPluginFactory {

	public static final String CONFIG_FILE = "ml_developer_config.properties";
	public static final String PLUGIN_FILE = "ml_plugin_config.properties";

	private static MLPluginFactory instance;

	/**
	 * Maps a plugin type to a class name; loadPluginInfo fills it.
	 */
	private final Map<String, String> supportedPlugins = new HashMap<String, String>();

	public static MLPluginFactory getInstance() {
		if (instance == null) {
			instance = new MLPluginFactory();
		}
		return instance;
	}

	/**
	 * Reads the asset again on every call and returns a new settings object.
	 */
	public MLSDKParams getSDKParams(Context context) {
		return new MLSDKParams(readAssetProperties(context, CONFIG_FILE));
	}

	public Bundle getMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.d("getMetaData: " + e.getMessage());
		}
		// Returns an empty Bundle instead of null, so callers can read keys without a null check.
		return new Bundle();
	}

	public void loadPluginInfo(Context context) {
		// Clearing first makes a reload replace the old list instead of merging with it.
		supportedPlugins.clear();
		supportedPlugins.putAll(readAssetProperties(context, PLUGIN_FILE));
	}

	/**
	 * Creates the plugin of the type ("user", "pay", ...) with its Activity constructor; null when
	 * the list has none or it cannot be made.
	 */
	public Object initPlugin(String type) {
		String className = supportedPlugins.get(type);
		if (className == null) {
			LogUtil.d("no plugin of type " + type);
			return null;
		}
		try {
			// The line "pay=com.x.MyPay" leads to new MyPay(activity). The class needs a public
			// constructor that takes an Activity. A missing class, a missing constructor, or a
			// constructor that throws all end up in the catch below.
			return Class.forName(className).getConstructor(Activity.class).newInstance(MLSDK.getInstance().getContext());
		} catch (Exception e) {
			LogUtil.d("initPlugin " + className + " failed: " + e);
			return null;
		}
	}

	private Map<String, String> readAssetProperties(Context context, String file) {
		Map<String, String> map = new HashMap<String, String>();
		try (InputStream in = context.getAssets().open(file)) {
			Properties props = new Properties();
			props.load(in);
			for (String key : props.stringPropertyNames()) {
				// Properties strips leading spaces but keeps trailing ones, so trim removes those
				// as well.
				map.put(key, props.getProperty(key).trim());
			}
		} catch (Exception e) {
			LogUtil.d("read " + file + " failed: " + e.getMessage());
		}
		return map;
	}
}
