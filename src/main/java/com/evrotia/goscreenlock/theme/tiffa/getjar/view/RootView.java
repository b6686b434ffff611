/*
 * Acts as the root container of the lock screen. It prepares screen metrics, hosts a
 * LockScreenView filling the whole area, and forwards lifecycle calls and monitor bundles from the
 * host to that view. Data from the host arrives through onStart and onMonitor and is written into
 * static ScreenConfig fields or rebuilt as weather bundles for the content view. Weather comes
 * from the host bundle, or, when the host's weather service is off, from locally saved info plus a
 * started WeatherService. The receiver registered in init is unregistered in onDestroy, so the two
 * must pair.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.tiffa.getjar.util.DrawUtils;
import com.evrotia.goscreenlock.theme.tiffa.getjar.util.ResourceManager;
import com.evrotia.goscreenlock.theme.tiffa.getjar.weather.tools.TemperatureUtils;
import com.evrotia.goscreenlock.theme.tiffa.getjar.weather.util.WeatherInfo;
import com.evrotia.goscreenlock.theme.tiffa.getjar.weather.util.WeatherLoader;
import com.evrotia.goscreenlock.theme.tiffa.getjar.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.tiffa.getjar.weather.util.WeatherSettings;

import java.util.Locale;

public class RootView extends FrameLayout {

	public RootView(Context context) {
		super(context);
		init(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Screen size and density are set first, so they are in place when LockScreenView is
		// constructed below.
		ScreenConfig.updateScreenSize(context);
		DrawUtils.resetDensity(context);
		weatherReceiver = new WeatherReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.theme.tiffa.getjar.weatherdfilter");
		getContext().registerReceiver(weatherReceiver, filter);
		contentView = new LockScreenView(context);
		addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Announces that the lock screen is up; ChangeImageActivity listens for this action.
		context.sendBroadcast(new Intent("com.evrotia.goscreenlock.action.islock"));
		ScreenConfig.showLoadingAnimation = false;
	}

	public void updateBG(int bg) {
		setBackgroundColor(0xB2FFFFFF);
	}

	public void onMonitor(Bundle bundle) {
		String type = bundle.getString("type");
		// Both bundle and its type string must be non-null. Counts and battery values go into
		// ScreenConfig, and every bundle, whatever its type, is then also passed to the content
		// view.
		if (type.equals("call")) {
			ScreenConfig.callCount = bundle.getInt("param");
		} else if (type.equals("sms")) {
			ScreenConfig.smsCount = bundle.getInt("param");
		} else if (type.equals("weather")) {
			showWeather(bundle);
		} else if (type.equals("batterystate")) {
			ScreenConfig.batteryState = bundle.getInt("param");
		} else if (type.equals("batterylevel")) {
			ScreenConfig.batteryLevel = bundle.getInt("param");
		} else if (type.equals("themepreview")) {
			ScreenConfig.showLoadingAnimation = bundle.getInt("param") != 0;
		}

		contentView.setSharedBundle(bundle);

	}

	public void onStart(Bundle bundle) {
		if (bundle == null) {
			return;
		}
		ScreenConfig.displayDate = bundle.getBoolean("isdisplaydate");
		ScreenConfig.dateFormat = bundle.getString("dateformat");
		ScreenConfig.lockSound = bundle.getBoolean("islocksound");
		ScreenConfig.unlockSound = bundle.getBoolean("isunlocksound");
		ScreenConfig.enableVibrate = bundle.getBoolean("isquake");
		ScreenConfig.displayMode = bundle.getInt("istime24");
		ScreenConfig.callCount = bundle.getInt("call");
		ScreenConfig.smsCount = bundle.getInt("sms");

		// Bundle getters return false, 0 or null for missing keys, so absent settings take those
		// defaults.
		int bgId = bundle.getInt("lockbg");
		ScreenConfig.fullScreen = bundle.getBoolean("isfullscreen");
		ScreenConfig.batteryState = bundle.getInt("batterystate");
		ScreenConfig.batteryLevel = bundle.getInt("batterylevel");
		ScreenConfig.updateScreenSize(getContext());
		boolean isweatherserviceopened = bundle.getBoolean("isweatherserviceopened");
		updateBG(bgId);
		contentView.start();

		// When the host's weather service is off, cached weather is shown at once and
		// WeatherService is started to refresh it; otherwise the host bundle already carries the
		// weather.
		if (!isweatherserviceopened) {
			WeatherLoader loader = new WeatherLoader(getContext());
			WeatherInfo savedInfo = loader.load();
			if (savedInfo != null) {
				String cityName = savedInfo.getCityName();
				int type = savedInfo.getType();
				float curr = savedInfo.getCurrentTemperature();
				float high = savedInfo.getHighTemperature();
				float low = savedInfo.getLowTemperature();
				String unit = "\u00b0F";
				int temperatureUnit = WeatherSettings.getTemperatureUnit(getContext());
				// Celsius is used when the setting is 2, or when it is 0 and the default language
				// is not English; any other value keeps Fahrenheit. The conversion applies to all
				// three temperatures.
				if (temperatureUnit == 2
						|| (temperatureUnit == 0 && !Locale.getDefault().getLanguage()
								.equalsIgnoreCase("en"))) {
					curr = TemperatureUtils.convert(curr);
					high = TemperatureUtils.convert(high);
					low = TemperatureUtils.convert(low);
					unit = "\u00b0C";
				}

				Bundle b = new Bundle();
				b.putBoolean("issucced", true);
				b.putString("msg", "");
				b.putString("cityname", cityName);
				b.putInt("type", type);
				b.putFloat("curr", curr);
				b.putFloat("high", high);
				b.putFloat("low", low);
				b.putString("unit", unit);
				boolean isLocationSource = WeatherSettings.getCitySource(getContext()) == 1;
				boolean isRealTime = WeatherSettings.getRealTimeMode(getContext()) > 0;
				// Saved weather is shown only if its city matches the selected city, or, when
				// location is the source, only when real-time mode is off.
				if (!isLocationSource) {
					String selectCity = WeatherSettings.getSelectedCity(getContext()).getCityId();
					if (selectCity.equalsIgnoreCase(savedInfo.getCityId())) {
						updateWeather(b);
					}
				} else {
					if (!isRealTime) {
						updateWeather(b);
					}
				}
			}
			Intent service = new Intent();
			service.setClass(getContext(), WeatherService.class);
			getContext().startService(service);
		} else {
			showWeather(bundle);
		}

	}

	public void onResume() {
		contentView.refresh();
	}

	public void onPause() {
		// Pausing broadcasts a non-forced weather refresh request before stopping the content
		// view.
		reflushWeatherInfo(false);
		if (contentView != null) {
			contentView.stop();
		}
	}

	public void onStop() {
	}

	public void onDestroy() {
		// Tears down what init and onStart set up: shared resources, the receiver, the started
		// WeatherService and the content view.
		ResourceManager.getInstance().release();
		ThemeSetProvider.reset();
		getContext().unregisterReceiver(weatherReceiver);
		Intent service = new Intent();
		service.setClass(getContext(), WeatherService.class);
		getContext().stopService(service);
		if (contentView != null) {
			contentView.release();
		}

	}

	private LockScreenView contentView;
	private BroadcastReceiver weatherReceiver;

	/**
	 * Reads the host's weather keys and re-emits them under the keys updateWeather's bundles use,
	 * applying the same unit rule as onStart.
	 */
	private void showWeather(Bundle bundle) {
		String cityName = bundle.getString("cityname");
		int type = bundle.getInt("weathertype");
		float curr = bundle.getFloat("currtemperature");
		float high = bundle.getFloat("hightemperature");
		float low = bundle.getFloat("lowtemperature");
		String unit = "\u00b0F";
		int temperatureUnit = WeatherSettings.getTemperatureUnit(getContext());
		if (temperatureUnit == 2
				|| (temperatureUnit == 0 && !Locale.getDefault().getLanguage()
						.equalsIgnoreCase("en"))) {
			curr = TemperatureUtils.convert(curr);
			high = TemperatureUtils.convert(high);
			low = TemperatureUtils.convert(low);
			unit = "\u00b0C";
		}

		Bundle b = new Bundle();
		b.putString("cityname", cityName);
		b.putInt("type", type);
		b.putFloat("curr", curr);
		b.putFloat("high", high);
		b.putFloat("low", low);
		b.putString("unit", unit);
		updateWeather(b);
	}

	final void updateWeather(Bundle b) {
		// The bundle is dropped when no content view exists.
		if (contentView != null) {
			contentView.setPendingBundle(b);
		}
	}

	/**
	 * isforce travels as an extra; whoever receives this broadcast decides what the refresh does.
	 */
	public void reflushWeatherInfo(boolean isforce) {
		Intent i = new Intent("com.evrotia.goscreenlock.theme.tiffa.getjar.weatherreflush");
		Bundle b = new Bundle();
		b.putBoolean("weather_isforce_reflush", isforce);
		i.putExtras(b);
		getContext().sendBroadcast(i);
	}
}
