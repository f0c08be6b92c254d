package com.melredor.sdk;

import android.app.Activity;

/**
 * The UC channel's user plugin: delegates to the AliSDK singleton, which it initialises.
 */
public class AliUser implements MLUser {

	public AliUser(Activity context) {
		AliSDK.getInstance().initSDK(MLSDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		AliSDK.getInstance().login();
	}

	@Override
	public void logout() {
		AliSDK.getInstance().logout();
	}

	@Override
	public void exit() {
		AliSDK.getInstance().exitSDK();
	}

	@Override
	public void submitExtraData(MLUserExtraData data) {
		AliSDK.getInstance().submitExtraData(data);
	}

	/**
	 * Every method name counts as supported, as with AliPay.
	 */
	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}
}
