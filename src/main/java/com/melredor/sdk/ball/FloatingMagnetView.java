/*
 * A draggable, clickable frame that inflates ml_float_icon_view. onTouchEvent turns each gesture
 * into a tap or a drag. A tap goes through performClick to the listener. A drag moves the view
 * with the finger, and when it ends or is cancelled, moveToEdge animates the view to the nearer
 * side edge of its parent.
 */
package com.melredor.sdk.ball;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.melredor.sdk.utils.ResourceHelper;

/** The ball itself: a click goes to the listener; a drag moves it, then it snaps to the nearer side. */
public class FloatingMagnetView extends FrameLayout {

	private MLFloatClickListener listener;
	/**
	 * The distance in pixels a finger must travel from the down point before the gesture counts as
	 * a drag rather than a tap.
	 */
	private final int touchSlop;
	/**
	 * These hold the screen position of the finger at ACTION_DOWN and the view's position at that
	 * moment. Moves are applied as offsets from them, and raw coordinates do not shift when the
	 * view itself moves.
	 */
	private float downRawX, downRawY, startX, startY;
	private boolean dragging;

	public FloatingMagnetView(Context context) {
		super(context);
		inflate(context, ResourceHelper.getIdentifier(context, "R.layout.ml_float_icon_view"), this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	public void setMagnetViewListener(MLFloatClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				startX = getX();
				startY = getY();
				// Each gesture starts as a possible tap.
				dragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - downRawX;
				float dy = event.getRawY() - downRawY;
				// Once past the slop, the gesture stays a drag until it ends. With a slop of 24
				// px, a move of (10, 20) gives a hypot of 22.4 and is still a tap, while (18, 20)
				// gives 26.9 and starts the drag.
				if (!dragging && Math.hypot(dx, dy) > touchSlop) dragging = true;
				if (dragging) {
					setX(startX + dx);
					setY(startY + dy);
				}
				return true;
			case MotionEvent.ACTION_UP:
				// A drag ends with the snap and never clicks. An unmoved touch is delivered as a
				// click.
				if (dragging) moveToEdge();
				else performClick();
				return true;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture never clicks, but a drag in progress still snaps so the ball
				// is not left mid-screen.
				if (dragging) moveToEdge();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean performClick() {
		super.performClick();
		// Accessibility and programmatic clicks also come through here, so they reach the listener
		// too. With no listener set, a click only does the system's default work.
		if (listener != null) listener.onClick(this);
		return true;
	}

	private void moveToEdge() {
		View parent = (View) getParent();
		if (parent == null) return;
		// The side is chosen by the view's centre. With a parent 1080 wide and a ball 120 wide, x
		// = 400 puts the centre at 460, below 540, so the ball goes to 0. x = 600 puts the centre
		// at 660, so the ball goes to 960.
		float x = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
		// y is clamped into [0, parentHeight - height]. When the parent is shorter than the ball,
		// the upper bound is negative and max makes it 0.
		float y = Math.max(0, Math.min(getY(), parent.getHeight() - getHeight()));
		animate().x(x).y(y).setDuration(200).start();
	}
}
