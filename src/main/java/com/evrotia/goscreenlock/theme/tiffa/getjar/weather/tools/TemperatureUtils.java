package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.tools;

public final class TemperatureUtils {

	/**
	 * Degrees Fahrenheit to degrees Celsius.
	 */
	public static float convert(float fahrenheit) {
		return (fahrenheit - 32f) * 5f / 9f;
	}
}
