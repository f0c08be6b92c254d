/*
 * Adapts MLPay to the UC channel by passing each payment call to the AliSDK singleton; the
 * constructor ignores its Activity.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class AliPay implements MLPay {

    public AliPay(Activity context) {

    }

    @Override
    public void pay(MLPayParams data) {
        Log.e("ali pay", "data " + data);
        AliSDK.getInstance().pay(data);

    }
  @Override
    public void toChannelPayExt(Activity activity, MLPayParams mlPayParams, Map map) {
      AliSDK.getInstance().toChannelPayExt(activity,mlPayParams,map);
    }

  @Override
  public boolean isSupportMethod(String method) {
    // Every method name is reported as supported, whatever the string.
    return true;
  }

}
