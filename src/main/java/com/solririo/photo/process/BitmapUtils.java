package com.solririo.photo.process;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Pixel helpers for the focus blur. Pixels outside a bitmap are skipped.
 */
public class BitmapUtils {

	/** A new bitmap turned by degrees (the same one for a whole turn). */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.setRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	public static void setBitmapPixel(int x, int y, Bitmap bitmap, int color) {
		if (inside(x, y, bitmap)) {
			bitmap.setPixel(x, y, color);
		}
	}

	/**
	 * result(x, y) = src * srcPercent% + dst * dstPercent%, channel by channel (alpha included).
	 */
	public static void fuseBitmapPixel(int x, int y, Bitmap src, Bitmap dst, Bitmap result, int srcPercent,
			int dstPercent) {
		if (!inside(x, y, src) || !inside(x, y, dst) || !inside(x, y, result)) {
			return;
		}
		int a = src.getPixel(x, y);
		int b = dst.getPixel(x, y);
		int fused = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			int c = (((a >>> shift) & 0xff) * srcPercent + ((b >>> shift) & 0xff) * dstPercent) / 100;
			fused |= Math.min(255, c) << shift;
		}
		result.setPixel(x, y, fused);
	}

	private static boolean inside(int x, int y, Bitmap bitmap) {
		return x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight();
	}
}
