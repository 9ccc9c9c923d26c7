/*
 * Decodes image files in two passes. The first reads only the bounds. The second reads the pixels
 * at a power-of-two sample size chosen by comparing those bounds with StickerActivity's WIDTHR and
 * HEIGHTR.
 */
package iec.myphotosticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes a picked or taken photo, sampled down so that a camera-sized picture stays about the
 * size of the screen.
 */
public class LoadBitmap {

	public static Bitmap getBitmap(File file) {
		return getBitmap(file.getPath());
	}

	/**
	 * The sample size doubles while the halved picture still covers the screen both ways. For
	 * example, a 3000x4000 photo on a 480x854 screen is read at a quarter, 750x1000.
	 * Returns null when the file can't be read as a picture.
	 */
	public static Bitmap getBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated.
		BitmapFactory.decodeFile(path, opts);
		// Both stay at zero or below when the file is not a decodable picture.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= StickerActivity.WIDTHR
				&& opts.outHeight / (sample * 2) >= StickerActivity.HEIGHTR) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
