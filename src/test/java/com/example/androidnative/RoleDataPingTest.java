/*
 * Covers GameReportUser after login: the event goes to the gd host and the role data to UCGameSdk,
 * kf and forum open CustomerServiceActivity, and the ping that follows reacts to the server's
 * reply. A 200 sets the next interval, notice mode shows an alert with an OK or exit button, and
 * redirect mode opens NetMessageActivity. Each report is built from actionType 1, the test's event
 * fields and the shared ROLE tail, and then idles the main looper. Server fields set before
 * loginAndReport choose the ping reply, and stopPingTimer cancels the repeating ping so it does
 * not outlive the test.
 */
package com.example.androidnative;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import cn.uc.gamesdk.UCGameSdk;
import com.melredor.CustomerServiceActivity;
import com.melredor.MelreDorUser;
import com.melredor.NetMessageActivity;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.utils.ResourceHelper;
import java.lang.reflect.Method;
import java.util.Map;
import mlstub.MLServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** GameReportUser reaches the gd host and UC, kf/forum open customer service; ping replies. */
@RunWith(RobolectricTestRunner.class)
public class RoleDataPingTest extends SdkTestSupport {

  /**
   * The closing part of every report: it ends the JSON object, so each event field passed in must
   * end with a comma, or nothing is passed.
   */
  private static final String ROLE =
      "\"uid\":\"r1001\",\"name\":\"Hero\",\"serverId\":\"s1\",\"serverName\":\"Server 1\",\"level\":\"12\",\"vip\":\"2\"}";

  @After
  public void stopPingTimer() {
    // Checks for null because a test may never start a ping; the base class's @After cancels it
    // too.
    if (MLSDK.instance != null && MLSDK.instance.pingTimer != null) {
      MLSDK.instance.pingTimer.cancel();
    }
  }

  @Test
  public void reportUserPostsTheEventToTheGdHostAndTheRoleToUc() throws Exception {
    // create_time is in milliseconds, and UC gets roleCTime in seconds: 1718000000123 / 1000 =
    // 1718000000.
    loginAndReport("\"eventName\":\"enterGame\",\"isroleCTime\":true,\"create_time\":\"1718000000123\",");
    MLServer.Req event = server.awaitRequest("/gameEvent/enterGame", 10000);
    assertEquals("gdmlsdk.test", event.host);
    assertEquals(MLSDK.getInstance().getAccessToken(), event.params.get("accessToken"));
    assertEquals("r1001", event.params.get("roleId"));
    assertEquals(200, new JSONObject(event.reply).getInt("result"));
    // UC receives the role as a map in key order, with serverId and serverName renamed to zoneId
    // and zoneName.
    assertTrue(UCGameSdk.calls.toString(), UCGameSdk.calls.contains(
        "submitRoleData {roleCTime=1718000000, roleId=r1001, roleLevel=12, roleName=Hero, zoneId=s1, zoneName=Server 1}"));
    // The report also sets off the first ping, which carries the role name.
    assertEquals("Hero", server.awaitRequest("/gameEvent/Ping", 10000).params.get("roleName"));
  }

  @Test
  public void reportWithoutEventNameSubmitsNothing() throws Exception {
    loginAndReport("");
    MLUserExtraData data = new MLUserExtraData();
    data.setParam("roleId", "r1001");
    // A direct submitExtraData without eventName must send nothing either: the 1000 ms wait for
    // any /gameEvent/ request ends with null.
    MelreDorUser.getInstance().submitExtraData(data);
    assertNull(server.awaitRequest("/gameEvent/", 1000));
    assertFalse(UCGameSdk.calls.toString().contains("submitRoleData"));
  }

  @Test
  public void kfAndForumOpenCustomerServiceWithTheRoleData() throws Exception {
    // A null argument skips the report here; the loop below sends the kf and forum reports itself.
    loginAndReport(null);
    for (String type : new String[] {"kf", "forum"}) {
      report("\"eventName\":\"" + type + "\",");
      Intent intent = awaitStarted(CustomerServiceActivity.class);
      assertEquals(type, intent.getStringExtra("type"));
      String data = intent.getStringExtra("extContentUrl");
      // The role data travels URL-encoded in extContentUrl ("Server 1" becomes Server%201), with
      // the access token added and eventName left out.
      assertTrue(data, data.contains("roleId=r1001") && data.contains("serverName=Server%201")
          && data.contains("accessToken=" + MLSDK.getInstance().getAccessToken()) && !data.contains("eventName"));
      Activity page = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
      WebView web = page.findViewById(ResourceHelper.getIdentifier(page, "R.id.service_webview"));
      // The page loads the kf path plus the type, with the intent's query string appended
      // unchanged.
      assertEquals("http://mlsdk.test:18080/kf/" + type + "?" + data, shadowOf(web).getLastLoadedUrl());
    }
    // Switching ML_Channel to 2004401 makes a forum report do nothing: no activity starts and no
    // /gameEvent/ request goes out.
    MLSDK.getInstance().sdkParams = new MLSDKParams(Map.of("ML_Channel", "2004401"));
    report("\"eventName\":\"forum\",");
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertNull(server.last("/gameEvent/"));
  }

