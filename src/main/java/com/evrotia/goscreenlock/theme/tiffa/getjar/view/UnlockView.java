/*
 * Unlock card in the bottom-left corner of the lock screen, which the user turns about its
 * horizontal axis by dragging up or down. On release, a card turned past a quarter turn spins on
 * to a full turn, and otherwise it springs back. Horizontal drags are handed to FlipLayout, and
 * when FlipLayout reports a finished flip the card sends the unlock action. The background is the
 * user image at ChangeImageActivity.bg3Uri when that file exists and the background mode allows
 * it, and otherwise the bundled unlock_bg drawable. The background is reloaded on each theme
 * change.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.tiffa.getjar.R;
import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeChangeListener;
import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.tiffa.getjar.util.IntentUtils;

import java.io.File;

public final class UnlockView extends FlipLayout implements ThemeChangeListener, Recyclable {

    /**
     * Set only when the user image is loaded; recycle frees this bitmap but not the bundled ones.
     */
    protected Bitmap backgroundBitmap;

    float downY;

    boolean horizontalDrag = false;

    /**
     * -1 while no direction is locked, 1 once a vertical drag is rotating the card, and 2 once a
     * horizontal drag has been handed to FlipLayout; reset on release.
     */
    int dragState = -1;

    protected Rotate3dAnimation rotateAnimation;

    float downX;

    private View bottomBar;

    private TextView unlockLabel;

    private int bottomBarHeight = ScreenUnits.scaleHeight(55);

    /**
     * Current angle in degrees from the vertical drag. It is reset on each ACTION_DOWN and read on
     * release to choose the settle animation.
     */
    private float dragRotation;

    public UnlockView(Context context) {
        super(context);

        rotateAnimation = new UnlockAnimation(this);

        String unlockBgPath = ChangeImageActivity.bg3Uri.getPath();
        if (new File(unlockBgPath).isFile()) {
            backgroundBitmap = ScreenUnits.decodeFile(unlockBgPath);
            setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));
        } else {
            Bitmap background = ScreenUnits.decodeResource(getContext(), R.drawable.unlock_bg);
            setBackgroundDrawable(new BitmapDrawable(background));
        }

        setId(2000);

        int w = ScreenUnits.scaleWidth(259);
        int h = ScreenUnits.scaleHeight(589);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h, Gravity.LEFT
                | Gravity.BOTTOM);
        setLayoutParams(lp);

        bottomBar = new View(context);
        bottomBar.setBackgroundColor(getResources().getColor(R.color.back_bottomview));
        FrameLayout.LayoutParams bottomBarLP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, bottomBarHeight, Gravity.BOTTOM);
        addView(bottomBar, bottomBarLP);

        unlockLabel = new TextView(context);
        unlockLabel.setText("UNLOCK");
        unlockLabel.setTextColor(0xffffffff);
        unlockLabel.setTypeface(LockScreenView.typeface);
        unlockLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUnits.scaleHeight(30));
        FrameLayout.LayoutParams lplp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lplp.bottomMargin = ScreenUnits.scaleHeight(5);
        addView(unlockLabel, lplp);

        applyTheme();
        ThemeSetProvider.addListener(this);

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Raises the card above its siblings on every event so the rotating card draws over the
        // others.
        bringToFront();
        requestLayout();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // FlipLayout gets every ACTION_DOWN, whichever direction the drag takes later.
                super.onTouchEvent(event);
                dragRotation = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                float xoffset = (x - downX);
                float yoffset = (downY - y);
                final int threshold = ScreenUnits.scaleWidth(30);
                // Vertical movement is tested first, so a move past the scaled 30-pixel threshold
                // on both axes before any lock becomes a rotation. Half the screen height maps to
                // 180 degrees: on an 800-pixel screen, dragging up 200 pixels gives 90 degrees. A
                // 1 ms animation with equal start and end angles and fill-after holds the card at
                // that angle, and its listener is cleared so the holding frame triggers no
                // callbacks.
                if (Math.abs(yoffset) > threshold && dragState != 2) {
                    horizontalDrag = false;
                    float amt = yoffset / (ScreenConfig.screenHeight / 2f);
                    dragRotation = amt * 180;
                    rotateAnimation.useXAxis();
                    rotateAnimation.setRange(dragRotation, dragRotation);
                    rotateAnimation.setDuration(1);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setAnimationListener(null);
                    startAnimation(rotateAnimation);
                    dragState = 1;
                } else if (Math.abs(xoffset) >= threshold && dragState != 1) {
                    dragState = 2;
                    horizontalDrag = true;
                    super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Horizontal drags end in FlipLayout. Otherwise an angle under 90 degrees either
                // way returns to 0, and a larger one continues to a full 360 or -360 turn, both
                // over 360 ms; for example, -120 goes on to -360.
                dragState = -1;
                if (horizontalDrag) {
                    super.onTouchEvent(event);
                    return true;
                } else if (Math.abs(dragRotation) < 90) {
                    rotateAnimation.setRange(dragRotation, 0);
                } else {
                    rotateAnimation.setRange(dragRotation, dragRotation > 0 ? 360 : -360);
                }
                rotateAnimation.setDuration(360);
                startAnimation(rotateAnimation);
        }
        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs after FlipLayout's own handling and sends the unlock action with "home".
     */
    @Override
    public final void onFlipFinished() {
        super.onFlipFinished();
        IntentUtils.sendUnlockAction(getContext(), "home");
    }

    @Override
    public final void recycle() {
        ScreenUnits.recycle(backgroundBitmap);
    }

    /**
     * Background mode 1 always uses the bundled image, and any other mode prefers the user file. A
     * new BitmapDrawable is built on each call, so every theme change replaces the background.
     */
    @Override
    public final void applyTheme() {
        if (ThemeSetProvider.getBackgroundMode(getContext()) == 1) {
            Bitmap background = ScreenUnits.decodeResource(getContext(), R.drawable.unlock_bg);
            setBackgroundDrawable(new BitmapDrawable(background));
        } else {
            String unlockBgPath = ChangeImageActivity.bg3Uri.getPath();
            if (new File(unlockBgPath).isFile()) {
                backgroundBitmap = ScreenUnits.decodeFile(unlockBgPath);
                setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));
            } else {
                Bitmap background = ScreenUnits.decodeResource(getContext(), R.drawable.unlock_bg);
                setBackgroundDrawable(new BitmapDrawable(background));
            }
        }

    }
}
