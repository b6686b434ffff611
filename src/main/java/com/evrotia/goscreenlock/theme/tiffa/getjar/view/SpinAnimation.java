/*
 * Swings its owner between -30 and +30 degrees about the owner's center, linearly in interpolated
 * time, and holds it at 0 while the owner is being touched. At time 0.25 the angle is -30 + 15 =
 * -15.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SpinAnimation extends Animation {
    final LoadingIndicatorView owner;

    SpinAnimation(LoadingIndicatorView loadingIndicatorView) {
        super();
        this.owner = loadingIndicatorView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float range = 60;
        float rotate;
        if (!owner.touching) {
            rotate = -range / 2 + range * interpolatedTime;
        } else {
            rotate = 0;
        }
        Matrix matrix = t.getMatrix();
        matrix.setRotate(rotate, owner.indicatorWidth * 0.5f,
                owner.indicatorHeight * 0.5f);
    }
}
