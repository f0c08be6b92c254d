/*
 * Shows the ML server's user centre page in a WebView, with the current access token in the query
 * string. It titles the screen from the intent, closes on the close button, and makes the float
 * ball visible again when destroyed.
 */
package com.melredor.sdk.ball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.ResourceHelper;

public class XFCenterActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "R.layout.ml_float_web_view"));
		// Both extras are optional: a missing title falls back to 个人中心, and a missing fromActivity
		// is sent as an empty value.
		String title = getIntent().getStringExtra("title");
		String fromActivity = getIntent().getStringExtra("fromActivity");
		TextView titleView = findViewById(ResourceHelper.getIdentifier(this, "R.id.title"));
		titleView.setText(title == null ? "个人中心" : title);
		// Both values are URL-encoded, so characters such as & or + in the token cannot split or
		// corrupt the query string.
		String url = MLSDK.getInstance().getMainURL() + "/user/center?accessToken=" + Uri.encode(MLSDK.getInstance().getAccessToken())
				+ "&fromActivity=" + Uri.encode(fromActivity == null ? "" : fromActivity);
		LogUtil.d("XFCenterActivity load:" + url);
		WebView webView = findViewById(ResourceHelper.getIdentifier(this, "R.id.webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing links
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_btn_close")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// getView is null when no ball has been added or it has been removed, so the null check is
		// required.
		FloatingMagnetView ball = FloatingView.get(this).getView();
		if (ball != null) {
			ball.setVisibility(View.VISIBLE);
		}
	}
}
