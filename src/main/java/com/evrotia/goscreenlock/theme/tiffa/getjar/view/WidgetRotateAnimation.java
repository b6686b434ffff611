/*
 * A Rotate3dAnimation tied to one MissedCallWidget whose onAngleChanged does nothing, so angle
 * steps cause no extra work.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

final class WidgetRotateAnimation extends Rotate3dAnimation {
	private final MissedCallWidget widget;

	WidgetRotateAnimation(MissedCallWidget missedCallWidget) {
		widget = missedCallWidget;
	}

	@Override
	protected final void onAngleChanged(float newAngle) {
	}
}
