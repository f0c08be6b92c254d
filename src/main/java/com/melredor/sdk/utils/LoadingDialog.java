/*
 * Builds a titleless loading dialog from loading_view with the given tip text. It returns the
 * dialog without showing it.
 */
package com.melredor.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class LoadingDialog {

	public static Dialog createLoadingDialog(Context context, String msg) {
		View layout = LayoutInflater.from(context).inflate(ResourceHelper.getIdentifier(context, "R.layout.loading_view"), null);
		TextView tipTextView = layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.tipTextView"));
		tipTextView.setText(msg);
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back and outside taps cannot close it, so the caller must show it and dismiss it on
		// every outcome, or it stays on screen.
		dialog.setCancelable(false);
		dialog.setContentView(layout);
		return dialog;
	}
}
