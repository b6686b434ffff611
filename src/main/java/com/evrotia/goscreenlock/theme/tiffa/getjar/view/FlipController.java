/*
 * Drives a FlipAnimator on the container's child with id 2000. flip marks a refresh as pending and
 * plays the rotation after a 360 ms delay, without a completion callback.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.view.ViewGroup;

public final class FlipController {
    private FlipAnimator animator;
    private ViewGroup container;
    boolean refreshPending = false;
    public FlipController(ViewGroup container) {
        this.container = container;
        // The target is looked up only once, so the container must already hold a view with id
        // 2000 when this runs.
        this.animator = new FlipAnimator(this, container.findViewById(2000));
    }

    public void flip() {
        refreshPending = true;
        animator.play(false, 360);
    }
}
