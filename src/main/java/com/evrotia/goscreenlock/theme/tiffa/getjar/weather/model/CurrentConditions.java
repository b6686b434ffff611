/*
 * Mutable holder for the current weather readings. Most values are kept as strings, while
 * visibility, the condition code and the UV index are ints. The class has only setters, each
 * storing its argument as given with no parsing, checking or unit conversion.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.model;

public final class CurrentConditions {

	private String description;
	private String temperature;
	private String feelsLike;
	private String humidity;
	private String windDirection;
	/**
	 * Unlike the text readings beside it, visibility is an int, so a caller must convert it before
	 * setting it.
	 */
	private int visibility;
	private String pressure;
	private String windSpeed;
	/**
	 * Stays 0 until setCode is called, because the class sets no default.
	 */
	private int code;
	private String dewPoint;
	private int uvIndex;

	public final void setDescription(String desc) {
		description = desc;
	}

	public final void setTemperature(String temp) {
		temperature = temp;
	}

	public final void setFeelsLike(String feelsLike) {
		this.feelsLike = feelsLike;
	}

	public final void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public final void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public final void setVisibility(int visibility) {
		this.visibility = visibility;
	}

	public final void setPressure(String pressure) {
		this.pressure = pressure;
	}

	public final void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setDewPoint(String dewPoint) {
		this.dewPoint = dewPoint;
	}

	public final void setUvIndex(int uvIndex) {
		this.uvIndex = uvIndex;
	}

}
