package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands a successful weather result from WeatherService to the lock screen; a failed one leaves
 * the weather card as it is.
 */
final class WeatherReceiver extends BroadcastReceiver {
	final RootView rootView;

	WeatherReceiver(RootView rootView) {
		this.rootView = rootView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle result = intent.getExtras();
		if (result != null && result.getBoolean("issucced")) {
			rootView.updateWeather(result);
		}
	}
}
