package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrotia.goscreenlock.theme.tiffa.getjar.util.ResourceManager;

/**
 * Scales sizes from the 720 x 1280 design frame to ScreenConfig's screen, and decodes and frees
 * the cards' bitmaps.
 */
public final class ScreenUnits {

	public static int scaleWidth(int value) {
		return (int) (value * ScreenConfig.screenWidth / 720f);
	}

	public static int scaleHeight(int value) {
		return (int) (value * ScreenConfig.screenHeight / 1280f);
	}

	/**
	 * A bundled drawable, decoded once and held by ResourceManager until its release().
	 */
	public static Bitmap decodeResource(Context context, int id) {
		return ResourceManager.getInstance().getBitmap(context, id);
	}

	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
