package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Updates the clock strip on every time tick and date change.
 */
final class TimeChangeReceiver extends BroadcastReceiver {
	final ClockView clockView;

	TimeChangeReceiver(ClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		clockView.updateTime();
	}
}
