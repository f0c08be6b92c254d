/*
 * Builds a titleless dialog from a layout looked up by name at run time, fills its message view
 * and wires its OK and cancel buttons to DialogInterface listeners. Callers create a Builder with
 * a context, layout name and message, set the listeners, then call createCommon. The listeners are
 * read only inside createCommon, so they must be set before it runs.
 */
package com.manling.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.ResourceHelper;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		// Android requires window features before content is set, and createCommon calls
		// setContentView only after this constructor returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private final Context context;
		private final String layoutName;
		private final String message;
		private DialogInterface.OnClickListener okListener;
		private DialogInterface.OnClickListener cancelListener;

		public Builder(Context context, String layoutName, String message) {
			this.context = context;
			this.layoutName = layoutName;
			this.message = message;
		}

		/**
		 * Sets the OK and cancel listeners together; a null one leaves that button without a click
		 * handler.
		 */
		public Builder setPositiveButton(DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
			this.okListener = ok;
			this.cancelListener = cancel;
			return this;
		}

		public Dialog createCommon() {
			LogUtil.d("CustomDialog:" + layoutName + " " + message);
			final CustomDialog dialog = new CustomDialog(context);
			View layout = LayoutInflater.from(context).inflate(ResourceHelper.getIdentifier(context, layoutName), null);
			dialog.setContentView(layout);
			// Back presses do not close the dialog, so it stays open until a listener or the
			// caller dismisses it.
			dialog.setCancelable(false);
			// A layout without a view named message is accepted, and the text is then not shown.
			TextView messageView = layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.message"));
			if (messageView != null) {
				messageView.setText(message);
			}
			bind(dialog, layout, "R.id.btn_ok", okListener, DialogInterface.BUTTON_POSITIVE);
			bind(dialog, layout, "R.id.btn_cancel", cancelListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		/**
		 * Passes the dialog and the BUTTON_POSITIVE or BUTTON_NEGATIVE constant, so one listener
		 * can tell which button was pressed; a missing button or null listener is skipped.
		 */
		private void bind(final Dialog dialog, View layout, String idName, final DialogInterface.OnClickListener listener, final int which) {
			View button = layout.findViewById(ResourceHelper.getIdentifier(context, idName));
			if (button == null || listener == null) return;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
