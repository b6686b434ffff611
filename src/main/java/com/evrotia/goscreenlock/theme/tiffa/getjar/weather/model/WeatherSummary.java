/*
 * One day's weather summary with setters only. date, sunrise and sunset start null. Condition and
 * wind text start at "--", dayCode and windLevel at 1, and humidity, the temperatures and
 * precipitationChance at -10000.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.model;

public final class WeatherSummary {
	/**
	 * No default here, unlike the condition fields below, so these three stay null until set.
	 */
	private String date;
	private String sunrise;
	private String sunset;
	private String conditionText = "--";

	private String dayCondition = "--";
	private String nightCondition = "--";
	private int dayCode = 1;
	/**
	 * High and low temperatures are floats, while precipitationChance below is an int.
	 */
	private float highTemp = -10000;
	private float lowTemp = -10000;
	private String windSpeedText = "--";
	/**
	 * Defaults to 1 like dayCode, not to -10000.
	 */
	private int windLevel = 1;
	private String windDirection = "--";
	/**
	 * Humidity is a float here, as in WeatherDayDetails.
	 */
	private float humidity = -10000;
	private int precipitationChance = -10000;

	public final void setHumidity(float humidity) {
		this.humidity = humidity;
	}

	public final void setWindLevel(int windLevel) {
		this.windLevel = windLevel;
	}

	public final void setWindSpeedText(String windSpeedText) {
		this.windSpeedText = windSpeedText;
	}

	public final void setDayCondition(String dayCondition) {
		this.dayCondition = dayCondition;
	}

	public final void setNightCondition(String nightCondition) {
		this.nightCondition = nightCondition;
	}

	public final void setDayCode(int dayCode) {
		this.dayCode = dayCode;
	}

	public final void setHighTemp(float highTemp) {
		this.highTemp = highTemp;
	}

	public final void setLowTemp(float lowTemp) {
		this.lowTemp = lowTemp;
	}

	public final void setPrecipitationChance(int precipitationChance) {
		this.precipitationChance = precipitationChance;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public final void setSunset(String sunset) {
		this.sunset = sunset;
	}
}
