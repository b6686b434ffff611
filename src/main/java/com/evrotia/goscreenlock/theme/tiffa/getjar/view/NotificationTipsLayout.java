/*
 * Frame holding a missed-call widget and an SMS card that display the counts held in ScreenConfig.
 * onMessage updates only the tip named by the bundle's "type" entry, and only when its count is
 * positive. refresh updates both under the same positive-count rule. A touch down raises this
 * layout and then the panel, so the panel stays on top.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class NotificationTipsLayout extends FrameLayout implements
        Lifecycle, MessageListener {

    private MissedCallWidget callTip;
    private SmsCardView smsTip;
    private ThemeMenuView panel;

    public NotificationTipsLayout(Context context, ThemeMenuView panel) {
        super(context);

        callTip = new MissedCallWidget(context);
        smsTip = new SmsCardView(context);
        addView(callTip);
        addView(smsTip);

        this.panel = panel;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            bringToFront();
            requestLayout();

            // The panel is raised after this layout so it ends up above it.
            panel.bringToFront();
            requestLayout();
            break;
        }
        // Nothing is intercepted here; the DOWN is only observed, and children still get the
        // events.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onMessage(Bundle data) {
        String type = data.getString("type");
        // A zero count leaves the tip untouched, so an earlier count stays on screen.
        if (type.equals("call") && ScreenConfig.callCount > 0) {
            callTip.missedCallCount.setText(ScreenConfig.callCount + "");
            callTip.playEntranceAnimation();
        }

        if (type.equals("sms") && ScreenConfig.smsCount > 0) {
            smsTip.countLabel.setText(ScreenConfig.smsCount + "");
            smsTip.flipToDetails();
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void refresh() {
        if (ScreenConfig.callCount > 0) {
            callTip.missedCallCount.setText(ScreenConfig.callCount + "");
            callTip.playEntranceAnimation();
        }
        if (ScreenConfig.smsCount > 0) {
            smsTip.countLabel.setText(ScreenConfig.smsCount + "");
            smsTip.flipToDetails();
        }

    }
}
