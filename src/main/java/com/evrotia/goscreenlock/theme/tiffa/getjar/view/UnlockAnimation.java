package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

/**
 * Rotate3dAnimation bound to an UnlockView.
 */
final class UnlockAnimation extends Rotate3dAnimation {

    final UnlockView owner;

    UnlockAnimation(UnlockView unlockView) {
        super();
        this.owner = unlockView;
    }

    @Override
    protected final void onAngleChanged(float degrees) {
        // % keeps the sign: -450 gives -90, so angleAbs is 90.
        float angle = (degrees % 360);
        float angleAbs = Math.abs(angle);
    }
}
