/*
 * Shows the lock screen clock as a large time, an AM/PM marker, the weekday and the date, each in
 * its own TextView placed by absolute margins inside a fixed-height band at the top. The
 * constructor sets the background from the theme and subscribes to theme changes. It also
 * registers a TimeChangeReceiver, given this view, for minute ticks and date changes. refresh lays
 * out the four text views and then fills them through updateTime, so no text is shown until a
 * refresh has run. recycle unregisters the receiver and has to run before the view is discarded.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.tiffa.getjar.R;
import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeChangeListener;
import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.tiffa.getjar.util.ColorPalette;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ClockView extends FrameLayout implements ThemeChangeListener, Recyclable, Refreshable {

    private TextView weekdayView;

    private TextView timeView;

    private TextView dateView;

    private TextView amPmView;

    /**
     * Registered in the constructor and unregistered only in recycle; the field keeps the same
     * instance so it can be passed to unregisterReceiver.
     */
    private BroadcastReceiver receiver;

    public ClockView(Context context) {
        super(context);

        // All sizes go through ScreenUnits scaling so the layout keeps its proportions across
        // screen sizes.
        int height = ScreenUnits.scaleHeight(310);

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, height,
                Gravity.TOP));

        // Only sets the background, so it can run before the text views exist.
        applyTheme();
        ThemeSetProvider.addListener(this);

        receiver = new TimeChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        // ACTION_TIME_TICK is sent once a minute and can only be received by a receiver registered
        // in code, as this one is.
        filter.addAction(Intent.ACTION_TIME_TICK);
        getContext().registerReceiver(receiver, filter);

        timeView = new TextView(context);
        timeView.setTypeface(LockScreenView.typeface);
        timeView.setTextColor(0xffffffff);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUnits.scaleHeight(82));
        addView(timeView);

        amPmView = new TextView(context);
        amPmView.setTypeface(LockScreenView.typeface);
        amPmView.setTextColor(0xffffffff);
        amPmView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUnits.scaleHeight(36));
        addView(amPmView);

        weekdayView = new TextView(context);
        weekdayView.setTextColor(0xffffffff);
        weekdayView.setTypeface(LockScreenView.typeface);
        weekdayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUnits.scaleHeight(72));
        addView(weekdayView);

        dateView = new TextView(context);
        dateView.setTextColor(0xffffffff);
        dateView.setTypeface(LockScreenView.typeface);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUnits.scaleHeight(72));
        addView(dateView);

    }

    /**
     * Formats the current moment into all four text views with one reused SimpleDateFormat,
     * changing its pattern before each field. The no-argument constructor uses the default locale,
     * so the AM/PM marker, month and weekday names follow it.
     */
    final void updateTime() {

        Date date = new Date();
        String format = "kk:mm";

        SimpleDateFormat formatter = new SimpleDateFormat();

        // Any display mode other than 1 gives 12-hour time, so 00:05 shows as 12:05 with AM. Mode
        // 1 keeps the kk pattern, whose hours run from 1 to 24, so the same moment shows as 24:05.
        if (ScreenConfig.displayMode != 1) {
            format = "hh:mm";
            formatter.applyPattern("a");
            String amPm = formatter.format(date);
            try {
                amPm = amPm.toUpperCase();
            } catch (Exception e) {
            }

            amPmView.setText(amPm);
        }

        formatter.applyPattern(format);
        String timeString = formatter.format(date);

        timeView.setText(timeString);

        // A null, empty, "Default" or "default" setting falls back to the abbreviated month, a
        // two-digit day and a four-digit year. Any other string is applied as a pattern, and an
        // invalid one makes applyPattern throw IllegalArgumentException out of this method.
        if (ScreenConfig.dateFormat != null && !(ScreenConfig.dateFormat.equals(""))
                && !ScreenConfig.dateFormat.equals("Default")
                && !ScreenConfig.dateFormat.equals("default")) {
            formatter.applyPattern(ScreenConfig.dateFormat);
            String dateString = formatter.format(date);
            dateView.setText(dateString);
        } else {
            formatter.applyPattern("MMM dd yyyy");
            String dateString = formatter.format(date);
            dateView.setText(dateString);
        }

        // EEEE gives the full weekday name.
        formatter.applyPattern("EEEE");
        weekdayView.setText(formatter.format(date));

    }

    /**
     * Places the four text views at fixed scaled offsets from the top-left corner and then fills
     * them. The left margins also use scaleHeight, so horizontal positions scale with screen
     * height. LockScreenView reaches this through its start message, because this view is
     * Refreshable rather than Lifecycle.
     */
    @Override
    public final void refresh() {

        FrameLayout.LayoutParams timeViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.TOP);
        timeViewLayoutParams.topMargin = ScreenUnits.scaleHeight(20);
        timeViewLayoutParams.leftMargin = ScreenUnits.scaleHeight(40);
        timeView.setLayoutParams(timeViewLayoutParams);

        FrameLayout.LayoutParams amViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.TOP);
        amViewLayoutParams.topMargin = ScreenUnits.scaleHeight(65);
        amViewLayoutParams.leftMargin = ScreenUnits.scaleHeight(260);
        amPmView.setLayoutParams(amViewLayoutParams);

        FrameLayout.LayoutParams weekdayViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.TOP);
        weekdayViewLayoutParams.topMargin = ScreenUnits.scaleHeight(112 + 1);
        weekdayViewLayoutParams.leftMargin = ScreenUnits.scaleHeight(40);
        weekdayView.setLayoutParams(weekdayViewLayoutParams);

        FrameLayout.LayoutParams dateViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.TOP);
        dateViewLayoutParams.topMargin = ScreenUnits.scaleHeight(193);
        dateViewLayoutParams.leftMargin = ScreenUnits.scaleHeight(39);
        dateView.setLayoutParams(dateViewLayoutParams);

        updateTime();

    }

    /**
     * Undoes the constructor's registration; without this call the context keeps the receiver, and
     * the view it was given, after the view is dropped.
     */
    @Override
    public final void recycle() {
        getContext().unregisterReceiver(receiver);
    }

    /**
     * Maps the stored slider position onto the color palette. A negative position falls back to
     * the back_topview resource color.
     */
    @Override
    public final void applyTheme() {

        int sliderPosition = ThemeSetProvider.getSliderPosition(getContext());

        if (sliderPosition >= 0) {
            // Turns the position into a fraction of the slider track; for example, with trackTop
            // 100 and trackLength 400, position 300 gives (300 - 100) / 400 = 0.5.
            float offset = (sliderPosition - BrightnessSlider.trackTop)
                    / (float) BrightnessSlider.trackLength;

            setBackgroundColor(ColorPalette.colorAt(offset));
        } else {
            Resources r = getResources();
            int bcolor = r.getColor(R.color.back_topview);
            setBackgroundColor(bcolor);
        }
    }
}
