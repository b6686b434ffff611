/*
 * Plays a 3D rotation on one target view and pings ThemeSetProvider each time a play starts. When
 * it is registered as its own listener, the end of an animation may chain a full 0-to-360 replay
 * if a reset is pending. If instead a restore is pending, it pings ThemeSetProvider again when the
 * controller has a refresh pending. Both flags start false and are cleared once handled.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.view.View;
import android.view.animation.Animation;

import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeSetProvider;

final class FlipAnimator implements Animation.AnimationListener {
	final FlipController controller;
    protected Rotate3dAnimation animation;

    private View target;

    private boolean resetPending;
    private boolean restorePending;


    public FlipAnimator(FlipController controller, View target) {
		this.controller = controller;
        this.resetPending = false;
        this.restorePending = false;
        this.animation = new SwipeFlipAnimation(this);

        this.target = target;
    }


    public void play(boolean callback, int offset) {
        // Each play lasts 1000 ms, and the offset delays its start.
        animation.setDuration(1000);
        animation.setStartOffset(offset);
        // With callback false no listener is set here, so one attached by an earlier call stays
        // attached.
        if (callback) {
            animation.setAnimationListener(this);
        }
        this.target.startAnimation(animation);
        ThemeSetProvider.notifyChange(target.getContext());
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if (resetPending) {
            this.animation.setRange(0, 360);
            play(true, 0);
            // The replay is played with callback true, so this method runs again, but with the
            // flag cleared it does not loop.
            resetPending = false;
        } else if (restorePending) {
            restorePending = false;
            if (controller.refreshPending) {
            	ThemeSetProvider.notifyChange(target.getContext());
            }
        }
    }

}
