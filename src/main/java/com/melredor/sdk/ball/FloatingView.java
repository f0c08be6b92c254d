/*
 * Keeps one float ball for the whole process and moves it to whichever activity get last received.
 * add attaches the ball to that activity's content frame, creating it on first use. remove
 * detaches it and drops it. listener stores the click handler for the current ball and for any
 * ball built later.
 */
package com.melredor.sdk.ball;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melredor.sdk.log.LogUtil;

import java.lang.ref.WeakReference;

/** The float ball: one view, kept on the content FrameLayout of the current activity. */
public class FloatingView {

	/**
	 * Created on first get. get is synchronized, but the other methods are not, so they are
	 * expected to be called from the UI thread.
	 */
	private static FloatingView instance;
	/**
	 * Held weakly so a finished activity can still be collected. It starts empty, so add does
	 * nothing until get has received an Activity.
	 */
	private WeakReference<Activity> activityRef = new WeakReference<>(null);
	private FloatingMagnetView magnetView;
	private MLFloatClickListener clickListener;

	public static synchronized FloatingView get(Context context) {
		if (instance == null) {
			instance = new FloatingView();
		}
		// A non-Activity context leaves the previously stored activity in place.
		if (context instanceof Activity) {
			instance.activityRef = new WeakReference<>((Activity) context);
		}
		return instance;
	}

	public FloatingView add() {
		Activity activity = activityRef.get();
		if (activity == null) return this;
		FrameLayout container = activity.findViewById(android.R.id.content);
		// Already on this activity's content frame: repeated add calls are no-ops.
		if (magnetView != null && magnetView.getParent() == container) return this;
		// The view is built lazily with the stored listener. A ball still attached to another
		// activity's frame is detached first, because a view can have only one parent.
		if (magnetView == null) {
			magnetView = new FloatingMagnetView(activity);
			magnetView.setMagnetViewListener(clickListener);
		} else if (magnetView.getParent() != null) {
			((ViewGroup) magnetView.getParent()).removeView(magnetView);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A newly added ball sits at the left edge, vertically centred, until dragged.
		params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		container.addView(magnetView, params);
		LogUtil.d("FloatingView add");
		return this;
	}

	public FloatingView remove() {
		if (magnetView != null && magnetView.getParent() != null) {
			((ViewGroup) magnetView.getParent()).removeView(magnetView);
			LogUtil.d("FloatingView remove");
		}
		// The view is dropped even if it was not attached, so the next add builds a fresh one in
		// the then-current activity's context.
		magnetView = null;
		return this;
	}

	public FloatingView listener(MLFloatClickListener listener) {
		clickListener = listener;
		// The handler also goes to a live ball. A ball built later receives it when it is created
		// in add.
		if (magnetView != null) magnetView.setMagnetViewListener(listener);
		return this;
	}

	/**
	 * Returns null before the first add and after remove.
	 */
	public FloatingMagnetView getView() {
		return magnetView;
	}
}
