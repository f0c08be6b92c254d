/*
 * Shared base for the SDK's Robolectric tests. Before each test it starts a fresh local MLServer
 * and empties the Unity and UCGameSdk call logs. launch builds YCSdk through setup and waits for
 * init to finish. After each test, resetAll stops the server and clears static state so the next
 * test starts clean. await drives the main looper while polling a condition, exitStatusOf turns a
 * System.exit into a returned status, and lastMessage finds the newest message to Unity for a
 * given func_name.
 */
package com.example.androidnative;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;
import com.unity3d.player.UnityPlayer;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import mlstub.MLServer;
import org.junit.After;
import org.junit.Before;
import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the ML stand-in server, launches YCSdk as Android does, and resets the singletons after each test. */
public abstract class SdkTestSupport {

  /**
   * Classes whose static field named instance holds their singleton; nulling it after each test
   * makes the next getInstance build a fresh one. A class listed here without that field makes
   * resetAll throw.
   */
  private static final String[] SINGLETONS = {
    "com.melredor.sdk.MLSDK", "com.melredor.sdk.AliSDK", "com.melredor.MelreDorSDK", "com.melredor.MelreDorUser",
    "com.melredor.MelreDorPay", "com.melredor.sdk.MLPluginFactory", "com.melredor.sdk.plugin.UMLUser",
    "cn.uc.gamesdk.UCGameSdk", "com.melredor.sdk.ball.FloatingView", "com.melredor.sdk.crash.LogcatManager",
  };

  protected MLServer server;
  protected ActivityController<YCSdk> controller;
  protected YCSdk activity;

  @Before
  public void startServer() throws Exception {
    // Routes Robolectric's Android log to standard output.
    ShadowLog.stream = System.out;
    server = MLServer.start();
    UnityPlayer.messages.clear();
    UCGameSdk.calls.clear();
  }

  @After
  public void resetAll() throws Exception {
    server.stop();
    // answerPaid is static, so a test that sets it would otherwise leave later pays completed.
    UCGameSdk.answerPaid = false;
    if (com.melredor.sdk.MLSDK.instance != null && com.melredor.sdk.MLSDK.instance.pingTimer != null) {
      com.melredor.sdk.MLSDK.instance.pingTimer.cancel();
    }
    // FileProvider keeps each authority's roots, and every test has new app folders
    Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((java.util.Map<?, ?>) roots.get(null)).clear();
    // Clears every listed singleton by reflection, since the fields may be private.
    for (String name : SINGLETONS) {
      Field field = Class.forName(name).getDeclaredField("instance");
      field.setAccessible(true);
      field.set(null, null);
    }
  }

  /** Launches YCSdk and waits for the SDK's init at the ML server. */
  protected YCSdk launch() {
    controller = Robolectric.buildActivity(YCSdk.class).setup();
    activity = controller.get();
    // A non-null public key marks init at the server as done.
    await(() -> com.melredor.sdk.MLSDK.getInstance().getPublicKey() != null);
    return activity;
  }

  /** Runs the main looper (and its delayed work) until the condition holds, 10 s at most. */
  protected static void await(BooleanSupplier condition) {
    // A 10000 ms deadline, checked only after the condition fails, so a condition already true
    // just falls through to the final idle.
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("condition not met in time");
      }
      // Advances the looper clock by 50 ms so delayed posts run, then sleeps 20 ms of real time so
      // background threads can progress.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // A final idle runs work posted just as the condition became true.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the action with System.exit blocked; returns the status it tried to exit with, or -1. */
  @SuppressWarnings("removal")
  protected static int exitStatusOf(ThrowingRunnable action) {
    // Stays -1 if the action never tries to exit.
    int[] status = {-1};
    SecurityManager previous = System.getSecurityManager();
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission perm) {}

      @Override
      public void checkExit(int code) {
        status[0] = code;
        // Throwing blocks the exit and unwinds out of the action.
        throw new SecurityException("exit " + code);
      }
    });
    try {
      action.run();
    } catch (Throwable e) {
      // Without an exit attempt the exception is a real failure and is rethrown; after one it is
      // expected and swallowed.
      if (status[0] == -1) {
        throw new AssertionError(e);
      }
    } finally {
      // Restores the previous manager even if the action throws.
      System.setSecurityManager(previous);
    }
    return status[0];
  }

  protected static String lastMessage(String funcName) {
    // Scans newest first while holding the list's lock, and returns the first message containing
    // the quoted func_name pair, or null.
    synchronized (UnityPlayer.messages) {
      for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
        if (UnityPlayer.messages.get(i).contains("\"func_name\":\"" + funcName + "\"")) {
          return UnityPlayer.messages.get(i);
        }
      }
    }
    return null;
  }
}
