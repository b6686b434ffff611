/*
 * Detailed weather condition record with mutable fields. Each field starts at a fixed default that
 * stays until its setter overwrites it: "--" for text, 1 for code and cloudCover, and -10000 for
 * the other numbers. Setters store values as given. Only dewPoint, visibility, code and windChill
 * can be read back through getters.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.model;

public final class WeatherConditionDetails {
	/**
	 * Public and never assigned in this class, so it is null unless a caller sets it.
	 */
	public WeatherAlert astro;
	private String name = "--";
	/**
	 * Defaults to 1 rather than -10000, so getCode returns 1 before any setCode call.
	 */
	private int code = 1;
	/**
	 * getWindChill returns -10000 until setWindChill is called.
	 */
	private float windChill = -10000;
	private int humidityLevel = -10000;
	private float dewPoint = -10000;
	/**
	 * visibility is a float with its own getter, while visibilityLevel below is a separate int
	 * with only a setter; they are not kept in step.
	 */
	private float visibility = -10000;
	private float pressure = -10000;
	private float windSpeed = -10000;
	private float windGust = -10000;
	private float uvIndex = -10000;
	/**
	 * Text fields default to "--" rather than null, so reading them before a setter runs does not
	 * yield null.
	 */
	private String windDirection = "--";
	private String sunrise = "--";
	private int moonPhase = -10000;
	private float precipitation = -10000;
	private String sunset = "--";
	private String moonrise = "--";
	/**
	 * Like code, cloudCover defaults to 1 instead of -10000.
	 */
	private int cloudCover = 1;
	private float snow = -10000;
	private float rainfall = -10000;
	private int visibilityLevel = -10000;
	/**
	 * The temperature-style values from here down are ints, while dewPoint, windChill and pressure
	 * above are floats, so callers must match the setter types.
	 */
	private int minTemp = -10000;
	private int maxTemp = -10000;
	private int feelsLike = -10000;
	private int heatIndex = -10000;
	private int ozone = -10000;

	public final void setMinTemp(int minTemp) {
		this.minTemp = minTemp;
	}

	public final void setMaxTemp(int maxTemp) {
		this.maxTemp = maxTemp;
	}

	public final void setFeelsLike(int feelsLike) {
		this.feelsLike = feelsLike;
	}

	public final void setHeatIndex(int heatIndex) {
		this.heatIndex = heatIndex;
	}

	public final void setOzone(int ozone) {
		this.ozone = ozone;
	}

	public final void setSnow(float snow) {
		this.snow = snow;
	}

	public final void setCloudCover(int cloudCover) {
		this.cloudCover = cloudCover;
	}

	public final void setPrecipitation(float precipitation) {
		this.precipitation = precipitation;
	}

	public final void setPressure(float pressure) {
		this.pressure = pressure;
	}

	public final void setWindSpeed(float windSpeed) {
		this.windSpeed = windSpeed;
	}

	public final void setWindGust(float windGust) {
		this.windGust = windGust;
	}

	public final void setUvIndex(float uvIndex) {
		this.uvIndex = uvIndex;
	}

	public final void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public final void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public final void setMoonPhase(int moonPhase) {
		this.moonPhase = moonPhase;
	}

	public final void setSunset(String sunset) {
		this.sunset = sunset;
	}

	public final void setDewPoint(float dewPoint) {
		this.dewPoint = dewPoint;
	}

	public final float getDewPoint() {
		return dewPoint;
	}

	public final void setVisibility(float visibility) {
		this.visibility = visibility;
	}

	public final float getVisibility() {
		return visibility;
	}

	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns 1 if setCode was never called.
	 */
	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final float getWindChill() {
		return windChill;
	}

	public final void setWindChill(float windChill) {
		this.windChill = windChill;
	}

	public final void setHumidityLevel(int humidityLevel) {
		this.humidityLevel = humidityLevel;
	}

	/**
	 * rainfall and precipitation are separate floats with separate setters; setting one leaves the
	 * other at -10000.
	 */
	public final void setRainfall(float rainfall) {
		this.rainfall = rainfall;
	}

	public final void setVisibilityLevel(int visibilityLevel) {
		this.visibilityLevel = visibilityLevel;
	}

}
