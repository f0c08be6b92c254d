/*
 * Collects a name and ID-card number, sends them signed to the server's RealName endpoint on a
 * background thread, and handles the reply on the UI thread. On success it caches the returned
 * age, sends a RealName event with the adult flag through MLSDK.onCustomData and finishes. Any
 * failure shows a toast and keeps the form open.
 */
package com.melredor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.ResourceHelper;
import com.melredor.sdk.utils.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RealNameActivity extends Activity {

	/**
	 * These input fields are bound in onCreate and read by submit.
	 */
	private EditText edtName;
	private EditText edtCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "R.layout.ml_real_name"));
		LogUtil.d("RealNameActivity fromActivity:" + getIntent().getStringExtra("fromActivity"));
		edtName = findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_IDname"));
		edtCard = findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_IDcard"));
		findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_sure")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		final String name = edtName.getText().toString().trim();
		final String idCard = edtCard.getText().toString().trim();
		if (StringUtils.isNullorEmpty(name) || StringUtils.isNullorEmpty(idCard)) {
			// When both fields are empty, the name message is shown first.
			String key = StringUtils.isNullorEmpty(name) ? "R.string.ml_name_message" : "R.string.ml_card_message";
			Toast.makeText(this, getString(ResourceHelper.getIdentifier(this, key)), Toast.LENGTH_SHORT).show();
			return;
		}
		// The POST is network I/O, so it runs off the UI thread, and the reply is handled back on
		// the UI thread, where toasts and finish must run.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<>();
				params.put("accessToken", MLSDK.getInstance().getAccessToken());
				params.put("name", name);
				params.put("idCard", idCard);
				Map<String, String> headers = MLHttpUtils.getHeaderParams();
				// The signature is computed after all three form fields are present; a field added
				// later would not be signed.
				headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, MLSDK.getInstance().getAppKey()));
				final String response = MLHttpUtils.sendPost(MLSDK.getInstance().getMainURL() + "/v2/RealName", params, headers);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handleResult(response);
					}
				});
			}
		}).start();
	}

	private void handleResult(String response) {
		LogUtil.d("RealName result:" + response);
		try {
			JSONObject object = new JSONObject(response);
			// optInt gives 0 when "result" is missing, so a reply without it counts as a failure.
			if (object.optInt("result") != 200) {
				Toast.makeText(this, object.optString("msg"), Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject data = object.getJSONObject("data");
			int age = data.getInt("age");
			// When the server omits isAdult, the age decides it: age 17 gives false and age 18
			// gives true.
			boolean isAdult = data.optBoolean("isAdult", age >= 18);
			MLSDK.getInstance().setCache("age", String.valueOf(age));
			// The boolean prints as true or false, giving for example
			// {"eventName":"RealName","isAdult":true}.
			MLSDK.getInstance().onCustomData("{\"eventName\":\"RealName\",\"isAdult\":" + isAdult + "}");
			finish();
		} catch (Exception e) {
			// An unparseable reply, or a missing data or age field, is shown raw in the toast.
			Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
		}
	}
}
