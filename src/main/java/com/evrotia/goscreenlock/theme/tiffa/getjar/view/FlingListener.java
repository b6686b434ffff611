/*
 * On each fling, stores in the owning FlipLayout's swipeState how many scaled 2000-unit steps the
 * horizontal velocity spans.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingListener extends GestureDetector.SimpleOnGestureListener {

    final FlipLayout owner;

    FlingListener(FlipLayout flipLayout) {
        super();
        this.owner = flipLayout;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float flingXLimit = ScreenUnits.scaleWidth(2000);
        // With a limit of 2000, velocityX 5000 rounds 2.5 up to 3. Any result of magnitude 1 or
        // less, including 0 and -1, becomes 1.
        owner.swipeState = Math.round(velocityX / flingXLimit);
        owner.swipeState = Math.abs(owner.swipeState) > 1 ? owner.swipeState : 1;
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
