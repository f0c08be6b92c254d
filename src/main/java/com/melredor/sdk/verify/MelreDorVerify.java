/*
 * Sends the channel's login result, with the channel id added, to the server's /v2/Auth endpoint,
 * signed through MLHttpUtils. It parses the JSON reply into a MelreDorToken. auth never throws:
 * every failure path returns the token with suc false.
 */
package com.melredor.sdk.verify;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Verifies a channel login (its sid) at the ML server.
 */
public class MelreDorVerify {

	/**
	 * Returns the verified token, with suc false on any failure. On success MLSDK keeps the access
	 * token.
	 */
	public static MelreDorToken auth(Map<String, String> loginResult) {
		MelreDorToken token = new MelreDorToken();
		try {
			// The map is copied, so adding channelId does not change the caller's map.
			Map<String, String> params = new HashMap<String, String>(loginResult);
			params.put("channelId", "" + MLSDK.getInstance().getCurrChannel());
			Map<String, String> ext = MLHttpUtils.getHeaderParams();
			// The sign covers the parameters including channelId and the headers before X-App-Sign
			// is added. Adding channelId after signing would make the server's check fail.
			ext.put("X-App-Sign", MLHttpUtils.Sign(params, ext, MLSDK.getInstance().getAppKey()));
			// On a transport failure, sendPost returns an sdkerror1: string, which is not JSON.
			// The parse below throws, and the token comes back with suc false.
			String reply = MLHttpUtils.sendPost(MLSDK.getInstance().getMainURL() + "/v2/Auth", params, ext);
			LogUtil.d("auth result:" + reply);
			JSONObject object = new JSONObject(reply);
			// A well-formed reply with a result other than 200 returns the empty token without
			// logging an error.
			if (object.getInt("result") != 200) {
				return token;
			}
			JSONObject data = object.getJSONObject("data");
			token.setUserID(data.getString("userId"));
			token.setSdkUserID(data.getString("sdkUserId"));
			token.setToken(data.getString("token"));
			token.setExtension(data.getString("extension"));
			// extension is JSON nested as a string. If it is not valid JSON, this throws after the
			// ids are already set, and suc stays false.
			JSONObject extension = new JSONObject(token.getExtension());
			token.setRealNameFlag(extension.optInt("realNameFlag"));
			token.setBindUserFlag(extension.optBoolean("bindUserFlag"));
			// The access token is stored only when every earlier step succeeded. A missing
			// accessToken throws before suc is set, and XFCenterActivity builds its URL from this
			// stored token.
			MLSDK.getInstance().setAccessToken(data.getString("accessToken"));
			token.setSuc(true);
		} catch (Exception e) {
			LogUtil.d("auth failed: " + e);
			token.setSuc(false);
		}
		return token;
	}
}
