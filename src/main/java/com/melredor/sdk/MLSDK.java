/*
 * Singleton that connects a host game to the SDK backend and to its plugins.
 * onAppAttachBaseContext loads sdkParams and metaData and builds the proxy application listeners.
 * init(Activity) then handles delayed start, a one-time phone-state permission prompt and plugin
 * setup, and sends a signed request through InitTask; postInit parses the reply into a time
 * offset, public key and display flags. Login and account-switch results run AuthTask, whose token
 * drives the float ball, the real-name or bind screens and the cached role info. Role events
 * upload data and start a repeating PingTask loop whose replies can open dialogs or pages.
 * Persistent state lives mostly in the "AccountVists" SharedPreferences through getCache and
 * setCache.
 */
package com.melredor.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.bytedance.hume.readapk.HumeSDK;
import com.manling.utils.CustomDialog;
import com.melredor.CustomerServiceActivity;
import com.melredor.MelreDorPay;
import com.melredor.NetMessageActivity;
import com.melredor.RealNameActivity;
import com.melredor.WebCustomDiaLog;
import com.melredor.download.MLUpdatePackage;
import com.melredor.sdk.ball.FloatingMagnetView;
import com.melredor.sdk.ball.FloatingView;
import com.melredor.sdk.ball.MLFloatClickListener;
import com.melredor.sdk.ball.XFCenterActivity;
import com.melredor.sdk.crash.LogcatManager;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.permission.PermissionCallback;
import com.melredor.sdk.permission.PermissionManager;
import com.melredor.sdk.plugin.MLAnalytics;
import com.melredor.sdk.plugin.MLDataReport;
import com.melredor.sdk.plugin.UMLDownload;
import com.melredor.sdk.plugin.UMLPush;
import com.melredor.sdk.plugin.UMLShare;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.utils.ActivityCheckUtils;
import com.melredor.sdk.utils.AdvertisingIdClient;
import com.melredor.sdk.utils.EmulatorUtils;
import com.melredor.sdk.utils.LoadingDialog;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.PhoneIUtils;
import com.melredor.sdk.utils.ResourceHelper;
import com.melredor.sdk.utils.StringUtils;
import com.melredor.sdk.utils.ThirdGetParamsTool;
import com.melredor.sdk.verify.MelreDorToken;
import com.melredor.sdk.verify.MelreDorVerify;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MLSDK {

	/**
	 * Loads the native library MLFunc once, when the class is first initialized; if the library
	 * cannot be found, class initialization fails and MLSDK cannot be used at all.
	 */
	static 
	{
		System.loadLibrary("MLFunc");
	}

	public static  String TAG = "MLSDK";
	public final static String PACKAGE_NAME = "com.melredor.sdk";

	// 代理Application key 名称定义
	public final static String APPLICATION_PROXY_META_KEY = "ML_APPLICATION_PROXY_NAME";

	/**
	 * Metadata key naming one extra application listener class; onAppAttachBaseContext adds it
	 * after every class from the comma-separated proxy list.
	 */
	public final static String GAME_APPLICATION_META_KEY = "ML_Game_Application";

	public final static int SDK_VERSION_CODE = 10110;

	/**
	 * Prefix handed to MLSDKTools.getLogicChannel; getLogicChannel parses the returned suffix as
	 * an int, while getLogicChannelPackId keeps it as a string.
	 */
	public static final String LOGIC_CHANNEL_PREFIX = "mlchannel_";
	/**
	 * Metadata key read by isOverseasChannel, which returns true only when its value is exactly
	 * "haiwai".
	 */
	public static final String OVERSEAS_CHANNEL_KEY = "app_channel_overseas";

	/**
	 * Game-side listeners; setSDKListener rejects null and duplicates, and every fan-out method
	 * walks the list in insertion order.
	 */
	public List<MelreDorListener> gameListeners;
	public List<MLActivityCallback> activityCallbacks;

	public List<MLApplicationListener> applicationListeners;

	/**
	 * Cached logic channel; 0 means unresolved, so getLogicChannel repeats the lookup on each call
	 * while no channel is found.
	 */
	public int logicChannel;

	public String logicChannelPackId;

	/**
	 * Created lazily by getInstance; many methods read state through getInstance() rather than
	 * this, so they act on this shared object.
	 */
	public static MLSDK instance;
	/**
	 * Launch counter, read in init from prefs key "vists" with default 1; postInit stores
	 * visits+1, and InitTask sends the value as X-App-Vists.
	 */
	public int visits = 0;
	/**
	 * Server time minus local request time, set in postInit; for example server time 1000500 and
	 * requestTime 1000000 give 500. getCurTime returns this offset, not a clock.
	 */
	public long timeOffset = 0;
	public String publicKey = null;
	public String extInfo = null;
	public String accessToken = null;
	public String sdkUserId = null;
	public MelreDorToken uToken = null;

	/**
	 * Stamped in InitTask just before the request is signed, so timeOffset covers the network
	 * delay of the request leg.
	 */
	public long requestTime = 0;
	public boolean pingCloseFlag = false;
    /**
     * Pool with 8 core and 10 maximum threads, 3 s keep-alive and a 100-slot queue; once 10 tasks
     * run and 100 wait, DiscardOldestPolicy silently drops the oldest waiting task, such as a
     * queued upload or ping.
     */
    public Executor executor = new ThreadPoolExecutor(8, 10, 3, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(100), new ThreadPoolExecutor.DiscardOldestPolicy());

	public Application application;

	public Activity activity;

	public MLSDKParams sdkParams;

	public Bundle metaData;

	/**
	 * Backing store for getCache and setCache and for cached identifiers; it is opened from the
	 * base context in onAppAttachBaseContext, or lazily from the activity.
	 */
	public SharedPreferences accountVistsPrefs;
	public SharedPreferences accountMsgPrefs;
	/**
	 * Created once by AuthTask and reused on later logins; it is bound to the activity current at
	 * its creation.
	 */
	public Dialog loadingDialog;

	/**
	 * Timestamp of the last isClickAllowed call, compared with fastClickInterval (3000 ms).
	 */
	public long lastClickTime;
	public final int fastClickInterval = 3000;

	public Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Last role data from an upgrade, enterGame or createRole event; PingTask and saveKFData read
	 * it, and onLoginResult and onDestroy clear it.
	 */
	public MLUserExtraData userExtraData;

    /**
     * Values kept between http_Ping and the dialog runnable it posts to the main thread.
     */
    public String pingMessage;
	public String pingTitle;
    public int pingButtonRes;
	/**
	 * A non-null value means the one-shot start of the ping loop is already scheduled; http_Ping
	 * and submitExtraData then schedule nothing new, and only onDestroy and onLoginResult cancel
	 * and clear it.
	 */
	public Timer pingTimer;
	/**
	 * Uses the no-argument Handler constructor, so it runs on the looper of the thread that builds
	 * MLSDK. postHandlerMessage sends codes 32 (retry dialog with text), 33 (advertising id) and
	 * 30 (update dialog with a download url).
	 */
	public Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 32:
					customDialog(msg.obj.toString());
					break;
				case 33:
					setAdvertisingId(msg.obj.toString());
					break;
				case 30:
					customDialog(msg.what, msg.obj.toString());
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Hint overlay added to the decor view while READ_PHONE_STATE is requested; both permission
	 * callbacks detach it and null it out.
	 */
	public TextView permissionTipView;
	/**
	 * Built in init; the download dialog uses it and onDestroy releases it.
	 */
	public MLUpdatePackage updatePackage;
	public String deviceId = null;
	public String advertisingId = null;
	/**
	 * Delay in ms between pings, 180000 (3 minutes) by default; http_Ping replaces it with the
	 * server's nextPing, with 10 s while the real-name page is on top, or with 30 s when closeFlag
	 * is set.
	 */
	public long pingInterval = 180000;
	public Runnable pingRunnable;
	/**
	 * Set before the ping notice dialog is shown and cleared by its button, so repeated 302
	 * replies do not stack dialogs.
	 */
	public boolean pingDialogShowing;
	public String customBid;
    public boolean askPermissionDone;
	/**
	 * The initial capacities of 1 and 2 are sizing hints only; the lists grow as listeners are
	 * added.
	 */
	public MLSDK() {
		gameListeners = new ArrayList<MelreDorListener>();
		activityCallbacks = new ArrayList<MLActivityCallback>(1);
		applicationListeners = new ArrayList<MLApplicationListener>(2);
	}
	
	/**
	 * Lazy creation with no synchronization, so the first call is expected to come from a single
	 * thread.
	 */
	public static MLSDK getInstance() {
		if (instance == null) {
			instance = new MLSDK();
		}
		return instance;
	}

	public static void setAppDebug(boolean isDebug) {
		LogUtil.isDebug = isDebug;
	}
	
	/**
	 * contains uses equals, so an already registered listener is not added twice; null is ignored.
	 */
	public void setSDKListener(MelreDorListener listener) {
		if (gameListeners.contains(listener) || listener == null) {
			return;
		}
		
		gameListeners.add(listener);
	}
	
	public void setActivityCallback(MLActivityCallback callback) {
		if (activityCallbacks.contains(callback) || callback == null) {
			return;
		}
		
		activityCallbacks.add(callback);
	}

	/**
	 * The toast is posted to the main thread and is skipped if no activity is set when the
	 * runnable runs.
	 */
	public void showTips(final String msg)
	{
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(activity != null) {
					Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
				}
			}
		});
	}


	public void setBid(String bid)
	{
		this.customBid = bid;
	}

	/**
	 * Resolution order: customBid (ignored when the app id is 20081), then the HumeSDK channel,
	 * then the "BId" param, then "default.0". Exceptions from the channel lookup are swallowed, so
	 * a failing lookup just falls through.
	 */
	public String getBid()
	{
	    if (!StringUtils.isNullorEmpty(customBid) && getAppID() != 20081) return customBid;
		String hume_bid = null;
		try {
			hume_bid = getHumeSDKChannel();
			if (!StringUtils.isNullorEmpty(hume_bid)){
				return hume_bid;
			}
		}catch (Exception e){
		}
        if(sdkParams != null && sdkParams.contains("BId")) {
            return sdkParams.getString("BId");
        }
		return "default.0";
	}

	/**
	 * Decides whether init starts LogcatManager and whether onDestroy stops it.
	 */
	public boolean getRecordLog(){
		if(sdkParams != null && sdkParams.contains("ML_RecordLog")) {
			return sdkParams.getBoolean("ML_RecordLog");
		}
		return false;
	}

	/**
	 * Returns 0 when params are absent, the key is missing, or getInt throws on a non-integer
	 * value.
	 */
	public int getAdReportType(){
		if(sdkParams != null && sdkParams.contains("AdReportType")) {
			try {
				return sdkParams.getInt("AdReportType");
			}catch (Exception e){
				return 0;
			}
		}
		return 0;
	}

	/**
	 * Returns 0 when params are not loaded yet or ML_APPID is missing; init uses the channel, not
	 * this id, for cache keys.
	 */
	public int getAppID(){
	    if(sdkParams != null && sdkParams.contains("ML_APPID")) {
            return sdkParams.getInt("ML_APPID");
        }
	    return 0;
    }

	public int getHBAppID(){
		if(sdkParams != null && sdkParams.contains("HB_APPID")) {
			try {
				return sdkParams.getInt("HB_APPID");
			}catch (Exception e){
				return 0;
			}
		}
		return 0;
	}

	/**
	 * Used by onLoginResult to decide whether AuthTask runs after the listeners are notified; it
	 * checks getMainURL against null.
	 */
	public boolean isAuth(){
		return getMainURL() != null;
	}
    
    /**
     * Returns "" when unset; InitTask and ExtraDataUploadTask treat "" as having no server and
     * skip their request.
     */
    public String getMainURL(){
        if (sdkParams != null && sdkParams.contains("ML_URL")){
            return sdkParams.getString("ML_URL");
        }
        return "";
    }

	public String getAppKey(){
		if (sdkParams != null && sdkParams.contains("ML_APPKEY")){
			return sdkParams.getString("ML_APPKEY");
		}
		return "";
	}

	/**
	 * Reads the version string from params; it is separate from the SDK_VERSION_CODE constant.
	 */
	public String getSDKVersionCode(){
		if(sdkParams != null && sdkParams.contains("ML_SDK_VERSION_CODE")) {
			return sdkParams.getString("ML_SDK_VERSION_CODE");
		}
		return "";
	}

    public String getSDKUserID(){
        return sdkUserId;
    }

    public MelreDorToken getUToken(){
        return uToken;
    }

    public int getVists(){
        return visits;
    }

    public long getCurTime(){
		return timeOffset;
    }
    
    public String getPublicKey(){
        return publicKey;
    }

	public int getCurrChannel(){
		if (sdkParams != null && sdkParams.contains("ML_Channel")){
			return sdkParams.getInt("ML_Channel");
		}
		return 0;
    }
	
	/**
	 * Joins the channel and app version name with no separator, then "_" and the bid; for example
	 * channel 1234533, version "1.2.0" and bid "default.0" give "12345331.2.0_default.0".
	 */
	public String getCurrChannelBid(){
		return getCurrChannel()+MLSDKTools.getAppVersionName(activity)+"_"+getBid();
    }

	/**
	 * Integer.valueOf throws NumberFormatException if the channel suffix is not numeric; a
	 * positive result is cached for later calls.
	 */
	public int getLogicChannel() {
		if (logicChannel > 0) {
			return logicChannel;
		}
		String channel = MLSDKTools.getLogicChannel(application, LOGIC_CHANNEL_PREFIX);
		if (!TextUtils.isEmpty(channel)) {
			logicChannel = Integer.valueOf(channel);
		} else {
			logicChannel = 0;
		}
		return logicChannel;
	}

	/**
	 * Returns null when no logic channel is packaged; a non-empty value is cached.
	 */
	public String getLogicChannelPackId() {
		if (logicChannelPackId != null && logicChannelPackId.length() > 0) {
			return logicChannelPackId;
		}
		String channel = MLSDKTools.getLogicChannel(application, LOGIC_CHANNEL_PREFIX);
		if (!TextUtils.isEmpty(channel)) {
			logicChannelPackId = channel;
		} else {
			logicChannelPackId = null;
		}
		return logicChannelPackId;
	}
    
    public String getExtInfo(){
        return extInfo;
    }
    
    public String getAccessToken(){
        return accessToken;
    }
    
    public void setAccessToken(String str){
        accessToken = str;
    }
    
    /**
     * Returns "" when no activity is set or the key is missing, so callers can compare with ""
     * without null checks.
     */
    public String getCache(String str){
        if (activity==null) return "";
        if (accountVistsPrefs==null) accountVistsPrefs = activity.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);
        return accountVistsPrefs.getString(str, "");
    }
    
    /**
     * Does nothing while no activity is set; commit() writes to disk synchronously on the calling
     * thread.
     */
    public void setCache(String key,String value){
        if (activity!=null){
			if (accountVistsPrefs==null) accountVistsPrefs = activity.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);
            accountVistsPrefs.edit().putString(key,value).commit();
        }
    }

	public MLSDKParams getSDKParams(){
		return this.sdkParams;
	}

	public Bundle getMetaData() {
		return this.metaData;
	}

	/**
	 * A name starting with "." is prefixed with PACKAGE_NAME, so ".Foo" becomes
	 * "com.melredor.sdk.Foo". The class is built by reflection with its no-argument constructor;
	 * lookup or construction errors are printed and yield null, which the caller skips.
	 */
	private MLApplicationListener createApplicationListener(Application app, String className) {

		if (className == null || MLSDKTools.isNullOrEmpty(className)) {
			return null;
		}

		String fullClassName = className;
		if (className.startsWith(".")) {
			fullClassName = PACKAGE_NAME + className;
		}

		MLApplicationListener listener = null;
		try {
			listener = (MLApplicationListener) Class.forName(fullClassName).newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return listener;
	}

	public Activity getContext(){
		return this.activity;
	}

	public Application getApplication(){
		return this.application;
	}

	
	/**
	 * Runs in up to three passes. With ML_IsDelayInit set and the delay not yet done, it reruns
	 * itself after 2500 ms. Below Android Q, and only once per install, it shows a hint and asks
	 * for READ_PHONE_STATE, and both outcomes call init again. The last pass reads device ids,
	 * starts InitTask and initializes every plugin.
	 */
	public void init(Activity activity){
		this.activity = activity;
		try {
			// isAndroidM means API 24 or higher; any failure while starting the OAID lookup is
			// ignored so init goes on.
			if (isAndroidM() && isOaidSupport()) {
				PhoneIUtils.initMsaId(activity);
			}
		}catch (Exception e){
			;
		}
		LogUtil.d("sdk initing..........");
		if (accountVistsPrefs == null)
		accountVistsPrefs = activity.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);
		if (accountMsgPrefs == null)
			accountMsgPrefs = activity.getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);
		// 延迟初始化
		boolean isExcuteDelayInit = accountVistsPrefs.getBoolean("isExcuteDelayInit", false);
		// The prefs flag makes the delay happen once per install: later init calls and later
		// launches skip straight to the activity check.
		if(isDelayInit() && !isExcuteDelayInit) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The flag is committed before init is called again, so the rerun takes the
					// else branch instead of waiting again.
					accountVistsPrefs.edit().putBoolean("isExcuteDelayInit", true).commit();
					MLSDK.this.init(MLSDK.this.getContext());
				}
			}, 2500);
			return;
		} else {
			ActivityCheckUtils.isAllActivityCopy(activity);
		}
		// requestPermission is false on Android Q and later, so the prompt branch below only runs
		// on older systems.
		boolean needPermission = requestPermission();
		askPermissionDone = accountVistsPrefs.getBoolean("isExcuteAskPermission", false);
		Log.d(TAG, "isExcuteAskPermission："+askPermissionDone);
		if (activity != null && !activity.isFinishing()
				&& !askPermissionDone
				&& needPermission
				&& !PermissionManager.checkBasePermission(activity)) {
			// Recorded before the request, so the prompt is never shown again even if the app is
			// killed while the system dialog is open.
			accountVistsPrefs.edit().putBoolean("isExcuteAskPermission", true).commit();
			try {
				permissionTipView = new TextView(getContext());
				RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// In portrait the hint keeps 80 px of top margin; in landscape it sits at the top
				// edge.
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					rp.setMargins(40, 80, 40, 40);
				} else {
					rp.setMargins(40, 0, 40, 40);
				}
				permissionTipView.setText("设备权限:我们需要读取你的电话设备权限和通话权限以获取设备信息，用于账号识别和安全保证功能。");
				permissionTipView.setPadding(20, 20, 20, 20);
				permissionTipView.setBackgroundResource(ResourceHelper.getIdentifier(MLSDK.this.getContext(), "R.drawable.ml_tt_bg_main"));
				permissionTipView.setGravity(Gravity.CENTER);
				permissionTipView.setTextSize(17);
				permissionTipView.setTextColor(Color.BLACK);
				((FrameLayout) activity.getWindow().getDecorView()).addView(permissionTipView, rp);
			} catch (Exception e) {

			}

			// Either callback reruns init; the prefs flag set above makes that rerun skip this
			// branch and finish the full setup.
			PermissionManager.askForPermission(getInstance().getContext(),
					new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionCallback() {
						@Override
						public void permissionGranted() {
							Log.d(TAG, "权限申请成功");
							MLSDK.this.init(MLSDK.getInstance().getContext());
							if (permissionTipView != null && permissionTipView.getParent() != null) {
								permissionTipView.setVisibility(View.GONE);
								((ViewGroup) permissionTipView.getParent()).removeView((permissionTipView));
								permissionTipView = null;
							}
						}

						@Override
						public void permissionRefused() {
							Log.d(TAG, "权限申请失败：" + askPermissionDone);
							MLSDK.this.init(MLSDK.getInstance().getContext());
							if (permissionTipView != null && permissionTipView.getParent() != null) {
								permissionTipView.setVisibility(View.GONE);
								((ViewGroup) permissionTipView.getParent()).removeView((permissionTipView));
								permissionTipView = null;
							}
						}
					});

			return;
		}

		// Reached only on the final pass, so log capture starts once per completed init.
		if (getRecordLog()) {
			LogcatManager.getInstance(application).start();
		}

		// Starts the background advertising-id lookup early so InitTask's headers are more likely
		// to have a value.
		fetchAdvertisingId();

		updatePackage=new MLUpdatePackage(activity, mainHandler);
        visits = accountVistsPrefs.getInt("vists", 1);

		// Plugin info is loaded before the plugin init calls below.
		MLPluginFactory.getInstance().loadPluginInfo(activity);

		try {
			LogUtil.d("sdk initinged..........");
			// Returns at once; InitTask's reply reaches postInit on the main thread after this
			// method has finished.
			new InitTask().executeOnExecutor(executor);
		} catch (Exception e){
			LogUtil.d("init fail:"+e.getMessage());
		}
        
        // Keeps the first five digits of a channel longer than five digits, for example 1234533
        // gives "12345", and null otherwise; the result is stored under "appId@<channel>".
        String tempStr = "" + getCurrChannel();
        if(tempStr != null && tempStr.length()>5) {
			tempStr = tempStr.substring(0, 5);
		} else {
        	tempStr = null;
		}
		// Each init clears the cached role and access token for the current channel, so stale role
		// info from a previous session is not reused.
		setCache("roleInfo.roleId@" + getInstance().getCurrChannel(), "");
		setCache("roleInfo.roleName@" + getInstance().getCurrChannel(), "");
		setCache("roleInfo.roleLevel@" + getInstance().getCurrChannel(), "");
		setCache("roleInfo.serverId@" + getInstance().getCurrChannel(), "");
		setCache("roleInfo.serverName@" + getInstance().getCurrChannel(), "");
		setCache("userInfo.accessToken@" + getInstance().getCurrChannel(), "");

        setCache("appId@" + getInstance().getCurrChannel(), tempStr);
        setCache("appKey@" + getInstance().getCurrChannel(), getInstance().getAppKey());
        setCache("channelId@" + getInstance().getCurrChannel(), "" + getCurrChannel());
        setCache("mainHost@" + getInstance().getCurrChannel(), getInstance().getMainURL());
		// Only UMLUser's init is guarded; an exception in any other plugin init stops the rest of
		// this method.
		UMLPush.getInstance().init();
		
		try {
			UMLUser.getInstance().init();
		}catch (Exception e){
			e.printStackTrace();
		}
		
		
		MelreDorPay.getInstance().init();
		
		UMLShare.getInstance().init();
		
		MLAnalytics.getInstance().init();
		
		UMLDownload.getInstance().init();
		
		MLDataReport.getInstance().init();
	}

	/**
	 * Defaults to true when the param is missing or is not a boolean.
	 */
	public boolean isOaidSupport() {
		if(sdkParams != null && sdkParams.contains("ML_IsSupportOaid")) {
			try {
                return sdkParams.getBoolean("ML_IsSupportOaid");
            }catch (Exception e){
			    return true;
            }
		}
		return true;
	}
	/**
	 * Returns null below API 24; otherwise the first non-empty MSA id is cached under "oaid" and
	 * reused. accountVistsPrefs must already be open.
	 */
	public String getOAID() {
		if (!isAndroidM()) return null;
		String oaid = accountVistsPrefs.getString("oaid", "");
		if (oaid == null || oaid.length() <= 0) {
			oaid = PhoneIUtils.getMsaId();
			if (oaid != null && oaid.length() > 0){
				accountVistsPrefs.edit().putString("oaid", oaid).commit();
			}
		}
		return oaid;
	}

	/**
	 * Strictly greater than M, so API 23 itself returns false.
	 */
	public boolean isAndroidM() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			return true;
		}
		return false;
	}

	/**
	 * Returns false from Android Q on; otherwise the ML_RequestPermission param, defaulting to
	 * true.
	 */
	public boolean requestPermission() {
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
			return false;
		}
		if(sdkParams != null && sdkParams.contains("ML_RequestPermission")) {
			return sdkParams.getBoolean("ML_RequestPermission");
		}
		return true;
	}

	public boolean isDelayInit() {
		if (sdkParams != null && sdkParams.contains("ML_IsDelayInit")) {
			return sdkParams.getBoolean("ML_IsDelayInit");
		}
		return false;
	}
	
	/**
	 * Forwards the application's onCreate to each listener built in onAppAttachBaseContext.
	 */
	public void onAppCreate(Application application) {
		for (MLApplicationListener listener : this.applicationListeners) {
			listener.onProxyCreate();
		}
	}

	/**
	 * MultiDex is installed first so that classes in secondary dex files load. The listener list
	 * is cleared so that repeated calls don't duplicate entries. Params and metadata are loaded
	 * before the listeners are built, and metaData must be non-null.
	 */
	public void onAppAttachBaseContext(Application application, Context base) {

		MultiDex.install(application);

		this.applicationListeners.clear();
		this.application = application;
		accountVistsPrefs = base.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);
		accountMsgPrefs = base.getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);

		this.sdkParams = MLPluginFactory.getInstance().getSDKParams(base);
		this.metaData = MLPluginFactory.getInstance().getMetaData(base);

		// 加载代理Application项
		if (this.metaData.containsKey(APPLICATION_PROXY_META_KEY)) {
			String applications = this.metaData.getString(APPLICATION_PROXY_META_KEY);

			// Empty entries are skipped, so ".A,,com.x.B" builds two listeners; entries are used
			// as written, without trimming.
			for (String application_name : applications.split(",")) {
				if (!TextUtils.isEmpty(application_name)) {
					LogUtil.d("add a new application listener:" + application_name);
					MLApplicationListener listener = this.createApplicationListener(application, application_name);
					if (listener != null) {
						this.applicationListeners.add(listener);
					}
				}
			}
		}

		// 加载游戏指定的Application项
		if (this.metaData.containsKey(GAME_APPLICATION_META_KEY)) {
			String init_application = this.metaData.getString(GAME_APPLICATION_META_KEY);
			MLApplicationListener listener = this.createApplicationListener(application, init_application);
			if (listener != null) {
				LogUtil.d("add a game application listener:" + init_application);
				this.applicationListeners.add(listener);
			}
		}

		// 调用初始化
		for (MLApplicationListener listener : this.applicationListeners) {
			listener.onProxyAttachBaseContext(base);
		}
	}

	public void onAppConfigurationChanged( Application application, Configuration newConfig) {
		for (MLApplicationListener listener : this.applicationListeners) {
			listener.onProxyConfigurationChanged(newConfig);
		}
	}

	/**
	 * Every listener is asked, but each result overwrites the last, so the last listener's bitmap
	 * wins; null if none are registered.
	 */
	public Bitmap onBitmap() {
		Bitmap bitmap = null;
		for (MelreDorListener listener : gameListeners) {

			bitmap = listener.onBitmap();
		}
		return bitmap;
	}

	public void onScreenCapturer(IScreenCapturerCallBack callBack){
		for (MelreDorListener listener : gameListeners) {
			listener.onScreenCapturer(callBack);
		}
	}

	public void onCreate() {
		if (activityCallbacks != null) {
			for (MLActivityCallback listener : activityCallbacks) {
				listener.onCreate();
			}
		}
	}
	
	/**
	 * Tears down log capture, the update package, the callbacks, the pending ping runnable and the
	 * timer. It then removes the float ball when the SL flag is "true", or when the SL flag is
	 * empty and the ML flag is "true". Errors in the float check are swallowed so userExtraData is
	 * still cleared.
	 */
	public void onDestroy() {
		LogUtil.d("onDestroy....");
		if (getRecordLog()){
			LogcatManager.getInstance(application).stop();
		}
		if(updatePackage!=null) {
			updatePackage.destory();
		}
		if (activityCallbacks != null) {
			for (MLActivityCallback listener : activityCallbacks) {
				listener.onDestroy();
			}
		}
		if (pingRunnable != null){
			mainHandler.removeCallbacks(pingRunnable);
		}

        if (pingTimer != null){
            pingTimer.cancel();
            pingTimer = null;
        }

		try {
		    boolean isEmulator = EmulatorUtils.isEmulator(getInstance().getContext());
		    String showSLFloatFlag = getCache("showFloat@SL");
            String showNFloatFlag = getCache("showFloat@ML");
            boolean sfloat = showSLFloatFlag.equals("") && showNFloatFlag.equalsIgnoreCase("true");
		    if (!isEmulator && (showSLFloatFlag.equalsIgnoreCase("true") || sfloat) && getContext() != null) {
				FloatingView.get(getContext()).remove();
			}
		} catch (Exception e) {

		}

		userExtraData = null;
	}

	public void onNewIntent(Intent newIntent) {
		if (activityCallbacks != null) {
			for (MLActivityCallback listener : activityCallbacks) {
				listener.onNewIntent(newIntent);
			}
		}
	}

    public void onStart() {
		if (activityCallbacks != null) {
			for (MLActivityCallback listener : activityCallbacks) {

				listener.onStart();
			}
		}
    }
    
    public void onRestart() {
		if (activityCallbacks != null) {
			for (MLActivityCallback listener : activityCallbacks) {

				listener.onRestart();
			}
		}
    }
    
    public void onPause() {
		if (activityCallbacks != null) {
			for (MLActivityCallback listener : activityCallbacks) {

				listener.onPause();
			}
		}
    }
    
    public void onResume() {
		if (activityCallbacks != null) {
			for (MLActivityCallback listener : activityCallbacks) {

				listener.onResume();
			}
		}
    }
    
    public void onStop() {
		if (activityCallbacks != null) {
			for (MLActivityCallback listener : activityCallbacks) {

				listener.onStop();
			}
		}
    }
    
    public void onSaveInstanceState(Bundle outState) {
		if (activityCallbacks != null) {
			for (MLActivityCallback listener : activityCallbacks) {

				listener.onSaveInstanceState(outState);
			}
		}
    }

	public void onBackPressed() {
		if (activityCallbacks != null) {
			for(MLActivityCallback listener:activityCallbacks){
				listener.onBackPressed();
			}
		}
	}

    public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallbacks != null) {
			for (MLActivityCallback listener : activityCallbacks) {

				listener.onConfigurationChanged(newConfig);
			}
		}
    }

	// 系统方法：startActivityForResult回调函数;
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (activityCallbacks != null) {
			for (MLActivityCallback callback : activityCallbacks) {
				callback.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Callbacks see the result first; PermissionManager then delivers it to the PermissionCallback
	 * passed to askForPermission, such as the one in init.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (activityCallbacks != null) {
			for (MLActivityCallback listener : activityCallbacks) {

				listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
		PermissionManager.onRequestPermissionResult(requestCode, permissions, grantResults);
	}
    
	public void onInitResult(MLInitResult initResult) {

		for (MelreDorListener listener : gameListeners) {
			
			listener.onInitResult(initResult);
		}
	}

	/**
	 * Listeners are told first, then the same map goes to AuthTask. The ping loop is stopped and
	 * userExtraData is cleared, so a new loop starts only after the next enterGame or createRole
	 * event.
	 */
	public void onLoginResult(Map<String,String> map) {
		for (MelreDorListener listener : gameListeners) {
			
			listener.onLoginResult(map);
		}
		if (this.isAuth()){
			new AuthTask().executeOnExecutor(executor,map);
		}
        if (pingRunnable != null){
            mainHandler.removeCallbacks(pingRunnable);
        }
        if (pingTimer != null){
            pingTimer.cancel();
            pingTimer = null;
        }
        userExtraData = null;
	}
	
	public void onPayResult(MLPayResult payResult) {
		for (MelreDorListener listener : gameListeners) {
			
			listener.onPayResult(payResult);
		}
	}
	
	/**
	 * Returns without notifying anyone when a token exists that is already marked unsuccessful. A
	 * live token is marked failed and emptied, and the refresh token and role caches are cleared;
	 * with no token, listeners are notified without clearing anything.
	 */
	public void onLogout() {
		if (uToken!=null&&uToken.isSuc()==false) return;
		if (getInstance().getUToken()!=null){
			getInstance().getUToken().setSuc(false);
			getInstance().getUToken().setToken("");

			setCache("MLRefreshToken", "");
			setCache("roleInfo.roleId@" + getInstance().getCurrChannel(), "");
			setCache("roleInfo.roleName@" + getInstance().getCurrChannel(), "");
			setCache("roleInfo.roleLevel@" + getInstance().getCurrChannel(), "");
			setCache("roleInfo.serverId@" + getInstance().getCurrChannel(), "");
			setCache("roleInfo.serverName@" + getInstance().getCurrChannel(), "");
			setCache("userInfo.accessToken@" + getInstance().getCurrChannel(), "");

		}
		for (MelreDorListener listener : gameListeners) {
			
			listener.onLogout();
		}
	}
    
    /**
     * The presence of the "isSkipAuthTask" key, whatever its value, skips authentication;
     * otherwise AuthTask runs with the same map after the listeners are notified.
     */
    public void onSwitchAccount(Map<String,String> map) {
        
        for (MelreDorListener listener : gameListeners) {
        
            listener.onSwitchAccount(map);
        }
        		if (map!=null&&map.containsKey("isSkipAuthTask")==true)  return;
            new AuthTask().executeOnExecutor(executor,map);

    }
	
	public void onSwitchAccount() {
		
		for (MelreDorListener listener : gameListeners) {
			
			listener.onSwitchAccount();
		}
	}
	
	public void onResult(int code, String msg) {
		
		for (MelreDorListener listener : gameListeners) {
			
			listener.onResult(code, msg);
		}
		
	}

	public void onCustomData(String data) {
		for (MelreDorListener listener : gameListeners) {

			listener.onCustomData(data);
		}
	}

	/**
	 * Runs on a plain thread and does nothing if an id is already known. A failure yields "". The
	 * value is written both here and again through message 33 on the handler's thread.
	 */
	private void fetchAdvertisingId() {
		if (advertisingId != null && advertisingId.length()>0)return;
		new Thread(new Runnable() {

			public void run() {
				// Advertising ID
				try {

					AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
					advertisingId = adInfo.getId();
				} catch (Exception e) {
					advertisingId = "";
				}

				postHandlerMessage(33, advertisingId);
			}
		}).start();
	}

	private void setAdvertisingId(String obj) {
		this.advertisingId = obj;
	}

    /**
     * A value saved in prefs under "AdVertisingID" takes priority; otherwise the in-memory id is
     * returned, which is null until fetchAdvertisingId has set it.
     */
    public String getAdVertisingID(Activity activity){
        String advertisingIdc = accountVistsPrefs.getString("AdVertisingID", "");
		if (advertisingIdc != null && advertisingIdc.length() > 0) {
			advertisingId = advertisingIdc;
            return advertisingId;
        }
		return advertisingId;
    }

    /**
     * Order: a cached "deviceAdId"; then, for overseas channels, a default id that is persisted;
     * otherwise the IMEI. A SecurityException repeats the overseas path. If the result is still
     * empty, the OAID is used unless it is the all-zero string checked here; otherwise the Android
     * ID is used. A non-empty IMEI is not persisted.
     */
    public String getImei(Activity activity){
       if (!StringUtils.isNullorEmpty(deviceId = accountVistsPrefs.getString("deviceAdId", ""))){
		   return deviceId;
	   }
       String tempChannelId = Integer.toString(MLSDK.getInstance().getCurrChannel());
       // Takes the last two digits of the channel; for example 1234546 gives "46", which counts as
       // overseas below. Integer.valueOf("05") is 5, so leading zeros do not matter.
       tempChannelId = tempChannelId.substring(tempChannelId.length()- 2, tempChannelId.length());
       boolean isOverseaChannel = Integer.valueOf(tempChannelId) == 33 || Integer.valueOf(tempChannelId) == 46 || getInstance().isOverseasChannel();
       try {
           if (isOverseaChannel) {
		   	if (!StringUtils.isNullorEmpty(deviceId = accountVistsPrefs.getString("deviceAdId", ""))){
				return deviceId;
			}
               if(StringUtils.isNullorEmpty(advertisingId)){
				   if (!StringUtils.isNullorEmpty(deviceId = accountVistsPrefs.getString("deviceAdId", ""))){
					   return deviceId;
				   }
				   deviceId = PhoneIUtils.getDefaultId();
				   accountVistsPrefs.edit().putString("deviceAdId",deviceId).commit();
				   return deviceId;
			   }else{
				   deviceId = PhoneIUtils.getDefaultId();
				   accountVistsPrefs.edit().putString("deviceAdId",deviceId).commit();
				   if (!StringUtils.isNullorEmpty(deviceId))return deviceId;
			   }
	       }
	       deviceId = PhoneIUtils.getIMEI(getInstance().getContext(), 0);
       }catch (SecurityException ex){
           if (isOverseaChannel) {
               if(StringUtils.isNullorEmpty(advertisingId)){
				   if (!StringUtils.isNullorEmpty(deviceId = accountVistsPrefs.getString("deviceAdId", ""))){
					   return deviceId;
				   }
				   deviceId = PhoneIUtils.getDefaultId();
				   accountVistsPrefs.edit().putString("deviceAdId",deviceId).commit();
				   return deviceId;
			   }else{
				   deviceId = PhoneIUtils.getDefaultId();
				   accountVistsPrefs.edit().putString("deviceAdId",deviceId).commit();
				   if (!StringUtils.isNullorEmpty(deviceId))return deviceId;
			   }
           }
       }
       if (StringUtils.isNullorEmpty(deviceId)) {
	       if (isAndroidM() && getOAID() != null && getOAID().length() > 0 && !"00000000".equals(getOAID())) {
		       deviceId = getOAID();
		       accountVistsPrefs.edit().putString("deviceAdId", deviceId).commit();
	       }else {
	           
	           if (!StringUtils.isNullorEmpty(deviceId = accountVistsPrefs.getString("deviceAdId", ""))){
				   return deviceId;
			   }
	           deviceId = MLSDKTools.getAndroidID(getInstance().getContext());
		       accountVistsPrefs.edit().putString("deviceAdId", deviceId).commit();
	       }
       }

        return deviceId;
    }

    /**
     * True only when HB_APPID is greater than 168; a missing or non-integer value reads as 0 and
     * returns false.
     */
    public boolean isShowFloat(){
	    int showfloat = getHBAppID();
	    if (showfloat != 0 && showfloat > 168){
	    	return true;
		}
		return false;
    }

	/**
	 * lastClickTime is updated even for rejected taps, so taps at 0, 2000 and 4000 ms give
	 * allowed, rejected, rejected, because each gap is measured from the previous tap.
	 */
	public boolean isClickAllowed() {
		long currentTime = System.currentTimeMillis();
		boolean clickable = currentTime - lastClickTime >= fastClickInterval;
		lastClickTime = currentTime;
		return clickable;
	}

	public class InitTask extends AsyncTask<Void, Void, String> {

		@Override
		public String doInBackground(Void... arg0) {
			try {

				String url = MLSDK.getInstance().getMainURL();
				if(url.equals("")){
					Log.e("SDK : ","url is null");
					return "";
				}

                Map<String,String> params = new HashMap<String,String>();
                params.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));

				Map<String,String> ext = new HashMap<>();
				String tempChannelId = Integer.toString(MLSDK.getInstance().getCurrChannel());
				tempChannelId = tempChannelId.substring(tempChannelId.length()- 2, tempChannelId.length());
				// A channel ending in 33, or overseas metadata, sends the advertising id; every
				// other channel sends the OAID, which is null below API 24.
				if (Integer.valueOf(tempChannelId) == 33 || MLSDK.getInstance().isOverseasChannel()) {
						ext.put("X-App-AdvId", getAdVertisingID(activity));
				}else
				{
					ext.put("X-App-OAID",  getOAID());
				}
				Log.d(TAG, "OAID:" + getOAID());
				ext.put("X-App-AndroidId", MLSDKTools.getAndroidID(activity));
				ext.put("X-App-MAC", MLSDKTools.getMac());
                ext.put("X-App-DeviceId", getImei(activity));
				ext.put("X-App-DeviceModel", android.os.Build.MODEL);
				Log.d(TAG, "BID:" + getCurrChannelBid());
				ext.put("X-App-PackId", MLSDK.getInstance().getCurrChannelBid());
				ext.put("X-App-OS", "Android");
				ext.put("X-App-Vists",""+getVists());
				ext.put("X-App-OSVersion", android.os.Build.VERSION.RELEASE);
				ext.put("X-App-NetType", MLSDKTools.GetNetworkType(activity));
				ext.put("X-App-IMEI", getImei(activity));
				ext.put("X-App-BId", MLSDKTools.getPackageName(activity));
				// X-App-Time is read by a separate clock call just after requestTime, so the two
				// can differ by a few milliseconds.
				requestTime = System.currentTimeMillis();

				ext.put("X-App-Time", Long.toString(System.currentTimeMillis()));
				// The signature covers params and the ext headers as they stand; X-App-Sign is
				// added only after signing.
				String sign = MLHttpUtils.Sign(params, ext, MLSDK.getInstance().getAppKey());
				ext.put("X-App-Sign", sign);

				String str = MLHttpUtils.sendPost(url + "/v2/Init", params, ext);
				LogUtil.d(str);     
				return str;

			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}

		@Override
		public void onPostExecute(String response) {

			// onPostExecute runs on the main thread, so postInit can touch prefs and post dialogs
			// directly.
			postInit(response);
		}
	}


	/**
	 * Blank, null or "null" replies show the retry dialog. Replies starting with "sdkerror1" carry
	 * a transport error after "sdkerror1:"; host-resolution and timeout errors get fixed messages,
	 * and any other text is shown as is.
	 */
	public void postInit(String returnData){
	    if (returnData == null || returnData.trim().equals("") || returnData.trim().equals("null")) {
            postHandlerMessage(32,"result is null");
	        LogUtil.d("初始化失败：result is null");
	        return;
        }
        
        if (returnData.startsWith("sdkerror1")) {
			String errorInfo = returnData.replace("sdkerror1:", "");
			if (errorInfo.contains("Unable to resolve host")) {
				postHandlerMessage(32,"dns解析失败,请检查网络后重试");
			}else if (errorInfo.contains("timed out")){
				postHandlerMessage(32,"连接超时，请检查网络后重试");
			}else {
				postHandlerMessage(32, errorInfo);
			}
			return;
		}
		
        try {
            JSONObject object = new JSONObject(returnData);
            int result = object.getInt("result");
            // The visit counter is stored for any reply with a parseable result, before its value
            // is checked; the in-memory visits field is left unchanged.
            accountVistsPrefs.edit().putInt("vists",visits+1).commit();
            if (result == 200) {

                JSONObject data = object.getJSONObject("data");
                
                long respTime = data.getLong("time");
                timeOffset = respTime - requestTime;
                publicKey = data.getString("publicKey");
                extInfo = data.getString("extInfo");

				// Builds the child-channel chain that saveKFData uses. A third-party id longer
				// than five chars wins: childId@<main> = third and childId@<third> = SL id.
				// Otherwise an SL id longer than five chars is used, and failing that the entry is
				// "".
				String thirdChannelId = getCache("channelId@Third");
				String slChannelId = getCache("channelId@SL");
				Log.d(TAG, "main init........");
				Log.d(TAG, "thirdChannel:"+thirdChannelId+"--------"+"slChannel:"+slChannelId);

				if (thirdChannelId.length() > 5) {
					getInstance().setCache("childId@" + getInstance().getCurrChannel(), thirdChannelId);				// 第三方渠道ID
					getInstance().setCache("childId@" + thirdChannelId, slChannelId);
				}else {
					if (slChannelId.length()>5) {
						getInstance().setCache("childId@" + getInstance().getCurrChannel(), slChannelId);
					}else {
						getInstance().setCache("childId@" + getInstance().getCurrChannel(), "");
					}
				}
                String forumURL = data.optString("gameUrl");
				int data_flag = data.getInt("flag");
				// A negative flag sets nothing. Bit 0x800 only ever sets "flag3" to true here, so
				// an earlier true stays when a later reply lacks the bit; flag 0xA00 sets both
				// flag3 and the float flag below.
				if (data_flag > -1 && (data_flag & 0x800) == 0x800) {
					LogUtil.d("flag3");
					accountVistsPrefs.edit().putBoolean("flag3", true).commit();
				}

                if (data_flag > -1 && (data_flag & 0x200) == 0x200) { // bit9 是否显示浮标
					LogUtil.d("showFloatView:true");
					accountVistsPrefs.edit().putString("showFloatView", "true").commit();
					setCache("showFloat@ML", "true");

				}else {
                    LogUtil.d("showFloatView:false");
					accountVistsPrefs.edit().putString("showFloatView", "").commit();
					setCache("showFloat@ML", "false");
				}
                
                LogUtil.d("LOAD CONFIG suc");
                // Only result 200 reaches the game, with the raw reply as the extension string.
                MLInitResult initResult = new MLInitResult();
                initResult.setExtension(returnData);
                getInstance().onInitResult(initResult);
                
            } else if (result == 301) {
                JSONObject data = object.getJSONObject("data");
                String url = data.optString("url");
                postHandlerMessage(30, url);
            } else {
                LogUtil.d("初始化失败:" + "result =  "+result);
                postHandlerMessage(32,"init fail：" + object.optString("msg")  + " code:" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            postHandlerMessage(32, "init fail：" + e.getMessage());
        }


    }

    /**
     * The message goes to messageHandler's looper, so background callers can trigger dialogs
     * safely.
     */
    private void postHandlerMessage(int code, String content) {
        Message msg = new Message();
        msg.what = code;
        msg.obj = content;
        if (this.messageHandler != null) {
            this.messageHandler.sendMessage(msg);
        }
    }

    /**
     * Retry dialog: the positive button starts a new InitTask, and the negative one finishes the
     * activity and ends the process.
     */
    public void customDialog(final String url) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "R.layout.ml_init_toast_warn", url);
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try{
                    new MLSDK.InitTask().executeOnExecutor(executor);
                } catch (Exception e){
                    LogUtil.d("init fail:"+e.getMessage());
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
                System.exit(0);
            }
        });
        builder.createCommon().show();
    }

    /**
     * Update dialog: downloading to storage needs WRITE_EXTERNAL_STORAGE from Android M on, so it
     * is requested first. If refused, only a toast is shown; the negative button ends the process.
     */
    public void customDialog(final int what, final String url) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "R.layout.ml_init_down_toast_warn", "");
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.d("setPositiveButton");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (PermissionManager.checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        updatePackage.DownloadApk(url);
                    }else {
                        PermissionManager.askForPermission(MLSDK.getInstance().getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                            @Override
                            public void permissionGranted() {
                                LogUtil.d("Permission:存储权限申请成功");
                                updatePackage.DownloadApk(url);
                            }

                            @Override
                            public void permissionRefused() {
                                LogUtil.d("Permission:存储权限申请失败");
                                Toast.makeText(getInstance().getContext(),
                                        "您已拒绝存储权限，无法正常更新，请先前往设置内打开存储权限后重试", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }else {
                    updatePackage.DownloadApk(url);
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
				System.exit(0);
            }
        });
        builder.createCommon().show();
    }

    /**
     * The positive button reruns init from the start; the negative one finishes the activity and
     * ends the process.
     */
    public void customPerDialog(String info) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "R.layout.ml_permission_dialog", "");
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MLSDK.this.init(MLSDK.getInstance().getContext());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
				System.exit(0);
            }
        });
        builder.createCommon().show();
    }

	/**
	 * Http调用
	 */
	public class AuthTask extends AsyncTask<Map<String,String>, Void , MelreDorToken> {

		/**
		 * Runs the blocking auth call off the main thread using only the first map passed to
		 * execute.
		 */
		@Override
		public MelreDorToken doInBackground(Map<String,String>... params) {

			return MelreDorVerify.auth(params[0]);
		}
		
		@Override
        public void onPreExecute() {
		    
		    getInstance().runOnMainThread(new Runnable() {
		    
		        @Override
		        public void run() {
		       	 	String login_verify = null;
		       	 	try {
		       	 		// If the string resource is missing, the text falls back by locale:
		       	 		// English for a language code ending in "en", Chinese otherwise.
		       	 		login_verify = activity.getResources().getString(ResourceHelper.getIdentifier(activity, "R.string.ml_login_verify"));
					} catch (Resources.NotFoundException e) {
		       	 		e.printStackTrace();
		       	 		String language = activity.getResources().getConfiguration().locale.getLanguage();
						Log.e("MLSDK", "language :" + language);
						if (language.endsWith("en")) {
							login_verify = "login_verify";
						} else {
							login_verify = "登陆验证中";
						}
					}

                // The dialog is skipped for a finishing activity, and the same dialog is reused
                // and shown only if not already visible.
                if (!getInstance().getContext().isFinishing()){
					if (loadingDialog == null) {
						loadingDialog = LoadingDialog.createLoadingDialog(getInstance().getContext(), login_verify);
					}
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
		        }
		    	});
        }
		
		@Override
        public void onPostExecute(MelreDorToken result) {
            // Dismisses only while the activity is alive, then always hands the token on, even if
            // the dialog was never shown.
            if (!getInstance().getContext().isFinishing() && loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
            handleAuthResult(result);
        }
	}

	/**
	 * User id and token are stored only on success, but listeners are always notified and the
	 * float ball is always scheduled. On success, role info is cached, then real-name (flag 1)
	 * takes priority over the bind-account screen.
	 */
	private void handleAuthResult(MelreDorToken result) {
		if (result.isSuc()) {
			this.sdkUserId = result.getSdkUserID();
			uToken = result;
		}
		for (MelreDorListener listener : gameListeners) {

			listener.onAuthResult(result);
		}

		// 启动游戏浮标
		openFloatView();
        
        if (result.isSuc()) {
            
            String channelStr = Integer.toString(MLSDK.getInstance().getCurrChannel());
            channelStr = channelStr .substring(channelStr.length() - 2, channelStr.length());
                
            saveKFData();
            
            if (uToken.getRealNameFlag() == 1) { // 登陆后 真名认证框
				// With newSDKLogin set, the external real-name activity is tried by class name; if
				// that class is missing, the local RealNameActivity is used.
				if(getSDKParams() != null && getSDKParams().contains("newSDKLogin")){
					try {
						Class<?> realName = Class.forName("com.account.mllibrary.RealNameActivity");
						Intent intent = new Intent(activity, realName);
						intent.putExtra("fromActivity", "Login");
						activity.startActivity(intent);
					} catch (ClassNotFoundException e) {
						Intent intent = new Intent(activity, RealNameActivity.class);
						intent.putExtra("fromActivity", "Login");
						activity.startActivity(intent);
					}
				}else {
					Intent intent = new Intent(activity, RealNameActivity.class);
					intent.putExtra("fromActivity", "Login");
					activity.startActivity(intent);
				}

			} else if (uToken.getBindUserFlag()) {
				Intent intent = new Intent(activity, XFCenterActivity.class);
                intent.putExtra("title", "绑定账号");
				intent.putExtra("fromActivity", "bindAccount");
                activity.startActivity(intent);
            }
        }
	}

	/**
	 * Runs after 2000 ms on the looper of the calling thread. The ball is shown on non-emulators
	 * when either the SL or the ML flag is "true". Tapping it opens the center screen with no
	 * animation and hides the ball.
	 */
	public void openFloatView() {
		LogUtil.d("openFloatView");
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				boolean isEmulator = EmulatorUtils.isEmulator(getInstance().getContext());
				LogUtil.d("isEmulator:"+isEmulator);
				String showSLFloatFlag = getCache("showFloat@SL");
				String showNFloatFlag = getCache("showFloat@ML");
				LogUtil.d("mlShowFloatView:"+showNFloatFlag);
				boolean nfloat = showNFloatFlag.equalsIgnoreCase("true");
				LogUtil.d("isMlShow:"+nfloat+"  showFloatView:"+showSLFloatFlag);
				if (!isEmulator && (showSLFloatFlag.equalsIgnoreCase("true") || nfloat)) {
					FloatingView.get(getContext()).add();
					FloatingView.get(getContext()).listener(new MLFloatClickListener() {
						@Override
						public void onClick(FloatingMagnetView magnetView) {
							LogUtil.d("onClick");
							getContext().startActivity(new Intent(getContext(), XFCenterActivity.class));
							getContext().overridePendingTransition(0,0);
							FloatingView.get(getContext()).getView().setVisibility(View.GONE);
						}
					});
				}
			}
		}, 2000);
	}
    
    public class ExtraDataUploadTask extends AsyncTask<MLUserExtraData, Void, String> {
        
        @Override
        public String doInBackground(MLUserExtraData... params) {
            String gameURL = null;
            try {
                
                gameURL = MLSDK.getInstance().getMainURL();
                if(gameURL == null|| gameURL.equals("")) {
                    Log.e(TAG,"url is null");
                    return "";
                }
                gameURL = gameURL.replace("://", "://gd");
                if (params[0].getMapUserExtraData() == null || params[0].getMapUserExtraData().size() <= 0) {
                    return "";
                }
            } catch (Exception ex) {
                return "";
            }

            try {
                Map<String,String> distPramas = params[0].getMapUserExtraData();
                LogUtil.d("提交数据ing...." + distPramas.get("roleId"));
                String eventName = distPramas.get("eventName");


                distPramas.put("accessToken",getInstance().getAccessToken());

                Map<String,String> ext = MLHttpUtils.getHeaderParams();
                String sign = MLHttpUtils.Sign(distPramas, ext, MLSDK.getInstance().getAppKey());
                ext.put("X-App-Sign", sign);

                String str = MLHttpUtils.sendPost(gameURL + "/gameEvent/" + eventName, distPramas,ext);
                Log.d(TAG, "subData:"+ str);
                return str;
                
            } catch (Exception ex) {
                try {
                    LogUtil.d("Exception:" + ex.getMessage());
                }catch (Exception e){
    
                }
            }
            
            return "";
        }
    }
    
    public class PingTask extends AsyncTask<String, Void, String> {
        
        @Override
        public String doInBackground(String... params) {
            Log.d(TAG, " =================The Ping============ ");
            try {
                if (userExtraData == null) return "";

                String gameURL;
                gameURL = MLSDK.getInstance().getMainURL();
                Map<String,String> ext = MLHttpUtils.getHeaderParams();

                Map<String, String> distPramas = new HashMap<>();

                String sign = MLSDK.getInstance().getAppKey();
		String extAccessToken = MLSDK.this.getCache("ext_accessToken");
		        if(ThirdGetParamsTool.isContainExtSdk() && extAccessToken != null && extAccessToken.length() > 0) {
				    gameURL = ThirdGetParamsTool.getExtMainUrl();
                    sign = ThirdGetParamsTool.getExtAppkey();
                    distPramas.put("accessToken", extAccessToken);
                    Log.d(TAG, "ext_accessToken: present");
                }else {
                    distPramas.put("accessToken",MLSDK.this.getAccessToken());
                }
		gameURL = gameURL.replace("://", "://gd");

				distPramas.put("roleId", userExtraData.getMapUserExtraData().get("roleId"));

				String age = MLSDK.this.getCache("age");
				distPramas.put("age", age.equals("") ? "-1" : age);
				distPramas.put("roleName", userExtraData.getMapUserExtraData().get("roleName"));
				distPramas.put("serverId", userExtraData.getMapUserExtraData().get("serverId"));
				distPramas.put("serverName", userExtraData.getMapUserExtraData().get("serverName"));

                sign = MLHttpUtils.Sign(distPramas, ext, sign);
                ext.put("X-App-Sign", sign);

				String response = MLHttpUtils.sendPost(gameURL + "/gameEvent/Ping", distPramas, ext);
				if (response == null) return "";
				return response;
            } catch (Exception e){

            }
            
            return "";
        }
        
        @Override
        public void onPostExecute(String response) {
            // Each reply, even "", goes to http_Ping, which keeps the loop scheduled.
            http_Ping(response);
        }
    }
    
    /**
     * While the real-name page is on top, the reply is ignored and a 10 s first ping is scheduled.
     * Otherwise a 200 reply sets pingInterval from nextPing (0 or missing gives 180000), and a
     * reply that fails to parse falls through to scheduling. The timer fires once and hands off to
     * startPingTimer, which reads pingInterval again on each repost.
     */
    public void http_Ping(String response){
        try {
			if (isTopActivity(".RealNameActivity")) {
				pingInterval = 10 * 1000;
				if (pingTimer != null) return;
				TimerTask pingPushTimerTask = new TimerTask() {
					@Override
					public void run() {
						startPingTimer(0);
					}
				};
				pingTimer = new Timer();
				pingTimer.schedule(pingPushTimerTask, pingInterval);
				return;
			}
			JSONObject object = new JSONObject(response);
			int result = object.getInt("result");
			if (result == 200) {
				JSONObject data = object.getJSONObject("data");
				pingInterval = data.optLong("nextPing");
				if (pingInterval == 0) pingInterval = 180 * 1000;
			}

			// 302 shows a blocking notice; with closeFlag the button ends the process and pings
			// speed up to every 30 s, otherwise it only closes the notice.
			if (result == 302) {
				JSONObject data = object.getJSONObject("data");
				pingMessage = object.optString("msg");
				pingTitle = data.optString("title");
				pingCloseFlag = data.optBoolean("closeFlag");
				pingButtonRes = ResourceHelper.getIdentifier(getInstance().getContext(), "R.string.ml_tt_ping_btn");
				if (pingCloseFlag) {
                    pingInterval = 1 * 30 * 1000;
					pingButtonRes = ResourceHelper.getIdentifier(getInstance().getContext(), "R.string.ml_tt_ping_exit");
				} else {
					pingButtonRes = ResourceHelper.getIdentifier(getInstance().getContext(), "R.string.ml_tt_ping_btn");
				}
				getInstance().runOnMainThread(new Runnable() {

					@Override
					public void run() {
						if (pingDialogShowing) {
							return;
						}
                        pingDialogShowing = true;
						AlertDialog.Builder builder = new AlertDialog.Builder(MLSDK.getInstance().getContext());
						builder.setTitle(pingTitle);
						builder.setMessage(pingMessage);
						builder.setPositiveButton(pingButtonRes,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
                                        pingDialogShowing = false;
										if (pingCloseFlag) {
											dialog.dismiss();
											MLSDK.getInstance().getContext().finish();
											System.exit(0);
										} else {
											dialog.dismiss();
										}
									}
								});

						builder.setCancelable(false);
						builder.show();
					}
				});
			} else if (result == 301) {
				JSONObject data = object.getJSONObject("data");
				String closeUrl = data.optString("url");
				String msg = data.optString("title");
				Intent intent = new Intent();
				intent.setClass(getInstance().getContext(), NetMessageActivity.class);
				intent.putExtra("url", closeUrl);
				intent.putExtra("title", msg);
				getInstance().getContext().startActivity(intent);
			}
		} catch (JSONException e) {
		}
        
        // Reached for every reply except the real-name case; once a timer exists, later replies
        // only change pingInterval.
        if (pingTimer != null) return;
        TimerTask pingPushTimerTask = new TimerTask() {
            @Override
            public void run() {
                startPingTimer(0L);
            }
        };
        pingTimer = new Timer();
        pingTimer.schedule(pingPushTimerTask, pingInterval);
    }
    
    /**
     * getRunningTasks(1) asks only for the top task, and the match is a substring test on its
     * class name. Any exception, such as an empty task list, yields false.
     */
    public boolean isTopActivity(String cmdName){
        boolean isTop = false;
        try{
            ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
	    	ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
	    	if(am != null && cn != null){
                LogUtil.d("isTopActivity = "+cn.getClassName());
	    	    isTop = cn.getClassName().contains(cmdName);
	    	    return isTop;
	    	}
        }catch(Exception e){
        	e.printStackTrace();
        }
        return isTop;
    }
    
    /**
     * Adds accessToken into the given map, but for an external SDK only when its cached token is
     * non-empty. The eventName key is skipped and null values become "key=". The "+" that
     * URLEncoder emits for spaces becomes %20, so {"a":"x y"} yields "a=x%20y", while a literal
     * "+" stays %2B. Pair order follows the map's iteration order.
     */
    private String buildEncodedParams(Map<String, String> params) {
	if(params == null) return "";

	if(ThirdGetParamsTool.isContainExtSdk()) {
		String extAccessToken = getCache("ext_accessToken");
		if(extAccessToken != null && extAccessToken.length() > 0) {
			params.put("accessToken", extAccessToken);
		}
	} else {
		params.put("accessToken", this.getAccessToken());
	}

	StringBuffer sb = new StringBuffer();
        for (String key : params.keySet()) {
	        if (key.equalsIgnoreCase("eventName")) continue;
            if (sb.length() != 0) {
                sb.append("&");
            }
            if (params.get(key) != null) {
                try {
                    sb.append(key).append("=").append(URLEncoder.encode(params.get(key), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(key).append("=").append("");
            }
        }
        return sb.toString().replaceAll("\\+","%20");
    }
    
    /**
     * gameId and channelId are added only for channels longer than five digits. Role fields are
     * added when userExtraData has a serverId, and the role is then cached under the main channel,
     * its child channel and the child's child. The encoded string is stored as "hwkfdata" and
     * returned.
     */
    public String saveKFData() {
        Map<String,String> distPramas = new HashMap<String,String>();
    	
        String dataStr = null;
        String serverId = null;
        String roleId = null;
        String serverName = null;
        String roleName = null;
        String roleLevel = null;
        
        distPramas.put("gameName", MLSDKTools.getAppName(getContext()));
        distPramas.put("packageName", "androidkf");
        distPramas.put("gameType", "休闲");


	    String tempStr = "" + getInstance().getCurrChannel();
	    if(tempStr != null && tempStr.length()>5) {
		    tempStr = tempStr.substring(0, 5);
		    distPramas.put("gameId", tempStr);
		    distPramas.put("channelId", "" + getInstance().getCurrChannel());
	    }

        if (userExtraData != null && userExtraData.getMapUserExtraData() != null && userExtraData.getMapUserExtraData().get("serverId") != null){
            
            serverId = userExtraData.getMapUserExtraData().get("serverId");
            serverName = userExtraData.getMapUserExtraData().get("serverName");
            roleId = userExtraData.getMapUserExtraData().get("roleId");
            roleName = userExtraData.getMapUserExtraData().get("roleName");
            roleLevel = userExtraData.getMapUserExtraData().get("roleLevel");
            
            distPramas.put("serverId", serverId);
            distPramas.put("serverName", serverName);
            distPramas.put("roleId", roleId);
            distPramas.put("roleName", roleName);
            distPramas.put("roleLevel", roleLevel);

		    String thirdTempStr = getInstance().getCache("childId@" + getInstance().getCurrChannel());
		    saveRoleInfoCache("" + getCurrChannel(),serverId,serverName,roleId,roleName,roleLevel);
		    if (thirdTempStr != null && thirdTempStr.length() >0) {
                saveRoleInfoCache(thirdTempStr, serverId, serverName, roleId, roleName, roleLevel);
                String thirdTempStr1 = getInstance().getCache("childId@" + thirdTempStr);
                if (thirdTempStr1 != null && thirdTempStr1.length() >0)
                    saveRoleInfoCache(thirdTempStr1, serverId, serverName, roleId, roleName, roleLevel);
            }
        }
        
        dataStr = buildEncodedParams(distPramas);
        LogUtil.d(dataStr);
        accountVistsPrefs.edit().putString("hwkfdata",dataStr).commit();

        return dataStr;
    }

    private void saveRoleInfoCache(String channelId, String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        setCache("roleInfo.serverId@" + channelId, serverId);
        setCache("roleInfo.serverName@" + channelId, serverName);
        setCache("roleInfo.roleId@" + channelId, roleId);
        setCache("roleInfo.roleName@" + channelId, roleName);
        setCache("roleInfo.roleLevel@" + channelId, roleLevel);
    }
    
    /**
     * Events with an empty name are ignored. "kf" and "forum" open the customer service screen;
     * "forum" only for channels of three or more digits ending in 02, 36, 34, 61 or 35. Other
     * events upload in the background; upgrade, enterGame and createRole also update
     * userExtraData, and enterGame or createRole with a roleId persists the ids and starts the
     * first ping.
     */
    public void submitExtraData(MLUserExtraData extraData)  {
        
        Map<String,String> mapUserExtraData = extraData.getMapUserExtraData();
        String eventName = mapUserExtraData.get("eventName");
	    Log.d(TAG, "MLUserExtraData:" + extraData);
	    if (eventName == null || eventName.length() == 0) {
            return;
        }
        
        if (eventName.equals("kf") || eventName.equals("forum")) {
            String tempStr = Integer.toString(getCurrChannel());
            if (!TextUtils.isEmpty(tempStr) && tempStr.length() > 2) {
            	String channelIdStr = tempStr.substring(tempStr.length()- 2, tempStr.length());
                if (eventName.equals("forum") && !"02".equals(channelIdStr) && !"36".equals(channelIdStr) && !"34".equals(channelIdStr) && !"61".equals(channelIdStr) && !"35".equals(channelIdStr)) {
					return;
				}
			}
            String extContentUrl = buildEncodedParams(mapUserExtraData);
            LogUtil.d("debug:"+ extContentUrl);
            Intent intent = new Intent(MLSDK.this.getContext(), CustomerServiceActivity.class);
            intent.putExtra("extContentUrl", extContentUrl);
            intent.putExtra("type", eventName);
            MLSDK.this.getContext().startActivity(intent);
        } else  {
            
            try {
                new ExtraDataUploadTask().executeOnExecutor(executor,extraData);
            } catch (Exception e) {
		        LogUtil.d("submitExtraData fail:"+e.getMessage());
            }
            
            if (eventName.equals("upgrade")) {
                userExtraData = extraData;
                this.saveKFData();
            } else if (eventName.equals("enterGame") || eventName.equals("createRole")) {
	            userExtraData = extraData;
                this.saveKFData();
                if (mapUserExtraData.get("roleId") == null || mapUserExtraData.get("roleId").length() <= 0) {
                    return;
                }
                accountVistsPrefs.edit().putString("serverId", mapUserExtraData.get("serverId")).commit();
                accountVistsPrefs.edit().putString("roleId", mapUserExtraData.get("roleId")).commit();
                if (pingTimer != null) return;
                new PingTask().executeOnExecutor(executor, "");
            }
        }
    }

    public MLUserExtraData getUserExtraData() {
        if (userExtraData==null) LogUtil.d("getuserExtraData is null");
        return this.userExtraData;
	}

	/**
	 * Queries HumeSDK only when params contain the app id key checked here; otherwise, or on any
	 * exception, returns null so getBid falls back.
	 */
	public String getHumeSDKChannel() {
		try {

			if(sdkParams != null && sdkParams.contains("TouTiao_appid")) {
				String bdVersion = HumeSDK.getVersion();
				String channel = HumeSDK.getChannel(getInstance().getContext());
				Log.d(TAG, "getHumeSDKChannel channel" + channel);
				return channel;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Compares the last two digits of the channel: "35" gives 1, and because the string is two
     * chars long, startsWith("64") matches only "64", so channel 1234564 also gives 1.
     */
    public int getNowSDKType(){
	    String tempChannelId = Integer.toString(MLSDK.getInstance().getCurrChannel());
	    tempChannelId = tempChannelId.substring(tempChannelId.length() - 2, tempChannelId.length());
	    if (Integer.valueOf(tempChannelId) == 35||tempChannelId.startsWith("64")) {
	    	return 1;
	    }else
	        return 0;
    }

    public boolean isOverseasChannel(){
    	if (metaData != null && metaData.containsKey(OVERSEAS_CHANNEL_KEY)){
    		String value = metaData.getString(OVERSEAS_CHANNEL_KEY);
			if (value.equals("haiwai")){
				return true;
			}
		}
    	return false;
	}

	/**
	 * The runnable is created once and reposts itself after the current pingInterval after
	 * starting each PingTask; this call only schedules it to run after the given delay.
	 */
	private void startPingTimer(long time) {
		if (pingRunnable == null) {
			pingRunnable = new Runnable() {
				@Override
				public void run() {
					new MLSDK.PingTask().executeOnExecutor(executor, "");
					mainHandler.postDelayed(this, pingInterval);
				}
			};
		}
		mainHandler.postDelayed(pingRunnable, time);
	}

	/**
	 * mainHandler is set at construction, so runnables normally go through it, and the activity
	 * path applies only if it were null.
	 */
	public void runOnMainThread(Runnable runnable) {
		if (this.mainHandler != null) {
			this.mainHandler.post(runnable);
		} else if (activity != null) {
			activity.runOnUiThread(runnable);
		}
	}

	/**
	 * 自定义WebView打开请求
	 * @param url 请求链接
	 * @param javaParams 传递方法内容
	 * @param methodCallBack 返回内容回调
	 */
	public void callMethod(String url, Map<String, String> javaParams, MLMethodCallBack methodCallBack) {
		// The encoded params and url are put in the cache under "webContentData" and
		// "webContentUrl" for the dialog to read; a null map stores "".
		Log.d(TAG,"callMethod");
		setCache("webContentData", buildEncodedParams(javaParams));
		setCache("webContentUrl", url);
		new WebCustomDiaLog.Builder(getContext(), methodCallBack).createCommon().show();
	}

	// 在后台线程拉取渠道配置，结果通过回调返回
	public void getPackageInfo(final MLMethodCallBack callBack) {
		// Both callbacks run on this background thread, not the main thread. When the external
		// main URL contains the host marker checked here, its URL and channel id replace the main
		// ones. An empty or "{}" reply is reported through onFail.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String mainURL = MLSDK.this.getMainURL();
				String channelId = "" + MLSDK.this.getCurrChannel();
				if (ThirdGetParamsTool.getExtMainUrl().contains("gamehost.example")) {
					mainURL = ThirdGetParamsTool.getExtMainUrl();
					channelId = "" + ThirdGetParamsTool.getExtChannelId();
				}
				String response = MLHttpUtils.httpGet(mainURL + "/v2/config/" + channelId, new HashMap<>());
				Log.d(TAG, "getPackageInfo:" + response);
				if (!TextUtils.isEmpty(response) && !response.equals("{}")) {
					callBack.onSuccess(response);
				} else {
					callBack.onFail("请求数据失败，请检查参数配置。" + response);
				}
			}
		}).start();
	}
}
