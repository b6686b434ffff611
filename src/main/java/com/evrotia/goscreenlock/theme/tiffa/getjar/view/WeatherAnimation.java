package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

/**
 * Rotate3dAnimation bound to a WeatherView.
 */
final class WeatherAnimation extends Rotate3dAnimation {

	final WeatherView owner;

	WeatherAnimation(WeatherView weatherView){
		super();
		this.owner = weatherView;
	}

	@Override
	protected final void onAngleChanged(float degrees) {
		// % keeps the sign: 370 gives 10 and -370 gives -10.
		float angle = (degrees % 360);
		float angleAbs = Math.abs(angle);
	}
}
