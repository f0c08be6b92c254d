/*
 * Makes a fire-and-forget GET of the constructor's map to the SDK main URL's "/test/notice" path,
 * printing and discarding the reply.
 */
package com.melredor.sdk.manling;

import android.app.Activity;
import android.os.AsyncTask;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.Map;

public class LogTask extends AsyncTask<String, Void, String> {
	public Activity activity;
	public Map<String, String> mapData;
	public LogTask(Activity activity, Map<String, String> map) {
		this.activity = activity;
		mapData = map;
	}

	@Override
	public String doInBackground(String... params) {
		try {

			String url = MLSDK.getInstance().getMainURL()
					+ "/test/notice";

			// Any failure, including the URL lookup, is printed and ignored; the task always
			// returns "".
			String result = MLHttpUtils.httpGet(url, mapData);
			System.out.println("result:" + result);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
}
