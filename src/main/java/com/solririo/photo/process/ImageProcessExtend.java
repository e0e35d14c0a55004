/*
 * A second native wrapper, for the image filter of the CvImageProcessExtend library, with the same
 * Start, filter and End calls as ImageProcess. Exceptions from the native calls are rethrown as a
 * checked Exception with the cause appended to its message.
 */
package com.solririo.photo.process;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

public class ImageProcessExtend {

	//加载本地库
	static {
		// This call is not guarded, so if the library fails to load, the error leaves the static
		// initializer and the class cannot be used.
		System.loadLibrary("CvImageProcessExtend");
	}

	//Image Filter
	public static void StartImgFilter(Bitmap bmp_in, int width, int height) throws Exception {
		try {
			nStartImgFilter(bmp_in, width, height);
		} catch (Exception e) {
			throw new Exception("ada said opencv had error"+e);
		}
	}
	public static void ImageFilter(Bitmap bmp_out,int selectedIndex,
			AssetManager asset_manager) throws Exception {
		if (bmp_out == null) {
			return;
		}
		try {
			nImgFilter(bmp_out, selectedIndex, asset_manager);
		} catch (Exception e) {
			throw new Exception("ada said opencv had error"+e);
		}
	}
	public static void EndImgFilter() {
		nEndImgFilter();
	}

	
	// 算法入口
	private static native void nStartImgFilter(Bitmap bmp_in, int width, int height);
	private static native void nImgFilter(Bitmap bmp_out, int selectedIndex,AssetManager asset_manager);
	private static native void nEndImgFilter();
	
	
}
