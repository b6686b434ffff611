/*
 * Single-method contract for re-reading state and updating display.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

public interface Refreshable {
    public void refresh();
}
