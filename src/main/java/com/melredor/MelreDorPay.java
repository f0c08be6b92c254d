/*
 * Starts a purchase through the channel's pay plugin, loaded by init. pay lets a plugin that
 * supports toChannelPayExt run the whole flow. Otherwise toGetOrder shows a loading dialog and
 * requests an order on MLSDK's executor, then returns to the main thread to hand the filled params
 * to the plugin or report the failure. payPlugin is the only shared state, so init must run before
 * pay.
 */
package com.melredor;

import android.app.Activity;
import android.app.Dialog;

import com.melredor.sdk.MLPay;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.LoadingDialog;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The game's pay call: the channel's pay plugin, with the order made at the ML server.
 */
public class MelreDorPay {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static MelreDorPay instance;

	private MLPay payPlugin;

	public static MelreDorPay getInstance() {
		if (instance == null) {
			instance = new MelreDorPay();
		}
		return instance;
	}

	/**
	 * Leaves payPlugin null when the plugin list has no "pay" entry or the class cannot be built,
	 * and pay then only logs.
	 */
	public void init() {
		payPlugin = (MLPay) MLPluginFactory.getInstance().initPlugin("pay");
	}

	public void pay(Activity activity, MLPayParams params) {
		if (payPlugin == null) {
			LogUtil.d("pay: no pay plugin");
			return;
		}
		// Plugins with their own flow get an empty extra map and skip the order request made here.
		if (payPlugin.isSupportMethod("toChannelPayExt")) {
			payPlugin.toChannelPayExt(activity, params, new HashMap<String, String>());
		} else {
			toGetOrder(activity, params, new HashMap<String, String>());
		}
	}

	/**
	 * Asks the ML server for an order; on success the order id and the order's extension (sign,
	 * amount) are set on params and handed to the plugin's pay, else MLSDK.onResult(11, reason).
	 */
	public void toGetOrder(final Activity activity, final MLPayParams params, final Map map) {
		if (MLSDK.getInstance().getUToken() == null) {
			// no login: the plugin's pay answers that, with no order asked for
			payPlugin.pay(params);
			return;
		}
		// The dialog is created and shown on the calling thread, so pay must be called from the
		// main thread.
		final Dialog loading = LoadingDialog.createLoadingDialog(activity,
				activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_tt_gopay_loading")));
		loading.show();
		// The order request is network I/O, so it runs on the executor rather than the main
		// thread.
		MLSDK.getInstance().executor.execute(new Runnable() {
			@Override
			public void run() {
				final String reason = requestOrder(params, map);
				// UI work and the plugin's pay happen back on the main thread, after the loading
				// dialog is closed.
				MLSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						// The dialog may already have been closed while the request ran, so it is
						// dismissed only if it is still showing.
						if (loading.isShowing()) {
							loading.dismiss();
						}
						if (reason == null) {
							payPlugin.pay(params);
						} else {
							MLSDK.getInstance().onResult(11, reason);
						}
					}
				});
			}
		});
	}

	/**
	 * Returns null when the order is made, else the reason it is not.
	 */
	private String requestOrder(MLPayParams params, Map map) {
		// Int fields are sent as text, and unset ints send "0", since they default to zero.
		Map<String, String> form = new HashMap<String, String>();
		form.put("productId", params.getProductId());
		form.put("productName", params.getProductName());
		form.put("productDesc", params.getProductDesc());
		form.put("price", String.valueOf(params.getPrice()));
		form.put("ratio", String.valueOf(params.getRatio()));
		form.put("currency", params.getCurrency());
		form.put("buyNum", String.valueOf(params.getBuyNum()));
		form.put("coinNum", String.valueOf(params.getCoinNum()));
		form.put("serverId", params.getServerId());
		form.put("serverName", params.getServerName());
		form.put("roleId", params.getRoleId());
		form.put("roleName", params.getRoleName());
		form.put("roleLevel", String.valueOf(params.getRoleLevel()));
		form.put("vip", params.getVip());
		form.put("extension", params.getExtension());
		// Extra entries are added after the fixed fields and can replace them: an extra
		// {"price":"600"} overrides the price from params. Null values become the text "null".
		if (map != null) {
			for (Object key : map.keySet()) {
				form.put(String.valueOf(key), String.valueOf(map.get(key)));
			}
		}
		// Added after the extras, so an extra cannot replace the access token.
		form.put("accessToken", MLSDK.getInstance().getAccessToken());
		Map<String, String> ext = MLHttpUtils.getHeaderParams();
		// The signature covers the form and headers as they stand here, so any form field added
		// after this line would go unsigned.
		ext.put("X-App-Sign", MLHttpUtils.Sign(form, ext, MLSDK.getInstance().getAppKey()));
		String reply = MLHttpUtils.sendPost(MLSDK.getInstance().getMainURL() + "/v2/Order", form, ext);
		LogUtil.d("order:" + reply);
		try {
			JSONObject object = new JSONObject(reply);
			// For {"result":500,"msg":"x"} the reason is "order failed: x code:500".
			if (object.getInt("result") != 200) {
				return "order failed: " + object.optString("msg") + " code:" + object.getInt("result");
			}
			JSONObject data = object.getJSONObject("data");
			params.setOrderID(data.getString("orderId"));
			// The server's extension overwrites the one the game supplied, and the plugin's pay
			// sees only the server's value.
			params.setExtension(data.getString("extension"));
			return null;
		} catch (Exception e) {
			// An unparseable reply, or a missing data, orderId or extension field, returns the raw
			// reply as the reason.
			return "order failed: " + reply;
		}
	}
}
