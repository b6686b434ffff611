/*
 * A touch-driven panel that rotates in 3D as the finger drags sideways, then either springs back
 * or completes the turn on release. Each move restarts flipAnimation with a one-millisecond range
 * pinned at the current angle. On up or cancel, a 360 ms animation runs to 0, ±360 or ±720
 * degrees. onAnimationEnd calls onFlipFinished only when shouldFinish was set by that release.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.tiffa.getjar.Unlockable;

public class FlipLayout extends FrameLayout implements Animation.AnimationListener, Unlockable {
	public static int flipCount = 0;
	private float touchDownX;
	private boolean shouldFinish = true;
	private float rotation = 0;
	protected Rotate3dAnimation flipAnimation = new PanelAnimation(this);
	private GestureDetector.SimpleOnGestureListener gestureListener = new FlingListener(this);
	private GestureDetector gestureDetector;
	int swipeState;

	public FlipLayout(Context context) {
		super(context);
		flipAnimation.setAnimationListener(this);
		gestureDetector = new GestureDetector(gestureListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// swipeState is reset to 1 before the gesture detector sees each event; any other value at
		// release selects the ±720° branch.
		swipeState = 1;
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getRawX();
			rotation = 0;
			shouldFinish = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float fromDegrees;
			float toDegrees;
			if (swipeState == 1) {

				// Past 90° the release completes the turn: a rotation of 120 animates to 360 and
				// finishes, while -60 springs back to 0.
				if (Math.abs(rotation) < 90f) {
					fromDegrees = rotation;
					toDegrees = 0;
					shouldFinish = false;
				} else {
					fromDegrees = rotation;
					toDegrees = ((this.rotation > 0) ? 360f : -360f);
					shouldFinish = true;
				}
				flipAnimation.setRange(fromDegrees, toDegrees);
				flipAnimation.setDuration(360);
			} else {
				if (this.rotation > 0) {
					flipAnimation.setRange(rotation, 720f);
				} else {
					flipAnimation.setRange(rotation, -720f);
				}
				shouldFinish = true;
				flipAnimation.setDuration(360);
			}
			flipAnimation.setAnimationListener(this);
			startAnimation(flipAnimation);
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging one third of the screen width maps to 180°: on a 480-pixel-wide screen, 160
			// pixels to the right gives 180°.
			this.rotation = (event.getRawX() - touchDownX) / (ScreenConfig.screenWidth / 3f)
					* 180f;
			flipAnimation.setRange(rotation, rotation);
			flipAnimation.setDuration(1);
			flipAnimation.setFillAfter(true);
			// The listener is cleared so these one-millisecond tracking animations never reach the
			// finish check in onAnimationEnd.
			flipAnimation.setAnimationListener(null);
			startAnimation(flipAnimation);
		default:
			break;
		}
		return true;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (shouldFinish) {
			onFlipFinished();
			shouldFinish = false;
		}

	}

	public void onFlipFinished() {

	}

	@Override
	public void onFlipReset() {

	}

}
