/*
 * Shows a web page in a non-cancelable dialog and reports the page's outcome to an
 * MLMethodCallBack. The page calls the JsBridge exposed as "mlsdk"; each bridge call reports to
 * the callback and posts a dismiss to the main thread. The close button dismisses the dialog
 * itself and reports "cancel". The page address is built from two values cached in MLSDK, which
 * must be set before createCommon.
 */
package com.melredor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melredor.sdk.MLMethodCallBack;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.ResourceHelper;

public class WebCustomDiaLog extends Dialog {

	public WebCustomDiaLog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private final Context context;
		private final MLMethodCallBack callBack;

		public Builder(Context context, MLMethodCallBack callBack) {
			this.context = context;
			this.callBack = callBack;
		}

		@SuppressLint("SetJavaScriptEnabled")
		public Dialog createCommon() {
			final WebCustomDiaLog dialog = new WebCustomDiaLog(context);
			View layout = LayoutInflater.from(context).inflate(ResourceHelper.getIdentifier(context, "R.layout.web_custom_dialog"), null);
			dialog.setContentView(layout);
			dialog.setCancelable(false);
			WebView webView = layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.webview"));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient());
			// Scripts in the page reach onSuccess and onFail through the global object named
			// mlsdk.
			webView.addJavascriptInterface(new JsBridge(dialog, callBack), "mlsdk");
			layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.ml_btn_close")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// A user close reaches the callback as onFail with the message "cancel".
					callBack.onFail("cancel");
				}
			});
			String url = MLSDK.getInstance().getCache("webContentUrl") + "?" + MLSDK.getInstance().getCache("webContentData");
			LogUtil.d("WebCustomDiaLog load:" + url);
			webView.loadUrl(url);
			return dialog;
		}
	}

	/** The page's "mlsdk" object: its answer goes to the callback, then the dialog closes. */
	public static class JsBridge {
		private final Dialog dialog;
		private final MLMethodCallBack callBack;
		private final Handler handler = new Handler(Looper.getMainLooper());

		JsBridge(Dialog dialog, MLMethodCallBack callBack) {
			this.dialog = dialog;
			this.callBack = callBack;
		}

		@JavascriptInterface
		public void onSuccess(String result) {
			LogUtil.d("WebCustomDiaLog onSuccess:" + result);
			callBack.onSuccess(result);
			close();
		}

		@JavascriptInterface
		public void onFail(String msg) {
			LogUtil.d("WebCustomDiaLog onFail:" + msg);
			callBack.onFail(msg);
			close();
		}

		private void close() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The dialog may already be closed by the close button or an earlier bridge
					// call, so it is dismissed only while it is showing.
					if (dialog.isShowing()) dialog.dismiss();
				}
			});
		}
	}
}
