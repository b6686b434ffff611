/*
 * An SMS tile on the lock screen with a hidden back panel that shows the unread count. Its touch
 * handling matches the settings tile: each gesture either rotates the tile about the X axis with a
 * reused Rotate3dAnimation or passes a horizontal drag to FlipLayout, and a finished flip sends
 * the "sms" unlock action after FlipLayout's own handling. flipToDetails runs a separate one-off
 * turn that reveals detailsPanel when ScreenConfig.smsCount is positive, and onFlipReset, also
 * called through ThemeSetProvider, reloads the background.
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

/**
 * SMS tile beside the phone tile. A vertical drag spins it about the X axis, a horizontal drag is
 * passed to FlipLayout, and a finished flip sends the "sms" unlock action.
 */
public final class SmsCardView extends FlipLayout implements FlipCallbacks, Recyclable {

	/**
	 * Starts at "0" and is not changed here; it sits inside detailsPanel, so it shows only while
	 * that panel is visible.
	 */
	public TextView countLabel;

	FrameLayout detailsPanel;

	/**
	 * Decoded custom image, replaced on each onFlipReset and freed by recycle().
	 */
	protected Bitmap background;

	protected Rotate3dAnimation rotateAnimation = new Rotate3dAnimation();

	private float rotationAngle;

	/**
	 * True once a gesture has turned horizontal; only a later vertical drag clears it, so it
	 * carries over into the next press.
	 */
	boolean horizontalDrag = false;

	// -1 none yet, 1 vertical (rotating), 2 horizontal (sliding)
	int dragDirection = -1;

	/**
	 * Raw screen coordinates of the press, unaffected by the tile's own movement or rotation.
	 */
	float startRawX, startRawY;

	public SmsCardView(Context context) {
		super(context);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUnits.scaleWidth(275),
				ScreenUnits.scaleHeight(375), Gravity.RIGHT | Gravity.TOP);
		// Places the tile 313 design units down the right edge, about 469 pixels on a
		// 1920-pixel-tall screen (313 * 1920 / 1280).
		params.topMargin = ScreenUnits.scaleHeight(313);
		setLayoutParams(params);

