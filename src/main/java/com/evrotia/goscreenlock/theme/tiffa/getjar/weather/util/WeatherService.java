/*
 * A started, unbound service that refreshes the weather when it starts and whenever an
 * ACTION_REFLUSH broadcast arrives. reflush decides on the calling thread whether a fetch is
 * needed, based on the reading WeatherLoader saved last, and runs fetch on a new thread. fetch
 * builds a query from the location or the chosen city, calls the server URL from WeatherSettings,
 * saves the reading in degrees F, and packs a display Bundle in the user's unit. That Bundle is
 * broadcast as ACTION_RESULT whether the fetch succeeded or failed.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.evrotia.goscreenlock.theme.tiffa.getjar.weather.tools.TemperatureUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Scanner;

/**
 * Fetches the current weather for the chosen city, or for the phone's last known location, from
 * the weather server, saves it for WeatherLoader and broadcasts the result to the lock screen.
 */
public class WeatherService extends Service {

	static final String ACTION_REFLUSH = "com.evrotia.goscreenlock.theme.tiffa.getjar.weatherreflush";

	static final String ACTION_RESULT = "com.evrotia.goscreenlock.theme.tiffa.getjar.weatherdfilter";

	/** A saved reading older than this is fetched again. */
	static final long STALE_MILLIS = 30 * 60 * 1000L;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so refresh requests are heard only
	 * while the service runs; without the extra, force is false.
	 */
	private final BroadcastReceiver reflushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			reflush(intent.getBooleanExtra("weather_isforce_reflush", false));
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(reflushReceiver, new IntentFilter(ACTION_REFLUSH));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		reflush(false);
		// START_STICKY asks the system to restart the service after it is killed, and each start
		// checks again whether a fetch is needed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(reflushReceiver);
		super.onDestroy();
	}

	/**
	 * Fetches now when forced; otherwise only when the saved reading is missing, old, of another
	 * city than the chosen one, or when the location is to be looked up afresh.
	 */
	void reflush(boolean force) {
		WeatherInfo saved = new WeatherLoader(this).load();
		// City source 1 means the phone's location, not a chosen city.
		final boolean located = WeatherSettings.getCitySource(this) == 1;
		// A reading fetched 40 minutes ago is past the 30-minute limit and is fetched again; one
		// 10 minutes old for the same chosen city is kept, and nothing is broadcast.
		if (force || saved == null || System.currentTimeMillis() - saved.getTime() > STALE_MILLIS
				|| (located ? WeatherSettings.getRealTimeMode(this) > 0
						: !WeatherSettings.getSelectedCity(this).getCityId()
								.equalsIgnoreCase(saved.getCityId()))) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the main thread because fetch does network I/O; every call starts
					// its own thread, so two quick requests fetch twice.
					sendBroadcast(new Intent(ACTION_RESULT).putExtras(fetch(located)));
				}
			}).start();
		}
	}

	private Bundle fetch(boolean located) {
		Bundle b = new Bundle();
		try {
			String query;
			if (located) {
				LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
				// The network fix is tried first, then GPS; if neither exists, the failure Bundle
				// is returned.
				Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location == null) {
					location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}
				if (location == null) {
					throw new IOException("no location");
				}
				query = "lat=" + location.getLatitude() + "&lon=" + location.getLongitude();
			} else {
				String cityId = WeatherSettings.getSelectedCity(this).getCityId();
				// An empty city id ends as a failure before any network call.
				if (cityId.length() == 0) {
					throw new IOException("no city chosen");
				}
				query = "city=" + URLEncoder.encode(cityId, "UTF-8");
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(
					WeatherSettings.getServerUrl(this) + "?" + query).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// An error reply's body is parsed too, so the server's "error" field can become the
			// failure message.
			InputStream in = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn
					.getInputStream() : conn.getErrorStream();
			// The \A delimiter makes next() return the whole stream as a single token.
			JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			conn.disconnect();
			if (json.has("error")) {
				throw new IOException(json.getString("error"));
			}
			WeatherInfo info = new WeatherInfo(json.getString("id"), json.getString("name"),
					json.getInt("type"), (float) json.getDouble("curr"),
					(float) json.getDouble("high"), (float) json.getDouble("low"),
					System.currentTimeMillis());
			new WeatherLoader(this).save(info);

			float curr = info.getCurrentTemperature();
			float high = info.getHighTemperature();
			float low = info.getLowTemperature();
			// Unit 2 means Celsius, and 0 means Celsius for any language except English; any other
			// value keeps Fahrenheit. For example, 68 F becomes (68 - 32) * 5 / 9 = 20 C.
			String unit = "\u00b0F";
			int temperatureUnit = WeatherSettings.getTemperatureUnit(this);
			if (temperatureUnit == 2 || (temperatureUnit == 0
					&& !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
				curr = TemperatureUtils.convert(curr);
				high = TemperatureUtils.convert(high);
				low = TemperatureUtils.convert(low);
				unit = "\u00b0C";
			}
			b.putBoolean("issucced", true);
			b.putString("msg", "");
			b.putString("cityname", info.getCityName());
			b.putInt("type", info.getType());
			b.putFloat("curr", curr);
			b.putFloat("high", high);
			b.putFloat("low", low);
			b.putString("unit", unit);
		} catch (Exception e) {
			b.putBoolean("issucced", false);
			// String.valueOf keeps "msg" non-null and turns a null message into the text "null".
			b.putString("msg", String.valueOf(e.getMessage()));
		}
		return b;
	}
}
