package com.evrotia.goscreenlock.theme.tiffa.getjar;

/**
 * A flipping card; onFlipReset re-applies its look.
 */
public interface Unlockable {
	public void onFlipReset();
}
