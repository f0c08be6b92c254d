/*
 * Checks the text-input dialog that androidnativepopup shows from OnShow: confirm sends the edited
 * text to Unity as a GameManager message and closes, and cancel closes and sends nothing. Views
 * are resolved by resource name in the app's package. Each click is followed by await(() -> true),
 * which skips the wait loop and only idles the main looper, so the click's posted work completes
 * before the checks.
 */
package com.example.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import com.unity3d.player.UnityPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** androidnativepopup.OnShow(text), the input dialog Unity opens. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest extends SdkTestSupport {

  private Dialog show(String text) {
    // The popup activity runs through its whole setup before OnShow, and the helper then waits
    // until the dialog is actually showing.
    androidnativepopup popup = Robolectric.buildActivity(androidnativepopup.class).setup().get();
    popup.OnShow(text);
    await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    return ShadowDialog.getLatestDialog();
  }

  private static int id(Dialog dialog, String name) {
    // Uses a fixed package name instead of the context's, so ids are looked up where the layout
    // resources live.
    return dialog.getContext().getResources().getIdentifier(name, "id", "com.zalrono.qznbp");
  }

  @Test
  public void confirmSendsTheEditedTextAndCloses() {
    Dialog dialog = show("hello");
    EditText input = dialog.findViewById(id(dialog, "inputtext"));
    assertEquals("hello", input.getText().toString());
    // The cursor starts at the end of the prefilled text: "hello" has length 5.
    assertEquals(5, input.getSelectionStart());
    input.append(" world");
    dialog.findViewById(id(dialog, "confirmbtn")).performClick();
    await(() -> true);
    // Appending " world" to "hello" must arrive in a single message together with the receiver and
    // method name.
    assertTrue(UnityPlayer.messages.contains("GameManager OnInputResult hello world"));
    assertFalse(dialog.isShowing());
  }

  @Test
  public void cancelClosesAndSendsNothing() {
    Dialog dialog = show("abc");
    dialog.findViewById(id(dialog, "canelbtn")).performClick();
    await(() -> true);
    assertFalse(dialog.isShowing());
    // No message to GameManager of any kind may follow a cancel.
    assertTrue(UnityPlayer.messages.stream().noneMatch(m -> m.startsWith("GameManager")));
  }
}
