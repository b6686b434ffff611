/*
 * Rotate3dAnimation owned by a FlipAnimator, whose per-frame angle callback does nothing.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

final class SwipeFlipAnimation extends Rotate3dAnimation {
    final FlipAnimator owner;

    SwipeFlipAnimation(FlipAnimator flipAnimator) {
        super();
        this.owner = flipAnimator;
    }

    @Override
    protected void onAngleChanged(float angle) {
    }
}
