/*
 * Checks the lock screen from the host's side. The tests cover that every view is laid out, the
 * clock's 24- and 12-hour formats, the unlock action each card's flip sends, the colour panel, the
 * theme-preview pull, and what pause and destroy release. Each test starts RootView through
 * HostFixture. It then acts through touches or onMonitor bundles and reads either the view fields
 * or the action extras of the unlock broadcasts.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.tiffa.getjar.util.ColorPalette;
import com.evrotia.goscreenlock.theme.tiffa.getjar.weather.util.WeatherService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

public class LockScreenTest extends HostFixture {

	@Test
	public void opensWithEveryViewAndSendsIsLock() {
		start(hostBundle());
		for (Class<? extends View> type : Arrays.<Class<? extends View>>asList(ClockView.class,
				MissedCallWidget.class, SmsCardView.class, UnlockView.class, WeatherView.class,
				CameraView.class, SettingsCardView.class, ThemeMenuView.class,
				LoadingIndicatorView.class, BrightnessSlider.class, HandleImageView.class)) {
			// A width above zero shows that each view was both found in the tree and laid out.
			assertTrue(type.getSimpleName(), find(type).getWidth() > 0);
		}
		// Starting the lock screen sends the lock-state broadcast exactly once.
		assertEquals(1, sent("com.evrotia.goscreenlock.action.islock").size());
		// Drawing the whole tree checks that no view fails while drawing; the pixels themselves
		// are not inspected.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
	}

	private String clockText(int index) {
		return ((TextView) find(ClockView.class).getChildAt(index)).getText().toString();
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** The clock text is the time at the start or now, whichever minute it fell in. */
	private void assertClock(int index, String pattern, Date started) {
		// Either time is accepted because the minute may change between the start and this check.
		String shown = clockText(index);
		assertTrue(shown, shown.equals(new SimpleDateFormat(pattern).format(started))
				|| shown.equals(now(pattern)));
	}

	@Test
	public void clockShows24HourTimeAndDefaultDateThenUpdatesOnTick() {
		Date started = new Date();
		start(hostBundle());
		assertClock(0, "kk:mm", started);
		assertClock(2, "EEEE", started);
		assertClock(3, "MMM dd yyyy", started);

		// The static is set directly and then a time tick is broadcast; the check that follows
		// shows the date text is formatted again on the tick rather than kept from the start.
		ScreenConfig.dateFormat = "dd.MM.yyyy";
		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle(10);
		assertEquals(now("dd.MM.yyyy"), clockText(3));
	}

	@Test
	public void clockShows12HourTimeWithAmPmAndTheHostsDateFormat() {
		Bundle bundle = hostBundle();
		bundle.putInt("istime24", 0);
		bundle.putString("dateformat", "yyyy/MM/dd");
		Date started = new Date();
		start(bundle);
		// With istime24 at 0, index 0 holds the two-digit 12-hour time and index 1 holds the AM/PM
		// marker in upper case.
		assertClock(0, "hh:mm", started);
		assertEquals(now("a").toUpperCase(), clockText(1));
		assertClock(3, "yyyy/MM/dd", started);
	}

	@Test
	public void unlockCardFlipSendsHomeAndAShortVerticalDragSpringsBack() {
		start(hostBundle());
		UnlockView unlock = find(UnlockView.class);
		// An 80-pixel upward drag is too short to unlock: the card's rotation goes from a positive
		// angle back to 0, and no unlock is sent.
		drag(unlock, 0, -80);
		assertTrue(unlock.rotateAnimation.fromDegrees > 0);
		assertEquals(0f, unlock.rotateAnimation.toDegrees, 0f);
		idle(1000);
		assertEquals(Collections.emptyList(), unlockActions());

		flip(unlock);
		assertEquals(Arrays.asList("home"), unlockActions());
	}

	@Test
	public void cameraCardFlipSendsCamera() {
		start(hostBundle());
		flip(find(CameraView.class));
		assertEquals(Arrays.asList("camera"), unlockActions());
	}

	@Test
	public void phoneTipShowsMissedCallsAndItsFlipSendsPhone() {
		Bundle bundle = hostBundle();
		bundle.putInt("call", 2);
		start(bundle);
		MissedCallWidget phone = find(MissedCallWidget.class);
		// The tips turn only after a delay; 2.1 seconds of looper time is enough for the
		// missed-call side to show.
		idle(2100);
		assertEquals(View.VISIBLE, phone.missedCallPanel.getVisibility());
		assertEquals("2", phone.missedCallCount.getText().toString());

		// A call monitor changes the count at once, without waiting for the next turn.
		root.onMonitor(monitor("call", 3));
		assertEquals("3", phone.missedCallCount.getText().toString());

		flip(phone);
		assertEquals(Arrays.asList("phone"), unlockActions());
	}

	@Test
	public void smsTipShowsUnreadCountAndItsFlipSendsSms() {
		start(hostBundle());
		SmsCardView sms = find(SmsCardView.class);
		idle(2100);
		// With no unread messages the card has no animation and its details panel stays gone.
		assertNull("no unread: nothing turns", sms.getAnimation());
		assertEquals(View.GONE, sms.detailsPanel.getVisibility());

		root.onMonitor(monitor("sms", 3));
		idle(2100);
		assertEquals(View.VISIBLE, sms.detailsPanel.getVisibility());
		assertEquals("3", sms.countLabel.getText().toString());

		flip(sms);
		assertEquals(Arrays.asList("sms"), unlockActions());
	}

	@Test
	public void settingsCardFlipOpensThePhonesSettings() {
		start(hostBundle());
		flip(find(SettingsCardView.class));
		Intent unlock = sent("com.evrotia.goscreenlock.unlock").get(0);
		// The settings card sends type 3 and wraps the settings intent in a bundle extra, under
		// the key shareIntent on both levels.
		assertEquals(3, unlock.getIntExtra("type", 0));
		Intent share = unlock.getBundleExtra("shareIntent").getParcelable("shareIntent");
		assertEquals(Settings.ACTION_SETTINGS, share.getAction());
	}

	private void tap(float[] p) {
		// A down and an up at the same point, 10 ms apart, followed by 200 ms for the panel to
		// move.
		touch(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(0, 10, MotionEvent.ACTION_UP, p[0], p[1]);
		idle(200);
	}

	@Test
	public void colourPanelOpensStoresTheSliderColourAndClosesOnAPressLeftOfIt() {
		start(hostBundle());
		LockScreenView lockScreen = find(LockScreenView.class);
		tap(pointOf(find(HandleImageView.class), 0.5f, 0.5f));
		assertTrue(lockScreen.panelOpen);

		BrightnessSlider slider = find(BrightnessSlider.class);
		float[] p = pointOf(slider, 0.5f, 0.25f);
		tap(p);
		int position = ThemeSetProvider.getSliderPosition(activity);
		// A press a quarter of the way down the slider stores a position of about height / 4,
		// within one pixel.
		assertEquals(slider.getHeight() / 4f, position, 1f);

		// A press near the top left, left of the open panel, closes it and parks the panel off the
		// right edge by its full width.
		tap(new float[] { 10, 10 });
		assertFalse(lockScreen.panelOpen);
		assertEquals(-LockScreenView.panelWidth, lockScreen.panelParams.rightMargin);

		root.onResume();
		// The expected colour is the one at the position's fraction of the track, so a position of
		// trackTop + trackLength / 2 gives colorAt(0.5); after onResume, the clock and weather
		// backgrounds must both show it.
		int colour = ColorPalette.colorAt((position - BrightnessSlider.trackTop)
				/ (float) BrightnessSlider.trackLength);
		assertEquals(colour, ((ColorDrawable) find(ClockView.class).getBackground()).getColor());
		assertEquals(colour, ((ColorDrawable) find(WeatherView.class).getBackground()).getColor());
	}

	@Test
	public void themePreviewIndicatorShowsAndALongPullSendsThemePreview() {
		start(hostBundle());
		LoadingIndicatorView indicator = find(LoadingIndicatorView.class);
		assertEquals(View.INVISIBLE, indicator.getVisibility());
		root.onMonitor(monitor("themepreview", 1));
		assertEquals(View.VISIBLE, indicator.getVisibility());
		idle(10);

		// A pull of a tenth of the indicator's height sends nothing and leaves the top margin at
		// minus half the height; the later pull of four tenths sends themepreview.
		drag(pointOf(indicator, 0.5f, 0.75f), 0, indicator.indicatorHeight * 0.1f);
		assertEquals(Collections.emptyList(), unlockActions());
		assertEquals(-indicator.indicatorHeight / 2,
				((FrameLayout.LayoutParams) indicator.getLayoutParams()).topMargin);

		drag(pointOf(indicator, 0.5f, 0.75f), 0, indicator.indicatorHeight * 0.4f);
		assertEquals(Arrays.asList("themepreview"), unlockActions());
	}

	@Test
	public void pauseStopsAndAsksForWeatherAndDestroyUnregistersStopsAndRecycles() {
		start(hostBundle());
		root.onMonitor(monitor("themepreview", 1));
		// The bitmap is taken before destroy so that it can be checked for recycling afterwards.
		Bitmap unlockBackground = ((BitmapDrawable) find(UnlockView.class).getBackground()).getBitmap();
		LoadingIndicatorView indicator = find(LoadingIndicatorView.class);
		destroyNow();

		assertNull("the swing stops", indicator.getAnimation());
		// On pause the lock screen asks for a weather refresh that is not forced.
		Intent reflush = sent("com.evrotia.goscreenlock.theme.tiffa.getjar.weatherreflush").get(0);
		assertFalse(reflush.getBooleanExtra("weather_isforce_reflush", true));
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// No WeatherReceiver or TimeChangeReceiver may remain registered after destroy.
		for (ShadowApplication.Wrapper wrapper : app.getRegisteredReceivers()) {
			BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
			assertFalse(receiver instanceof WeatherReceiver || receiver instanceof TimeChangeReceiver);
		}
		assertEquals(WeatherService.class.getName(),
				app.getNextStoppedService().getComponent().getClassName());
		assertTrue(unlockBackground.isRecycled());
	}
}
