/*
 * Robolectric tests that drive the methods YCSdk exposes to the game by name. They check device
 * info, splash removal, APK install and delete, restart, battery broadcasts, the pre-init
 * game-data post and lifecycle forwarding. call() finds each method reflectively, whatever its
 * access, so private and inherited ones are reached as well. Each test starts with launch().
 * Results are read back from UnityPlayer.messages, the started intents or the stub server's
 * request log.
 */
package com.example.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;
import com.melredor.sdk.MLActivityCallback;
import com.melredor.sdk.MLSDK;
import com.unity3d.player.UnityPlayer;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import mlstub.MLServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** The calls Unity makes on YCSdk by name, whatever their access. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostCallsTest extends SdkTestSupport {

  /**
   * Matches on name and parameter count only, so the first overload found with that count wins.
   * Searching YCSdk before its superclasses means an override there is picked over the parent's.
   * Boxed arguments such as 7 are unboxed by invoke. Exceptions thrown by the target come back
   * wrapped in InvocationTargetException.
   */
  private Object call(String name, Object... args) throws Exception {
    for (Class<?> c = YCSdk.class; c != null; c = c.getSuperclass()) {
      for (Method m : c.getDeclaredMethods()) {
        if (m.getName().equals(name) && m.getParameterCount() == args.length) {
          // Needed so private and protected methods can be invoked from the test.
          m.setAccessible(true);
          return m.invoke(activity, args);
        }
      }
    }
    // Reached only when no class in the chain has a method with that name and argument count.
    throw new NoSuchMethodException(name);
  }

  private void setAndroidId(String id) {
    Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, id);
  }

  @Test
  public void deviceCallsAnswerWithTheAndroidIdVersionFreeSpaceAndSdkUid() throws Exception {
    launch();
    // The id is set after launch, so these calls must read it when they run.
    setAndroidId("a1b2c3d4e5f60718");
    assertEquals("a1b2c3d4e5f60718", call("GetDeviceUniqueID"));
    assertEquals("a1b2c3d4e5f60718", call("GetSDKDeviceUniqueID"));
    assertEquals("1.0.44", call("GetVersionName"));
    // 384000 blocks of 4096 bytes = 1,572,864,000 bytes = 1500 MiB
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 500000, 384000, 384000);
    assertEquals(1500L, call("GetFreeDiskSpace"));
    call("SetSdkUID", "uc_42");
    assertEquals("uc_42", call("GetSdkUID"));
  }

  @Test
  public void hideSplashRemovesTheSplashOnce() throws Exception {
    launch();
    // The stub activity's content view is the UnityPlayer, which holds exactly one child before
    // HideSplash.
    ViewGroup player = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    player = (ViewGroup) player.getChildAt(0);
    assertTrue(player instanceof UnityPlayer);
    assertEquals(1, player.getChildCount());
    call("HideSplash");
    // The condition is always true, so this wait only lets pending work run before the child count
    // is read.
    await(() -> true);
    assertEquals(0, player.getChildCount());
    // A second HideSplash on the emptied player must change nothing and not throw.
    call("HideSplash");
    await(() -> true);
    assertEquals(0, player.getChildCount());
  }

  @Test
  public void installAppOpensTheInstallerOnlyForAnExistingFile() throws Exception {
    launch();
    File apk = new File(activity.getExternalFilesDir(null), "Download/downapp/game.apk");
    // mkdirs returns false when the folder already exists, so this also requires a fresh external
    // files dir.
    assertTrue(apk.getParentFile().mkdirs() && apk.createNewFile());
    // The path is relative to the external files dir, where the file above was created.
    call("OnInstallApp", "Download/downapp/game.apk");
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    // The APK is offered as a content URI from the app's FileProvider authority.
    assertEquals("content", intent.getData().getScheme());
    assertEquals("com.zalrono.qznbp.fileProvider", intent.getData().getAuthority());
    assertEquals("application/vnd.android.package-archive", intent.getType());

    call("OnInstallApp", "Download/downapp/missing.apk");
    // No activity starts when the named APK is absent.
    assertNull(shadowOf(activity).getNextStartedActivity());

    call("OnDeleteFile");
    // OnDeleteFile takes no path, yet the whole downapp folder is gone afterwards.
    assertFalse(apk.getParentFile().exists());
  }

  @Test
  public void restartApplicationRelaunchesThisAppAndExits() throws Exception {
    launch();
    // The restart ends in a process exit whose status must be 0.
    assertEquals(0, exitStatusOf(() -> YCSdk.restartApplication(activity)));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(new ComponentName(activity, YCSdk.class), intent.getComponent());
    // Masking compares only CLEAR_TASK, so other flags on the intent don't matter.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
  }

  @Test
  public void batteryBroadcastReachesTheGameUntilStopped() throws Exception {
    launch();
    // The broadcast is sticky, so the receiver that startBroadCast registers gets it as soon as it
    // registers.
    activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
        .putExtra(BatteryManager.EXTRA_LEVEL, 80)
        .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
    call("startBroadCast");
    // The values are temperature, level and health in that order; health 2 is BATTERY_HEALTH_GOOD.
    await(() -> UnityPlayer.messages.contains("Main OnBatteryChanged 315|80|2"));
    call("stopBroadCast");
    // This broadcast is not sticky, and after stopBroadCast no message may carry level 79.
    activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 79));
    await(() -> true);
    assertFalse(UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("Main OnBatteryChanged") && m.contains("|79|")));
  }

  @Test
  public void postUrlSendsThePreInitFormToTheGameDataAddress() throws Exception {
    launch();
    setAndroidId("a1b2c3d4e5f60718");
    call("PostUrl");
    // awaitRequest blocks on the request list until a /gamedata request is logged or 10 seconds
    // pass.
    MLServer.Req req = server.awaitRequest("/gamedata", 10000);
    assertNotNull(req);
    assertEquals("pre_init_start_events", req.params.get("operation"));
    assertEquals("a1b2c3d4e5f60718", req.params.get("code"));
    assertEquals(activity.getString(R.string.counmtgamedata_gi), req.params.get("gi"));
    assertEquals("com.zalrono.qznbp", req.params.get("pack"));
    assertEquals("1.0.44", req.params.get("versionname"));
  }

  @Test
  public void lifecycleHooksReachTheActivityCallbacksAndDestroyQuits() throws Exception {
    launch();
    List<String> calls = new ArrayList<>();
    // Replaces the SDK's activity callback with one that records the name of each hook.
    MLSDK.getInstance().setActivityCallback(new MLActivityCallback() {
      public void onCreate() { calls.add("create"); }
      public void onDestroy() { calls.add("destroy"); }
      public void onNewIntent(Intent i) { calls.add("newIntent"); }
      public void onStart() { calls.add("start"); }
      public void onRestart() { calls.add("restart"); }
      public void onPause() { calls.add("pause"); }
      public void onResume() { calls.add("resume"); }
      public void onStop() { calls.add("stop"); }
      public void onSaveInstanceState(Bundle b) { calls.add("save"); }
      public void onBackPressed() { calls.add("back"); }
      public void onConfigurationChanged(Configuration c) { calls.add("config"); }
      public void onActivityResult(int req, int res, Intent d) { calls.add("result " + req + " " + res); }
      public void onRequestPermissionsResult(int req, String[] p, int[] g) { calls.add("permissions " + req); }
    });
    // Robolectric's restart() also runs onStart, which is why start is expected below.
    controller.pause().stop().restart().resume().newIntent(new Intent("x"));
    // Goes through call() because onActivityResult is protected on Activity; -1 is RESULT_OK.
    call("onActivityResult", 7, -1, null);
    activity.onRequestPermissionsResult(9, new String[] {"p"}, new int[] {0});
    // A copy of the current configuration makes the hook fire without changing anything.
    activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
    controller.pause().stop().destroy();
    // Only membership is checked, not order, so repeated hooks (pause and stop run twice) still
    // pass.
    for (String step : new String[] {"pause", "stop", "restart", "start", "resume", "newIntent",
        "result 7 -1", "permissions 9", "config", "destroy"}) {
      assertTrue(step + " missing from " + calls, calls.contains(step));
    }
    // Destroy also sends OnAppQuit with argument 1 to the Main object.
    assertTrue(UnityPlayer.messages.contains("Main OnAppQuit 1"));
  }
}
