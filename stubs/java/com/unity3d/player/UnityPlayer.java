/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here): a plain view that
 * the activity shows, and UnitySendMessage, which prints each message to the game and keeps it in
 * `messages` for the example and the tests.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

	public static Activity currentActivity;

	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String method, String text) {
		String line = gameObject + " " + method + " " + text;
		messages.add(line);
		System.out.println("UnitySendMessage " + line);
	}
}
