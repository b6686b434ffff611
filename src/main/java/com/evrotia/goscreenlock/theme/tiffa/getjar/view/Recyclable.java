/*
 * Single-method contract for freeing held resources such as bitmaps.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

public interface Recyclable {
    public void recycle();
}
