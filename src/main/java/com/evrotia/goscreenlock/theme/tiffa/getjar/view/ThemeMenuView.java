package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.tiffa.getjar.R;

/**
 * The panel that slides in from the right and holds the colour slider. Its slider sets the
 * slider track when it is made, before the clock strip and weather card read it.
 */
public final class ThemeMenuView extends FrameLayout {

	public ThemeMenuView(Context context) {
		super(context);
		setBackgroundColor(getResources().getColor(R.color.back_bottomview));
		addView(new BrightnessSlider(context));
	}
}
