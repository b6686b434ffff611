/*
 * Draws a vertical gradient track with a round thumb that the user drags up and down, and keeps
 * the thumb's pixel y position in ThemeSetProvider. Layout recomputes the track geometry (top at
 * 10% of the view's height, length 80%), then loads the saved position, using a default when the
 * stored value is negative. onDraw paints the track first and then the thumb, filled with the
 * palette color at the thumb's fraction along the track. Touch clamps the position to the track,
 * saves it and redraws. The track fields are static, so every instance shares them and the latest
 * assignment wins.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.tiffa.getjar.util.ColorPalette;

public final class BrightnessSlider extends ImageView {
	private static final int thumbRadius = ScreenUnits.scaleWidth(20);
	private Paint paint;

	private Shader gradient;
	public static int trackLength;
	public static int trackTop;
	public static int trackBottom;
	private int thumbY;
	private int strokeWidth = ScreenConfig.screenWidth * 8 / 720;

	public BrightnessSlider(Context context) {
		super(context);
		paint = new Paint();
		int height = ScreenUnits.scaleHeight(350);
		this.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
		paint.setAntiAlias(true);
		// Seeds the static track values from the requested height so they exist before the first
		// layout; trackBottom is only set in onLayout. For a 350 px height this gives length 280
		// and top 35.
		BrightnessSlider.trackLength = (int) (0.8 * height);
		BrightnessSlider.trackTop = (int) (0.1 * height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Recomputed from the real laid-out height, which may differ from the requested one.
		BrightnessSlider.trackLength = (int) (0.8 * (bottom - top));
		BrightnessSlider.trackTop = (int) (0.1 * (bottom - top));
		BrightnessSlider.trackBottom = BrightnessSlider.trackLength
				+ BrightnessSlider.trackTop;
		
		thumbY = ThemeSetProvider.getSliderPosition(this.getContext());
		
		if (thumbY < 0) {
			// A negative stored value means no position yet; the default is 46% of the track
			// bottom, so trackBottom 315 gives 144.
			thumbY = (int) (BrightnessSlider.trackBottom * 0.46);
		}
		// Writing back makes a freshly chosen default the stored value too.
		ThemeSetProvider.setSliderPosition(this.getContext(), thumbY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The gradient is built once with the geometry current at the first draw and is reused
		// afterwards. The six stop offsets must match the length of ColorPalette.gradientColors,
		// or LinearGradient throws.
		if (gradient == null) {
			gradient = new LinearGradient((getWidth() - strokeWidth) / 2,
					BrightnessSlider.trackTop, (getWidth() - strokeWidth) / 2,
					BrightnessSlider.trackTop + BrightnessSlider.trackLength,
					ColorPalette.gradientColors, new float[] { 0.0f, 0.2f,
							0.4f, 0.6f, 0.8f, 1.0f }, Shader.TileMode.CLAMP);
		}
		paint.setShader(gradient);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(getWidth() / 2, BrightnessSlider.trackTop,
				getWidth() / 2, BrightnessSlider.trackLength
						+ BrightnessSlider.trackTop, paint);
		// Clearing the shader lets the thumb fill use the solid color set below.
		paint.setShader(null);
		// indicator
		paint.setStyle(Style.FILL);
		// The fraction is 0 at the track top and 1 at the bottom; with top 35 and length 280,
		// thumbY 175 samples 0.5.
		paint.setColor(ColorPalette
				.colorAt((thumbY - BrightnessSlider.trackTop) / (float) (BrightnessSlider.trackLength)));
		canvas.drawCircle(getWidth() / 2, thumbY, thumbRadius, paint);
		// A 2 px white outline is drawn over the filled thumb using the same circle.
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);
		canvas.drawCircle(getWidth() / 2, thumbY, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every action (down, move and up) moves the thumb to the finger's y, clamped into
		// [trackTop, trackBottom].
		thumbY = (int) event.getY();
		thumbY = thumbY < BrightnessSlider.trackTop ? BrightnessSlider.trackTop
				: thumbY;
		thumbY = thumbY > BrightnessSlider.trackBottom ? BrightnessSlider.trackBottom
				: thumbY;
		ThemeSetProvider.setSliderPosition(this.getContext(), thumbY);
		this.invalidate();
		// Returning true consumes the whole gesture, so later move events keep arriving here.
		return true;
	}
}
