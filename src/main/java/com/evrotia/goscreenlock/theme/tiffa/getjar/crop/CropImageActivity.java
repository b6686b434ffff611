/*
 * Decodes the image behind the intent's data and shows it in CropView with a fixed-ratio crop
 * frame. On Save it cuts that frame from the full-size bitmap, may scale it, and writes it to the
 * file of the output Uri. The frame is kept in image pixels, so CropView converts between view and
 * image coordinates with scale(), left() and top() on every draw and touch, and save() reads
 * cropView.frame without any conversion. The result is RESULT_OK with the output Uri as data, or
 * RESULT_CANCELED on Cancel or a failed write; an undecodable image finishes with no result set.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shows the picked image (the intent's data) with a crop frame of the ratio aspectX (width over
 * height). The frame moves by a drag inside it and resizes by its side handles; Save writes the
 * framed part, scaled to outputX x outputY when scale is set, to output in outputFormat.
 */
public class CropImageActivity extends Activity {

	/**
	 * Full-size decoded picture, recycled in onDestroy.
	 */
	private Bitmap image;

	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		try {
			InputStream in = getContentResolver().openInputStream(intent.getData());
			image = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure to open or decode leaves image null, which ends the activity here before any
		// view is built.
		if (image == null) {
			finish();
			return;
		}
		// aspectX defaults to 1, a square frame; the two arrow drawables come as resource ids and
		// serve both as the side handles and as the touch reach.
		cropView = new CropView(this, intent.getFloatExtra("aspectX", 1f),
				getResources().getDrawable(intent.getIntExtra("arrowHorizontal", 0)),
				getResources().getDrawable(intent.getIntExtra("arrowVertical", 0)));

		Button save = new Button(this);
		save.setText("Save");
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		Button cancel = new Button(this);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		LinearLayout buttons = new LinearLayout(this);
		// Zero width with weight 1 splits the bar evenly between Cancel and Save.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(save, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// Zero height with weight 1 gives the crop view all the height the button bar leaves.
		root.addView(cropView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	private void save() {
		Intent intent = getIntent();
		RectF frame = cropView.frame;
		// The frame is in image pixels, so it cuts the full-size bitmap directly; rounding turns
		// its float edges into whole pixel offsets and sizes.
		Bitmap part = Bitmap.createBitmap(image, Math.round(frame.left), Math.round(frame.top),
				Math.round(frame.width()), Math.round(frame.height()));
		// With scale set, a missing outputX or outputY falls back to the part's own size, leaving
		// that side unscaled.
		if (intent.getBooleanExtra("scale", false)) {
			part = Bitmap.createScaledBitmap(part, intent.getIntExtra("outputX", part.getWidth()),
					intent.getIntExtra("outputY", part.getHeight()), true);
		}
		Uri output = intent.getParcelableExtra("output");
		try {
			// Only the path of the output Uri is used, so it is written as a plain file; missing
			// parent folders are made first.
			File file = new File(output.getPath());
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// outputFormat must name a Bitmap.CompressFormat constant such as JPEG or PNG; any
			// other name, like any write failure, lands in the catch and cancels.
			part.compress(Bitmap.CompressFormat.valueOf(intent.getStringExtra("outputFormat")), 90,
					out);
			out.close();
			setResult(RESULT_OK, new Intent().setData(output));
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// image is null here when decoding failed and onCreate returned early.
		if (image != null) {
			image.recycle();
		}
	}

	/**
	 * The image fitted to the view, and the crop frame kept in the image's pixels.
	 */
	private final class CropView extends View {
		// what a drag changes: 0 nothing, 1 moves the frame, 2..5 its left, right, top, bottom side
		private int mode;

		/**
		 * Last touch position in image pixels, so each MOVE applies only the step since the
		 * previous event.
		 */
		private float lastX, lastY;

		/**
		 * Width over height; every resize derives the other side from it so the ratio holds.
		 */
		private final float aspect;

		private final Drawable arrowHorizontal, arrowVertical;

		private final Paint paint = new Paint();

		/**
		 * The crop rectangle in image pixels, read by save().
		 */
		final RectF frame;

		CropView(Context context, float aspect, Drawable arrowHorizontal, Drawable arrowVertical) {
			super(context);
			this.aspect = aspect;
			this.arrowHorizontal = arrowHorizontal;
			this.arrowVertical = arrowVertical;
			// The largest frame of the ratio, centred on the image.
			float w = Math.min(image.getWidth(), image.getHeight() * aspect);
			float h = w / aspect;
			// For a 1000 x 600 image and aspect 2, w = min(1000, 1200) = 1000 and h = 500, giving
			// a frame from (0, 50) to (1000, 550).
			frame = new RectF((image.getWidth() - w) / 2, (image.getHeight() - h) / 2,
					(image.getWidth() + w) / 2, (image.getHeight() + h) / 2);
		}

		/**
		 * Fit-inside factor, the smaller of the two ratios, so the whole image shows unstretched;
		 * a 500 x 800 view and a 1000 x 600 image give min(0.5, 1.33) = 0.5.
		 */
		private float scale() {
			return Math.min(getWidth() / (float) image.getWidth(),
					getHeight() / (float) image.getHeight());
		}

		/**
		 * Together with top() and scale(), this centring offset maps image pixels to view pixels
		 * in onDraw and back in onTouchEvent.
		 */
		private float left() {
			return (getWidth() - image.getWidth() * scale()) / 2;
		}

		private float top() {
			return (getHeight() - image.getHeight() * scale()) / 2;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float s = scale();
			// After this translate and scale, drawing happens in image pixels, so the frame's own
			// values place the bands and outline.
			canvas.translate(left(), top());
			canvas.scale(s, s);
			canvas.drawBitmap(image, 0, 0, null);
			// Four bands dim everything outside the frame: above it, below it, then left and right
			// of it between its top and bottom.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0x99000000);
			canvas.drawRect(0, 0, image.getWidth(), frame.top, paint);
			canvas.drawRect(0, frame.bottom, image.getWidth(), image.getHeight(), paint);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
			canvas.drawRect(frame.right, frame.top, image.getWidth(), frame.bottom, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			// Dividing by s keeps the outline about 2 view pixels wide at any scale.
			paint.setStrokeWidth(2 / s);
			canvas.drawRect(frame, paint);
			// The scale is undone so the handles draw at their intrinsic size, and their centres
			// are frame points times s from the translated origin.
			canvas.scale(1 / s, 1 / s);
			drawHandle(canvas, arrowHorizontal, frame.left * s, frame.centerY() * s);
			drawHandle(canvas, arrowHorizontal, frame.right * s, frame.centerY() * s);
			drawHandle(canvas, arrowVertical, frame.centerX() * s, frame.top * s);
			drawHandle(canvas, arrowVertical, frame.centerX() * s, frame.bottom * s);
		}

		private void drawHandle(Canvas canvas, Drawable handle, float x, float y) {
			// The halves are truncated, so an odd-sized drawable ends up one pixel smaller,
			// centred on x and y.
			int w = handle.getIntrinsicWidth() / 2;
			int h = handle.getIntrinsicHeight() / 2;
			handle.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
			handle.draw(canvas);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// touch positions in the image's pixels
			float x = (event.getX() - left()) / scale();
			float y = (event.getY() - top()) / scale();
			// One value serves as the handle hit distance and the smallest frame side: the
			// horizontal arrow's width in image pixels.
			float reach = arrowHorizontal.getIntrinsicWidth() / scale();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A side is picked only when the touch is near both that side and the centre line
				// crossing it, that is, on its handle; sides are tested left, right, top, bottom,
				// so the first match wins where handles overlap.
				boolean besideY = Math.abs(y - frame.centerY()) < reach;
				boolean besideX = Math.abs(x - frame.centerX()) < reach;
				if (besideY && Math.abs(x - frame.left) < reach) {
					mode = 2;
				} else if (besideY && Math.abs(x - frame.right) < reach) {
					mode = 3;
				} else if (besideX && Math.abs(y - frame.top) < reach) {
					mode = 4;
				} else if (besideX && Math.abs(y - frame.bottom) < reach) {
					mode = 5;
				} else {
					// A touch away from every handle moves the frame when it is inside it and does
					// nothing otherwise.
					mode = frame.contains(x, y) ? 1 : 0;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = x - lastX;
				float dy = y - lastY;
				RectF next = new RectF(frame);
				if (mode == 1) {
					// moved as far as the image's edges allow
					next.offset(Math.max(-frame.left, Math.min(dx, image.getWidth() - frame.right)),
							Math.max(-frame.top, Math.min(dy, image.getHeight() - frame.bottom)));
				} else if (mode == 2 || mode == 3) {
					// Dragging the left side rightward shrinks the width, hence -dx, and the
					// height follows around the same centre; with aspect 2, width 400 and dx -20
					// on the left side give width 420 and height 210.
					float w = frame.width() + (mode == 2 ? -dx : dx);
					float h = w / aspect;
					next.set(mode == 2 ? frame.right - w : frame.left, frame.centerY() - h / 2,
							mode == 2 ? frame.right : frame.left + w, frame.centerY() + h / 2);
				} else if (mode == 4 || mode == 5) {
					// The top and bottom sides work like the left and right ones, using dy, with
					// the width taken from h * aspect around the same centre.
					float h = frame.height() + (mode == 4 ? -dy : dy);
					float w = h * aspect;
					next.set(frame.centerX() - w / 2, mode == 4 ? frame.bottom - h : frame.top,
							frame.centerX() + w / 2, mode == 4 ? frame.bottom : frame.top + h);
				}
				// A frame that would leave the image or shrink below a handle is not taken.
				if (next.left >= 0 && next.top >= 0 && next.right <= image.getWidth()
						&& next.bottom <= image.getHeight() && next.width() >= reach
						&& next.height() >= reach) {
					// The frame is changed in place, so save() always reads the last accepted
					// frame.
					frame.set(next);
					invalidate();
				}
				break;
			}
			// Updated after every action, including refused moves, so a refused step is not
			// applied again on the next event.
			lastX = x;
			lastY = y;
			return true;
		}
	}
}
