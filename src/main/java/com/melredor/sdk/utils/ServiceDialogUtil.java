/*
 * Shows a non-cancelable terms dialog from ml_service_dialog with OK and Cancel buttons. answer
 * wires each button to dismiss the dialog and then report the choice through ICallBack.
 */
package com.melredor.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.melredor.sdk.callback.ICallBack;
import com.melredor.sdk.log.LogUtil;

public class ServiceDialogUtil {

	public static void showServiceDialog(Activity activity, final ICallBack callBack) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog cannot be dismissed by back or an outside tap, so the callback always runs
		// once the user presses one of the two buttons.
		dialog.setCancelable(false);
		View layout = LayoutInflater.from(activity).inflate(ResourceHelper.getIdentifier(activity, "R.layout.ml_service_dialog"), null);
		dialog.setContentView(layout);
		// OK reports ("agree", true) and Cancel reports ("refuse", false). The layout must contain
		// btn_ok and btn_cancel, or findViewById returns null and wiring the listener throws.
		answer(dialog, layout.findViewById(ResourceHelper.getIdentifier(activity, "R.id.btn_ok")), callBack, "agree", true);
		answer(dialog, layout.findViewById(ResourceHelper.getIdentifier(activity, "R.id.btn_cancel")), callBack, "refuse", false);
		dialog.show();
	}

	private static void answer(final Dialog dialog, View button, final ICallBack callBack, final String response, final boolean agreed) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d("service dialog:" + response);
				// The dialog is dismissed before the callback runs, so anything the callback shows
				// does not appear under this dialog.
				dialog.dismiss();
				callBack.onFinish(response, agreed);
			}
		});
	}
}
