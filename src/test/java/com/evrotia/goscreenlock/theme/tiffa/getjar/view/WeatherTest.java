/*
 * Tests the weather card, first with weather from the host and then with weather fetched by the
 * theme's own WeatherService. For the whole class, a weather server runs as a separate Java
 * process on a free port; the tests wait for its first line of output and destroy it at the end.
 * settings() points weather_server at that server before writing a test's other choices.
 * Own-weather tests start RootView with isweatherserviceopened set to false and run the
 * WeatherService it started. They then wait for the service's result broadcasts, which are counted
 * from the start of the test.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.tiffa.getjar.AppThemeSetActivity;
import com.evrotia.goscreenlock.theme.tiffa.getjar.weather.model.WeatherText;
import com.evrotia.goscreenlock.theme.tiffa.getjar.weather.util.WeatherService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

public class WeatherTest extends HostFixture {

	private static final String RESULT = "com.evrotia.goscreenlock.theme.tiffa.getjar.weatherdfilter";

	private static Process server;

	private static int port;

	@BeforeClass
	public static void startWeatherServer() throws Exception {
		// Port 0 makes the system choose a free port; the socket is closed at once so the server
		// process can bind to that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// Runs the server's single .java source file directly with this JVM's java launcher,
		// passing the port and the city list.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/WeatherServer.java", String.valueOf(port), "stubs/cities.csv")
				.redirectErrorStream(true).start();
		// it prints one line once it listens
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
	}

	@AfterClass
	public static void stopWeatherServer() {
		server.destroy();
	}

	/** The user's choices in the settings app, and the weather server at the stand-in. */
	private static void settings(String... keysAndValues) {
		// weather_server is written first, so a later pair with the same key replaces it, as the
		// failure test does.
		android.content.SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("weather_server", "http://localhost:" + port + "/weather");
		// Keys and values alternate; an odd number of arguments makes keysAndValues[i + 1] throw.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			editor.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		editor.commit();
	}

	private static Bundle ownWeather() {
		Bundle bundle = hostBundle();
		// Setting false makes the lock screen fetch its own weather instead of showing the
		// bundle's.
		bundle.putBoolean("isweatherserviceopened", false);
		return bundle;
	}

	/** Android's part: runs the WeatherService that the lock screen started. */
	private static void runWeatherService() {
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(WeatherService.class.getName(), started.getComponent().getClassName());
		// Creates the service from the intent the lock screen used and sends it one start command.
		Robolectric.buildService(WeatherService.class, started).create().startCommand(0, 1);
	}

	/** Waits for the service's count-th result broadcast and returns it. */
	private static Intent result(int count) throws InterruptedException {
		// Polls up to 200 times, each with 25 ms of real time and 10 ms of looper time, about five
		// seconds in all, so the service's work can finish and its broadcast arrive; the count
		// must then equal count exactly.
		for (int i = 0; i < 200 && sent(RESULT).size() < count; i++) {
			Thread.sleep(25);
			idle(10);
		}
		idle(10);
		List<Intent> results = sent(RESULT);
		assertEquals(count, results.size());
		return results.get(count - 1);
	}

	private List<String> weatherCard() {
		WeatherView card = find(WeatherView.class);
		// The card's first three children hold the weather text, the city and the temperature.
		return Arrays.asList(((TextView) card.getChildAt(0)).getText().toString(),
				((TextView) card.getChildAt(1)).getText().toString(),
				((TextView) card.getChildAt(2)).getText().toString());
	}

	@Test
	public void hostWeatherShowsInTheChosenUnitAndTheCardsFlipOpensTheSettings() {
		start(hostBundle());
		// The host's weathertype 7 shows as Rainy, and 74 shows unconverted.
		assertEquals(Arrays.asList("Rainy", "Paris", "74°"), weatherCard());

		settings("temperature_unit", "2");
		Bundle weather = hostBundle();
		// putAll adds type weather and param 0 to the host's weather fields.
		weather.putAll(monitor("weather", 0));
		weather.putString("cityname", "Lyon");
		weather.putInt("weathertype", 3);
		root.onMonitor(weather);
		// weathertype 3 shows as Cloudy, and with unit 2 the same 74 becomes 23°.
		assertEquals(Arrays.asList("Cloudy", "Lyon", "23°"), weatherCard());

		flip(find(WeatherView.class));
		Intent unlock = sent("com.evrotia.goscreenlock.unlock").get(0);
		Intent share = unlock.getBundleExtra("shareIntent").getParcelable("shareIntent");
		assertEquals(AppThemeSetActivity.class.getName(), share.getComponent().getClassName());
	}

	@Test
	public void ownWeatherComesFromTheServerAndIsShownAtOnceOnTheNextStart() throws Exception {
		// The city id is sent to the server, and unit 1 asks for °F.
		settings("city", "2643743", "temperature_unit", "1");
		start(ownWeather());
		// Before the service has run, the card shows N/A in all three places.
		assertEquals(Arrays.asList("N/A", "N/A", "N/A"), weatherCard());
		runWeatherService();
		assertEquals("°F", result(1).getStringExtra("unit"));
		assertEquals(Arrays.asList("Overcast", "London", "59°"), weatherCard());

		destroyNow();
		// After a restart, the saved reading shows before any service has run.
		start(ownWeather());
		assertEquals(Arrays.asList("Overcast", "London", "59°"), weatherCard());
	}

	@Test
	public void reflushFetchesWhenForcedOrWhenTheSavedReadingIsOfAnotherCity() throws Exception {
		settings("city", "2643743");
		start(ownWeather());
		runWeatherService();
		result(1);

		root.onPause();
		// A pause with a fresh reading of the chosen city sends no new fetch; a forced refresh
		// does, and so does a pause after the chosen city changes.
		idle(500);
		assertEquals("a fresh reading of the chosen city is kept", 1, sent(RESULT).size());

		root.reflushWeatherInfo(true);
		result(2);

		settings("city", "1850147");
		root.onPause();
		assertEquals("Tokyo", result(3).getStringExtra("cityname"));
	}

	@Test
	public void locationSourceAsksForTheNearestCity() throws Exception {
		settings("city_source", "1");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		// The last known network location is set to these coordinates, and with city_source 1 the
		// server is expected to answer with Tokyo.
		here.setLatitude(35.6);
		here.setLongitude(139.8);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		start(ownWeather());
		runWeatherService();
		assertEquals("Tokyo", result(1).getStringExtra("cityname"));
		assertEquals("Tokyo", weatherCard().get(1));
	}

	@Test
	public void failuresAreReportedAndLeaveTheCardAsItIs() throws Exception {
		start(ownWeather());
		runWeatherService();
		// With no city chosen, the service still broadcasts a result, carrying this message.
		assertEquals("no city chosen", result(1).getStringExtra("msg"));

		settings("city", "999");
		root.reflushWeatherInfo(true);
		Intent unknown = result(2);
		assertFalse(unknown.getBooleanExtra("issucced", true));
		assertEquals("unknown city", unknown.getStringExtra("msg"));

		// With the server address changed, this fetch is expected to fail; since no fetch
		// succeeded earlier in the test, the card is left at N/A.
		settings("city", "2643743", "weather_server", "http://localhost:1/weather");
		root.reflushWeatherInfo(true);
		assertFalse(result(3).getBooleanExtra("issucced", true));
		assertEquals(Arrays.asList("N/A", "N/A", "N/A"), weatherCard());
	}

	@Test
	public void weatherTextKeepsEachTextInItsOwnPlace() {
		// Each of the six texts must come back from its own getter, in constructor order.
		WeatherText text = new WeatherText("1", "2", "3", "4", "5", "6");
		assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), Arrays.asList(text.getText1(),
				text.getText2(), text.getText3(), text.getText4(), text.getText5(), text.getText6()));
	}
}
