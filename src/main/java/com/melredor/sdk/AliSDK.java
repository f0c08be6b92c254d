/*
 * Connects the MLSDK layer to UCGameSdk through a singleton that reads its settings from
 * MLSDKParams, installs an MLSDK listener, registers an event receiver and then starts UCGameSdk
 * initialization. UCGameSdk results arrive at the receiver's @Subscribe handlers. These handlers
 * set the shared flags isInited and isExcLogin and forward login, logout, order and switch
 * outcomes to MLSDK. A login requested before init is held in isExcLogin and replayed once the
 * init event arrives. An account switch keeps its sid in sidToken until the listener's
 * onAuthResult answers UCGameSdk with it. Payment builds UCGameSdk parameters from two JSON
 * extension strings and is throttled by a static click timer.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.melredor.MelreDorPay;
import com.melredor.sdk.verify.MelreDorToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AliSDK {

  protected static final String TAG = "AliSDK";
  private static AliSDK instance;

  /**
   * The instance is created on the first call and reused after that, so the flags and sidToken
   * below last across calls.
   */
  public static AliSDK getInstance() {
    if (instance == null) {
      instance = new AliSDK();
    }
    return instance;
  }

  private Activity activity;
  private boolean debug;
  private int gameId;
  private int cpId;
  private String orientation;

  private void parseSDKParams(MLSDKParams params) {

    gameId = params.getInt("UCGameId");
    cpId = params.getInt("UCCpId");
    debug = params.getBoolean("UCDebugMode");
    orientation = params.getString("ali_screen_orientation");
  }

  public void initSDK(final MLSDKParams data) {
    // Must run first, because the ParamInfo and SDKParams built below read gameId and debug.
    parseSDKParams(data);
    activity = MLSDK.getInstance().getContext();

      try {
        // Only onAuthResult acts in this listener; the other callbacks are empty, and
        // onSwitchAccount(Map) only logs.
        MLSDK.getInstance()
            .setSDKListener(new MelreDorListener() {
              @Override
              public void onLogout() {

              }

              @Override
              public void onPayResult(MLPayResult mPayresult) {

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

              // Acts only once an account-switch event has stored sidToken. The verified result is
              // passed back with that sid, with an empty account_id on failure, and the sid is then
              // cleared so that later logins do not answer the switch again.
              @Override
              public void onAuthResult(MelreDorToken mLToken) {
                if(!TextUtils.isEmpty(sidToken)){
                  if (mLToken.isSuc()) {
                    SDKParams sdkParams = new SDKParams();
                    sdkParams.put("sid", sidToken);
                    sdkParams.put("success", true);
                    Log.d(TAG, "sdk userId:" + mLToken.getSdkUserID());
                    sdkParams.put("account_id", mLToken.getSdkUserID());

                    try {
                      UCGameSdk.defaultSdk().switchAccountCallback(MLSDK.getInstance().getContext(), sdkParams);
                    } catch (AliNotInitException
                        | AliLackActivityException e) {
                      Log.e(TAG, "switchAccountCallback failed", e);
                    }
                  } else {
                    SDKParams sdkParams = new SDKParams();
                    sdkParams.put("sid", sidToken);
                    sdkParams.put("success", false);
                    Log.d(TAG, "sdk userId:" + mLToken.getSdkUserID());
                    sdkParams.put("account_id", "");

                    try {
                      UCGameSdk.defaultSdk().switchAccountCallback(MLSDK.getInstance().getContext(), sdkParams);
                    } catch (AliNotInitException
                        | AliLackActivityException e) {
                      Log.e(TAG, "switchAccountCallback failed", e);
                    }
                  }
                  sidToken = null;
                }
              }

              @Override
              public Bitmap onBitmap() {
                return null;
              }

              @Override
              public void onSwitchAccount(Map data) {
                Log.d(TAG, "sdk onSwitchAccount");

              }

              @Override
              public void onResult(int code, String msg) {

              }

              @Override
              public void onSwitchAccount() {

              }

              @Override
              public void onLoginResult(Map data) {

              }
            });

        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(gameId);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("debugMode", debug);

        // The receiver is registered before initSdk so that the init success or failure event
        // reaches its handlers.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        UCGameSdk.defaultSdk().initSdk(MLSDK.getInstance().getContext(), sdkParams);
      } catch (AliLackActivityException e) {
        Log.e(TAG, "AliLackActivityException:" + e.getMessage());
        e.printStackTrace();
      }
  }

  /**
   * Only the init-success handler sets this flag. login() reads it to choose between starting init
   * and calling UCGameSdk.login.
   */
  private boolean isInited;
  // set when login is requested before init finishes; login runs once init succeeds
  private boolean isExcLogin;

  public void login() {
    Log.d(TAG, "uc login:" + isInited);
    // Every call made before init succeeds runs initSDK again with MLSDK's current params. The
    // login itself happens later, in onInitSucc.
    if (!isInited) {
      isExcLogin = true;
      initSDK(MLSDK.getInstance().getSDKParams());
    } else {
      try {
        UCGameSdk.defaultSdk().login(MLSDK.getInstance().getContext(), null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void logout() {
    try {
      UCGameSdk.defaultSdk().logout(MLSDK.getInstance().getContext(), null);
    } catch (AliLackActivityException e) {
      e.printStackTrace();
    } catch (AliNotInitException e) {
      e.printStackTrace();
    }
  }

  /**
   * Holds the sid from the switch-request event until onAuthResult consumes it; null or empty
   * means no switch is pending.
   */
  private String sidToken = null;

  private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
    @Subscribe(event = 1)
    private void onInitSucc() {

      MLSDK.getInstance().onResult(1, "init success");
      // Setting isInited makes the replayed login() below take the UCGameSdk.login branch instead
      // of starting init again.
      isInited = true;
      Log.d(TAG, "success data:");
      if (isExcLogin) {
        // The flag is cleared before login() so that a queued request is replayed only once.
        isExcLogin = false;
        login();
      }
    }

    @Subscribe(event = 2)
    private void onInitFailed(String data) {

      MLSDK.getInstance().onResult(2, "init failed");
      Log.e(TAG, "Fail data:" + data);
    }

    @Subscribe(event = 4)
    private void onLoginSucc(String sid) {

      Log.e("sid", "ssss:" + sid);

      Map<String, String> map = new HashMap<String,String>();

      map.put("sid", sid);
      // A login has already succeeded, so any login still queued behind init is dropped.
      isExcLogin = false;
      MLSDK.getInstance().onLoginResult(map);

    }

    @Subscribe(event = 5)
    private void onLoginFailed(String desc) {
      Log.e(TAG, "Fail msg:" + desc);
      MLSDK.getInstance().onResult(5, "login failed." + desc);

    }

    @Subscribe(event = 13)
    private void onLogoutSucc() {
      MLSDK.getInstance().onLogout();

    }

    @Subscribe(event = 14)
    private void onLogoutFailed() {

    }

    @Subscribe(event = 15)
    private void onExit(String desc) {
      // Finishes the MLSDK context activity; System.exit(0) then ends the whole process.
      MLSDK.getInstance().getContext().finish();
      System.exit(0);

    }

    @Subscribe(event = 16)
    private void onExitCanceled(String desc) {

    }

    @Subscribe(event = 7)
    private void onCreateOrderSucc(OrderInfo orderInfo) {
      // Reports code 10 as soon as this event arrives; the OrderInfo argument is not read.
      MLSDK.getInstance().onResult(10, "pay success");

    }

    @Subscribe(event = 8)
    private void onPayUserExit(OrderInfo orderInfo) {

      // Code 11 is also the code pay() reports when building or sending the request throws.
      MLSDK.getInstance().onResult(11, "pay failed");
    }

    @Subscribe(event = 23)
    private void onAccountSwitchRequest(String sid) {
      // Stored before MLSDK.onSwitchAccount is called, so the onAuthResult that follows finds it
      // and answers switchAccountCallback with this sid.
      sidToken = sid;
      Log.e("onAccountSwitchRequest sid", "ssss:" + sid);

      Map<String, String> map = new HashMap<String, String>();
      map.put("sid", sid);
      isExcLogin = false;
      MLSDK.getInstance().onSwitchAccount(map);
    }
  };

  public void toChannelPayExt(Activity activity, MLPayParams mlPayParams, Map map) {
    // Goes to MelreDorPay rather than UCGameSdk, passing the activity, params and map straight
    // through.
    MelreDorPay.getInstance().toGetOrder(activity,mlPayParams,map);

  }

  public void exitSDK() {
    try {
      UCGameSdk.defaultSdk().exit(MLSDK.getInstance().getContext(), null);
    } catch (AliLackActivityException e) {
      e.printStackTrace();
    } catch (AliNotInitException e) {
      e.printStackTrace();
    }
  }

  public void pay(MLPayParams data) {

    try {
      MelreDorToken extdata = MLSDK.getInstance().getUToken();
      // Without a user token there is no accountId to send, so only a toast is shown and nothing
      // is reported to MLSDK.
      if (extdata == null) {
        Toast.makeText(MLSDK.getInstance().getContext(), "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
        return;
      }
      // A rejected call also only shows a toast; by then isClickAllowed has already moved its
      // timer.
      if (isClickAllowed()) {
        String ext = extdata.getExtension();
        // getString throws JSONException when accountId, sign or amount is missing, and the catch
        // below reports it as code 11 with the exception message.
        JSONObject json = new JSONObject(ext);
        String account = json.getString("accountId");

        String extPay = data.getExtension();
        JSONObject jsonPay = new JSONObject(extPay);
        String sign = jsonPay.getString("sign");
        String amount = jsonPay.getString("amount");

        Log.d(TAG, "sign: " + sign);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("amount", amount);
        sdkParams.put("cpOrderId", data.getOrderID());
        sdkParams.put("accountId", account);
        // The sign is taken as given from the pay extension JSON; this code only labels it MD5 and
        // does not compute it.
        sdkParams.put("signType", "MD5");
        sdkParams.put("sign", sign);

        UCGameSdk.defaultSdk().pay(MLSDK.getInstance().getContext(), sdkParams);
      } else {
        Toast.makeText(MLSDK.getInstance().getContext(), "操作太频繁，请稍后重试", Toast.LENGTH_SHORT).show();
      }

    } catch (Exception e) {

      MLSDK.getInstance().onResult(11, e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Static, so one throttle is shared by every caller.
   */
  private static long lastClickTime;
  /**
   * In milliseconds, since it is compared with a difference of System.currentTimeMillis values.
   */
  private final static int MIN_CLICK_DELAY_TIME = 500;

  public static boolean isClickAllowed() {
    boolean flag = false;
    long curClickTime = System.currentTimeMillis();
    if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
      flag = true;
    }
    // The time is stored even when a call is rejected. Calls 400 ms apart after an allowed call at
    // t are therefore rejected at t+400 and at t+800, because each is measured from the previous
    // attempt.
    lastClickTime = curClickTime;
    return flag;
  }

  public void submitExtraData(MLUserExtraData data) {

    // A null data, or a null or empty map, ends without submitting anything.
    if (data == null) {
      Log.d("UCGameSDK", "submitExtraData....null");
    } else if (data.getMapUserExtraData() != null && data.getMapUserExtraData().size() > 0) {
      Map<String, String> map = data.getMapUserExtraData();
      Log.d("UCGameSDK", "提交游戏扩展数据ing...." + map.get("roleId"));

      String eventName = map.get("eventName");
      if(TextUtils.isEmpty(eventName)){
        return;
      }

      // Only createRole, enterGame and upgrade are forwarded; any other eventName does nothing.
      if (eventName.equals("createRole") || eventName.equals("enterGame") || eventName.equals("upgrade")) {
        try {
          SDKParams sdkParams = new SDKParams();
          // roleId is required. The other fields are added only when non-empty, with serverId and
          // serverName renamed to zoneId and zoneName.
          if(TextUtils.isEmpty(map.get("roleId"))){
            return;
          }
          sdkParams.put("roleId", map.get("roleId"));
          if (!TextUtils.isEmpty(map.get("roleName"))) {
            sdkParams.put("roleName", map.get("roleName"));
          }
          if (!TextUtils.isEmpty(map.get("serverId"))) {
            sdkParams.put("zoneId", map.get("serverId"));
          }
          if (!TextUtils.isEmpty(map.get("serverName"))) {
            sdkParams.put("zoneName", map.get("serverName"));
          }
          String roleLevel = map.get("roleLevel");
          if (!TextUtils.isEmpty(roleLevel)) {
            // A non-numeric level throws NumberFormatException, which the catch below logs, so no
            // role data is submitted.
            long level = Long.valueOf(roleLevel);
            sdkParams.put("roleLevel", level);
          }

          String rc = map.get("roleCTime");
          if (!TextUtils.isEmpty(rc)) {
            Log.d("roleCTime=====", "roleCTime"  + "   " + map.get("roleCTime"));
            long roleCTime = 0;
            // values longer than 10 digits are milliseconds; the SDK expects seconds
            if (rc.length() > 10) {
              roleCTime = Long.valueOf(rc)/1000;
            } else {
              roleCTime = Long.valueOf(rc);
            }

            sdkParams.put("roleCTime", roleCTime);//角色创建时间
          }

          UCGameSdk.defaultSdk().submitRoleData(MLSDK.getInstance().getContext(), sdkParams);
          Log.d("UCGameSDK", "提交游戏扩展数据功能调用成功");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    }
  }

}
