/*
 * Caches one bitmap per drawable id in a single shared instance, and decodes it again on demand
 * after release() or an outside recycle.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

/**
 * Holds the bitmaps decoded from the theme's drawables, one per drawable, until release()
 * recycles them all.
 */
public final class ResourceManager {

	private static final ResourceManager instance = new ResourceManager();

	private final SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();

	public static ResourceManager getInstance() {
		return instance;
	}

	public Bitmap getBitmap(Context context, int id) {
		Bitmap bitmap = bitmaps.get(id);
		// A recycled entry is decoded afresh and takes the old one's place.
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), id);
			bitmaps.put(id, bitmap);
		}
		return bitmap;
	}

	public void release() {
		for (int i = 0; i < bitmaps.size(); i++) {
			// Callers must stop drawing any returned bitmap after this.
			bitmaps.valueAt(i).recycle();
		}
		bitmaps.clear();
	}
}
