/*
 * Builds a fixed-size lock-screen tile for the phone shortcut. The tile has a background bitmap, a
 * bottom bar labelled PHONE, and a full-size missed-call panel that starts hidden. A vertical drag
 * past a threshold tilts the tile around the X axis in step with the finger, and on release it
 * springs back or turns on to a full turn. A horizontal drag is handed to the FlipLayout
 * superclass instead. When a flip finishes, an unlock action tagged "phone" is sent. The
 * background is picked in the constructor and again in onFlipReset, and recycle hands the decoded
 * bitmap to ScreenUnits.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.tiffa.getjar.FlipCallbacks;
import com.evrotia.goscreenlock.theme.tiffa.getjar.R;
import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.tiffa.getjar.util.IntentUtils;

import java.io.File;

public final class MissedCallWidget extends FlipLayout implements FlipCallbacks, Recyclable {

	/**
	 * Starts at "0" inside missedCallPanel, which is GONE, so the count only shows once that panel
	 * is made visible.
	 */
	public TextView missedCallCount;

	/**
	 * Tilt in degrees taken from the vertical drag; positive when the finger moves up, because the
	 * Y delta is start minus current. It is reset to 0 on each ACTION_DOWN.
	 */
	private float rotationAngle;
	// The flag indicates the movement in the horizontal direction of finger
	boolean horizontalDrag = false;
	/**
	 * The direction of the drag: -1 none yet, 1 vertical (rotating), 2
	 * horizontal (sliding)
	 */
	int dragDirection = -1;

	/**
	 * One animation instance serves both the live drag and the release spring; each use overwrites
	 * its range and duration before starting it.
	 */
	protected Rotate3dAnimation rotateAnimation = new WidgetRotateAnimation(this);

	/**
	 * Screen coordinates of the ACTION_DOWN that every drag delta is measured from; raw values do
	 * not shift while this view is rotated or moved.
	 */
	float startRawX, startRawY;

	private TextView phoneLabel;
	FrameLayout missedCallPanel;
	private TextView missedCallLabel;
	private View bottomBar;
	/**
	 * Holds a bitmap only when it was decoded from the user's image file; the resource fallback is
	 * not kept here.
	 */
	protected Bitmap background;

	public MissedCallWidget(Context context) {
		super(context);

		// Uses the image file if its path names a regular file, otherwise the phone_bg resource;
		// onFlipReset at the end of the constructor picks the background again by mode.
		String imagepath = ChangeImageActivity.bg1Uri.getPath();

		File file = new File(imagepath);
		if (file.isFile()) {
			background = ScreenUnits.decodeFile(imagepath);
			setBackgroundDrawable(new BitmapDrawable(getResources(), background));
		} else {
			setBackgroundDrawable(new BitmapDrawable(ScreenUnits.decodeResource(getContext(), R.drawable.phone_bg)));
		}
		// The tile width 442 equals the bottom bar width set below, so the bar spans the whole
		// tile once both are scaled.
		int width = ScreenUnits.scaleWidth(442);
		int height = ScreenUnits.scaleHeight(375);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.LEFT | Gravity.TOP);
		params.topMargin = ScreenUnits.scaleHeight(313);
		setLayoutParams(params);

		bottomBar = new View(context);
		bottomBar.setBackgroundColor(getResources().getColor(R.color.back_bottomview));
		int barHeight = ScreenUnits.scaleHeight(55);
		int barWidth = ScreenUnits.scaleWidth(442);
		addView(bottomBar, new FrameLayout.LayoutParams(barWidth, barHeight, Gravity.BOTTOM));

		phoneLabel = new TextView(context);
		phoneLabel.setText("PHONE");
		phoneLabel.setTextColor(0xffffffff);
		phoneLabel.setTypeface(LockScreenView.typeface);
		phoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUnits.scaleHeight(30));
		FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
		labelParams.rightMargin = ScreenUnits.scaleWidth(25);
		labelParams.bottomMargin = ScreenUnits.scaleHeight(8);
		addView(phoneLabel, labelParams);
		// Added after the bar and label, so when shown this panel is drawn over both and fills the
		// tile.
		missedCallPanel = new FrameLayout(context);
		missedCallPanel.setBackgroundColor(getResources().getColor(R.color.back_bottomview));
		missedCallPanel.setVisibility(View.GONE);
		addView(missedCallPanel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		missedCallCount = new TextView(context);
		missedCallCount.setText("0");
		missedCallCount.setTextColor(0xffffffff);
		missedCallCount.setTypeface(LockScreenView.typeface);
		missedCallCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUnits.scaleHeight(75));
		FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		// The count text (size 75) sits at top margin 84 and the label (size 34) at 184, which
		// stacks the label under the number.
		countParams.topMargin = ScreenUnits.scaleHeight(84);
		missedCallPanel.addView(missedCallCount, countParams);

		missedCallLabel = new TextView(context);
		missedCallLabel.setText("MISSED CALL");
		missedCallLabel.setTextColor(0xffffffff);
		missedCallLabel.setTypeface(LockScreenView.typeface);
		missedCallLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUnits.scaleHeight(34));
		FrameLayout.LayoutParams missedCallLabelParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		missedCallLabelParams.topMargin = ScreenUnits.scaleHeight(184);
		missedCallPanel.addView(missedCallLabel, missedCallLabelParams);
		// Applies the mode-based background choice, so with mode 1 the resource replaces whatever
		// the lines above set.
		onFlipReset();

		ThemeSetProvider.register(this);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		bringToFront();
		requestLayout();
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			/*
			 * Restore the state when finger release, recording is used to judge
			 * whether the click or slide of the drag
			 */
			dragDirection = -1;
			// A release after a horizontal drag goes to the superclass; otherwise the tilt is
			// animated over 360 ms.
			if (horizontalDrag) {
				super.onTouchEvent(event);
			} else {
				/* Rotate back to the start, or on to a full turn past 90 degrees */
				float angle = Math.abs(rotationAngle);
				// For example, a tilt of 60 animates 60 to 0 and a tilt of -120 animates -120 to
				// -360; a tap with no vertical move animates 0 to 0.
				if (angle < 90.0f) {
					rotateAnimation.setRange(rotationAngle, 0.0f);
				} else {
					rotateAnimation.setRange(rotationAngle, rotationAngle > 0.0f ? 360.0f : -360.0f);
				}
				rotateAnimation.setDuration(360);
				startAnimation(rotateAnimation);
			}
			break;

		case MotionEvent.ACTION_DOWN:
			startRawX = event.getRawX();
			startRawY = event.getRawY();
			super.onTouchEvent(event);
			// Cleared after the superclass call so each gesture starts flat.
			rotationAngle = 0.0f;
			break;

		case MotionEvent.ACTION_MOVE:
			/*
			 * A vertical drag rotates the widget and a horizontal drag slides
			 * it; once one direction is chosen the other is ignored
			 */
			float curRawX = event.getRawX();
			float curRawY = event.getRawY();
			float relativeX = curRawX - startRawX;
			float relativeY = startRawY - curRawY;
			// Both axes use the same scaled 30 threshold; the vertical check runs first, so when
			// both deltas pass on one event with no direction chosen yet, vertical wins.
			if (Math.abs(relativeY) > ScreenUnits.scaleWidth(30) && dragDirection != 2) {
				horizontalDrag = false;
				// a third of the screen height equals half a turn
				rotationAngle = (relativeY / (ScreenConfig.screenHeight / 3.0f)) * 180.0f;
				rotateAnimation.useXAxis();
				// Equal start and end angles, a duration of 1 and fillAfter hold the view at the
				// current angle between move events; the listener is cleared so nothing fires on
				// each step.
				rotateAnimation.setRange(rotationAngle, rotationAngle);
				rotateAnimation.setDuration(1);
				rotateAnimation.setFillAfter(true);
				rotateAnimation.setAnimationListener(null);
				startAnimation(rotateAnimation);
				dragDirection = 1;
				// Returning here skips the horizontal check for this event.
				return true;
			}

			// Moves below the threshold, and any move after a vertical drag has begun, never reach
			// the superclass.
			if (Math.abs(relativeX) >= ScreenUnits.scaleWidth(30) && dragDirection != 1) {
				dragDirection = 2;
				horizontalDrag = true;
				super.onTouchEvent(event);
			}
			break;
		}
		return true;
	}

	@Override
	public final void onFlipFinished() {
		super.onFlipFinished();
		// The superclass step runs first, then IntentUtils is asked to send the unlock action with
		// the tag "phone".
		IntentUtils.sendUnlockAction(getContext(), "phone");
	}

	public final void playEntranceAnimation() {
		((ViewGroup) getParent()).bringChildToFront(this);
		Rotate3dAnimation ani = new OwnerVisibilityAnimation(this);
		ani.setDuration(1000);
		ani.setStartOffset(1000);
		startAnimation(ani);
	}

	@Override
	public final void recycle() {
		// Only the file-decoded bitmap is passed on; drawables built from the phone_bg resource
		// are not tracked.
		ScreenUnits.recycle(background);
	}

	@Override
	public final void onFlipReset() {
		// Mode 1 always uses the resource. Any other mode uses the user's file when it exists,
		// else the resource; the resource branches leave any earlier bitmap in background.
		if (ThemeSetProvider.getBackgroundMode(getContext()) == 1) {
			setBackgroundDrawable(new BitmapDrawable(ScreenUnits.decodeResource(getContext(), R.drawable.phone_bg)));
		} else {
			String imagepath = ChangeImageActivity.bg1Uri.getPath();

			File file = new File(imagepath);
			if (file.isFile()) {
				background = ScreenUnits.decodeFile(imagepath);
				setBackgroundDrawable(new BitmapDrawable(getResources(), background));
			} else {
				setBackgroundDrawable(new BitmapDrawable(ScreenUnits.decodeResource(getContext(), R.drawable.phone_bg)));
			}
		}
	}
}