		View bottomBar = new View(context);
		bottomBar.setBackgroundColor(getResources().getColor(R.color.back_bottomview));
		addView(bottomBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ScreenUnits.scaleHeight(55), Gravity.BOTTOM));

		FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
		labelParams.rightMargin = ScreenUnits.scaleWidth(25);
		labelParams.bottomMargin = ScreenUnits.scaleHeight(8);
		// Added after the bar, so the label draws on top of it at the bottom right.
		addView(newLabel("SMS", 30), labelParams);

		// The panel covers the tile and stays hidden until flipToDetails turns the tile.
		detailsPanel = new FrameLayout(context);
		detailsPanel.setBackgroundColor(getResources().getColor(R.color.back_bottomview));
		detailsPanel.setVisibility(View.GONE);
		// Added after the bar and the label, so when visible it covers both.
		addView(detailsPanel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER));
		countLabel = newLabel("0", 75);
		FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		countParams.topMargin = ScreenUnits.scaleHeight(84);
		detailsPanel.addView(countLabel, countParams);
		FrameLayout.LayoutParams wordParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		wordParams.topMargin = ScreenUnits.scaleHeight(184);
		detailsPanel.addView(newLabel("NEW SMS", 34), wordParams);

		onFlipReset();
		ThemeSetProvider.register(this);
	}

	/**
	 * size is a text height in design units, turned into pixels for the current screen; 30 on a
	 * 1920-pixel-tall screen becomes 45 pixels.
	 */
	private TextView newLabel(String text, int size) {
		TextView label = new TextView(getContext());
		label.setText(text);
		label.setTextColor(0xffffffff);
		label.setTypeface(LockScreenView.typeface);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUnits.scaleHeight(size));
		return label;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		bringToFront();
		requestLayout();
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragDirection = -1;
			// A horizontal release goes to FlipLayout alone; a vertical one animates from the last
			// angle shown, so -100 degrees goes on to -360 and 45 returns to 0.
			if (horizontalDrag) {
				super.onTouchEvent(event);
			} else {
				// Springs back below 90 degrees, or goes on to a full turn.
				rotateAnimation.setRange(rotationAngle, Math.abs(rotationAngle) < 90.0f ? 0.0f
						: (rotationAngle > 0.0f ? 360.0f : -360.0f));
				rotateAnimation.setDuration(360);
				startAnimation(rotateAnimation);
			}
			break;

		case MotionEvent.ACTION_DOWN:
			startRawX = event.getRawX();
			startRawY = event.getRawY();
			// FlipLayout sees every press so it can follow a later horizontal drag.
			super.onTouchEvent(event);
			rotationAngle = 0.0f;
			break;

		case MotionEvent.ACTION_MOVE:
			float relativeX = event.getRawX() - startRawX;
			float relativeY = startRawY - event.getRawY();
			// When both offsets pass the threshold, vertical wins, because it is tested first and
			// returns straight away; dragDirection keeps a gesture on its first axis until
			// release.
			if (Math.abs(relativeY) > ScreenUnits.scaleWidth(30) && dragDirection != 2) {
				horizontalDrag = false;
				// a third of the screen height equals half a turn
				rotationAngle = (relativeY / (ScreenConfig.screenHeight / 3.0f)) * 180.0f;
				rotateAnimation.useXAxis();
				// A 1 ms animation from and to the same angle, with fill-after, shows the angle at
				// once and holds it between moves.
				rotateAnimation.setRange(rotationAngle, rotationAngle);
				rotateAnimation.setDuration(1);
				rotateAnimation.setFillAfter(true);
				rotateAnimation.setAnimationListener(null);
				startAnimation(rotateAnimation);
				dragDirection = 1;
				return true;
			}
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
		// FlipLayout's own finish handling runs before the unlock action is sent.
		super.onFlipFinished();
		IntentUtils.sendUnlockAction(getContext(), "sms");
	}

	/**
	 * Turns the tile over after a second and shows the panel while there are unread messages.
	 */
	public final void flipToDetails() {
		((ViewGroup) getParent()).bringChildToFront(this);
		// A fresh animation whose angle callback sets the panel only while the tile is past
		// edge-on, between 90 and 270 degrees; at any other angle the panel keeps its last state.
		Rotate3dAnimation ani = new Rotate3dAnimation() {
			@Override
			protected void onAngleChanged(float angle) {
				if (angle > 90f && angle < 270f) {
					detailsPanel.setVisibility(ScreenConfig.smsCount > 0 ? View.VISIBLE : View.GONE);
				}
			}
		};
		ani.setDuration(1000);
		// The one-second offset delays the one-second turn, so the turn ends about two seconds
		// after the call.
		ani.setStartOffset(1000);
		startAnimation(ani);
	}

	@Override
	public final void recycle() {
		// Only a decoded custom image is held here.
		ScreenUnits.recycle(background);
	}

	@Override
	public final void onFlipReset() {
		// Background mode 1 forces the bundled sms_bg even when a custom image exists.
		String imagepath = ChangeImageActivity.bg2Uri.getPath();
		// A custom image is decoded anew on each reset; the bundled sms_bg is the cached bitmap
		// from ResourceManager, which this tile does not own.
		if (ThemeSetProvider.getBackgroundMode(getContext()) != 1 && new File(imagepath).isFile()) {
			background = ScreenUnits.decodeFile(imagepath);
			setBackgroundDrawable(new BitmapDrawable(getResources(), background));
		} else {
			setBackgroundDrawable(new BitmapDrawable(getResources(),
					ScreenUnits.decodeResource(getContext(), R.drawable.sms_bg)));
		}
	}
}
