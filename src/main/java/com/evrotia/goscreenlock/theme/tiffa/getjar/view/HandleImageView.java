/*
 * Color picker handle that opens the LockScreenView's theme menu panel when a touch on it ends or
 * is cancelled while the panel is closed.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

final class HandleImageView extends ImageView {

    final LockScreenView owner;

    HandleImageView(LockScreenView lockScreenView, Context context) {
        super(context);
        this.owner = lockScreenView;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (owner.panel != null) {
                    // A negative right margin means the panel sits past the right edge. Setting
                    // the margin to 0 lays the panel out on screen, and an animation that starts
                    // panelWidth to the right slides it in over 120 ms.
                    if (owner.panelParams.rightMargin < 0) {
                        owner.panelParams.rightMargin = 0;
                        owner.panel.setLayoutParams(owner.panelParams);
                        TranslateAnimation anim = new TranslateAnimation(LockScreenView.panelWidth, 0, 0, 0);
                        anim.setDuration(120);
                        owner.panel.startAnimation(anim);
                        owner.panelOpen = true;
                    }
                }
                break;
        }
        // Returning true for every event, ACTION_DOWN included, is what makes Android deliver the
        // later UP or CANCEL to this view.
        return true;
    }
}
