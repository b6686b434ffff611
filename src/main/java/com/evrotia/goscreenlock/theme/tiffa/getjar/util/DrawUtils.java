/*
 * Caches display metrics in static fields, so drawing code can read density, screen size, dpi,
 * touch slop and status bar height without a Context. Call resetDensity before relying on these
 * fields; until it runs, density is 1 and touchSlop is 15.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public final class DrawUtils {

	public static float density = 1.0f;

	public static float scaledDensity;

	public static int screenWidth;

	public static int screenHeight;

	public static int densityDpi;

	public static int statusBarHeight;

	public static int touchSlop = 15;

	public static void resetDensity(final Context context) {
		if (context == null || context.getResources() == null) {
			return;
		}
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		density = metrics.density;
		scaledDensity = metrics.scaledDensity;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		densityDpi = metrics.densityDpi;
		// Errors thrown while reading the view configuration or the status bar height are only
		// logged, so the metric fields assigned above keep their new values.
		try {
			ViewConfiguration config = ViewConfiguration.get(context);
			if (config != null) {
				touchSlop = config.getScaledTouchSlop();
			}

			// Reads the system status bar height.
			getStatusBarHeight(context);
		} catch (Error e) {
			Log.i("DrawUtils", "resetDensity has error" + e.getMessage());
		}

	}

	private static int getStatusBarHeight(Context context) {
		int dimenId = 0;
		int statusBarHeight = 0;
		try {
			// Looks up the platform's internal dimen resource by reflection. On any exception the
			// static statusBarHeight keeps its previous value and 0 is returned.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			dimenId = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(dimenId);
			DrawUtils.statusBarHeight = statusBarHeight;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	private static Class dimenClass = null;
	private static Method getFlagsMethod = null;
	private static Method setFlagsMethod = null;
	public static float minScale = -1;
	public static float maxScale = -1;

}
