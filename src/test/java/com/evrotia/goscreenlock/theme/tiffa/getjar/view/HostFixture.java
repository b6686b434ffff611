/*
 * Serves as the base class for the view tests. Each test builds a plain Activity, puts a RootView
 * in it, and calls onStart with a host bundle and then onResume. It then dispatches touches to the
 * root, passes monitor bundles, and reads the broadcasts that Robolectric recorded. The five card
 * image files are deleted before and after every test, so an image saved by one test never appears
 * in the next. The @After step calls onDestroy only if destroyNow has not already done so.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host app's part for the tests: an Activity holding RootView, onStart with a host
 * bundle, onResume, touches through RootView, and the broadcasts that the theme sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostFixture {

	/**
	 * These are the Uris of the files where a changed card image is saved; their paths are deleted
	 * directly as files.
	 */
	static final Uri[] CARD_IMAGES = { ChangeImageActivity.bg1Uri, ChangeImageActivity.bg2Uri,
			ChangeImageActivity.bg3Uri, ChangeImageActivity.bg4Uri, ChangeImageActivity.bg5Uri };

	protected Activity activity;

	protected RootView root;

	/**
	 * Set by destroyNow, so that destroy does not call onDestroy on the same RootView a second
	 * time.
	 */
	private boolean destroyed;

	@Before
	public void removeCardImages() {
		for (Uri uri : CARD_IMAGES) {
			// If the file is missing, delete just returns false, so a clean state is not an error.
			new File(uri.getPath()).delete();
		}
	}

	@After
	public void destroy() {
		if (root != null && !destroyed) {
			root.onDestroy();
		}
		removeCardImages();
	}

	/** The host's onStart bundle: 24-hour clock, default date, the host's weather for Paris. */
	protected static Bundle hostBundle() {
		Bundle b = new Bundle();
		b.putBoolean("isdisplaydate", true);
		b.putString("dateformat", "Default");
		b.putInt("istime24", 1);
		b.putBoolean("isweatherserviceopened", true);
		b.putString("cityname", "Paris");
		b.putInt("weathertype", 7);
		b.putFloat("currtemperature", 74f);
		b.putFloat("hightemperature", 79f);
		b.putFloat("lowtemperature", 61f);
		return b;
	}

	protected void start(Bundle bundle) {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new RootView(activity);
		activity.setContentView(root);
		root.onStart(bundle);
		root.onResume();
		// Runs the tasks posted during onStart and onResume before the test continues.
		idle(10);
	}

	protected void destroyNow() {
		root.onPause();
		root.onDestroy();
		destroyed = true;
	}

	protected static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected static Bundle monitor(String type, int param) {
		Bundle b = new Bundle();
		b.putString("type", type);
		b.putInt("param", param);
		return b;
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T find(Class<T> type) {
		List<View> views = new ArrayList<View>();
		views.add(root);
		// The search is breadth-first: children are appended while the list is being walked, so
		// the match nearest the root wins, and the root itself can match.
		for (int i = 0; i < views.size(); i++) {
			if (type.isInstance(views.get(i))) {
				return (T) views.get(i);
			}
			if (views.get(i) instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) views.get(i);
				for (int c = 0; c < group.getChildCount(); c++) {
					views.add(group.getChildAt(c));
				}
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Where a point of the view, given as fractions of its size, lies in RootView. */
	protected float[] pointOf(View view, float fx, float fy) {
		// Both locations are window coordinates; subtracting the root's location gives coordinates
		// inside RootView, which is what root.dispatchTouchEvent expects. For example, a 100 x 40
		// view at 20,300 in a root at 0,50 gives 70,270 for fx 0.5 and fy 0.5.
		int[] at = new int[2];
		int[] rootAt = new int[2];
		view.getLocationInWindow(at);
		root.getLocationInWindow(rootAt);
		return new float[] { at[0] - rootAt[0] + view.getWidth() * fx,
				at[1] - rootAt[1] + view.getHeight() * fy };
	}

	/** Presses the view's centre, moves by dx, dy in five steps and lets go. */
	protected void drag(View view, float dx, float dy) {
		drag(pointOf(view, 0.5f, 0.5f), dx, dy);
	}

	protected void drag(float[] p, float dx, float dy) {
		long down = SystemClock.uptimeMillis();
		touch(down, down, MotionEvent.ACTION_DOWN, p[0], p[1]);
		for (int i = 1; i <= 5; i++) {
			// Step i reaches i/5 of the move, with steps 50 ms apart, so dx 100 gives x offsets of
			// 20, 40, 60, 80 and 100; the up event at 300 ms lands on the full offset.
			touch(down, down + i * 50, MotionEvent.ACTION_MOVE, p[0] + dx * i / 5, p[1] + dy * i / 5);
		}
		touch(down, down + 300, MotionEvent.ACTION_UP, p[0] + dx, p[1] + dy);
	}

	protected void touch(long down, long time, int action, float x, float y) {
		// The event is recycled after dispatch, so the views must not keep a reference to it.
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		root.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A horizontal flip of a card, played to its end. */
	protected void flip(View card) {
		// Drags half the screen width to the right, then allows a second of looper time so the
		// flip animation, and anything sent when it ends, can finish.
		drag(card, ScreenConfig.screenWidth / 2f, 0);
		idle(1000);
	}

	protected static List<Intent> sent(String action) {
		List<Intent> found = new ArrayList<Intent>();
		// Robolectric keeps every broadcast sent in this test; only those whose action matches are
		// kept, in the order they were sent.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	/** The unlock broadcasts' actions, in order. */
	protected static List<String> unlockActions() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : sent("com.evrotia.goscreenlock.unlock")) {
			actions.add(intent.getStringExtra("action"));
		}
		return actions;
	}
}
