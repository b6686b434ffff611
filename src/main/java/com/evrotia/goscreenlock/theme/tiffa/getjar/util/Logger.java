/*
 * Logs an error, substituting a fixed default tag when tag is null.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.util;

import android.util.Log;

public final class Logger {

	public static void logError(String tag, String msg) {
		if (tag == null) {
			tag = "jdoe";
		}
		Log.e(tag, msg);
	}
}
