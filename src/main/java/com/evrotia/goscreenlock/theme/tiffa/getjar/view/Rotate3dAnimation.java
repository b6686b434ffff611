/*
 * Animation that rotates a view in 3D about its center, around the Y axis by default or the X axis
 * after useXAxis. The angle moves linearly from fromDegrees to toDegrees with the interpolated
 * time. An android Camera builds each frame's matrix, with its z location chosen by platform
 * level. Each frame passes the current angle to onAngleChanged so subclasses can react.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    // 1 rotates about the X axis, any other value about the Y axis
    private int axis = 2;
    float pivotX;

    float pivotY;

    public Rotate3dAnimation() {
        fromDegrees = 0.0f;
        toDegrees = 360f;
        degreesRange = toDegrees - fromDegrees;
        camera = new Camera();
        try {
            // The SDK level is parsed from the string field; NoSuchMethodError is caught for
            // platforms without Camera.setLocation, leaving the default camera distance.
            int verInt = Integer.parseInt(Build.VERSION.SDK);
            if (verInt >= Build.VERSION_CODES.KITKAT) {
                camera.setLocation(0, 0, ScreenUnits.scaleWidth(-50));
            } else {
                camera.setLocation(0, 0, ScreenUnits.scaleWidth(-20));
            }
        } catch (NoSuchMethodError ex) {
        }
    }

    float degreesRange;

    float fromDegrees;

    float toDegrees;

    Camera camera;

    protected void onAngleChanged(float angle) {

    }

    public final void setRange(float fromDegree, float toDegree) {
        fromDegrees = fromDegree;
        toDegrees = toDegree;
        // The range is cached so each frame needs one multiply; setRange(270, 360) gives range 90,
        // and halfway through, 315 degrees.
        degreesRange = toDegrees - fromDegrees;
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Both pivots resolve to half of the view's own size, which puts them at its center.
        pivotX = resolveSize(RELATIVE_TO_SELF, 0.5f, width, parentWidth);
        pivotY = resolveSize(RELATIVE_TO_SELF, 0.5f, height, parentHeight);
    }

    public final void useXAxis() {
        axis = 1;
    }

    @Override
    protected void applyTransformation(float percent, Transformation trans) {
        Matrix matrix = trans.getMatrix();
        float degrees = fromDegrees + degreesRange * percent;
        camera.save();
        camera.translate(0, 0, 0);
        if (axis == 1) {
            camera.rotateX(degrees);
        } else {
            camera.rotateY(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();
        // The pre-translate by minus the pivot and the post-translate by the pivot rotate around
        // the center instead of the top-left corner.
        matrix.postTranslate(pivotX, pivotY);
        matrix.preTranslate(-pivotX, -pivotY);
        onAngleChanged(degrees);
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }

}