  @Test
  public void ping200TakesTheNextIntervalFromTheServer() throws Exception {
    // The interval the server hands back in its 200 reply must end up in pingInterval.
    server.nextPing = 60000;
    loginAndReport("\"eventName\":\"createRole\",");
    // A non-null pingTimer shows the ping reply has been handled and the next ping scheduled.
    await(() -> MLSDK.getInstance().pingTimer != null);
    assertEquals(60000, MLSDK.getInstance().pingInterval);
    assertEquals("r1001", server.last("/gameEvent/Ping").params.get("roleId"));
  }

  @Test
  public void ping302ShowsTheNoticeWithOkOrExitButton() throws Exception {
    server.pingMode = "notice";
    server.noticeTitle = "Maintenance";
    server.noticeMsg = "Back at ten";
    loginAndReport("\"eventName\":\"enterGame\",");
    AlertDialog ok = awaitDialog(null);
    assertEquals("Maintenance", shadowOf(ok).getTitle().toString());
    assertEquals("Back at ten", shadowOf(ok).getMessage().toString());
    Button button = ok.getButton(AlertDialog.BUTTON_POSITIVE);
    // Button texts are looked up by their R.string name, so the check holds for whatever locale
    // the resources resolve to.
    assertEquals(text("R.string.ml_tt_ping_btn"), button.getText().toString());
    button.performClick();
    // Idles after the click so the dismissal posted to the main looper runs before isShowing is
    // checked.
    shadowOf(getMainLooper()).idle();
    assertFalse(ok.isShowing());

    // closeFlag: the next ping (as the ping timer fires it) shows the exit button; never clicked here.
    server.closeFlag = true;
    // startPingTimer is private; invoking it with delay 0 fires the next ping at once instead of
    // waiting out the interval.
    Method timerFires = MLSDK.class.getDeclaredMethod("startPingTimer", long.class);
    timerFires.setAccessible(true);
    timerFires.invoke(MLSDK.getInstance(), 0L);
    // Passing the first dialog makes awaitDialog wait for a new one rather than return the
    // dismissed one.
    AlertDialog exit = awaitDialog(ok);
    assertEquals(text("R.string.ml_tt_ping_exit"), exit.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    // After the exit notice the interval is expected at 30000 ms.
    assertEquals(30000, MLSDK.getInstance().pingInterval);
  }

  @Test
  public void ping301OpensNetMessageWithTheUrlAndTitle() throws Exception {
    server.pingMode = "redirect";
    server.redirectTitle = "Server moved";
    loginAndReport("\"eventName\":\"enterGame\",");
    Intent intent = awaitStarted(NetMessageActivity.class);
    // The URL is read back from the reply the server actually sent, so the test does not depend on
    // how the server builds it.
    String url = new JSONObject(server.last("/gameEvent/Ping").reply).getJSONObject("data").getString("url");
    assertEquals(url, intent.getStringExtra("url"));
    Activity page = Robolectric.buildActivity(NetMessageActivity.class, intent).setup().get();
    TextView title = page.findViewById(ResourceHelper.getIdentifier(page, "R.id.title"));
    assertEquals("Server moved", title.getText().toString());
    WebView web = page.findViewById(ResourceHelper.getIdentifier(page, "R.id.net_webview"));
    assertEquals(url, shadowOf(web).getLastLoadedUrl());
  }

  /** Launches, logs in, and (unless eventFields is null) reports the role with the given event fields. */
  private void loginAndReport(String eventFields) {
    launch().GameCall("{\"func_name\":\"GameLogin\"}");
    await(() -> lastMessage("LoginResult") != null);
    if (eventFields != null) {
      report(eventFields);
    }
  }

  private void report(String eventFields) {
    activity.GameCall("{\"func_name\":\"GameReportUser\",\"actionType\":1," + eventFields + ROLE);
    // Idling runs the work the GameCall posted to the main looper before the caller checks
    // anything.
    shadowOf(getMainLooper()).idle();
  }

  private Intent awaitStarted(Class<?> type) {
    // Takes started activities one by one until one of the wanted class appears; others are
    // consumed and dropped. The one-element array lets the lambda hand back the match.
    Intent[] found = new Intent[1];
    await(() -> {
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next != null && next.getComponent().getClassName().equals(type.getName())) {
        found[0] = next;
      }
      return found[0] != null;
    });
    return found[0];
  }

  private static AlertDialog awaitDialog(AlertDialog previous) {
    // Waits for a showing alert dialog other than previous; null accepts the first one shown.
    await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && ShadowAlertDialog.getLatestAlertDialog() != previous && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private String text(String name) {
    // Resolves an "R.string.…" name through ResourceHelper and reads the text from the activity's
    // resources.
    return activity.getString(ResourceHelper.getIdentifier(activity, name));
  }
}
