/*
 * Container for four lock screen cards: unlock, weather, camera and settings. Its lifecycle
 * methods do nothing, but the cards still receive lifecycle messages because LockScreenView's
 * dispatch recurses into this group.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final public class WidgetPanelView extends FrameLayout implements Lifecycle {

	ThemeMenuView panel;

	public WidgetPanelView(Context context,ThemeMenuView panel) {

		super(context);
		UnlockView unlockView = new UnlockView(context);
		addView(unlockView);
		WeatherView weatherView = new WeatherView(context);
		addView(weatherView);
		CameraView cameraView = new CameraView(context);
		addView(cameraView);
		SettingsCardView  settingsCardView = new SettingsCardView(context);
		addView(settingsCardView);
		
		this.panel = panel;

	}

	@Override
	public final void start() {

	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {

		// On each new touch, raises this container above the clock and tips, then raises the theme
		// menu panel above the container, so an open panel stays on top.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.bringToFront();
			this.requestLayout();
			panel.bringToFront();
			this.requestLayout();
		}

		return super.onInterceptTouchEvent(event);
	}

	@Override
	public final void refresh() {
		
	}

	@Override
	public final void stop() {
		
	}

	@Override
	public final void release() {
		
	}

}
