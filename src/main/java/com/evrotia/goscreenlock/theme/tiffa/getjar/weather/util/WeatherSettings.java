package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrotia.goscreenlock.theme.tiffa.getjar.R;

/**
 * The weather settings that AppThemeSetActivity stores.
 */
public final class WeatherSettings {

	/**
	 * The city that the user chose, by the weather server's city id; empty while none is chosen.
	 */
	public static final class City {
		private final String cityId;

		City(String cityId) {
			this.cityId = cityId;
		}

		public String getCityId() {
			return cityId;
		}
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * 0 follows the language, 1 degrees F, 2 degrees C.
	 */
	public static int getTemperatureUnit(Context context) {
		return Integer.parseInt(prefs(context).getString("temperature_unit", "0"));
	}

	/**
	 * 1 the phone's location, otherwise the chosen city.
	 */
	public static int getCitySource(Context context) {
		return Integer.parseInt(prefs(context).getString("city_source", "0"));
	}

	/**
	 * Above 0 the location is looked up afresh on every start.
	 */
	public static int getRealTimeMode(Context context) {
		return prefs(context).getBoolean("real_time", false) ? 1 : 0;
	}

	public static City getSelectedCity(Context context) {
		return new City(prefs(context).getString("city", "").trim());
	}

	public static String getServerUrl(Context context) {
		return prefs(context).getString("weather_server", context.getString(R.string.weather_server));
	}
}
