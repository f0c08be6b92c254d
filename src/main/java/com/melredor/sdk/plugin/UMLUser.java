/*
 * Holds the channel's MLUser loaded as plugin "user" and forwards calls to it. Each call is
 * dropped with a log line while no plugin is loaded, so init must run before login, logout, exit
 * or submitExtraData have any effect.
 */
package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.MLUser;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.log.LogUtil;

/**
 * The user plugin slot: the channel's MLUser, loaded from the plugin list.
 */
public class UMLUser {

	private static UMLUser instance;

	/**
	 * Null before init, and after init whenever the factory yields no plugin.
	 */
	private MLUser userPlugin;

	public static UMLUser getInstance() {
		if (instance == null) {
			instance = new UMLUser();
		}
		return instance;
	}

	public void init() {
		// The object registered as "user" must implement MLUser, or this cast throws
		// ClassCastException.
		userPlugin = (MLUser) MLPluginFactory.getInstance().initPlugin("user");
	}

	public boolean isSupport(String method) {
		// Reports false when no plugin is loaded, whatever the method name.
		return userPlugin != null && userPlugin.isSupportMethod(method);
	}

	public void login() {
		if (userPlugin == null) {
			LogUtil.d("login: no user plugin");
			return;
		}
		userPlugin.login();
	}

	public void logout() {
		if (userPlugin == null) {
			LogUtil.d("logout: no user plugin");
			return;
		}
		userPlugin.logout();
	}

	public void exit() {
		if (userPlugin == null) {
			LogUtil.d("exit: no user plugin");
			return;
		}
		userPlugin.exit();
	}

	public void submitExtraData(MLUserExtraData data) {
		if (userPlugin == null) {
			LogUtil.d("submitExtraData: no user plugin");
			return;
		}
		userPlugin.submitExtraData(data);
	}
}
