/*
 * Reports an asynchronous outcome, either a result string or a failure message.
 */
package com.melredor.sdk;

public interface MLMethodCallBack {

	void onSuccess(String result);

	void onFail(String msg);
}
