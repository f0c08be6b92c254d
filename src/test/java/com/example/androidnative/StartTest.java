/*
 * Robolectric tests that launch the activity against the stub ML server and check what start-up
 * leaves behind. The /v2/Init request must carry the configured channel, the SDK must keep the
 * public key and float-ball flag from the reply, and GameInit must answer the game with the same
 * channel.
 */
package com.example.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melredor.sdk.MLSDK;
import mlstub.MLServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start inits the SDK at the ML server and the UC channel; GameInit answers. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends SdkTestSupport {

  @Test
  public void startInitsTheSdkAtTheServerAndTheUcChannel() throws Exception {
    launch();
    MLServer.Req init = server.last("/v2/Init");
    assertEquals("2004434", init.params.get("channelId"));
    // The stub derives publicKey as an MD5 of channel id plus app key. The test only checks that
    // the SDK keeps whatever the reply held.
    assertEquals(new JSONObject(init.reply).getJSONObject("data").getString("publicKey"), MLSDK.getInstance().getPublicKey());
    assertNotNull(MLSDK.getInstance().getExtInfo());
    assertEquals("true", MLSDK.getInstance().getCache("showFloat@ML"));
    await(() -> ShadowLog.getLogsForTag("MelreDorSDK ").stream().anyMatch(l -> l.msg.equals("onResult:init success")));
  }

  @Test
  public void gameInitAnswersWithTheConfiguredChannel() throws Exception {
    launch().GameCall("{\"func_name\":\"GameInit\"}");
    // Each message starts with the Unity target and method, so that prefix is cut before the JSON
    // is parsed.
    JSONObject reply = new JSONObject(lastMessage("GameInitResult").substring("Main OnSdkResult ".length()));
    assertEquals("2004434", reply.getString("channel_id"));
  }

  @Test
  public void serverWithoutTheFloatBallFlagKeepsItOff() throws Exception {
    // reset() sets flag to 0x200, so 0 clears that bit and the SDK caches showFloat as false.
    server.flag = 0;
    launch();
    assertEquals("false", MLSDK.getInstance().getCache("showFloat@ML"));
  }
}
