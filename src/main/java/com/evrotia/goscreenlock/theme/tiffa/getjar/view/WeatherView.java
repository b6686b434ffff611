/*
 * Weather card anchored at the bottom-right and raised by a scaled margin, showing the condition,
 * the city and a rounded temperature from bundles passed to onUpdate. Like the unlock card, it
 * turns about its horizontal axis under vertical drags, then springs back or finishes a full turn
 * on release, and it hands horizontal drags to FlipLayout. A finished flip asks for
 * AppThemeSetActivity to be opened through the unlock broadcast. Its background color follows the
 * theme slider and is updated through ThemeSetProvider's listener list.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.tiffa.getjar.AppThemeSetActivity;
import com.evrotia.goscreenlock.theme.tiffa.getjar.R;
import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeChangeListener;
import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.tiffa.getjar.util.ColorPalette;
import com.evrotia.goscreenlock.theme.tiffa.getjar.util.IntentUtils;

public final class WeatherView extends FlipLayout implements ThemeChangeListener,
		UpdateListener {

	private TextView tempView;

	private TextView cityView;

	private TextView conditionView;

	float downX;

	boolean horizontalDrag = false;

	/**
	 * Same meaning as in UnlockView: -1 unlocked, 1 rotating vertically, 2 handed to FlipLayout;
	 * reset on release.
	 */
	int dragState = -1;

	float downY;

	/**
	 * Degrees from the current vertical drag; reset on ACTION_DOWN.
	 */
	private float dragRotation;

	protected Rotate3dAnimation rotateAnimation;

	public WeatherView(Context context) {
		super(context);

		rotateAnimation = new WeatherAnimation(this);

		int h = ScreenUnits.scaleHeight(265);
		int w = ScreenUnits.scaleWidth(458);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h,
				Gravity.RIGHT | Gravity.BOTTOM);
		// Raised from the bottom edge by the scaled difference 588 - 264 = 324.
		lp.bottomMargin = ScreenUnits.scaleHeight(588 - 264);
		setLayoutParams(lp);

		conditionView = new TextView(context);
		// Each text view shows N/A until the first onUpdate.
		conditionView.setText("N/A");
		conditionView.setTextColor(0xffffffff);
		conditionView.setTypeface(LockScreenView.typeface);
		conditionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUnits.scaleHeight(48));
		FrameLayout.LayoutParams conditionViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		conditionViewLayoutParams.topMargin = ScreenUnits.scaleHeight(20);
		conditionViewLayoutParams.leftMargin = ScreenUnits.scaleWidth(25);
		addView(conditionView, conditionViewLayoutParams);

		cityView = new TextView(context);
		cityView.setText("N/A");
		cityView.setTextColor(0xffffffff);
		cityView.setSingleLine(true);
		cityView.setWidth(ScreenUnits.scaleWidth(250));
		// With single line and a fixed width, long city names end in an ellipsis.
		cityView.setEllipsize(TextUtils.TruncateAt.END);
		cityView.setTypeface(LockScreenView.typeface);
		cityView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUnits.scaleHeight(30));
		FrameLayout.LayoutParams cityViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		cityViewLayoutParams.topMargin = ScreenUnits.scaleHeight(79 + 1);
		cityViewLayoutParams.leftMargin = ScreenUnits.scaleWidth(25);
		addView(cityView, cityViewLayoutParams);

		tempView = new TextView(context);
		tempView.setText("N/A");
		tempView.setTextColor(0xffffffff);
		tempView.setTypeface(LockScreenView.typeface);
		tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUnits.scaleHeight(115));
		FrameLayout.LayoutParams tempViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT
						| Gravity.TOP);
		tempViewLayoutParams.topMargin = ScreenUnits.scaleHeight(82 + 1);
		tempViewLayoutParams.rightMargin = ScreenUnits.scaleWidth(25);
		addView(tempView, tempViewLayoutParams);

		applyTheme();
		ThemeSetProvider.addListener(this);
	}

	/**
	 * Uses the same slider-to-palette mapping as ClockView, so both take the same color for a
	 * given slider position; a negative position uses back_topview.
	 */
	@Override
	public final void applyTheme() {

		int sliderPosition = ThemeSetProvider.getSliderPosition(getContext());

		if (sliderPosition >= 0) {
			float offset = (sliderPosition - BrightnessSlider.trackTop)
					/ (float) BrightnessSlider.trackLength;

			setBackgroundColor(ColorPalette.colorAt(offset));
		} else {
			Resources r = getResources();
			int bcolor = r.getColor(R.color.back_topview);
			setBackgroundColor(bcolor);
		}

	}

	/**
	 * Reads three keys: curr as a float rounded to the nearest whole degree, so 21.6 shows 22° and
	 * -0.4 shows 0°; cityname as the city text; and type as the condition code. Under Bundle's
	 * defaults a missing float or int key reads as 0, so the temperature shows 0° and the
	 * condition falls back to sunny.
	 */
	@Override
	public final void onUpdate(Bundle msgObj) {

		int temp = Math.round(msgObj.getFloat("curr"));
		String tempString = String.valueOf(temp) + "°";

		tempView.setText(tempString);

		String cityName = msgObj.getString("cityname");
		cityView.setText(cityName);

		int weatherType = msgObj.getInt("type");

		// Codes 2 to 8 each map to one string; 0, 1 and every other value show sunny.
		switch (weatherType) {

		case 2:
			conditionView.setText(R.string.weather_sunny);
			break;
		case 3:
			conditionView.setText(R.string.weather_cloudy);
			break;
		case 4:
			conditionView.setText(R.string.weather_overcast);
			break;
		case 5:
			conditionView.setText(R.string.weather_snowy);
			break;
		case 6:
			conditionView.setText(R.string.weather_fog);
			break;
		case 7:
			conditionView.setText(R.string.weather_rainy);
			break;
		case 8:
			conditionView.setText(R.string.weather_thunderstorm);
			break;
		default:
			conditionView.setText(R.string.weather_sunny);
			break;
		}

	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Raised above the sibling cards on each event so the rotation draws on top.
		this.bringToFront();
		this.requestLayout();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			super.onTouchEvent(event);
			dragRotation = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getRawX();
			float y = event.getRawY();
			float xoffset = (x - downX);
			float yoffset = (downY - y);
			final int threshold = ScreenUnits.scaleWidth(30);
			// A third of the screen height maps to 180 degrees, a steeper mapping than
			// UnlockView's half. On an 800-pixel screen a 200-pixel upward drag gives 135 degrees,
			// which is past 90 and so completes a full turn on release.
			if (Math.abs(yoffset) > threshold && dragState != 2) {
				horizontalDrag = false;
				float amt = yoffset / (ScreenConfig.screenHeight / 3f);
				dragRotation = amt * 180;
				rotateAnimation.useXAxis();
				rotateAnimation.setRange(dragRotation, dragRotation);
				rotateAnimation.setDuration(1);
				rotateAnimation.setFillAfter(true);
				rotateAnimation.setAnimationListener(null);
				startAnimation(rotateAnimation);
				dragState = 1;
			} else if (Math.abs(xoffset) >= threshold && dragState != 1) {
				dragState = 2;
				horizontalDrag = true;
				super.onTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Angles under 90 degrees return to 0, and larger ones finish at plus or minus 360,
			// over 360 ms; horizontal drags are left to FlipLayout.
			dragState = -1;
			if (horizontalDrag) {
				super.onTouchEvent(event);
				return true;
			} else if (Math.abs(dragRotation) < 90) {
				rotateAnimation.setRange(dragRotation, 0);
			} else {
				rotateAnimation.setRange(dragRotation, dragRotation > 0 ? 360 : -360);
			}
			rotateAnimation.setDuration(360);
			startAnimation(rotateAnimation);
		}
		return true;
	}

	/**
	 * After FlipLayout's own handling, asks for the theme settings activity to be opened.
	 * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance in its task rather
	 * than stacking a new one.
	 */
	@Override
	public final void onFlipFinished() {
		super.onFlipFinished();
		Intent intent = new Intent(getContext(), AppThemeSetActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		IntentUtils.sendUnlockBroadcast(getContext(), null, intent);
	}
}
