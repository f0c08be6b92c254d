/*
 * Robolectric tests of the account flows between the game, the UCGameSdk stub and the stub ML
 * server: login, logout, account switch, real-name entry, the account center and exit. login()
 * launches, sends GameLogin and waits for LoginResult. Meanwhile the UC stub answers with a fresh
 * sid, which the SDK sends to /v2/Auth. The server's fields rejectSids, requireBind and
 * requireRealName decide what follows. Replies to the game are read from UnityPlayer.messages and
 * UC calls from UCGameSdk.calls; both are synchronized lists, so the helpers lock them while
 * scanning.
 */
package com.example.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import cn.uc.gamesdk.UCGameSdk;
import com.melredor.RealNameActivity;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.ball.FloatingMagnetView;
import com.melredor.sdk.ball.FloatingView;
import com.melredor.sdk.ball.XFCenterActivity;
import com.melredor.sdk.utils.ResourceHelper;
import com.unity3d.player.UnityPlayer;
import java.time.Duration;
import mlstub.MLServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, logout, account switch, real name, account center and exit. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest extends SdkTestSupport {

  @Test
  public void gameLoginVerifiesTheSidAndAddsTheFloatBallTwoSecondsLater() throws Exception {
    JSONObject login = login();
    // The server keys users by the verified sid, so the last /v2/Auth sid finds the user whose ids
    // the game received.
    MLServer.User user = server.users.get(server.last("/v2/Auth").params.get("sid"));
    assertEquals(user.accountId, login.getString("account_id"));
    assertEquals(user.token, login.getString("token"));
    // The loading dialog shows the verify text and is already dismissed by the time LoginResult
    // arrives.
    Dialog loading = ShadowDialog.getLatestDialog();
    assertEquals(text(activity, "R.string.ml_login_verify"), ((TextView) loading.findViewById(id("R.id.tipTextView"))).getText().toString());
    assertFalse(loading.isShowing());
    // There is no float ball right after login. Idling the main looper two seconds runs the
    // delayed add, after which the ball is attached.
    assertNull(FloatingView.get(activity).getView());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertNotNull(FloatingView.get(activity).getView().getParent());
    // Without the bind or real-name flags no further page opens.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void failedVerificationSendsNothingToTheGame() throws Exception {
    // With "*", /v2/Auth answers 401 for any sid.
    server.rejectSids.add("*");
    launch().GameCall("{\"func_name\":\"GameLogin\"}");
    // Nothing reaches the game on failure, so the wait is on the Auth request and the dismissed
    // dialog rather than on a reply.
    await(() -> server.last("/v2/Auth") != null && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    assertNull(lastMessage("LoginResult"));
    assertNull(MLSDK.getInstance().getUToken());
  }

  @Test
  public void bindUserFlagOpensTheAccountCenterToBind() throws Exception {
    // Makes /v2/Auth put bindUserFlag true in its extension.
    server.requireBind = true;
    login();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(XFCenterActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("bindAccount", next.getStringExtra("fromActivity"));
  }

  @Test
  public void gameLogoutLeavesTheLoginAndClearsTheRoleCaches() throws Exception {
    login();
    // Role cache keys are suffixed with the current channel.
    String roleKey = "roleInfo.roleId@" + MLSDK.getInstance().getCurrChannel();
    MLSDK.getInstance().setCache(roleKey, "r1001");
    activity.GameCall("{\"func_name\":\"GameLogout\"}");
    await(() -> lastMessage("LeaveLoginResult") != null);
    assertEquals("onLogoutresult", reply("LeaveLoginResult").getString("pt"));
    assertFalse(MLSDK.getInstance().getUToken().isSuc());
    // After logout the role cache reads back as an empty string, not null.
    assertEquals("", MLSDK.getInstance().getCache(roleKey));
  }

  @Test
  public void accountSwitchVerifiesTheNewSidAndAnswersUc() throws Exception {
    String first = login().getString("account_id");
    // The stub posts event 23 with a new sid, as if the user switched in UC's own UI.
    UCGameSdk.defaultSdk().userSwitchAccount();
    // A second LoginResult shows the new sid was verified.
    await(() -> count("LoginResult") == 2);
    assertEquals("onSwitchAccountResult", reply("LeaveLoginResult").getString("pt"));
    String sid = server.last("/v2/Auth").params.get("sid");
    MLServer.User user = server.users.get(sid);
    assertEquals(user.accountId, reply("LoginResult").getString("account_id"));
    // Each new sid gets a new user, so the account id differs.
    assertFalse(first.equals(user.accountId));
    // UC is answered with the sdkUserId, not the ML account id. SDKParams is a TreeMap, so its
    // keys print sorted, which fixes this string's order.
    assertEquals("switchAccountCallback {account_id=" + user.sdkUserId + ", sid=" + sid + ", success=true}", lastUcCall());
  }

  @Test
  public void failedSwitchVerificationAnswersUcWithNoAccount() throws Exception {
    login();
    // The rejection is set after the first login, so only the switch's Auth fails.
    server.rejectSids.add("*");
    UCGameSdk.defaultSdk().userSwitchAccount();
    await(() -> lastUcCall().startsWith("switchAccountCallback"));
    String sid = server.last("/v2/Auth").params.get("sid");
    // A failed switch still answers UC, with an empty account_id and success=false.
    assertEquals("switchAccountCallback {account_id=, sid=" + sid + ", success=false}", lastUcCall());
    // No second LoginResult reaches the game.
    assertEquals(1, count("LoginResult"));
  }

  @Test
  public void realNameFlagOpensTheFormWhoseAnswerReachesTheGame() throws Exception {
    // Auth then returns realNameFlag 1 until the user has passed /v2/RealName.
    server.requireRealName = true;
    login();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(RealNameActivity.class.getName(), next.getComponent().getClassName());
    // The form is built from the intent the SDK started, since Robolectric records that intent
    // without opening the activity.
    RealNameActivity form = Robolectric.buildActivity(RealNameActivity.class, next).setup().get();
    // The server parses characters 6 to 14 of the 18-character card as the birth date. This card
    // gives an adult age, so is_adult is 1.
    fill(form, "Li Lei", "110101199001011234");
    await(() -> lastMessage("OnRealName") != null);
    assertEquals("1", reply("OnRealName").getString("is_adult"));
    MLServer.Req sent = server.last("/v2/RealName");
    assertEquals(MLSDK.getInstance().getAccessToken(), sent.params.get("accessToken"));
    // The SDK caches the age the server computed, as a string.
    assertEquals(String.valueOf(server.userByAccessToken(MLSDK.getInstance().getAccessToken()).age), MLSDK.getInstance().getCache("age"));
    assertTrue(form.isFinishing());
  }

  @Test
  public void realNameFormRefusesAnEmptyFieldAndSendsNothing() throws Exception {
    login();
    // Built without an intent, unlike the flow above, to exercise the form's own field checks.
    RealNameActivity form = Robolectric.buildActivity(RealNameActivity.class).setup().get();
    // A name of only a space is refused like an empty one.
    fill(form, " ", "110101199001011234");
    assertEquals(text(form, "R.string.ml_name_message"), ShadowToast.getTextOfLatestToast());
    fill(form, "Li Lei", "");
    assertEquals(text(form, "R.string.ml_card_message"), ShadowToast.getTextOfLatestToast());
    // Waiting 300 ms for /v2/RealName shows that neither refused submit sent a request.
    assertNull(server.awaitRequest("/v2/RealName", 300));
    assertFalse(form.isFinishing());
  }

  @Test
  public void showAccountCenterOpensTheCenterPage() throws Exception {
    login();
    activity.showAccountCenter("{\"func_name\":\"showAccountCenter\"}");
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(XFCenterActivity.class.getName(), next.getComponent().getClassName());
    XFCenterActivity center = Robolectric.buildActivity(XFCenterActivity.class, next).setup().get();
    WebView web = center.findViewById(id("R.id.webview"));
    // fromActivity is empty when the center opens from the game rather than for binding.
    assertEquals(MLSDK.getInstance().getMainURL() + "/user/center?accessToken=" + MLSDK.getInstance().getAccessToken()
        + "&fromActivity=", shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void floatBallClickOpensTheCenterAndHidesTheBallUntilItCloses() throws Exception {
    login();
    // Lets the delayed float-ball add run so the ball exists.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    FloatingMagnetView ball = FloatingView.get(activity).getView();
    ball.performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(XFCenterActivity.class.getName(), next.getComponent().getClassName());
    // The ball hides as soon as the center starts and stays hidden while the center is shown.
    assertEquals(View.GONE, ball.getVisibility());
    ActivityController<XFCenterActivity> center = Robolectric.buildActivity(XFCenterActivity.class, next).setup();
    assertEquals(View.GONE, ball.getVisibility());
    center.get().findViewById(id("R.id.ml_btn_close")).performClick();
    // The ball is visible again only once the center has been closed and destroyed.
    center.pause().stop().destroy();
    assertEquals(View.VISIBLE, ball.getVisibility());
  }

  @Test
  public void gameExitFinishesTheActivityAndEndsTheProcess() throws Exception {
    launch();
    activity.GameCall("{\"func_name\":\"GameExit\"}");
    // GameExit's work runs on the main looper, so idling it triggers the process exit whose status
    // is captured.
    assertEquals(0, exitStatusOf(() -> shadowOf(Looper.getMainLooper()).idle()));
    // UCGameSdk.exit was recorded with null or empty params, which both print as {}.
    assertEquals("exit {}", lastUcCall());
    assertTrue(activity.isFinishing());
  }

  /**
   * Returns the LoginResult payload, so tests can compare its account_id and token.
   */
  private JSONObject login() throws Exception {
    launch().GameCall("{\"func_name\":\"GameLogin\"}");
    await(() -> lastMessage("LoginResult") != null);
    return reply("LoginResult");
  }

  /**
   * Sets both fields and taps confirm, so each call is one submit attempt.
   */
  private void fill(Activity form, String name, String card) {
    ((EditText) form.findViewById(id("R.id.edt_IDname"))).setText(name);
    ((EditText) form.findViewById(id("R.id.edt_IDcard"))).setText(card);
    form.findViewById(id("R.id.btn_sure")).performClick();
  }

  /**
   * Names such as R.id.webview are resolved through ResourceHelper against the test activity,
   * including ids used on other activities.
   */
  private int id(String name) {
    return ResourceHelper.getIdentifier(activity, name);
  }

  private String text(Activity context, String name) {
    return context.getString(id(name));
  }

  /**
   * Cuts the "Main OnSdkResult " prefix. It throws NullPointerException when no such message
   * exists.
   */
  private static JSONObject reply(String funcName) throws Exception {
    return new JSONObject(lastMessage(funcName).substring("Main OnSdkResult ".length()));
  }

  /**
   * A manual lock is needed because synchronizedList does not lock streams over it.
   */
  private static int count(String funcName) {
    synchronized (UnityPlayer.messages) {
      return (int) UnityPlayer.messages.stream().filter(m -> m.contains("\"func_name\":\"" + funcName + "\"")).count();
    }
  }

  /**
   * Gives an empty string when UC was never called, so startsWith and equals checks don't throw.
   */
  private static String lastUcCall() {
    synchronized (UCGameSdk.calls) {
      return UCGameSdk.calls.isEmpty() ? "" : UCGameSdk.calls.get(UCGameSdk.calls.size() - 1);
    }
  }
}
