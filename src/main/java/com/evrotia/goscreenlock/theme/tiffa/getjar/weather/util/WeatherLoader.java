package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saves the last weather reading that WeatherService fetched and loads it back.
 */
public final class WeatherLoader {

	private final SharedPreferences prefs;

	public WeatherLoader(Context context) {
		prefs = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
	}

	/**
	 * The last saved reading, or null when there is none.
	 */
	public WeatherInfo load() {
		if (!prefs.contains("cityid")) {
			return null;
		}
		return new WeatherInfo(prefs.getString("cityid", ""), prefs.getString("cityname", ""),
				prefs.getInt("type", 0), prefs.getFloat("curr", 0), prefs.getFloat("high", 0),
				prefs.getFloat("low", 0), prefs.getLong("time", 0));
	}

	public void save(WeatherInfo info) {
		prefs.edit().putString("cityid", info.getCityId()).putString("cityname", info.getCityName())
				.putInt("type", info.getType()).putFloat("curr", info.getCurrentTemperature())
				.putFloat("high", info.getHighTemperature()).putFloat("low", info.getLowTemperature())
				.putLong("time", info.getTime()).commit();
	}
}
