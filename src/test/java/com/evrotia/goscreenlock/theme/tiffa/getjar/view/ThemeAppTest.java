/*
 * Tests the theme's own activities and service outside the lock screen: the settings activity,
 * ChangeImageActivity with the picker's answer, CropImageActivity, and DeleteFileService. Each is
 * built and driven through Robolectric. The image tests follow a user's path: pick returns the
 * crop intent that ChangeImageActivity started, crop builds the crop activity from that intent,
 * and press clicks a button by its label. The saved card file is then decoded, and in one test it
 * is also compared with UnlockView's background.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.tiffa.getjar.AppThemeSetActivity;
import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.tiffa.getjar.crop.CropImageActivity;
import com.evrotia.goscreenlock.theme.tiffa.getjar.util.DeleteFileService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics draw the bitmaps for real, so the tests can read their pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeAppTest extends HostFixture {

	@Test
	public void settingsAppHoldsTheWeatherChoicesAndOpensEachCardsImageChange() {
		AppThemeSetActivity settings = Robolectric.buildActivity(AppThemeSetActivity.class).setup().get();
		for (String key : Arrays.asList("city_source", "city", "real_time")) {
			// The three weather choices must be present as preferences.
			assertTrue(key, settings.findPreference(key) != null);
		}
		((ListPreference) settings.findPreference("temperature_unit")).setValue("2");

		// Each preference whose key starts with image_ is clicked in list order; each must open
		// ChangeImageActivity with its card's change id.
		ListView list = settings.getListView();
		List<Integer> changeIds = new ArrayList<Integer>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// String.valueOf turns a null key into "null", so preferences without keys are skipped
			// instead of throwing.
			if (String.valueOf(((Preference) list.getAdapter().getItem(i)).getKey()).startsWith("image_")) {
				list.performItemClick(null, i, 0);
				Intent started = shadowOf(settings).getNextStartedActivity();
				assertEquals(ChangeImageActivity.class.getName(), started.getComponent().getClassName());
				changeIds.add(started.getIntExtra("changeId", 0));
			}
		}
		assertEquals(Arrays.asList(1001, 2001, 3001, 4001, 5001), changeIds);

		// With temperature_unit set to 2 above, the host's 74 is shown as 23°, since (74 - 32) × 5
		// / 9 is 23.3.
		start(hostBundle());
		assertEquals("23°", ((TextView) find(WeatherView.class).getChildAt(2)).getText().toString());
	}

	/** A picked image of three bands: red, green and blue from left to right. */
	private static Uri pickedImage() throws Exception {
		Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		// Green fills the whole 400 x 300 image, red then fills the clip up to x 100, and blue is
		// drawn separately from x 300, which gives bands of 0–100, 100–300 and 300–400.
		canvas.drawColor(Color.GREEN);
		canvas.clipRect(0, 0, 100, 300);
		canvas.drawColor(Color.RED);
		canvas.clipOutRect(0, 0, 300, 300);
		Bitmap right = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
		right.eraseColor(Color.BLUE);
		new Canvas(image).drawBitmap(right, 300, 0, null);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** ChangeImageActivity for a card, with the picker's answer; returns the crop intent or null. */
	private static Intent pick(int changeId, int resultCode, Uri picked) {
		Activity change = Robolectric.buildActivity(ChangeImageActivity.class,
				new Intent().putExtra("changeId", changeId)).setup().get();
		ShadowActivity shadow = shadowOf(change);
		// The picker is expected to be started for a result, with the card's change id as its
		// request code. Robolectric also lists that launch among the plain started activities, so
		// it is taken off that list here. The final call then returns only what the result itself
		// started.
		ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
		shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		assertEquals(changeId, picker.requestCode);
		// The picker's answer is delivered; with RESULT_OK the data Uri is the picked image, and
		// in every case the activity is expected to finish.
		shadow.receiveResult(picker.intent, resultCode, new Intent().setData(picked));
		assertTrue(change.isFinishing());
		// Returns null when the result started nothing, which is what happens for a cancelled
		// pick.
		return shadow.getNextStartedActivity();
	}

	private static Activity crop(Intent cropIntent) {
		return Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
	}

	private static void press(Activity activity, String label) {
		// Searches the decor tree breadth-first for the first Button whose text equals the label.
		List<View> views = new ArrayList<View>(Arrays.asList(activity.getWindow().getDecorView()));
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
				view.performClick();
				return;
			}
			for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
				views.add(((ViewGroup) view).getChildAt(c));
			}
		}
		throw new AssertionError("no " + label);
	}

	@Test
	public void aPickedImageIsCroppedToTheCardAndTheLockScreenShowsIt() throws Exception {
		// Mode 1 is set beforehand so the test can show that the pick resets it to 0.
		ThemeSetProvider.setBackgroundMode(RuntimeEnvironment.getApplication(), 1);
		Intent cropIntent = pick(3001, Activity.RESULT_OK, pickedImage());
		assertEquals(0, ThemeSetProvider.getBackgroundMode(RuntimeEnvironment.getApplication()));
		Activity crop = crop(cropIntent);
		press(crop, "Save");
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

		Bitmap saved = BitmapFactory.decodeFile(ChangeImageActivity.bg3Uri.getPath());
		// The saved image has the card's size: 259 x 589, scaled to the screen.
		assertEquals(ScreenUnits.scaleWidth(259), saved.getWidth());
		assertEquals(ScreenUnits.scaleHeight(589), saved.getHeight());
		start(hostBundle());
		Bitmap shown = ((BitmapDrawable) find(UnlockView.class).getBackground()).getBitmap();
		assertEquals(saved.getWidth(), shown.getWidth());
		// the centred frame of the card's ratio lies in the green band
		assertTrue(Color.green(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) > 200);
	}

	@Test
	public void theCropFrameMovesWithinTheImageAndResizesByItsSideHandles() throws Exception {
		Intent cropIntent = pick(1001, Activity.RESULT_OK, pickedImage());
		// aspectX 1 asks for a square frame, which is the 300 x 300 frame the comment below
		// assumes.
		cropIntent.putExtra("aspectX", 1f);
		Activity crop = crop(cropIntent);
		View frameView = ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0))
				.getChildAt(0);
		// The 400 x 300 image is fitted and centred in the view, so an image x maps to left + x ×
		// scale. For example, an 800 x 900 view gives a scale of 2, left 0 and top 150.
		float scale = Math.min(frameView.getWidth() / 400f, frameView.getHeight() / 300f);
		float left = (frameView.getWidth() - 400 * scale) / 2;
		float top = (frameView.getHeight() - 300 * scale) / 2;
		// a 300 x 300 frame from x 50: moved right by far more than the image allows, it stops at
		// x 100; its left side handle pulled in by 150 leaves 250 to 400, in the blue band
		float[][] drags = { { 200, 150, 400 }, { 100, 150, 150 } };
		for (float[] drag : drags) {
			// Each drag is a down, one move of drag[2] image pixels to the right, and an up, all
			// at the same y.
			float x = left + drag[0] * scale;
			float y = top + drag[1] * scale;
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
				float dx = action == MotionEvent.ACTION_DOWN ? 0 : drag[2] * scale;
				frameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + dx, y, 0));
			}
		}
		press(crop, "Save");
		Bitmap saved = BitmapFactory.decodeFile(ChangeImageActivity.bg1Uri.getPath());
		// The centre of the saved image lies in the blue band, and its first columns, near image x
		// 250, lie in the green band.
		assertTrue(Color.blue(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)) > 200);
		assertTrue(Color.green(saved.getPixel(1, saved.getHeight() / 2)) > 200);
	}

	@Test
	public void aCancelledPickOrCropWritesNothingAndAsksForTheLockScreen() throws Exception {
		// A cancelled pick starts nothing and asks the host for the lock screen once.
		assertEquals(null, pick(2001, Activity.RESULT_CANCELED, null));
		idle(10);
		assertEquals(1, sent("com.evrotia.intent.action.LAUNCHER_LOCK").size());

		Activity crop = crop(pick(2001, Activity.RESULT_OK, pickedImage()));
		press(crop, "Cancel");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
		// A cancelled crop leaves no file for that card.
		assertFalse(new File(ChangeImageActivity.bg2Uri.getPath()).exists());

		// A ChangeImageActivity still waiting for its picker is expected to be finished once the
		// lock screen starts.
		Activity waiting = Robolectric.buildActivity(ChangeImageActivity.class,
				new Intent().putExtra("changeId", 4001)).setup().get();
		start(hostBundle());
		assertTrue("the lock screen closes it", waiting.isFinishing());
	}

	@Test
	public void deleteFileServiceDeletesTheFileAndLeavesAMissingPathAlone() throws Exception {
		File file = File.createTempFile("card", ".jpg");
		// The same path is used twice; on the second run the file is already gone, and the service
		// must handle that without throwing.
		for (String path : new String[] { file.getPath(), file.getPath() }) {
			DeleteFileService.startDeleteFile(RuntimeEnvironment.getApplication(), path);
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			Robolectric.buildService(DeleteFileService.class, started).create().startCommand(0, 1);
			assertFalse(file.exists());
		}
	}
}
