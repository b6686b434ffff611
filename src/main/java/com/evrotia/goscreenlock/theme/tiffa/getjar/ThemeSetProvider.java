package com.evrotia.goscreenlock.theme.tiffa.getjar;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme's stored settings, kept in the theme's default SharedPreferences (the ones that
 * AppThemeSetActivity writes), and the views to tell when the theme changes.
 */
public final class ThemeSetProvider {

	private static final String KEY_SLIDER_POSITION = "slider_position";

	private static final String KEY_BACKGROUND_MODE = "background_mode";

	private static final List<ThemeChangeListener> listeners = new ArrayList<ThemeChangeListener>();

	private static final List<FlipCallbacks> callbacks = new ArrayList<FlipCallbacks>();

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The colour slider's thumb position, which is the theme colour; negative while unset.
	 */
	public static int getSliderPosition(Context context) {
		return prefs(context).getInt(KEY_SLIDER_POSITION, -1);
	}

	public static void setSliderPosition(Context context, int position) {
		prefs(context).edit().putInt(KEY_SLIDER_POSITION, position).apply();
	}

	/**
	 * 1 forces the bundled card images; any other value lets a card show its own image.
	 */
	public static int getBackgroundMode(Context context) {
		return prefs(context).getInt(KEY_BACKGROUND_MODE, 0);
	}

	public static void setBackgroundMode(Context context, int mode) {
		prefs(context).edit().putInt(KEY_BACKGROUND_MODE, mode).apply();
	}

	public static void addListener(ThemeChangeListener listener) {
		listeners.add(listener);
	}

	public static void register(FlipCallbacks callback) {
		callbacks.add(callback);
	}

	public static void notifyChange(Context context) {
		for (ThemeChangeListener listener : new ArrayList<ThemeChangeListener>(listeners)) {
			listener.applyTheme();
		}
		for (FlipCallbacks callback : new ArrayList<FlipCallbacks>(callbacks)) {
			callback.onFlipReset();
		}
	}

	public static void clearListeners() {
		listeners.clear();
		callbacks.clear();
	}

	public static void reset() {
		clearListeners();
	}
}
