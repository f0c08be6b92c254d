/*
 * Shows a customer-service web page in a full activity. The page address is built from MLSDK's
 * main URL and two intent extras. A close button finishes the activity.
 */
package com.melredor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.ResourceHelper;

public class CustomerServiceActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "R.layout.activity_customservice"));
		String type = getIntent().getStringExtra("type");
		// With no "type" extra and extContentUrl "a=1", this gives mainURL + "/kf/kf?a=1". A
		// missing extContentUrl is concatenated as the text "null".
		String url = MLSDK.getInstance().getMainURL() + "/kf/" + (type == null ? "kf" : type) + "?" + getIntent().getStringExtra("extContentUrl");
		LogUtil.d("CustomerServiceActivity load:" + url);
		WebView webView = findViewById(ResourceHelper.getIdentifier(this, "R.id.service_webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		// Closing only finishes this activity; nothing is reported back to the caller.
		findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_btn_close")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
