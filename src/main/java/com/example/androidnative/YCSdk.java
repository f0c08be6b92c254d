/*
 * Bridges a Unity game and the MelreDor SDK. The game calls the public methods, mostly through
 * GameCall, which reads a JSON string, picks an action from its func_name and calls the SDK on the
 * UI thread. Results come back through the listener that onCreate registers: each handler builds a
 * JSON reply with its own func_name and sends it to the Unity object "Main" through
 * UnityPlayer.UnitySendMessage. The static mActivity, the login flag and the
 * Sdkuid/Roleid/Serverid fields are shared between those calls and callbacks, so onCreate must run
 * before any method that reads mActivity. The class also forwards activity lifecycle events to the
 * SDK and provides device data, a splash view, battery reports and APK install helpers.
 */
package com.example.androidnative;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.melredor.MelreDorPay;
import com.melredor.MelreDorSDK;
import com.melredor.MelreDorUser;
import com.melredor.sdk.IScreenCapturerCallBack;
import com.melredor.sdk.MelreDorListener;
import com.melredor.sdk.MLInitResult;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLPayResult;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.callback.ICallBack;
import com.melredor.sdk.utils.ServiceDialogUtil;
import com.melredor.sdk.verify.MelreDorToken;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class YCSdk extends UnityPlayerActivity  {
	
	private static final String TAG = "YCSdk";
	private static ImageView bgView;
	private static boolean islogined = false;
	/**
	 * Set to this activity in onCreate and used as the context for SDK pay, the service dialog and
	 * the ANDROID_ID lookup; it stays null until onCreate runs.
	 */
	public  static Activity mActivity;
	/**
	 * Set to true only by a successful onAuthResult, and cleared by onLogout and the no-argument
	 * onSwitchAccount; GameCall and the logout methods only log it.
	 */
	private static boolean mIsLogined =false;
	/**
	 * These three start empty and change only through their setters, except Sdkuid, which a
	 * successful auth callback also overwrites; GameEyouServiceInfo logs all three.
	 */
	private String Roleid="";
	private String Sdkuid="";
	private String Serverid="";
	public void SetWroldID(String id) {
		Serverid=id;
	}
	public void SetCharGUID(String id) {
		Roleid=id;
	}
	public void SetSdkUID(String id) {
		Sdkuid=id;
	}
	public String GetSdkUID() {
		return Sdkuid;
	}
	/**
	 * Reads mActivity, so calling it before onCreate has set that field throws a
	 * NullPointerException.
	 */
	public String GetDeviceUniqueID() {
		String android_id = Settings.Secure.getString(mActivity.getContentResolver(),  Settings.Secure.ANDROID_ID);
		Log.i("GetDeviceUniqueID", "GetDeviceUniqueID:" + android_id);
		return android_id;
	}
	public String GetVersionName() {
		// Stays empty when the package lookup throws NameNotFoundException, so callers get ""
		// instead of an exception.
		String version = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.i("GetVersionName", "GetVersionName:" + version);
		return version;
	}
	public String GetSDKDeviceUniqueID() {
		// Delegates to GetDeviceUniqueID, so both methods return the same ANDROID_ID value.
		return GetDeviceUniqueID();
	}

	public long GetFreeDiskSpace(){
		try {
			 File path = Environment.getDataDirectory();
			 StatFs stat = new StatFs(path.getPath());
			 // Counts the bytes free to this app on the data partition; two integer divisions by
			 // 1024 give whole MiB, e.g. 5,500,000,000 bytes becomes 5,371,093 KiB and then 5245
			 // MiB.
			 long avail = stat.getAvailableBytes();
			 long freespace=avail/1024/1024;
			 Log.i("GetFreeDiskSpace", "GetFreeDiskSpace:" + freespace);
			 return freespace;
		}
		catch (Throwable e)
		{
			// Any failure, including a StatFs error, is reported as -1, which no real size can
			// equal.
			return -1;
		}
	}
	/**
	 * Routes one JSON request from the game: func_name picks the action and some actions read
	 * further keys from the same object; a parse error or missing key is logged under GameCallInto
	 * and nothing else happens.
	 */
	public void GameCall(String str){
		Log.i("GameCall", "GameCall:" + str);
		try {
			JSONObject json = new JSONObject(str);
			String func_name = json.getString("func_name");
			if(func_name.equals("GameLogin"))
			{
				Log.i("GameCall", "GameLogin:" + json.has("flag"));
				Log.i("GameCall", "GameLogin:mIsLogined " + mIsLogined);
				    GameLogin();
			}
			if(func_name.equals("GameLogout"))
			{
				GameLogout();
			}
			// GameLogin and GameLogout are stand-alone ifs, and the else-if chain begins here, so
			// after either of them runs the chain is still tested; a func_name that matches no
			// branch does nothing.
			if(func_name.equals("GameLogoutOnly"))
			{
				GameLogoutOnly();
			}
			else if(func_name.equals("GamePay"))
			{
				// getString throws when the key is absent, so a GamePay request without "serverid"
				// stops here and GamePay is not called.
				json.getString("serverid");
				GamePay(str);
			}else if(func_name.equals("GameFreePurchase"))
			{
				GameFreePurchase(json.getString("product"),json.getString("amount"),json.getString("google_sku"),json.getString("cp_order_id"),json.getString("ctext"));
			}else if(func_name.equals("MorePay"))
			{
				MorePay(json.getString("ctext"));
			}else if(func_name.equals("GameInit"))
			{
				GameInit();
			}else if(func_name.equals("GameSetAutoLoginStauts"))
			{
				// Always passes true, whatever the request contains.
				GameSetAutoLoginStauts(true);
			}else if(func_name.equals("GameGoGooglePlay"))
			{
				 GameGoGooglePlay();
			}else if(func_name.equals("GameOpenCustomerService"))
			{
				GameOpenCustomerService();
			}else if(func_name.equals("GameStartForGift"))
			{
				GameStartForGift();
			}else if(func_name.equals("GameIsTWDCurrency"))
			{
				GameIsTWDCurrency();
			}else if(func_name.equals("GameEyouServiceInfo"))
			{
				GameEyouServiceInfo();
			}else if(func_name.equals("GameReportUser"))
			{
				 GameReportUser(str);
			}
			else if(func_name.equals("ShowRewardVideoAD"))
			{
				 ShowRewardVideoAD(str);
			}
			else if(func_name.equals("LoadRewardVideoAD"))
			{
				LoadRewardVideoAD(str);
			}
			else if(func_name.equals("showAccountCenter"))
			{
				showAccountCenter(str);
			}
			else if(func_name.equals("GameExit"))
			{
				GameExit(str);
			}
			else if(func_name.equals("ShowServiceDialog"))
			{
				ShowServiceDialog(str);
			}

		} catch (Exception e) {
			Log.e("GameCallInto",e.toString());
		}
	}
	/**
	 * Parses the request and reads func_name but always returns 0; bad JSON is swallowed silently.
	 */
	public int CallIntFunc(String str){
		int result = 0;
		try {
			JSONObject json = new JSONObject(str);
			String func_name = json.getString("func_name");
		}catch (Exception e) {
		}

		return result;
	}
	/**
	 * Same shape as CallIntFunc: the result is always false.
	 */
	public Boolean CallBoolFunc(String str){
		Boolean result = false;
		try {
			JSONObject json = new JSONObject(str);
			String func_name = json.getString("func_name");
		}catch (Exception e) {
		}
		return result;
	}
	/**
	 * Always returns "", whatever the input.
	 */
	public String CallStringFunc(String str){
		String result = "";
		try {
			JSONObject json = new JSONObject(str);
		} catch (Exception e) {
		}

		return result;
	}
	/**
	 * Reports the SDK's current channel id back to the game as a GameInitResult reply whose
	 * platform field is the fixed string "manling".
	 */
	private void OnGameInit()
	{
		JSONObject reply = null;
		try {
			int channelid = MLSDK.getInstance().getCurrChannel();
			reply = new JSONObject();
			reply.put("func_name","GameInitResult");
			reply.put("platform","manling");
			reply.put("channel_id",String.valueOf(channelid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// reply stays null when getCurrChannel throws before the object is built, and in that case
		// the game receives nothing.
		if (reply != null) {
			UnityPlayer.UnitySendMessage("Main", "OnSdkResult", reply.toString());
		}
	}
	//登陆
	public void GameLogin()
	{
		Log.i("GameCall", "GameLogin:"+ islogined);
		// The SDK login is started on the UI thread because GameCall may arrive on another thread;
		// the result comes back later through onAuthResult.
		runOnUiThread(new Runnable() {
			public void run() {
					MelreDorUser.getInstance().login();
				}
			});
	}
	public void GameLogout()
	{
		Log.i("GameCall", "GameLogout:"+ mIsLogined);
		runOnUiThread(new Runnable() {
			public void run() {
			     MelreDorUser.getInstance().logout();
			}
		});
	}
	public void GameLogoutOnly()//注销登录
	{
		Log.i("GameCall", "GameLogoutOnly:"+ mIsLogined);
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});

	}
	public void MorePay(String str)
	{
		runOnUiThread(new Runnable() {
			public void run() {
				Activity context = UnityPlayer.currentActivity;
			}
		});
	}
	/**
	 * Builds MLPayParams from the JSON request and starts SDK payment on the UI thread; every key
	 * read with getString or getInt is required, and any missing key or bad number is only logged
	 * under AGameOutInGame.
	 */
	public  void  GamePay(String obj_str){
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					JSONObject json = new JSONObject(obj_str);
					String username=json.getString("uid");
					String name=json.getString("name");

					// An empty "name" falls back to the "uid" value, so the SDK always gets a
					// non-empty role name when uid is set.
					if(name==null||name.isEmpty())
					{
						name=username;
					}
					String product_id=json.getString("productid");
					String sku=json.getString("sku");
					// The amount string is turned into a price in hundredths by scaling by 100 and
					// truncating, e.g. "6.5" gives 650.
					double amount= Double.valueOf(json.getString("amount"));
					int pay_amount=(int)(amount*100);
					int ratio=json.getInt("ratio");
					String currency_str=json.getString("currency_str");
					// balance and level arrive as strings and are parsed as integers; "12.0" would
					// throw NumberFormatException here and end the payment.
					int virtual_gold_num=Integer.parseInt(json.getString("balance"));
					String serverid=json.getString("serverid");
					String serverName=json.getString("serverName");
					int roleLevel=Integer.parseInt(json.getString("level"));
					String vip=json.getString("vip");
					String ctext=json.getString("ctext");
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd-hh-mm-ss-SSS", Locale.US);

					MLPayParams payParams = new MLPayParams();
					// The SDK product id comes from the sku field, and the buy count is fixed at
					// 1.
					payParams.setProductId(sku);
					payParams.setProductName(json.getString("product"));
					payParams.setProductDesc(json.getString("productDesc"));
					payParams.setPrice(pay_amount);
					payParams.setRatio(ratio);
					payParams.setCurrency(currency_str);
					payParams.setBuyNum(1);
					payParams.setCoinNum(virtual_gold_num);
					payParams.setServerId(serverid);
					payParams.setServerName(serverName);
					// The role id sent to the SDK is the request's "uid".
					payParams.setRoleId(username);
					payParams.setRoleName(name);
					payParams.setRoleLevel(roleLevel);
					payParams.setVip(vip);
					payParams.setExtension(ctext);
					Log.i("GamePay", "GamePay");
					// The payment outcome is delivered later to onPayResult in the listener set in
					// onCreate.
					MelreDorPay.getInstance().pay(mActivity, payParams);
				}catch(Exception e){
					Log.e("AGameOutInGame",e.toString());
				}
			}
		});
	}
    public void  GameFreePurchase(String product,String amount,String google_sku,String cp_order_id,String ctext) {
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});
    }
	public void GameInit()
	{
		OnGameInit();
	}
	public void GameSetAutoLoginStauts(boolean flag)
	{
		Log.i("GameSetAutoLoginStauts", "GameSetAutoLoginStauts");
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	public void GameGoGooglePlay()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				Activity context = UnityPlayer.currentActivity;
			}
		});
	}
	public void GameOpenCustomerService()
	{
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}
	public void GameStartForGift()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				Activity context = UnityPlayer.currentActivity;
			}
		});
	}
	public void GameIsTWDCurrency()//是否新台币支付
	{
	}
	public void GameEyouServiceInfo()
    {
		runOnUiThread(new Runnable() {
			public void run() {
				Activity context = UnityPlayer.currentActivity;
				Log.i("GameEyouServiceInfo1","Serverid :" +Serverid+"＋"+" Roleid :" +Roleid+" Sdkuid :" +Sdkuid);
			}
		});
    }
	/**
	 * Reports a role event to the SDK on the UI thread; it submits only when eventName is present
	 * and non-empty and the SDK reports support for submitExtraData, and errors are only logged.
	 */
	public void GameReportUser(String str)//上传角色信息
    {
		runOnUiThread(new Runnable() {
			public void run() {

				try {
					JSONObject json = new JSONObject(str);
					int actionType = json.getInt("actionType");
					String username=json.getString("uid");
					String name=json.getString("name");
					Log.i("GameReportUser",name +" "+username);
					if(name==null||name.isEmpty())
					{
						name=username;
					}
					String serverid=json.getString("serverId");
					String serverName=json.getString("serverName");
					String roleLevel=json.getString("level");
					String vip=json.getString("vip");
					// Optional keys default to "0" for recharge and "" for the event and creation
					// time.
					String recharge="0";
					if(json.has("recharge"))
					{
						 recharge=json.getString("recharge");
					}
					String eventName="";
					if(json.has("eventName"))
					{
						eventName = json.getString("eventName");
					}
					String createTime="";
					// The presence of "isroleCTime" decides whether "create_time" is read, so a
					// request with the flag but without create_time throws and submits nothing.
					if(json.has("isroleCTime"))
					{
						createTime = json.getString("create_time");
					}
					if(!eventName.isEmpty())
					{
						if(MelreDorUser.getInstance().isSupport("submitExtraData")){

							MLUserExtraData extraData = new MLUserExtraData();
							extraData.setParam("eventName", eventName);
							extraData.setParam("roleId", username);
							extraData.setParam("roleName", name);
							extraData.setParam("serverId", serverid);
							extraData.setParam("serverName", serverName);
							extraData.setParam("roleLevel", roleLevel);
							extraData.setParam("vipLevel",vip);
							extraData.setParam("recharge",recharge);
							if(!createTime.isEmpty())
							{
								extraData.setParam("roleCTime",createTime);
							}
							// The four optional item keys are passed under different SDK names:
							// itemname becomes itemName, itemcount becomes count, itembalance
							// becomes balance, itemreason becomes reason.
							if(json.has("itemname"))
							{
								extraData.setParam("itemName",json.getString("itemname"));
							}
							if(json.has("itemcount"))
							{
								extraData.setParam("count",json.getString("itemcount"));
							}
							if(json.has("itembalance"))
							{
								extraData.setParam("balance",json.getString("itembalance"));
							}
							if(json.has("itemreason"))
							{
								extraData.setParam("reason",json.getString("itemreason"));
							}
							MelreDorUser.getInstance().submitExtraData(extraData);
							Log.i("GameReportUser submit",eventName);

						}
					}
				}catch(Exception e){
					Log.i("GameReportUser",e.toString());
				}
			}
		});
    }
	public void LoadRewardVideoAD(String str)
	{
		runOnUiThread(new Runnable() {
			public void run() {

				try {
					JSONObject json = new JSONObject(str);
					String username=json.getString("uid");
					String video_id=json.getString("video_id");
					String param1=json.getString("param1");
					String ctext=json.getString("ctext");

					int vid=Integer.parseInt(video_id);
				}catch (Exception e) {
					Log.i("LoadRewardVideoAD", e.toString());
				}
			}
		});
	}
	public void showAccountCenter(String str)
	{
		runOnUiThread(new Runnable() {
			public void run() {

				try {
					// The account center is opened only when the SDK reports support for it;
					// otherwise the call does nothing.
					if(MelreDorUser.getInstance().isSupport("showAccountCenter")){

						MelreDorUser.getInstance().showAccountCenter();
					}

				}catch(Exception e){
					Log.i("showAccountCenter",e.toString());
				}
			}
		});
	}
	public void ShowRewardVideoAD(String str)//显示广告
	{
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	/* 防止超快点击 */
	protected long lastClickTime;
	/**
	 * Allows one action per 3000 ms window: with lastClickTime at 10,000, a call at 12,500 returns
	 * false and leaves the time, and a call at 13,001 returns true and moves it to 13,001.
	 */
	protected boolean isValidHits() {
		long mils = System.currentTimeMillis();
		if (mils - lastClickTime > 3000) {
			lastClickTime = mils;
			return true;
		} else
			return false;
	}

	/**
	 * Sends postData as a form-encoded POST and returns the body text; execute blocks, so callers
	 * must stay off the main thread, where Android refuses network calls.
	 */
	private String postRequest(String url, String  postData) throws IOException {
		OkHttpClient client = new OkHttpClient();

		// 创建请求体
		RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), postData);

		// 创建请求对象
		Request request = new Request.Builder()
				.url(url)
				.post(body)
				.build();

		// try-with-resources closes the response on every path, and any non-2xx status is turned
		// into an IOException carrying the response.
		try (Response response = client.newCall(request).execute()) {
			// 确保请求成功
			if (!response.isSuccessful()) {
				throw new IOException("Unexpected code " + response);
			}

			// 返回响应数据
			return response.body().string();
		}
	}
	/**
	 * Sends the pre_init_start_events report on a new background thread after a one second pause;
	 * the response is only logged and failures are logged under TAG.
	 */
	protected void PostUrl() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 休眠一秒
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// 处理线程中断异常
					Thread.currentThread().interrupt();
				}

				try {
					String version = GetVersionName();
					String app_package = getPackageName();
					String deviceId = GetDeviceUniqueID();
					// Same value as deviceId, because GetSDKDeviceUniqueID delegates to
					// GetDeviceUniqueID.
					String deviceIds = GetSDKDeviceUniqueID();
					String url_str = getResources().getString(R.string.counmtgamedata_url_api);
					String gi_str = getResources().getString(R.string.counmtgamedata_gi);
					Log.i(TAG, "Response from server url: " + url_str + " gi_str:" +gi_str);
					// The values are joined into the form body as they are, with si fixed at -1
					// and pi at 11; the endpoint and gi come from string resources.
					String post_data = "operation=pre_init_start_events&code=" + deviceId + "&si=-1&gi=" + gi_str + "&pi=11&pack=" + app_package + "&versionname=" + version + "&sdkcode=" + deviceIds;

					Log.i(TAG, "Response from server post_data: " + post_data);
					String response  = postRequest(url_str, post_data);
					Log.i(TAG, "Response from server post_data: " + response);

				} catch (IOException e) {
					Log.e(TAG, "Error occurred while making HTTP request: " + e.getMessage());
				}
			}
		}).start();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mActivity must be set before SDK init because init receives it and later pay and dialog
		// calls reuse it.
		super.onCreate(savedInstanceState);

		//初始化主activity
		mActivity = this;
		//若有闪屏图，需要显示闪屏图
		InitImageView();
		
		MelreDorSDK.getInstance().init(mActivity);
		MelreDorSDK.getInstance().onCreate();//处理生命周期
		// Registers the single listener through which every asynchronous SDK result reaches the
		// game.
		MelreDorSDK.getInstance().setSDKListener(new MelreDorListener() {
			/**
			 * 接收异步事件，异步事件通过code来区分
			 */
			@Override
			public void onResult(int code, final String msg) {
				// Moves handling onto the main thread; this handler only logs and never notifies
				// the game.
				MelreDorSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						Log.i("MelreDorSDK ", "onResult:" + msg);
						//异步回调事件，其余code只记录日志
						if (code != 1 && code != 2 && code != 5 && code != 8) {
							Log.i("MelreDorSDK", "message:" + msg);
						}
					}
				});
			}

			@Override
			public void onAuthResult(MelreDorToken melreDorToken) {
				// A failed auth sends nothing to the game; on success the user id goes into Sdkuid
				// and a LoginResult reply carries it with the token.
				if(melreDorToken.isSuc()) {

					mIsLogined = true;
					String mToken = melreDorToken.getToken();
				Sdkuid=melreDorToken.getUserID();
				    JSONObject reply = null;
					try {
						reply = new JSONObject();
						reply.put("func_name", "LoginResult");
						reply.put("account_id", Sdkuid);
						reply.put("token", mToken);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (reply != null) {
						UnityPlayer.UnitySendMessage("Main", "OnSdkResult", reply.toString());
					}
				}
			}

			@Override
			public void onSwitchAccount() {
					mIsLogined = false;
				JSONObject reply = null;
				try {
					reply = new JSONObject();
					reply.put("func_name", "LeaveLoginResult");
					reply.put("pt", "onLogoutresult");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (reply != null)
					UnityPlayer.UnitySendMessage("Main", "OnSdkResult", reply.toString());
			}

		@Override
		public void onSwitchAccount(Map map) {
				JSONObject reply = null;
				try {
					reply = new JSONObject();
					reply.put("func_name", "LeaveLoginResult");
					reply.put("pt", "onSwitchAccountResult");
				} catch (Exception e) {
					e.printStackTrace();
				}
			if (reply != null)
				UnityPlayer.UnitySendMessage("Main", "OnSdkResult", reply.toString());
		}

			@Override
			public void onLogout() {
				mIsLogined = false;
				JSONObject reply = null;
				try {
					reply = new JSONObject();
					reply.put("func_name", "LeaveLoginResult");
					reply.put("pt", "onLogoutresult");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (reply != null)
					UnityPlayer.UnitySendMessage("Main", "OnSdkResult", reply.toString());
			}

			@Override
			public void onLoginResult(Map resultMap) {

			}

			@Override
			public void onPayResult(MLPayResult mlPayResult) {
				JSONObject reply = null;
				try {
					reply = new JSONObject();
					reply.put("func_name", "PaySuccess");

				reply.put("orderId",mlPayResult.getProductID() );
				reply.put("cporderId", mlPayResult.getExtension());
				reply.put("extrasParams","");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (reply != null)
					UnityPlayer.UnitySendMessage("Main", "OnSdkResult", reply.toString());
			}

			@Override
			public void onCustomData(String customData) {
				try {
					JSONObject jsonObject = new JSONObject(customData);
					String eventName = jsonObject.getString("eventName");
					String isAdult= "0";
					if("RealName".equals(eventName)){
						// getBoolean throws if isAdult is missing, and the outer catch then
						// returns without sending anything.
						boolean adult = jsonObject.getBoolean("isAdult");
						if(adult)
						{
							isAdult = "1";
						}

					}
					else
					{
						return;
					}

				JSONObject reply = null;
				try {
					reply = new JSONObject();
					reply.put("func_name", "OnRealName");

				reply.put("is_adult", isAdult);

				} catch (Exception e) {
					e.printStackTrace();
				}
				if (reply != null)
					UnityPlayer.UnitySendMessage("Main", "OnSdkResult", reply.toString());
				} catch (Exception e) {
					return;
				}
			}

			@Override
			public Bitmap onBitmap() {
				// Returns no bitmap to the SDK.
				return null;
			}

			@Override
			public void onInitResult(MLInitResult mlInitResult) {

			}

			@Override
			public void onScreenCapturer(IScreenCapturerCallBack iScreenCapturerCallBack) {

			}
		});

	}
	/**
	 * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery
	 * state right away and then on each change.
	 */
	private void startBroadCast(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mBroadcastReceiver, filter);
	}
	/**
	 * unregisterReceiver throws IllegalArgumentException when the receiver is not registered, so
	 * this must only follow startBroadCast.
	 */
	private void stopBroadCast(){
		unregisterReceiver(mBroadcastReceiver);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
				int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
				// Sent as "temperature|level|health", with temperature in tenths of a degree
				// Celsius, e.g. "312|85|2" for 31.2 °C, 85 percent and good health.
				String batStatus = temperature + "|" + level + "|" + health;
				Log.i(TAG, "broadcost EXTRA_TEMPERATURE:" + temperature + " level:" + level + " health:" + health);
				UnityPlayer.UnitySendMessage("Main", "OnBatteryChanged", batStatus);
			}
		}
	};

	/**
	 * The SDK is told first, then the activity, and only then does the game get OnAppQuit with
	 * "1".
	 */
	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		MelreDorSDK.getInstance().onDestroy();
		super.onDestroy();
		UnityPlayer.UnitySendMessage("Main", "OnAppQuit", "1");
	}
	

	@Override
	protected void onStop() {
		Log.i(TAG, "onStop");
		// Each lifecycle override below forwards the event to the SDK before calling the
		// superclass.
		MelreDorSDK.getInstance().onStop();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		Log.i(TAG, "onRestart");
		MelreDorSDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");
		MelreDorSDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	
	protected void onStart() {
		Log.i(TAG, "onStart");
		MelreDorSDK.getInstance().onStart();
		super.onStart();
	}


	@Override
	protected void onPause() {
		Log.i(TAG, "onPause");
		MelreDorSDK.getInstance().onPause();
		super.onPause();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
	   super.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent");
		MelreDorSDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "onWindowFocusChanged "+hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards results so the SDK can handle replies from activities it started, such as login
		// or payment screens.
		MelreDorSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		MelreDorSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		MelreDorSDK.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		Log.i(TAG, "dispatchKeyEvent2 " + event.getKeyCode());

		return super.dispatchKeyEvent(event);
	}

	public void InitEyouServiceInfo()
	{
	}
	//SDK初始化
	public void InitSdk(){
	}
	public void OnDismiss(){}
	//开始登录
	public void Login(){}
	public String getGameID() {return "1";}
	//支付
	public void SdkPay(final String product,final String amount,final String orderNO,final String ctextStr,final String productDesc){}
	//统计用户角色信息
	public void InitUserTrack(final String uid,final String name,final long level){}
	public void SetAutoLoginStauts() {}

	public void GetSmsCode(final String phone){}
			
	public void VeritySmsCode(final String phone,final String code,final String params){}
	
	//功能函数，无逻辑需要
	public String GetGameChannel(){return "";}

	public void GameShare(String shareImage){}

	public void QuestTrackBegin(String quest_id){}
	public void QuestTrackFail(String quest_id,String failReason){}
	public void QuestTrackEnd(String quest_id){}

	public void GameExit(String str)//结束游戏
	{
		// Runs the SDK exit on the UI thread; the request string is not read.
		runOnUiThread(new Runnable() {
			public void run() {
				exit();
			}
		});

	}
	public void ShowServiceDialog(String str)//显示客服
	{
		runOnUiThread(new Runnable() {
			public void run() {

				try {

					// Opens the SDK service dialog and sends OnShowServiceDialog with result "1"
					// on success or "0" otherwise; an exception while opening is swallowed.
					ServiceDialogUtil.showServiceDialog(mActivity, new ICallBack() {
						@Override
						public void onFinish(String response, boolean isSuccess) {

							JSONObject reply = null;
							if (isSuccess){

								try {
									reply = new JSONObject();
									reply.put("func_name", "OnShowServiceDialog");
									reply.put("result", "1");
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (reply != null) {
									UnityPlayer.UnitySendMessage("Main", "OnSdkResult", reply.toString());
								}
							}
							else
							{
								try {
									reply = new JSONObject();
									reply.put("func_name", "OnShowServiceDialog");
									reply.put("result", "0");
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (reply != null) {
									UnityPlayer.UnitySendMessage("Main", "OnSdkResult", reply.toString());
								}
							}

						}
					});


				} catch (Exception e) {
				}
			}
		});

	}
	public void exit() {

		try {
			// Calls the SDK exit only when the SDK reports support for it, and logs any exception
			// instead of letting it out.
			if (MelreDorUser.getInstance().isSupport("exit")) {
				MelreDorUser.getInstance().exit();
			}
		} catch (Exception e) {
			Log.i("exit", e.toString());
		}
	}
	void InitImageView(){
		bgView = new ImageView(this);
		bgView.setBackgroundColor(Color.rgb(235,235,235));
		// getIdentifier returns 0 when there is no "splash" drawable, and setBackgroundResource(0)
		// then removes the background, including the grey colour set just above.
		int splashResId = this.getResources().getIdentifier("splash",  "drawable", this.getPackageName()); 
		if (bgView != null) {
			bgView.setBackgroundResource(splashResId);
			bgView.setScaleType(ImageView.ScaleType.CENTER);
			// Adds the splash view on top of the Unity player view; it stays there until
			// HideSplash removes it.
			mUnityPlayer.addView(bgView);
		}
	}

	public void HideSplash(){
		// Views may only be changed on the UI thread, so removal is posted there.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (bgView != null) {
					mUnityPlayer.removeView(bgView);
				}
				// Clearing the field makes a second call do nothing.
				bgView = null;
			}
		});
	}
	public void DoRestartApp(int restartTime) {
		Log.d("Unity", "========restart " + restartTime);
	}

	/**
	 * 通过启动页重新启动，然后结束当前进程
	 */
	public static void restartApplication(Activity activity) {
		PackageManager packageManager = activity.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(activity.getPackageName());
		ComponentName componentName = intent.getComponent();
		// makeRestartActivityTask starts the launcher activity as the root of a fresh task,
		// clearing the current one.
		Intent restartIntent = Intent.makeRestartActivityTask(componentName);
		restartIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(restartIntent);
		// Ends the process right after the start request so the new launch runs in a new process.
		System.exit(0);
	}

	public void OnDeleteFile(){
		// Deletes the files in the app's Download/downapp folder under external storage and then
		// the folder itself.
		File tmpFile = getExternalFilesDir("Download/downapp");
		if (tmpFile.exists()) {
			// File.delete removes a directory only when it is empty, so the packages go first.
			for (File file : tmpFile.listFiles()) {
				file.delete();
			}
			tmpFile.delete();
		}
	}
	public void OnInstallApp(String fileName){
		Log.i("OnInstallApp11",fileName);
		// fileName is resolved against the root of the app's external files directory.
		File tempFile = new File(getExternalFilesDir(null), fileName);
		Log.i("OnInstallApp",(tempFile!=null)+" "+fileName);
		YCSdk.installApp(this,tempFile);
	}
	/**
	 * Opens the system package installer for an APK file; a null or missing file returns without
	 * doing anything.
	 */
	public static void installApp(Context context, File file) {
		if (file == null) {
			return;
		}
		if (!file.exists()) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri data;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 包名.fileProvider需要和manifest中设置的provider中的authorities属性的值一致。
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
		} else {
			data = Uri.fromFile(file);
			// setFlags replaces all flags, so this branch carries only NEW_TASK and the one above
			// only the read grant.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// This MIME type is what makes the system send the intent to the package installer.
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
