package com.solririo.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.solririo.camera.frame.MetaHelper;

import java.io.File;

public class Utils {

	/**
	 * Has the media store scan a saved picture so that the gallery lists it. A null file is
	 * ignored.
	 */
	public static void notifyAlbumInsertToContentProvider(Context context, File file) {
		if (file == null) {
			return;
		}
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
	}

	/**
	 * The horizontal gap that lets numColumns items of itemWidthPx fill the screen's width less
	 * marginHorPx on each side; never below 0.
	 */
	public static int getGridViewHorSpacing(Context context, int marginHorPx, int numColumns, int itemWidthPx) {
		int width = MetaHelper.getScreensize(context)[0] - 2 * marginHorPx;
		if (numColumns < 2) {
			return 0;
		}
		return Math.max(0, (width - numColumns * itemWidthPx) / (numColumns - 1));
	}
}
