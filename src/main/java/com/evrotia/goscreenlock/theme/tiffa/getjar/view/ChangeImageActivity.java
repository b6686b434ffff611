/*
 * Lets the user pick a picture for one of five background slots and hands it to a crop screen.
 * onCreate opens the system content picker, using the caller's changeId as the request code. For
 * request codes 1001 to 5001, onActivityResult maps the code to a target file URI and output size,
 * then starts CropImageActivity, sets background mode 0 and finishes. Any other code, or a
 * cancelled pick, broadcasts the LAUNCHER_LOCK action and finishes. A receiver registered in
 * onCreate and unregistered in onDestroy listens for the islock broadcast.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.tiffa.getjar.R;
import com.evrotia.goscreenlock.theme.tiffa.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.tiffa.getjar.crop.CropImageActivity;

public class ChangeImageActivity extends Activity {

	/**
	 * These fixed files in this app's private files directory are passed to the crop screen as its
	 * output target, one per slot.
	 */
	public static final Uri bg1Uri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.tiffa.getjar/files/bg1.jpg");
	public static final Uri bg2Uri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.tiffa.getjar/files/bg2.jpg");
	public static final Uri bg3Uri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.tiffa.getjar/files/bg3.jpg");
	public static final Uri bg4Uri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.tiffa.getjar/files/bg4.jpg");
	public static final Uri bg5Uri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.tiffa.getjar/files/bg5.jpg");
	private int changeId;
	private BroadcastReceiver imageReceiver = new CloseReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		changeId = intent.getIntExtra("changeId", 0);
		Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
		pickIntent.setType("image/*");
		try {
			// changeId doubles as the request code, so only callers passing 1001, 2001, 3001, 4001
			// or 5001 reach a crop step. A missing extra gives 0, which ends in the lock
			// broadcast.
			startActivityForResult(pickIntent, changeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		registerReceiver(imageReceiver, new IntentFilter("com.evrotia.goscreenlock.action.islock"));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		unregisterReceiver(imageReceiver);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	/**
	 * Copies the picked image's URI from the picker result and encodes the target size. aspectX
	 * carries the width-to-height ratio as a float; for example, outputs of 442 by 375 give about
	 * 1.179. Returns null when the picker returned no data intent.
	 */
	private Intent buildCropIntent(Intent intent, Uri uri, int outputX, int outputY) {
		if (intent == null) {
			return null;
		}
		Intent newIntent = new Intent(this, CropImageActivity.class);
		newIntent.setData(intent.getData());
		newIntent.putExtra("output", uri);
		newIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		newIntent.putExtra("scale", true);
		newIntent.putExtra("aspectX", (float) outputX / outputY);
		newIntent.putExtra("outputX", outputX);
		newIntent.putExtra("outputY", outputY);
		newIntent.putExtra("arrowHorizontal", R.drawable.camera_crop_width);
		newIntent.putExtra("arrowVertical", R.drawable.camera_crop_height);
		return newIntent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent cropIntent = null;
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			cropIntent = buildCropIntent(data, bg1Uri, ScreenUnits.scaleWidth(442),
					ScreenUnits.scaleHeight(375));
			if (cropIntent != null) {
				startActivityForResult(cropIntent, 1002);
				ThemeSetProvider.setBackgroundMode(this, 0);
				// Because this activity finishes right after starting the crop, the 1002 result is
				// never delivered back here.
				this.finish();
			}
		} else if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
			cropIntent = buildCropIntent(data, bg2Uri, ScreenUnits.scaleWidth(275),
					ScreenUnits.scaleHeight(375));
			if (cropIntent != null) {
				startActivityForResult(cropIntent, 2002);
				ThemeSetProvider.setBackgroundMode(this, 0);
				this.finish();
			}
		} else if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
			cropIntent = buildCropIntent(data, bg3Uri, ScreenUnits.scaleWidth(259),
					ScreenUnits.scaleHeight(589));
			if (cropIntent != null) {
				startActivityForResult(cropIntent, 3002);
				ThemeSetProvider.setBackgroundMode(this, 0);
				this.finish();
			}
		} else if (requestCode == 4001 && resultCode == Activity.RESULT_OK) {
			cropIntent = buildCropIntent(data, bg4Uri, ScreenUnits.scaleWidth(228),
					ScreenUnits.scaleHeight(321));
			if (cropIntent != null) {
				startActivityForResult(cropIntent, 4002);
				ThemeSetProvider.setBackgroundMode(this, 0);
				this.finish();
			}
		} else if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
			cropIntent = buildCropIntent(data, bg5Uri, ScreenUnits.scaleWidth(227),
					ScreenUnits.scaleHeight(321));
			if (cropIntent != null) {
				startActivityForResult(cropIntent, 5002);
				ThemeSetProvider.setBackgroundMode(this, 0);
				this.finish();
			}
		} else {
			// Reached when the pick was cancelled (result not OK) as well as for unknown request
			// codes.
			sendBroadcast(new Intent("com.evrotia.intent.action.LAUNCHER_LOCK"));
			this.finish();
		}
	}
}
