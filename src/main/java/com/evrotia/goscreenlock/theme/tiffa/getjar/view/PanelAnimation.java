package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

/**
 * Rotate3dAnimation bound to a FlipLayout.
 */
final class PanelAnimation extends Rotate3dAnimation {

    final FlipLayout owner;

    PanelAnimation(FlipLayout flipLayout) {
        super();
        this.owner = flipLayout;
    }

    @Override
    protected final void onAngleChanged(float degrees) {
        // % keeps the sign: -725 gives -5, so angleAbs is 5.
        float angle = (degrees % 360);
        float angleAbs = Math.abs(angle);
    }
}
