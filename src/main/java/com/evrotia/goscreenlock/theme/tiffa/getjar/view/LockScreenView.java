/*
 * Root of the lock screen: it builds the clock, the widget cards, the notification tips, a loading
 * indicator, the color picker handle and a slide-in theme menu panel, then forwards its lifecycle
 * to every descendant view. start must run before the other lifecycle calls, because it creates
 * the children and the panel. Each lifecycle call and bundle setter becomes a numbered message
 * that dispatchToChildren passes down the whole tree, matched by interface type. The panel's open
 * state lives in panelOpen and panelParams. HandleImageView shares these fields and opens the
 * panel, while this class closes it.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.tiffa.getjar.R;
import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeSetProvider;

public final class LockScreenView extends FrameLayout implements Lifecycle {

	/**
	 * Loaded from assets by the first LockScreenView and kept for later instances; the clock,
	 * unlock and weather views use it for their text.
	 */
	public static Typeface typeface;
	
	public static boolean initialized = false;

	/**
	 * Computed once, when the class is initialized, and used both as the panel's width and as its
	 * off-screen offset.
	 */
	public static int panelWidth = ScreenUnits.scaleWidth(230);

	private FlipController flipController;

	boolean panelOpen = false;

	private ImageView pickerView;

	private Bundle pendingBundle;

	private Bundle sharedBundle;

	FrameLayout.LayoutParams panelParams;

	ThemeMenuView panel;

	public LockScreenView(Context context) {
		super(context);

		if (typeface == null) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/font.ttf");
		}
	}

	@Override
	public final void start() {

		// The panel is created first because WidgetPanelView and NotificationTipsLayout are given
		// it. It is added last, so it draws above every other child.
		panel = new ThemeMenuView(getContext());
		Context context = getContext();
		ClockView clockView = new ClockView(context);
		addView(clockView);
		WidgetPanelView widgetPanelView = new WidgetPanelView(context, panel);
		addView(widgetPanelView);
		addView(new NotificationTipsLayout(context, panel));
		pickerView = new HandleImageView(this, getContext());
		pickerView.setImageResource(R.drawable.color_picker);
		int width = ScreenUnits.scaleWidth(60);
		int height = ScreenUnits.scaleWidth(60);
		FrameLayout.LayoutParams pickerParams = new FrameLayout.LayoutParams(
				width, height, Gravity.TOP | Gravity.RIGHT);
		addView(pickerView, pickerParams);

		addView(new LoadingIndicatorView(getContext()));

		// A right margin of -panelWidth keeps the panel just past the right edge, which is the
		// closed state.
		panelParams = new FrameLayout.LayoutParams(panelWidth,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
		panelParams.rightMargin = -panelWidth;
		addView(panel, panelParams);

		flipController = new FlipController(this);

		// Message 1 starts Lifecycle children and refreshes Refreshable ones, which is how
		// ClockView gets laid out and filled.
		dispatchToChildren(this, 1);

	}

	@Override
	public final void refresh() {
		dispatchToChildren(this, 2);

		clearAnimation();

		// Calls flip only when neither calls nor messages are counted.
		if (ScreenConfig.callCount == 0 && ScreenConfig.smsCount == 0) {
			if (flipController != null) {
				flipController.flip();
			}
		}

		// Closes an open panel. Its layout moves off screen, while the animation, starting
		// panelWidth to the left of that spot, draws it from its open position and slides it out.
		if (panelOpen && panel != null) {

			panelParams.rightMargin = -panelWidth;
			panel.setLayoutParams(panelParams);
			TranslateAnimation anim = new TranslateAnimation(
					panelParams.rightMargin, 0, 0, 0);
			anim.setDuration(120);
			panel.startAnimation(anim);
			panelOpen = false;

		}

	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {

		// A touch that starts left of the open panel's left edge closes the panel; with a
		// 720-pixel screen and a 230-pixel panel, any x below 490 does. The event still goes on to
		// super, so the children also receive the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			if (panelOpen && panel != null) {
				if (ev.getRawX() < ScreenConfig.screenWidth - panelWidth) {
					panelParams.rightMargin = -panelWidth;
					panel.setLayoutParams(panelParams);
					TranslateAnimation anim = new TranslateAnimation(
							panelParams.rightMargin, 0, 0, 0);
					anim.setDuration(120);
					panel.startAnimation(anim);
					panelOpen = false;
				}
			}
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public final void stop() {
		dispatchToChildren(this, 3);
	}

	@Override
	public final void release() {

		// Listeners are cleared before message 4, so views released afterwards no longer receive
		// theme changes.
		ThemeSetProvider.clearListeners();

		dispatchToChildren(this, 4);

	}

	public final void setSharedBundle(Bundle msgObj) {
		// The bundle is stored before the dispatch because dispatchToChildren reads it from this
		// field.
		sharedBundle = msgObj;
		dispatchToChildren(this, 6);
	}

	public final void setPendingBundle(Bundle msgObj) {
		this.pendingBundle = msgObj;
		dispatchToChildren(this, 5);
	}

	// message: 1 start, 2 refresh, 3 stop, 4 release, 5 pending bundle, 6 shared bundle
	private void dispatchToChildren(ViewGroup group,
			int message) {
		// Walks the tree depth first: each child gets the message and, if it is a ViewGroup, is
		// then recursed into. This means the children of a Lifecycle group such as WidgetPanelView
		// are reached as well.
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			// An exception from one view is swallowed so the walk still reaches the rest of the
			// tree, including that view's own children.
			try {
				switch (message) {

				case 1:
					if (view instanceof Lifecycle) {
						((Lifecycle) view).start();
					} else if (view instanceof Refreshable) {
						((Refreshable) view).refresh();
					}
					break;

				// Only Lifecycle views are refreshed here; Refreshable views such as ClockView are
				// refreshed only on message 1.
				case 2:
					if (view instanceof Lifecycle) {
						((Lifecycle) view).refresh();
					} else if (view instanceof Flag) {

					}
					break;

				case 3:
					if (view instanceof Lifecycle) {
						((Lifecycle) view).stop();
					} else if (view instanceof Marker) {

					}
					break;

				// Lifecycle views are released, while Recyclable ones, such as ClockView and
				// UnlockView, are recycled.
				case 4:
					if (view instanceof Lifecycle) {
						((Lifecycle) view).release();
					} else if (view instanceof Recyclable) {
						((Recyclable) view).recycle();
					}
					break;

				case 5:
					if (view instanceof UpdateListener) {
						UpdateListener listener = (UpdateListener) view;
						// Nothing is sent until a pending bundle has been set.
						if (pendingBundle != null) {
							listener.onUpdate(pendingBundle);
						}
					}
					// falls through: message listeners get the shared bundle as well

				case 6:
					if (view instanceof MessageListener) {
						MessageListener listener = (MessageListener) view;
						if (sharedBundle != null) {
							listener.onMessage(sharedBundle);
						}
					}
					break;
				}

			} catch (Exception e) {
			}
			if (view instanceof ViewGroup) {
				dispatchToChildren((ViewGroup) view, message);
			}
		}
	}

}
