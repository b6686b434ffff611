/*
 * Rotate3dAnimation used by WeatherView's drag rotation, ignoring angle changes.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

final class WeatherAnimation extends Rotate3dAnimation {

	final WeatherView owner;

	WeatherAnimation(WeatherView weatherView){
		super();
		this.owner = weatherView;
	}

	@Override
	protected final void onAngleChanged(float degrees) {
	}
}
