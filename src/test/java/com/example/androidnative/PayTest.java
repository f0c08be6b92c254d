/*
 * Drives GamePay calls through a logged-in YCSdk and checks three things: what reaches the local
 * MLServer's /v2/Order endpoint, the recorded UCGameSdk calls, and the results given to the MLSDK
 * listener. Each test formats the PAY template and logs in through loggedIn, which records every
 * onResult as "code msg" in results. The test then uses await until the expected result, toast or
 * request appears. The @Before hook zeroes AliSDK's static lastClickTime, so the repeat-pay limit
 * starts fresh in each test.
 */
package com.example.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import cn.uc.gamesdk.UCGameSdk;
import com.melredor.sdk.AliSDK;
import com.melredor.sdk.DefaultMelreDorListener;
import com.melredor.sdk.MLSDK;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import mlstub.MLServer;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** GamePay -> order at the ML server -> UC pay -> MLSDK.onResult(10), or 11 when left unpaid; and the pay's refusals. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends SdkTestSupport {

  /**
   * String.format template: the first %s is the amount, and the second is spliced in before
   * serverName as either SERVER or "", so one template gives requests with or without a serverid.
   */
  private static final String PAY = "{\"func_name\":\"GamePay\",\"uid\":\"r1001\",\"name\":\"Hero\",\"productid\":\"p60\","
      + "\"sku\":\"gem60\",\"product\":\"60 gems\",\"productDesc\":\"A pouch\",\"amount\":\"%s\",\"ratio\":10,"
      + "\"currency_str\":\"CNY\",\"balance\":\"120\",%s\"serverName\":\"Server 1\",\"level\":\"12\",\"vip\":\"2\",\"ctext\":\"cp-1\"}";
  /**
   * Keeps its trailing comma to fit the template's second slot; passing "" instead removes the key
   * entirely.
   */
  private static final String SERVER = "\"serverid\":\"s1\",";

  private final List<String> results = new ArrayList<>();

  @Before
  public void resetClickTime() throws Exception {
    // lastClickTime is static, so it is set with a null target; a pay from an earlier test could
    // otherwise make this test's first pay look too frequent.
    Field last = AliSDK.class.getDeclaredField("lastClickTime");
    last.setAccessible(true);
    last.setLong(null, 0L);
  }

  private YCSdk loggedIn() {
    launch();
    // The listener is set before GameLogin so that every later result lands in results; waiting
    // for LoginResult means pays start from a logged-in state.
    MLSDK.getInstance().setSDKListener(new DefaultMelreDorListener() {
      @Override
      public void onResult(int code, String msg) {
        results.add(code + " " + msg);
      }
    });
    activity.GameCall("{\"func_name\":\"GameLogin\"}");
    await(() -> lastMessage("LoginResult") != null);
    return activity;
  }

  private static long ucPays() {
    // Counts recorded UC calls starting with "pay ", that is, the payment requests that actually
    // reached UCGameSdk.
    return UCGameSdk.calls.stream().filter(c -> c.startsWith("pay ")).count();
  }

  @Test
  public void payMakesTheOrderAndPaysAtUc() throws Exception {
    // answerPaid makes UCGameSdk report the pay as completed; the base class resets it to false,
    // which leaves the pay unpaid.
    UCGameSdk.answerPaid = true;
    loggedIn().GameCall(String.format(PAY, "6", SERVER));
    Dialog loading = ShadowDialog.getLatestDialog();
    int tip = activity.getResources().getIdentifier("tipTextView", "id", activity.getPackageName());
    assertEquals("正在创建订单", ((TextView) loading.findViewById(tip)).getText().toString());
    await(() -> results.contains("10 pay success"));
    // By the time the success result arrives, the loading dialog must be dismissed.
    assertFalse(loading.isShowing());

    MLServer.Req order = server.last("/v2/Order");
    // The amount "6" reaches the server as price "600", a factor of 100 rather than the template's
    // ratio of 10.
    assertEquals("600", order.params.get("price"));
    assertEquals("s1", order.params.get("serverId"));
    assertEquals(MLSDK.getInstance().getAccessToken(), order.params.get("accessToken"));
    // The order reply's data holds the orderId and an extension string that is itself JSON
    // carrying the sign passed to UC.
    JSONObject data = new JSONObject(order.reply).getJSONObject("data");
    JSONObject ext = new JSONObject(data.getString("extension"));
    String account = new JSONObject(MLSDK.getInstance().getUToken().getExtension()).getString("accountId");
    String pay = UCGameSdk.calls.stream().filter(c -> c.startsWith("pay ")).findFirst().get();
    // UC gets the amount with two decimals, 6 → 6.00, while the server got 600.
    assertTrue(pay, pay.contains("amount=6.00"));
    assertTrue(pay, pay.contains("cpOrderId=" + data.getString("orderId")));
    assertTrue(pay, pay.contains("accountId=" + account));
    assertTrue(pay, pay.contains("sign=" + ext.getString("sign")));
  }

  @Test
  public void payLeftUnpaidAtUcReportsCode11() throws Exception {
    // answerPaid stays false, so exactly one UC pay is made and the only result is 11 pay failed.
    loggedIn().GameCall(String.format(PAY, "6", SERVER));
    await(() -> !results.isEmpty());
    assertEquals("[11 pay failed]", results.toString());
    assertEquals(1, ucPays());
  }

  @Test
  public void payBeforeLoginShowsTheLoginToastAndCallsNothing() {
    // launch only waits for init, with no GameLogin, so the pay must be refused before any order
    // or UC call.
    launch().GameCall(String.format(PAY, "6", SERVER));
    ShadowLooper.idleMainLooper();
    assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
    assertNull(server.last("/v2/Order"));
    assertEquals(0, ucPays());
  }

  @Test
  public void secondPayWithin500MsShowsTheTooFrequentToast() throws Exception {
    UCGameSdk.answerPaid = true;
    YCSdk game = loggedIn();
    // Two pays back to back fall inside the rate-limit window: the second gets the toast, and
    // ucPays of 1 shows it never reached UC.
    game.GameCall(String.format(PAY, "6", SERVER));
    game.GameCall(String.format(PAY, "6", SERVER));
    await(() -> "操作太频繁，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    await(() -> results.contains("10 pay success"));
    assertEquals(1, ucPays());
  }

  @Test
  public void orderRefusedByTheServerReportsCode11() throws Exception {
    // An amount of 0 makes the server refuse the order with code 400; its message and code are
    // folded into the 11 result.
    loggedIn().GameCall(String.format(PAY, "0", SERVER));
    await(() -> results.stream().anyMatch(r -> r.startsWith("11 ")));
    assertTrue(results.toString(), results.contains("11 order failed: price must be above 0 code:400"));
    assertEquals(0, ucPays());
  }

  @Test
  public void gamePayWithoutServerIdIsDropped() throws Exception {
    YCSdk game = loggedIn();
    // Counted before the call, because a pay without serverid must not even show the loading
    // dialog.
    int dialogs = ShadowDialog.getShownDialogs().size();
    game.GameCall(String.format(PAY, "6", ""));
    ShadowLooper.idleMainLooper();
    assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    assertNull(server.last("/v2/Order"));
    assertEquals(0, ucPays());
    assertNull(ShadowToast.getTextOfLatestToast());
  }
}
