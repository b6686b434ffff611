package com.evrotia.goscreenlock.theme.tiffa.getjar;

/**
 * A card that re-applies its background when the theme changes.
 */
public interface FlipCallbacks {
	public void onFlipReset();
}
