/*
 * Reads the screen's pixel size and density from the context's display metrics; a density of 2.0
 * means 1 dp is 2 pixels.
 */
package com.solririo.camera.frame;

import android.content.Context;
import android.util.DisplayMetrics;

public class MetaHelper {

	/** The screen's {width, height} in pixels. */
	public static int[] getScreensize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
