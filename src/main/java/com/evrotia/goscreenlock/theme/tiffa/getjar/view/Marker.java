/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

public interface Marker {
}
