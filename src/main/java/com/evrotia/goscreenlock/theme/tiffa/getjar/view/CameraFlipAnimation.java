/*
 * Rotate3dAnimation tied to a CameraView whose angle callback does nothing, so it only supplies
 * the rotation.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

final class CameraFlipAnimation extends Rotate3dAnimation {
    final CameraView owner;

    CameraFlipAnimation(CameraView view) {
        super();
        this.owner = view;
    }

    @Override
    protected void onAngleChanged(float angle) {
    }
}
