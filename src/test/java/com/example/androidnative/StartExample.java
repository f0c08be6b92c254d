package com.example.androidnative;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the Unity engine's part. Launches YCSdk with the ML stand-in server running, then
 * calls each line of the calls file (-Dcalls=..., default stubs/calls.txt) on the activity: a method
 * name and an optional string argument. Prints the return values; UnitySendMessage, the log and the
 * stand-ins print the rest. Run: mvn -q test -Dtest=StartExample -Dcalls=stubs/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends SdkTestSupport {

  @Test
  public void play() throws Exception {
    launch();
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "stubs/calls.txt")), StandardCharsets.UTF_8)) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      String[] call = line.split(" ", 2);
      System.out.println("\n>>> " + line);
      Object result = find(call[0]).invoke(activity, call.length > 1 ? new Object[] {call[1]} : new Object[0]);
      long end = System.currentTimeMillis() + 2500;
      await(() -> System.currentTimeMillis() > end);
      System.out.println("<<< " + call[0] + " returned " + result);
    }
  }

  private static Method find(String name) {
    for (Class<?> c = YCSdk.class; c != null; c = c.getSuperclass()) {
      for (Method m : c.getDeclaredMethods()) {
        if (m.getName().equals(name) && m.getParameterCount() <= 1) {
          m.setAccessible(true);
          return m;
        }
      }
    }
    throw new IllegalArgumentException("YCSdk has no method " + name);
  }
}
