/*
 * Sends SDK reports from a background thread and acts on the server's reply on the main thread.
 * For most calls, doInBackground posts user, channel, bid and time fields to the ping URL, and
 * onPostExecute hands the reply to http_Report. When the reply has a 2xx result and
 * ManweiSDK.isContainTouTiao is set, http_Report copies extData into ManweiSDK.extCache under
 * "ext_" keys. On result 200 with a positive amount, it starts a second task with cmd "callback"
 * and calls ReportPay. Every later post includes the cached extCache entries.
 */
package com.melredor.sdk.manling;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpReportTask extends AsyncTask<Map<String, String> ,Void,String> {
    public final String requestReportUrl  = "https://go.gamesdk.example/v1/ping";
    public SharedPreferences mpreferences;
    public final String requestCallBackUrl  = "https://go.gamesdk.example/v1/api/callback/";

    public HttpReportTask() {

    }
    /**
     * Blocks the calling worker thread. It makes one post, then up to five more, with an 8-second
     * sleep after each retry that fails. The worst case is six posts and about 40 seconds.
     */
    public void dealCallBackResponse(String url,Map<String,String> postData,Map<String,String>headers) {
        String response = MLHttpUtils.sendPost(url, postData, headers);
        try {
            // A failed post (null or "sdkerror") counts as a failed attempt and is retried.
            JSONObject jsObj = response == null || response.startsWith("sdkerror") ? new JSONObject() : new JSONObject(response);

            // optInt returns 0 when "result" is missing, so the empty object used for a failed
            // post never matches 200.
            int result = jsObj.optInt("result");
            if (result == 200) {
                return;
            }
            // retry up to 5 times, waiting 8 seconds between attempts
            for (int i = 0; i < 5; i++) {
                response = MLHttpUtils.sendPost(url, postData, headers);
                jsObj = response == null || response.startsWith("sdkerror") ? new JSONObject() : new JSONObject(response);

                result = jsObj.optInt("result");
                if (result == 200) {
                    break;
                }

                try {
                    Thread.sleep(1000*8);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
    
    /**
     * Runs on the main thread through onPostExecute. A null, empty or "sdkerror" reply does
     * nothing, including the "" returned by the callback branch.
     */
    public void http_Report(String resultStr){
        try {
            if( resultStr != null && !resultStr.isEmpty() && !resultStr.startsWith("sdkerror")){
                JSONObject jsObj = new JSONObject(resultStr);
                // getInt throws if "result" is missing or not numeric; the empty catch below then
                // drops the whole reply.
                int result = jsObj.getInt("result");
                if (199 < result && result < 300) {
                    JSONObject data = jsObj.optJSONObject("data");
                    JSONObject extData = jsObj.optJSONObject("extData");
                    
                    if (ManweiSDK.isContainTouTiao) {
                        ManweiSDK.isServcePayReport = true;
                        HttpReportTask httpReportTask = new HttpReportTask();
                        Map<String, String> map = new HashMap<>();
                        map.put("cmd","callback");
                        Log.d("test001","extData1:"+extData);
                        
                        // For example, extData {"vip":"3"} stores "ext_vip"="3", which
                        // doInBackground then adds to each later post.
                        if(extData != null){
                            Iterator<?> iterator = extData.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                String value = extData.optString(key);
                                ManweiSDK.extCache.put("ext_" + key, value);
                                Log.d("test001","extData:"+extData.toString());
                            }
                        }
                        // Only 200 with a positive amount triggers the callback and the pay
                        // report; other 2xx codes just set the flag.
                        if (result == 200 ) {
                            if (data != null && data.optInt("amount") > 0) {
                                map.put("recordId", data.optString("recordId"));
                                map.put("orderId", data.optString("orderId"));

                                // A fresh task is used because an AsyncTask instance can run only
                                // once. THREAD_POOL_EXECUTOR keeps the callback's long retry loop
                                // from waiting behind tasks on the serial executor.
                                httpReportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map);

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("amount", data.optInt("amount"));
                                Log.e("test","price:"+data.optInt("amount"));
                                ManweiSDK.getInstance().ReportPay(jsonObject);
                            }
                        } else {
                            ManweiSDK.isServcePayReport = true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }

    }
        
    @Override
    public String doInBackground(Map<String, String> ... params) {

        // Only the first map is read. It may be null, which gives a plain ping with no
        // cmd-specific fields.
        Map<String, String> infoMap = params[0];
        String reply = "";

        Map<String, String> postData = new HashMap<>();
        Map<String, String> headers = new HashMap<>();

        try {
            // Cached ext_ values are sent only once the SDK has a context; null or empty values
            // are skipped.
            if (MLSDK.getInstance().getContext() != null) {
                if(ManweiSDK.extCache != null){
                    for(Map.Entry<String,String> kv : ManweiSDK.extCache.entrySet()){
                        if(kv.getValue() != null && kv.getValue().length() > 0)
                            postData.put(kv.getKey(),kv.getValue());
                    }
                }
            }

            // For example, recordId "r1" posts to the callback URL ending in "/r1" with
            // ext_orderId and state=1. It returns "" so that http_Report ignores the result.
            if (infoMap != null && infoMap.get("cmd") != null && infoMap.get("cmd").equals("callback")) {
                String urlSuffix = infoMap.get("recordId");
                postData.put("ext_orderId", infoMap.get("orderId"));
                postData.put("state","1");
                dealCallBackResponse(requestCallBackUrl+urlSuffix,postData,headers);
                return "";
            }

            // uid
            postData.put("userId", ManweiSDK.channel_UserId);

            postData.put("channelId", "" + MLSDK.getInstance().getCurrChannel());

            postData.put("bid", MLSDK.getInstance().getBid());

            postData.put("optTime", "" + System.currentTimeMillis());

            if (infoMap != null) {
                // A "paySuc" command adds the amount and orderId to the usual ping fields.
                if(infoMap.get("cmd") != null && infoMap.get("cmd").equals("paySuc")){
                    postData.put("amount", infoMap.get("amount") );
                    postData.put("orderId", infoMap.get("orderId") );
                }
            }

            String result = MLHttpUtils.sendPost(requestReportUrl, postData, headers);

            // A null reply returns the empty reply, which http_Report skips.
            if (result == null) {
                return reply;
            }

            LogUtil.d(" The auth result is " + result);

            reply = result;
        }catch(Exception e){

        }

        return reply;
    }

    @Override
    public void onPostExecute(String result) {

        http_Report(result);
    }
}
