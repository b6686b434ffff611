/*
 * Top-level weather result for one city. It holds identity, times, status, current conditions and
 * lists of forecasts, alerts and indexes. The public fields are volatile, so a write from one
 * thread is seen by reads on another. That guarantee covers only the references, not changes
 * inside the lists or the details object. parseTimestamp turns a formatted time string into
 * milliseconds.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class WeatherInfo {

	/**
	 * Java volatile covers only reassigning these fields; entries added to the lists are not made
	 * visible by it.
	 */
	public volatile String cityName;
	public volatile String cityId;
	public volatile long observedTime;
	/** The weather details about now */
	public volatile WeatherConditionDetails currentWeather;
	public volatile int statusCode;
	public volatile long timestamp = 0;
	public volatile long expireTime = 0;
	public volatile List dailyForecasts;
	public volatile List hourlyForecasts;
	public volatile List alerts;
	public volatile List indexes;
	private String unit;

	private String source;

	public WeatherInfo(String cityId, String cityName) {
		this.cityId = cityId;
		this.cityName = cityName;
		// Times and status start at -10000, and parseTimestamp also returns -10000 when it fails.
		timestamp = 0;
		observedTime = -10000;
		expireTime = -10000;
		statusCode = -10000;
		// Every list and the details object exist from construction, so readers never find these
		// fields null unless a caller assigns null.
		currentWeather = new WeatherConditionDetails();
		dailyForecasts = new ArrayList();
		hourlyForecasts = new ArrayList();
		alerts = new ArrayList();
		indexes = new ArrayList();
	}

	public final void setUnit(String s) {
		unit = s;
	}

	public final void setSource(String s) {
		source = s;
	}

	/**
	 * Parses the pattern "yyyy/MM/dd HH:mm Z" with a new formatter on each call. It then subtracts
	 * the default zone's current raw and daylight offsets from the parsed epoch milliseconds. For
	 * example, in a zone at UTC+2 without daylight time, 7,200,000 ms is subtracted. Only
	 * ParseException is caught; it is printed and -10000 is returned.
	 */
	public static long parseTimestamp(String s) {
		long result = -10000;
		SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy/MM/dd HH:mm Z");
		try {
			Date date = dateformat1.parse(s);
			Calendar calendar = Calendar.getInstance();
			// The offsets come from Calendar.getInstance at call time, so the amount subtracted
			// depends on the device zone and daylight state when the method runs.
			int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
			result = date.getTime() - offset;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
}
