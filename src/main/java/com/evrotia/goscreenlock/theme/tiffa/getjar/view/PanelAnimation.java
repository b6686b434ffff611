/*
 * Rotate3dAnimation for a FlipLayout that keeps its owner and ignores angle changes.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

final class PanelAnimation extends Rotate3dAnimation {

    final FlipLayout owner;

    PanelAnimation(FlipLayout flipLayout) {
        super();
        this.owner = flipLayout;
    }

    @Override
    protected final void onAngleChanged(float degrees) {
    }
}
