package com.solririo.camera.frame;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * android.media.ThumbnailUtils' centre-crop thumbnails, with a turn by the picture's rotation.
 */
public class ThumbnailUtils {

	/** Recycle the input bitmap once the output is made (as android.media.ThumbnailUtils). */
	public static final int OPTIONS_RECYCLE_INPUT = android.media.ThumbnailUtils.OPTIONS_RECYCLE_INPUT;

	public static Bitmap extractThumbnail(Bitmap source, int width, int height) {
		return android.media.ThumbnailUtils.extractThumbnail(source, width, height);
	}

	/** The centre-cropped thumbnail of width x height, then turned by degrees. */
	public static Bitmap extractThumbnail(Bitmap source, int width, int height, int options, float degrees) {
		Bitmap thumb = android.media.ThumbnailUtils.extractThumbnail(source, width, height, options);
		return rotateBitmap(thumb, degrees, OPTIONS_RECYCLE_INPUT);
	}

	/** The bitmap turned by degrees (the same bitmap for 0). */
	public static Bitmap rotateBitmap(Bitmap source, float degrees, int options) {
		if (source == null || degrees % 360 == 0) {
			return source;
		}
		Matrix m = new Matrix();
		m.setRotate(degrees);
		Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
		if (rotated != source && (options & OPTIONS_RECYCLE_INPUT) != 0) {
			source.recycle();
		}
		return rotated;
	}
}
