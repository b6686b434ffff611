/*
 * Indicator hung at the top right with half its height above the edge, swinging back and forth
 * while ScreenConfig.showLoadingAnimation is on and hidden otherwise. Dragging it down moves it
 * with the finger; releasing after pulling past a quarter of its height sends a "themepreview"
 * unlock broadcast, while a shorter pull snaps it back. refresh and onMessage re-read the flag,
 * stop clears the animation and release recycles the bitmap.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.tiffa.getjar.R;
import com.evrotia.goscreenlock.theme.tiffa.getjar.util.IntentUtils;

public final class LoadingIndicatorView extends ImageView implements Lifecycle,
        MessageListener {

    private Bitmap indicatorBitmap;
    private Context context = null;

    private FrameLayout.LayoutParams layoutParams;
    Animation spinAnimation;

    int indicatorHeight = ScreenUnits.scaleHeight(178);
    /**
     * The width is scaled by height as well, keeping the indicator's proportions tied to screen
     * height.
     */
    int indicatorWidth = ScreenUnits.scaleHeight(50);

    private boolean pulled = false;

    float touchStartY;
    /**
     * SpinAnimation reads this flag every frame and holds the swing at 0 while a finger is down.
     */
    boolean touching = false;

    public LoadingIndicatorView(Context context) {
        super(context);
        this.context = context;
        this.indicatorBitmap = ScreenUnits.decodeResource(this.context,
                R.drawable.juhua_tip);

        layoutParams = new FrameLayout.LayoutParams(indicatorWidth,
                indicatorHeight);
        // A negative top margin of half the height hides the upper half above the parent's top.
        layoutParams.topMargin = -indicatorHeight / 2;
        layoutParams.rightMargin = indicatorWidth / 2 + ScreenUnits.scaleWidth(70);
        layoutParams.gravity = Gravity.RIGHT;
        this.setLayoutParams(layoutParams);

        this.setImageBitmap(indicatorBitmap);

        updateAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchStartY = ev.getY();
            touching = true;
            break;
        case MotionEvent.ACTION_MOVE:
            float y = ev.getY() - touchStartY;
            // Only drags shorter than half the height move it. With height 178, a 60 px drag is
            // past 44 (178/4), so it arms, and the margin becomes -89 + 60 = -29.
            if (y < indicatorHeight / 2) {
                if (y > indicatorHeight / 4) {
                    this.pulled = true;
                } else {
                    this.pulled = false;
                }
                layoutParams.topMargin = -indicatorHeight / 2
                        + Math.round(y < 0 ? 0 : y);
                this.setLayoutParams(layoutParams);
                requestLayout();
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            this.pulled = false;
            // A cancelled drag falls through and snaps back like an unarmed release.
        case MotionEvent.ACTION_UP:
            touching = false;
            // An armed release leaves the margin where it was; only an unarmed release restores
            // the resting position.
            if (this.pulled) {
                IntentUtils.sendUnlockBroadcast(this.getContext(),
                        "themepreview", null);
            } else {
                layoutParams.topMargin = -indicatorHeight / 2;
                this.setLayoutParams(layoutParams);
            }
            break;
        }

        return true;
    }

    private void updateAnimation() {
        if (ScreenConfig.showLoadingAnimation) {
            spinAnimation = new SpinAnimation(this);
            spinAnimation.setDuration(800);
            // Reverse mode with infinite repeats makes the swing go back and forth rather than
            // jump.
            spinAnimation.setRepeatMode(Animation.REVERSE);
            spinAnimation.setRepeatCount(Animation.INFINITE);
            this.setAnimation(spinAnimation);
            spinAnimation.startNow();
            this.setVisibility(VISIBLE);
        } else {
            // When disabled, the spin is removed and the view hidden, but it stays in the layout.
            this.clearAnimation();
            this.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void refresh() {
        updateAnimation();
    }

    @Override
    public void stop() {
        this.clearAnimation();
    }

    @Override
    public void release() {
        ScreenUnits.recycle(indicatorBitmap);
    }

    @Override
    public void onMessage(Bundle data) {
        updateAnimation();
    }
}
