/*
 * Bottom-right tile with a background image, a colored bottom bar and a "CAMERA" label that the
 * user flips with a drag. A vertical drag rotates the tile about its X axis in proportion to the
 * drag distance; a horizontal drag is handed to FlipLayout. On release, a vertical flip either
 * springs back to 0 or completes a full turn. The background is a user image file at bg4Uri when
 * one exists, otherwise a bundled drawable; onFlipReset repeats that choice, honoring the
 * background mode. recycle frees the decoded bitmap.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

public final class CameraView extends FlipLayout implements FlipCallbacks,
		Recyclable {

	private TextView cameraLabel;
	private View bottomBar;
	private int bottomBarHeight = ScreenUnits.scaleHeight(55);

	protected Rotate3dAnimation rotateAnimation;

	protected Bitmap backgroundBitmap;

	/**
	 * Set during MOVE and read on UP to decide whether the release goes to FlipLayout or to the
	 * flip settle.
	 */
	boolean horizontalSwipe = false;
	// -1 = undecided, 1 = vertical flip, 2 = horizontal swipe
	int swipeDirection;

	public CameraView(Context ctx) {
		super(ctx);

		// Each gesture starts undecided; UP and CANCEL put it back to -1.
		swipeDirection = -1;
		rotateAnimation = new CameraFlipAnimation(this);
		String path = ChangeImageActivity.bg4Uri.getPath();
		// A missing path or a non-file path falls back to the bundled camera art.
		if (!new File(path).isFile()) {
			Drawable d = new BitmapDrawable(ScreenUnits.decodeResource(getContext(),
					R.drawable.camera_bg));
			this.setBackgroundDrawable(d);
		} else {
			backgroundBitmap = ScreenUnits.decodeFile(path);
			this.setBackgroundDrawable(new BitmapDrawable(getResources(),
					backgroundBitmap));

		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ScreenUnits.scaleWidth(228), ScreenUnits.scaleHeight(321),
				Gravity.BOTTOM|Gravity.RIGHT);
		lp.rightMargin = ScreenUnits.scaleWidth(230);
		this.setLayoutParams(lp);

		bottomBar = new View(ctx);
		bottomBar.setBackgroundColor(getResources().getColor(
				R.color.back_bottomview));
		FrameLayout.LayoutParams barparams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, bottomBarHeight,
				Gravity.BOTTOM);
		this.addView(bottomBar, barparams);

		cameraLabel = new TextView(ctx);
		cameraLabel.setText("CAMERA");
		cameraLabel.setTextColor(Color.WHITE);
		cameraLabel.setTypeface(LockScreenView.typeface);
		cameraLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUnits.scaleHeight(30));
		FrameLayout.LayoutParams textparams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		textparams.bottomMargin = ScreenUnits.scaleHeight(5);
		this.addView(cameraLabel, textparams);

		this.onFlipReset();
		ThemeSetProvider.register(this);
	}

	float dragRotation;
	float downX, downY;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Raising the tile on every event keeps it drawn above its siblings while it rotates.
		bringToFront();
		requestLayout();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			// DOWN is forwarded so FlipLayout sees the gesture start in case it later turns
			// horizontal.
			super.onTouchEvent(ev);
			dragRotation = 0;
			break;
		case MotionEvent.ACTION_MOVE:

			float currentX = ev.getRawX();
			float currentY = ev.getRawY();
			float offsetX = currentX - downX;
			// offsetY is positive when the finger moves up, because raw y shrinks upward.
			float offsetY = downY - currentY;
			// Past a 30-unit threshold the axis locks: once direction is 2 the vertical branch is
			// skipped, and once it is 1 the horizontal branch is skipped.
			if (Math.abs(offsetY) > ScreenUnits.scaleWidth(30)
					&& swipeDirection != 2) {
				horizontalSwipe = false;
				// A drag of a third of the screen height equals 180 degrees; with screenHeight
				// 800, an upward drag of 400 px gives progress 1.5 and 270 degrees.
				float progress = (offsetY) / (ScreenConfig.screenHeight / 3.0f);
				dragRotation = progress * 180.f;
				rotateAnimation.useXAxis();
				// Equal from and to angles, a 1 ms duration and fillAfter hold the tile still at
				// the dragged angle; the listener is cleared so this step reports nothing.
				rotateAnimation.setRange(dragRotation, dragRotation);
				rotateAnimation.setDuration(1);
				rotateAnimation.setFillAfter(true);
				rotateAnimation.setAnimationListener(null);
				this.startAnimation(rotateAnimation);
				swipeDirection = 1;
			} else if (Math.abs(offsetX) >= ScreenUnits.scaleWidth(30)
					&& swipeDirection != 1) {
				swipeDirection = 2;
				horizontalSwipe = true;
				super.onTouchEvent(ev);
			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			swipeDirection = -1;
			if (horizontalSwipe) {
				super.onTouchEvent(ev);
				break;
			}
			float toDegree;
			float fromDegree = dragRotation;
			// Under 90 degrees springs back to 0; otherwise it finishes a full turn in the drag
			// direction, so 270 goes to 360 and -50 returns to 0.
			if (Math.abs(dragRotation) < 90) {
				toDegree = 0;
			} else {
				toDegree = dragRotation > 0 ? 360 : -360;
			}
			rotateAnimation.setRange(fromDegree, toDegree);
			// The settle runs in 360 ms from the last dragged angle.
			rotateAnimation.setDuration(360);
			this.startAnimation(rotateAnimation);
			break;
		}
		return true;
	}

	@Override
	public void onFlipFinished() {
		// Reports an unlock tagged "camera" once a flip completes.
		IntentUtils.sendUnlockAction(getContext(), "camera");
	}

	@Override
	public void onFlipReset() {
		// Mode 1 always uses the bundled art and ignores any user image.
		if (ThemeSetProvider.getBackgroundMode(getContext()) == 1) {
			Drawable d = new BitmapDrawable(ScreenUnits.decodeResource(getContext(),
					R.drawable.camera_bg));
			this.setBackgroundDrawable(d);
		} else {
			String path = ChangeImageActivity.bg4Uri.getPath();
			if (!new File(path).isFile()) {
				Drawable d = new BitmapDrawable(ScreenUnits.decodeResource(getContext(),
						R.drawable.camera_bg));
				this.setBackgroundDrawable(d);
			} else {
				backgroundBitmap = ScreenUnits.decodeFile(path);
				this.setBackgroundDrawable(new BitmapDrawable(getResources(),
						backgroundBitmap));

			}
		}
	}

	@Override
	public void recycle() {
		// Frees only the bitmap decoded from the user file; the bundled drawable path never stores
		// into this field.
		ScreenUnits.recycle(backgroundBitmap);
	}

}
