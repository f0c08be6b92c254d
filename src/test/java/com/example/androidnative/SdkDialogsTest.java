/*
 * Checks the dialogs the SDK shows on its own. The service agreement sends 1 or 0 to Unity, a
 * failed init shows its reason with retry or exit, and an update reply downloads the package and
 * opens the installer. Tests that need a failing or special init configure the server first and
 * use start, which launches without waiting for init. Views are resolved by R.id name, and click
 * idles the main looper so each click's work finishes before the checks.
 */
package com.example.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.ResourceHelper;
import java.io.File;
import mlstub.MLServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The service agreement dialog, and the init failure and update dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SdkDialogsTest extends SdkTestSupport {

  @Test
  public void serviceDialogAnswersOneOnAgreeAndZeroOnRefuse() throws Exception {
    launch();
    // Each pair is a button id and the result it must send.
    for (String[] answer : new String[][] {{"btn_ok", "1"}, {"btn_cancel", "0"}}) {
      activity.GameCall("{\"func_name\":\"ShowServiceDialog\"}");
      // Waits for btn_ok, which exists once the agreement dialog is up.
      Dialog dialog = shownDialog("btn_ok");
      click(dialog, answer[0]);
      assertTrue(lastMessage("OnShowServiceDialog").endsWith("\"result\":\"" + answer[1] + "\"}"));
      assertFalse(dialog.isShowing());
    }
  }

  @Test
  public void serverDownShowsTheReasonAndRetryInitsAgain() throws Exception {
    // With the server stopped before launch, the init request fails with a connection error.
    server.stop();
    start();
    Dialog dialog = shownDialog("message");
    String reason = text(dialog, "message");
    // The shown reason carries the connection error text and does not begin with sdkerror1.
    assertTrue(reason, reason.contains("Connection refused") && !reason.startsWith("sdkerror1"));
    // A new server is started before the retry, so the second init reaches it and sets the public
    // key.
    server = MLServer.start();
    click(dialog, "btn_ok");
    await(() -> MLSDK.getInstance().getPublicKey() != null);
    assertFalse(dialog.isShowing());
    assertNotNull(server.last("/v2/Init"));
  }

  @Test
  public void errorResultShowsMsgAndCodeAndExitEndsTheApp() throws Exception {
    // Makes the server refuse init with code 500; the dialog shows the message followed by "state
    // code:500".
    server.initFailCode = 500;
    start();
    Dialog dialog = shownDialog("message");
    assertEquals("init fail：init refused by server state code:500", text(dialog, "message"));
    // btn_cancel must finish the activity and call System.exit(0), which exitStatusOf intercepts
    // and returns.
    assertEquals(0, exitStatusOf(() -> click(dialog, "btn_cancel")));
    assertTrue(activity.isFinishing());
    assertFalse(dialog.isShowing());
  }

  @Test
  public void updateReplyDownloadsThePackageAndOpensTheInstaller() throws Exception {
    server.updateUrl = "http://mlsdk.test:18080/download/qznbp-1.0.45.apk";
    // Granted up front so the download is not held up by a permission request.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    start();
    // The first showing dialog with btn_ok is the update prompt, and clicking it starts the
    // download.
    click(shownDialog("btn_ok"), "btn_ok");
    await(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent install = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The file is saved in the external Download/downapp folder under the name taken from the URL.
    File file = new File(activity.getExternalFilesDir("Download/downapp"), "qznbp-1.0.45.apk");
    // The installer gets a content URI from the app's FileProvider authority rather than a file
    // path.
    assertEquals(FileProvider.getUriForFile(activity, "com.zalrono.qznbp.fileProvider", file), install.getData());
    // The server's reply states how many bytes it sent, which must equal the saved file's length.
    assertEquals(server.last("/download/qznbp-1.0.45.apk").reply, file.length() + " bytes");
  }

  /** Launches YCSdk without waiting for a successful init. */
  private void start() {
    controller = Robolectric.buildActivity(YCSdk.class).setup();
    activity = controller.get();
  }

  private Dialog shownDialog(String idName) {
    await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(id(idName)) != null);
    return ShadowDialog.getLatestDialog();
  }

  private void click(Dialog dialog, String idName) {
    dialog.findViewById(id(idName)).performClick();
    await(() -> true);
  }

  private String text(Dialog dialog, String idName) {
    return ((TextView) dialog.findViewById(id(idName))).getText().toString();
  }

  private int id(String name) {
    return ResourceHelper.getIdentifier(activity, "R.id." + name);
  }
}
