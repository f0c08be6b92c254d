/*
 * A single-result callback that receives the response text and whether it counts as success.
 * ServiceDialogUtil passes "agree" with true or "refuse" with false.
 */
package com.melredor.sdk.callback;

public interface ICallBack {

	void onFinish(String response, boolean isSuccess);
}
