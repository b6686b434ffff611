package com.evrotia.goscreenlock.theme.tiffa.getjar;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The theme app's settings screen: weather unit and city, and one entry per card image, each
 * opening ChangeImageActivity with its changeId.
 */
public class AppThemeSetActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.theme_settings);
	}
}
