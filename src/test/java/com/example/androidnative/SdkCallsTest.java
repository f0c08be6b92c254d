/*
 * Exercises MLSDK calls made directly from Java: callMethod's web dialog and its JavaScript
 * bridge, getPackageInfo against the server's config, application proxies named in manifest
 * meta-data, LogTask's upload and LogcatManager's log file. Callbacks land in the answers queue as
 * "ok …" or "fail …", and tests read them with poll. settings loads the bundled config and
 * overrides one key to steer a single call. Proxy records lifecycle calls in a static list that
 * GameProxy shares.
 */
package com.example.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.webkit.WebView;
import com.melredor.WebCustomDiaLog;
import com.melredor.sdk.MLApplicationListener;
import com.melredor.sdk.MLMethodCallBack;
import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.manling.LogTask;
import com.melredor.sdk.utils.ResourceHelper;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import mlstub.MLServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** callMethod's web dialog, getPackageInfo, application proxies, LogTask and LogcatManager. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest extends SdkTestSupport {

  /**
   * A blocking queue, so poll with a timeout can wait for callbacks delivered off the test thread.
   */
  private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
  private final MLMethodCallBack callBack = new MLMethodCallBack() {
    @Override
    public void onSuccess(String result) {
      answers.add("ok " + result);
    }

    @Override
    public void onFail(String msg) {
      answers.add("fail " + msg);
    }
  };

  @Test
  public void callMethodOpensTheUrlWithTheParamsAndThePageAnswers() throws Exception {
    launch();
    // Runs the same flow twice, answering through each bridge method in turn.
    for (String answer : new String[] {"onSuccess", "onFail"}) {
      Map<String, String> params = new HashMap<>();
      params.put("item", "sword");
      MLSDK.getInstance().callMethod("http://mlsdk.test:18080/web/method", params, callBack);
      await(() -> ShadowDialog.getLatestDialog().isShowing());
      Dialog dialog = ShadowDialog.getLatestDialog();
      WebView web = dialog.findViewById(ResourceHelper.getIdentifier(activity, "R.id.webview"));
      String loaded = shadowOf(web).getLastLoadedUrl();
      assertTrue(loaded, loaded.startsWith("http://mlsdk.test:18080/web/method?") && loaded.contains("item=sword"));
      // Fetches the loaded URL from the local server to check that the page lists the parameter it
      // received.
      try (InputStream in = new URL(loaded).openStream()) {
        assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<li>item: sword</li>"));
      }
      // The object registered under the name mlsdk is what the page's JavaScript calls; invoking
      // its method by name reproduces the page answering.
      WebCustomDiaLog.JsBridge page = (WebCustomDiaLog.JsBridge) shadowOf(web).getJavascriptInterface("mlsdk");
      page.getClass().getMethod(answer, String.class).invoke(page, "{\"item\":\"sword\"}");
      await(() -> !dialog.isShowing());
      assertEquals((answer.equals("onSuccess") ? "ok " : "fail ") + "{\"item\":\"sword\"}", answers.poll());
    }
  }

  @Test
  public void getPackageInfoGivesTheConfigAndFailsOnAnEmptyOne() throws Exception {
    launch();
    MLSDK.getInstance().getPackageInfo(callBack);
    // Waits up to 10 s; if no answer arrives, poll returns null and substring then throws.
    String answer = answers.poll(10, TimeUnit.SECONDS);
    assertEquals("2004434", new JSONObject(answer.substring("ok ".length())).getString("channelId"));
    // Channel 2004499 makes the server return {} for /v2/config/2004499; getPackageInfo reports
    // this as a failure, with the empty body appended to its message.
    MLSDK.getInstance().sdkParams = settings("ML_Channel", "2004499");
    MLSDK.getInstance().getPackageInfo(callBack);
    assertEquals("fail 请求数据失败，请检查参数配置。{}", answers.poll(10, TimeUnit.SECONDS));
    assertEquals("{}", server.last("/v2/config/2004499").reply);
  }

  @Test
  public void proxyListenersFromMetaDataGetTheApplicationCalls() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Bundle meta = new Bundle();
    // A comma-separated list: the first name is a real class, the second cannot be loaded and must
    // not stop the others.
    meta.putString(MLSDK.APPLICATION_PROXY_META_KEY, Proxy.class.getName() + ",.NoSuchProxy");
    meta.putString(MLSDK.GAME_APPLICATION_META_KEY, GameProxy.class.getName());
    // Writes the meta-data into Robolectric's package info for the app, where the SDK looks it up.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    // calls is static, so entries from earlier runs are cleared first.
    Proxy.calls.clear();
    MLSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
    MLSDK.getInstance().onAppCreate(app);
    MLSDK.getInstance().onAppConfigurationChanged(app, new Configuration());
    // For each of attach, create and config, the proxy from the list is called before the game
    // application's one.
    assertEquals(List.of("Proxy attach", "GameProxy attach", "Proxy create", "GameProxy create", "Proxy config",
        "GameProxy config"), Proxy.calls);
  }

  @Test
  public void logTaskSendsTheMapToTestNotice() throws Exception {
    launch();
    Map<String, String> map = new HashMap<>();
    map.put("level", "warn");
    map.put("text", "low memory");
    new LogTask(activity, map).execute();
    // The map arrives as the request's params, unchanged.
    assertEquals(map, server.awaitRequest("/test/notice", 10000).params);
    assertFalse(new File(activity.getFilesDir(), "log").exists());
  }

  @Test
  public void logcatManagerRecordsWhileRecordLogIsSetUntilOnDestroy() throws Exception {
    // Set before launch so the setting is already in place while the activity starts.
    MLSDK.getInstance().sdkParams = settings("ML_RecordLog", "true");
    launch();
    File dir = new File(activity.getFilesDir(), "log");
    // Waits until the log folder holds exactly one file and that file is non-empty.
    await(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].length() > 0);
    String log = Files.readString(dir.listFiles()[0].toPath());
    assertTrue(log, log.startsWith("--- logcat of pid " + Process.myPid()));
    // Driving the activity to destroy must stop recording: the wait ends only when no thread named
    // LogcatManager remains.
    controller.pause().stop().destroy();
    await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("LogcatManager")));
  }

  /** The app's settings with one value changed. */
  private static MLSDKParams settings(String key, String value) throws Exception {
    // Reads MLPluginFactory.CONFIG_FILE from the app's assets, copies every key into a map and
    // replaces one, so the rest of the config stays as shipped.
    Properties props = new Properties();
    try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(MLPluginFactory.CONFIG_FILE)) {
      props.load(in);
    }
    Map<String, String> map = new HashMap<>();
    props.stringPropertyNames().forEach(k -> map.put(k, props.getProperty(k)));
    map.put(key, value);
    return new MLSDKParams(map);
  }

  /**
   * Records "<simple class name> <event>"; getClass gives the runtime class, so a GameProxy logs
   * under its own name.
   */
  public static class Proxy implements MLApplicationListener {
    static final List<String> calls = new ArrayList<>();

    @Override
    public void onProxyCreate() {
      calls.add(getClass().getSimpleName() + " create");
    }

    @Override
    public void onProxyAttachBaseContext(android.content.Context base) {
      calls.add(getClass().getSimpleName() + " attach");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
      calls.add(getClass().getSimpleName() + " config");
    }
  }

  public static class GameProxy extends Proxy {}
}
