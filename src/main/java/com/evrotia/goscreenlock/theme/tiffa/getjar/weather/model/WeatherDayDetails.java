/*
 * Per-day forecast details with setters only. Text fields default to "--", and weekday and
 * precipitation default to 1. The remaining numbers default to -10000 until a setter stores a
 * value unchanged.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.model;

public final class WeatherDayDetails {
	private int dayCode = -10000;
	private String windText = "--";
	/**
	 * highTemp is a float but lowTemp is an int, so the two setters take different types.
	 */
	private float highTemp = -10000;
	private int lowTemp = -10000;
	private String conditionText = "--";
	/**
	 * Defaults to 1, not -10000, so a record with no setWeekday call still holds 1.
	 */
	private int weekday = 1;
	private String iconName = "--";
	private float humidity = -10000;
	/**
	 * Like weekday, precipitation defaults to 1 while humidity and uvIndex start at -10000.
	 */
	private int precipitation = 1;
	private int uvIndex = -10000;
	private String title = "--";

	public final void setWeekday(int dayOfWeek) {
		weekday = dayOfWeek;
	}

	public final void setHumidity(float humidity) {
		this.humidity = humidity;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setConditionText(String text) {
		conditionText = text;
	}

	public final void setDayCode(int dayCode) {
		this.dayCode = dayCode;
	}

	public final void setWindText(String windText) {
		this.windText = windText;
	}

	public final void setHighTemp(float highTemp) {
		this.highTemp = highTemp;
	}

	public final void setLowTemp(int lowTemp) {
		this.lowTemp = lowTemp;
	}

	public final void setPrecipitation(int precipitation) {
		this.precipitation = precipitation;
	}

	public final void setUvIndex(int uvIndex) {
		this.uvIndex = uvIndex;
	}

}
