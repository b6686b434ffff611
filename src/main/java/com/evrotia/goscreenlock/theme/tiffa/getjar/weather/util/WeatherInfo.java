/*
 * An immutable weather reading that WeatherService builds and WeatherLoader stores; each field
 * maps to one saved key.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.util;

/**
 * One saved weather reading; temperatures in degrees F.
 */
public final class WeatherInfo {

	private final String cityId;
	private final String cityName;
	/**
	 * Weather condition code exactly as the server sends it, passed on unchanged in the result
	 * Bundle.
	 */
	private final int type;
	private final float currentTemperature;
	private final float highTemperature;
	private final float lowTemperature;
	/**
	 * Fetch time from System.currentTimeMillis, which WeatherService checks against its staleness
	 * limit.
	 */
	private final long time;

	public WeatherInfo(String cityId, String cityName, int type, float currentTemperature,
			float highTemperature, float lowTemperature, long time) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.type = type;
		this.currentTemperature = currentTemperature;
		this.highTemperature = highTemperature;
		this.lowTemperature = lowTemperature;
		this.time = time;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public int getType() {
		return type;
	}

	public float getCurrentTemperature() {
		return currentTemperature;
	}

	public float getHighTemperature() {
		return highTemperature;
	}

	public float getLowTemperature() {
		return lowTemperature;
	}

	/**
	 * When the reading was fetched, in milliseconds.
	 */
	public long getTime() {
		return time;
	}
}
