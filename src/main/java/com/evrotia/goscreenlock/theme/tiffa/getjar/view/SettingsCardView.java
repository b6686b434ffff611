/*
 * A lock-screen tile that the user drags to open the phone's settings. For each gesture,
 * onTouchEvent chooses between a vertical flip, which it animates itself with one
 * Rotate3dAnimation, and a horizontal drag, which it passes on to FlipLayout; onFlipFinished then
 * sends the unlock broadcast carrying a settings intent. The background is a user-chosen image
 * file or the bundled drawable, and it is reloaded whenever ThemeSetProvider calls onFlipReset.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.tiffa.getjar.FlipCallbacks;
import com.evrotia.goscreenlock.theme.tiffa.getjar.R;
import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.tiffa.getjar.util.IntentUtils;

import java.io.File;

/**
 * Settings tile in the bottom-right corner. Vertical drags flip it about the X axis. Horizontal
 * drags go to FlipLayout, and a finished flip unlocks into the phone's settings.
 */
public final class SettingsCardView extends FlipLayout implements FlipCallbacks, Recyclable {

	/**
	 * One animation object is reused for every drag step and for the release, so each
	 * startAnimation replaces the step before it.
	 */
	protected Rotate3dAnimation flipAnimation = new Rotate3dAnimation();

	protected Bitmap backgroundBitmap;

	/**
	 * Set once a gesture turns horizontal; it is not cleared on press or release, only when a
	 * later vertical drag begins.
	 */
	boolean horizontalSwipe = false;

	// -1 = undecided, 1 = vertical flip, 2 = horizontal swipe
	int swipeDirection = -1;

	float rotation;

	/**
	 * Raw screen coordinates of the press, so the offsets stay valid while the tile itself moves
	 * or turns.
	 */
	float downX, downY;

	public SettingsCardView(Context ctx) {
		super(ctx);

		setLayoutParams(new FrameLayout.LayoutParams(ScreenUnits.scaleWidth(227),
				ScreenUnits.scaleHeight(321), Gravity.BOTTOM | Gravity.RIGHT));

		View bottomBar = new View(ctx);
		bottomBar.setBackgroundColor(getResources().getColor(R.color.back_bottomview));
		addView(bottomBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				ScreenUnits.scaleHeight(55), Gravity.BOTTOM));

		TextView settingsLabel = new TextView(ctx);
		settingsLabel.setText("SETTINGS");
		settingsLabel.setTextColor(Color.WHITE);
		settingsLabel.setTypeface(LockScreenView.typeface);
		settingsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUnits.scaleHeight(30));
		FrameLayout.LayoutParams textparams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		textparams.bottomMargin = ScreenUnits.scaleHeight(5);
		addView(settingsLabel, textparams);

		onFlipReset();
		ThemeSetProvider.register(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Raised above the other tiles for the whole gesture.
		bringToFront();
		requestLayout();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			// FlipLayout gets the press so it can follow a later horizontal drag; the previous
			// gesture's angle is then cleared.
			super.onTouchEvent(ev);
			rotation = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float offsetX = ev.getRawX() - downX;
			float offsetY = downY - ev.getRawY();
			// The vertical test comes first and needs more than the threshold; swipeDirection then
			// keeps the gesture on its first axis until release. Both axes use the same
			// width-scaled 30 units.
			if (Math.abs(offsetY) > ScreenUnits.scaleWidth(30) && swipeDirection != 2) {
				horizontalSwipe = false;
				// Upward drag is positive; a third of screen height maps to 180 degrees.
				rotation = offsetY / (ScreenConfig.screenHeight / 3.0f) * 180.f;
				// On a 1280-pixel screen, a 200-pixel upward drag gives 200 / 426.7 * 180, about
				// 84 degrees, shown at once by a 1 ms animation from and to that angle and held by
				// fill-after.
				flipAnimation.useXAxis();
				flipAnimation.setRange(rotation, rotation);
				flipAnimation.setDuration(1);
				flipAnimation.setFillAfter(true);
				flipAnimation.setAnimationListener(null);
				startAnimation(flipAnimation);
				swipeDirection = 1;
			} else if (Math.abs(offsetX) >= ScreenUnits.scaleWidth(30) && swipeDirection != 1) {
				swipeDirection = 2;
				horizontalSwipe = true;
				super.onTouchEvent(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			swipeDirection = -1;
			if (horizontalSwipe) {
				// The release of a horizontal gesture is left entirely to FlipLayout.
				super.onTouchEvent(ev);
				break;
			}
			// Below 90 degrees the tile springs back, otherwise it completes the turn.
			flipAnimation.setRange(rotation, Math.abs(rotation) < 90 ? 0 : (rotation > 0 ? 360 : -360));
			// The animation runs from the angle last shown, so 120 degrees goes on to 360 and -60
			// returns to 0.
			flipAnimation.setDuration(360);
			startAnimation(flipAnimation);
			break;
		}
		return true;
	}

	@Override
	public void onFlipFinished() {
		IntentUtils.sendUnlockBroadcast(getContext(), null, new Intent(Settings.ACTION_SETTINGS));
	}

	@Override
	public void onFlipReset() {
		// Mode 1 forces the bundled settings_bg even when a custom file exists.
		String path = ChangeImageActivity.bg5Uri.getPath();
		// A custom image is decoded anew into backgroundBitmap on each reset; the bundled bitmap
		// belongs to ResourceManager's cache, not to this tile.
		if (ThemeSetProvider.getBackgroundMode(getContext()) != 1 && new File(path).isFile()) {
			backgroundBitmap = ScreenUnits.decodeFile(path);
			setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));
		} else {
			setBackgroundDrawable(new BitmapDrawable(getResources(),
					ScreenUnits.decodeResource(getContext(), R.drawable.settings_bg)));
		}
	}

	@Override
	public void recycle() {
		// Frees the decoded custom background; it is null when settings_bg was used.
		ScreenUnits.recycle(backgroundBitmap);
	}
}
