/*
 * Wraps the CvImageProcess native library in static Java calls for four groups: Beauty, ImgFilter,
 * CameraFilter and RmoveAcne. Each group has a Start call that hands bitmaps or sizes to native
 * code, a working call and an End call, and each forwards to the matching private native method.
 * Every public wrapper catches UnsatisfiedLinkError and prints it, so when the library is missing
 * the calls print the error and return.
 */
package com.solririo.photo.process;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

public class ImageProcess {

	//加载本地库
	static {
		// A loading failure is caught here so the class still initializes; each native call then
		// throws UnsatisfiedLinkError, which the wrappers catch.
		try {
            System.loadLibrary("CvImageProcess");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	/**
	 * The region is given by its top-left corner plus its width and height, and all four values
	 * reach native code unchanged.
	 */
	public static void StartBeauty(Bitmap bmp_in, Bitmap bmp_out,int left_up_x, int left_up_y, int width, int height) {
		try {
			nStartBeauty(bmp_in, bmp_out,left_up_x,left_up_y,width,height);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	public static void Beauty(Bitmap bmp_in, Bitmap bmp_out,int Soomth,int Brightness,int Contrast,int Tone) {
		// Null bitmaps are rejected here with IllegalArgumentException, unlike the filter and acne
		// wrappers, which only log and return.
		if (bmp_in == null)
			throw new IllegalArgumentException("Beauty---bmp_in == null");

		if (bmp_out == null)
			throw new IllegalArgumentException("Beauty---bmp_out == null");

		try {
			nBeauty(bmp_in, bmp_out,Soomth,Brightness,Contrast,Tone);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	public static void EndBeauty() {
		try {
			nEndBeauty();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	//Image Filter
	public static void StartImgFilter(Bitmap bmp_in, Bitmap bmp_out, int width, int height) {
		try {
			nStartImgFilter(bmp_in, bmp_out, width, height);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	public static void ImageFilter(Bitmap bmp_in, Bitmap bmp_out,int selectedIndex,
			AssetManager asset_manager) {
		// Only bmp_out is checked; bmp_in is not forwarded, and nImgFilter receives just bmp_out,
		// the index and the AssetManager.
		if (bmp_out == null) {
			Log.d("ImageFilter","bmp_in or bmp_out is null");
			return;
		}
		try {
			nImgFilter(bmp_out, selectedIndex, asset_manager);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	public static void EndImgFilter() {
		try {
			nEndImgFilter();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	
	//Camera Filter
	public static void StartCameraFilter(int Camera_Width,int Camera_Height)
	{
		try {
			nStartCameraFilter(Camera_Width, Camera_Height);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Takes a raw camera frame as the byte array YuvDataAddr plus its width and height, and passes
	 * them with bitmap_out as the target. A null bitmap_out is logged and the frame is skipped.
	 */
	public static void CameraFilter(Bitmap bitmap_out, byte[] YuvDataAddr,
			int Camera_Width, int Camera_Height,int Index) {

		if (bitmap_out == null) {
			Log.d("CameraFilter", "bmp_in or bmp_out is null");
			return;
		}
		try {
			nCameraFilter(bitmap_out, YuvDataAddr, Camera_Width, Camera_Height,
					Index);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	public static void EndCameraFilter() {
		try {
			nEndCameraFilter();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	//Remove Acne
	public static void StartRmoveAcne(Bitmap bmp_in, Bitmap bmp_out, int width, int height,float Scale) {
		try {
			nStartRmoveAcne(bmp_in, bmp_out, width, height,Scale);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes a touch position with bmp_out to native code. SetAcneSize below passes its size value
	 * the same way, without any bitmap.
	 */
	public static void RmoveAcne(Bitmap bmp_out, int TouchPos_x, int TouchPos_y) {
		
		if (bmp_out == null) {
			Log.d("RmoveAcne", "bmp_out is null");
			return;
		}
		try {
			nRmoveAcne(bmp_out, TouchPos_x, TouchPos_y);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	public static void SetAcneSize(int AcneSize_Order) {
		try {
			nSetAcneSize(AcneSize_Order);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	public static void EndRmoveAcne() {
		try {
			nEndRmoveAcne();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	// 算法入口
	private static native void nStartBeauty(Bitmap bmp_in, Bitmap bmp_out, int left_up_x, int left_up_y, int width, int height);
	private static native void nBeauty(Bitmap bmp_in, Bitmap bmp_out,int Soomth,int Brightness,int Contrast,int Tone);
	private static native void nEndBeauty();

	private static native void nStartImgFilter(Bitmap bmp_in, Bitmap bmp_out, int width, int height);
	private static native void nImgFilter(Bitmap bmp_out, int selectedIndex,AssetManager asset_manager);
	private static native void nEndImgFilter();
	
	private static native void nStartCameraFilter(int Camera_Width,int Camera_Height);
	private static native void nCameraFilter(Bitmap bitmap_out, byte[] YuvDataAddr,int Camera_Width, int Camera_Height,int Index);
	private static native void nEndCameraFilter();
	
	private static native void nStartRmoveAcne(Bitmap bmp_in, Bitmap bmp_out, int width, int height,float Scale);
	private static native void nRmoveAcne(Bitmap bmp_out, int TouchPos_x, int TouchPos_y);
	private static native void nSetAcneSize(int AcneSize_Order);
	private static native void nEndRmoveAcne();
	
}
