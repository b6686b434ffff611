/*
 * Drives the theme's lock screen and its settings activity the way the host app would, under
 * Robolectric with native graphics, and writes a PNG of each. lockScreen reads a properties file,
 * stores every key that starts with theme. in default shared preferences without that prefix, and
 * turns every other key except monitor into the onStart bundle. It then calls RootView in host
 * order: onStart, the services the theme started, onResume, the monitor events, onPause and
 * onDestroy, advancing the main looper between steps. Broadcasts sent on the three host actions
 * are printed.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.evrotia.goscreenlock.theme.tiffa.getjar.view.RootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.Reader;
import java.time.Duration;
import java.util.Properties;

/**
 * The example host: does the lock-screen host app's part under Robolectric, and no more. Run by
 * name (see README); `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {

	/**
	 * Advances the paused main looper's clock by ms and runs every task due in that time; without
	 * this, posted runnables and animations never run.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Values are typed as they read: true/false, an int, a number with a point, else a string. */
	private static void put(Bundle bundle, String key, String value) {
		// The checks run in this order, so "true" becomes a boolean, "12" an int, "1.5" and "3."
		// floats, and "1e3" or "abc" strings; an integer too large for an int still matches the
		// digit pattern, so parseInt throws.
		if (value.equals("true") || value.equals("false")) {
			bundle.putBoolean(key, Boolean.parseBoolean(value));
		} else if (value.matches("-?\\d+")) {
			bundle.putInt(key, Integer.parseInt(value));
		} else if (value.matches("-?\\d+\\.\\d*")) {
			bundle.putFloat(key, Float.parseFloat(value));
		} else {
			bundle.putString(key, value);
		}
	}

	private static void save(View view, String path) throws Exception {
		// The view must already be laid out, because a zero width or height makes createBitmap
		// throw.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream(path)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + path);
	}

	@Test
	public void lockScreen() throws Exception {
		Properties props = new Properties();
		// The system property host selects another properties file; without it, the default path
		// is read.
		try (Reader in = new FileReader(System.getProperty("host", "src/test/resources/example-host.properties"))) {
			props.load(in);
		}
		Application app = RuntimeEnvironment.getApplication();
		Bundle start = new Bundle();
		for (String key : props.stringPropertyNames()) {
			// For example, theme.city is stored as city, since the first six characters are cut
			// off; monitor is read later, and every other key goes into the onStart bundle.
			if (key.startsWith("theme.")) {
				// what the user chose in the theme's settings app
				PreferenceManager.getDefaultSharedPreferences(app).edit()
						.putString(key.substring(6), props.getProperty(key)).commit();
			} else if (!key.equals("monitor")) {
				put(start, key, props.getProperty(key));
			}
		}
		// These are the actions the host would receive, so the theme's unlock, lock-state and
		// launcher requests appear in the output.
		IntentFilter filter = new IntentFilter("com.evrotia.goscreenlock.unlock");
		filter.addAction("com.evrotia.goscreenlock.action.islock");
		filter.addAction("com.evrotia.intent.action.LAUNCHER_LOCK");
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("broadcast " + intent.getAction() + " " + intent.getExtras());
			}
		}, filter);

		// the lock screen fills the screen, as in the host app
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
		// The theme has to be set before setup() creates the window; otherwise the full-screen
		// style does not take effect.
		controller.get().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		Activity activity = controller.setup().get();
		RootView root = new RootView(activity);
		activity.setContentView(root);
		root.onStart(start);
		// Android's part: start the services that the theme asked for.
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
			// getNextStartedService takes each started intent off the queue, so the loop ends once
			// every started service has been created, including any service started while an
			// earlier one ran.
			Service started = Robolectric.buildService(
					Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
					.create().get();
			started.onStartCommand(service, 0, 1);
		}
		root.onResume();
		idle(100);
		// monitor is a comma-separated list of type:param pairs, so sms:3 gives type sms with
		// param 3; entries without a colon, including the empty default, are skipped.
		for (String event : props.getProperty("monitor", "").split(",")) {
			if (event.contains(":")) {
				// A weather event also carries the start bundle's weather fields; any other event
				// carries only type and param.
				Bundle monitor = event.startsWith("weather") ? (Bundle) start.clone() : new Bundle();
				monitor.putString("type", event.substring(0, event.indexOf(':')).trim());
				monitor.putInt("param", Integer.parseInt(event.substring(event.indexOf(':') + 1).trim()));
				System.out.println("onMonitor " + monitor);
				root.onMonitor(monitor);
			}
		}
		// time for the tips to turn and for the theme's own weather to arrive
		for (int i = 0; i < 30; i++) {
			// The real sleeps let background threads run, and idle runs the looper; together they
			// give about three seconds of each.
			Thread.sleep(100);
			idle(100);
		}
		save(root, "target/lockscreen.png");
		root.onPause();
		root.onDestroy();
		idle(100);
	}

	@Test
	public void settingsApp() throws Exception {
		// Builds the settings activity through its whole lifecycle and saves its decor view after
		// 100 ms of looper time.
		Activity settings = Robolectric.buildActivity(AppThemeSetActivity.class).setup().get();
		idle(100);
		save(settings.getWindow().getDecorView(), "target/settings.png");
	}
}
