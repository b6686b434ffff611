/*
 * Four callbacks for components their owner starts, stops, refreshes and releases.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

public interface Lifecycle {
    public void start();

    public void stop();

    public void refresh();

    public void release();
}
