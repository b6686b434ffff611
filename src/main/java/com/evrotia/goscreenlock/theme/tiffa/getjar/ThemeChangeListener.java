package com.evrotia.goscreenlock.theme.tiffa.getjar;

/**
 * A view that re-applies the theme's colour or background when the theme changes.
 */
public interface ThemeChangeListener {
	public void applyTheme();
}
