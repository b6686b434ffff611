/*
 * Holds helpers that broadcast unlock requests and launch other activities. Both unlock senders
 * broadcast the same unlock action, tagged with this package's name and a type code. The type is 0
 * for a plain unlock and 1 when an action string is given; sendUnlockBroadcast also uses 3 when it
 * wraps a share intent in a Bundle. openUrl, openInMarket and isPackageInstalled turn failures
 * into a false result instead of throwing.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Locale;

public final class IntentUtils {
	public static int baseWidth = 480;

	public static int baseHeight = 800;

	public static float baseScale = 1f;

	public static int baseTextSize = 25;

	public static boolean debugMode = false;

	/**
	 * Locale equality compares language and country, so only zh_CN and zh_TW match; a Chinese
	 * locale for another region returns false.
	 */
	public static boolean isChineseLocale(Context context) {
		return (context.getResources().getConfiguration().locale
				.equals(Locale.SIMPLIFIED_CHINESE) || context.getResources().getConfiguration().locale
				.equals(Locale.TRADITIONAL_CHINESE));
	}

	public static void sendUnlockBroadcast(Context context, String action, Intent intent) {
		Intent i = new Intent("com.evrotia.goscreenlock.unlock");
		i.putExtra("theme", context.getPackageName());
		// A share intent takes precedence: type 3 is chosen even when action is also non-null, and
		// the intent is nested in a Bundle stored under the same key.
		if (intent != null) {
			i.putExtra("type", 3);
			Bundle bundle = new Bundle();
			bundle.putParcelable("shareIntent", intent);
			i.putExtra("shareIntent", bundle);
		} else if (action != null) {
			i.putExtra("type", 1);
		} else {
			i.putExtra("type", 0);
		}
		i.putExtra("action", action);
		i.putExtra("pkgname", (String) null);
		i.putExtra("classname", (String) null);
		context.sendBroadcast(i);
	}

	public static boolean openUrl(Context context, String url) {
		boolean result = false;
		if (url != null) {
			Uri uri = Uri.parse(url);
			if (uri != null) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// NEW_TASK lets this start from a Context that is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					result = true;
				} catch (ActivityNotFoundException e) {
					result = false;
				} catch (Exception e) {
					result = false;
				}
			}

		}
		return result;
	}

	public static boolean openInMarket(Context context, String marketUrl) {
		boolean result = false;
		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
		// Because the intent is restricted to one package, a device without that app makes
		// startActivity throw, which yields false rather than a fallback to another viewer.
		in.setPackage("com.android.vending");
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(in);
			result = true;
		} catch (ActivityNotFoundException e) {
			result = false;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean result = false;
		if (context == null || packageName == null) {
			return false;
		}
		try {
			// Only whether getPackageInfo throws matters; the returned info is discarded.
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
			result = true;
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	public static void sendUnlockAction(Context context, String action){
		Intent i = new Intent("com.evrotia.goscreenlock.unlock");
		i.putExtra("theme", context.getPackageName());		
		if (action != null) {
			i.putExtra("type", 1);
		} else {
			i.putExtra("type", 0);
		}
		i.putExtra("action", action);
		i.putExtra("pkgname", (String) null);
		i.putExtra("classname", (String) null);
		context.sendBroadcast(i);
	}

	/**
	 * On API level 11 and above, this calls Window.setFlags by reflection to turn on hardware
	 * acceleration, passing the flag as both value and mask. Any failure is swallowed, and older
	 * versions are left unchanged.
	 */
	public static void setWindowFlags(Activity activity) {
		int currentapiVersion = Build.VERSION.SDK_INT;
		if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
			try {

				Class[] parameterTypes = new Class[2];
				parameterTypes[0] = Integer.TYPE;
				parameterTypes[1] = Integer.TYPE;
				Method setFlags = Window.class.getMethod("setFlags", parameterTypes);
				Object[] args = new Object[2];
				args[0] = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
				args[1] = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

				setFlags.invoke(activity.getWindow(), args);
			} catch (Throwable e) {

			}
		}
	}
}
