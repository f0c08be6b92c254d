/*
 * Displays a web page whose address and title come from the launching intent's "url" and "title"
 * extras. The page is shown in a WebView with JavaScript enabled and loaded unchanged.
 */
package com.melredor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.ResourceHelper;

public class NetMessageActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "R.layout.activity_net"));
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		LogUtil.d("NetMessageActivity " + title + " " + url);
		TextView titleView = findViewById(ResourceHelper.getIdentifier(this, "R.id.title"));
		titleView.setText(title);
		WebView webView = findViewById(ResourceHelper.getIdentifier(this, "R.id.net_webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView rather than opening a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
