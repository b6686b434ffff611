/*
 * Rotate3dAnimation used by UnlockView's drag rotation; it keeps the view and ignores angle
 * changes.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

final class UnlockAnimation extends Rotate3dAnimation {

    final UnlockView owner;

    UnlockAnimation(UnlockView unlockView) {
        super();
        this.owner = unlockView;
    }

    @Override
    protected final void onAngleChanged(float degrees) {
    }
}
