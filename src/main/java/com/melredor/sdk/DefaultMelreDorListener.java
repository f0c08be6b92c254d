/*
 * Supplies empty bodies for MelreDorListener, so every callback does nothing, and onBitmap, the
 * only one with a return value, returns null.
 */
package com.melredor.sdk;

import android.graphics.Bitmap;
import android.util.Log;

import com.melredor.sdk.verify.MelreDorToken;

import java.util.Map;

/**
 * Implements every MelreDorListener callback as a no-op, so an extending class overrides only the
 * callbacks it needs.
 */
public class DefaultMelreDorListener implements MelreDorListener {

  @Override
  public void onResult(int code, String msg) {

  }

  @Override
  public void onPayResult(MLPayResult mPayresult) {

  }

  @Override
  public void onAuthResult(MelreDorToken mToken) {

  }

  @Override
  public void onLogout() {

  }

  @Override
  public void onInitResult(MLInitResult initResult) {

  }

  @Override
  public void onCustomData(String customData) {

  }

  @Override
  public void onScreenCapturer(IScreenCapturerCallBack iScreenCapturerCallBack) {

  }

  @Override
  public Bitmap onBitmap() {
    // Logs at error level on every call to note that no bitmap is supplied.
    Log.e("defult", "Bitmap is null");
    return null;
  }

  @Override
  public void onSwitchAccount(Map data) {

  }

  @Override
  public void onSwitchAccount() {

  }

  @Override
  public void onLoginResult(Map data) {

  }
}
