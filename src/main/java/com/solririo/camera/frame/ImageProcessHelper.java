/*
 * Bitmap helpers for frame thumbnails and view snapshots. Resource thumbnails are cropped to size
 * and redrawn with a border stroke from a shared grey paint. View snapshots try the view's drawing
 * cache, then a direct draw, then a measure-and-layout pass, and copy whichever bitmap comes
 * first. A two-pass decode reads only the image bounds to choose a sample size before decoding
 * pixels.
 */
package com.solririo.camera.frame;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import com.solririo.camera.MyApplication;

public class ImageProcessHelper {

	/**
	 * Shared by every call that takes the default paint, so changing it alters all later borders.
	 */
	private static Paint sPaint = new Paint();
	
	
	
	static{
		sPaint.setColor(Color.parseColor("#c9c9c9"));
		sPaint.setStrokeWidth(4);
		sPaint.setStyle(Paint.Style.STROKE);
	}
	
	public static Bitmap decodeResourcesBorder(Context context, int id,
			int width, int height) {

		return decodeResourcesBorder(context, id, width, height, sPaint);
	}
	/**
	 * Any Throwable, including a ClassCastException when the drawable is not a BitmapDrawable, is
	 * swallowed; an error before extractThumbnail returns null, while one inside drawBorder
	 * returns the thumbnail without its border.
	 */
	public static Bitmap decodeResourcesBorder(Context context, int id,
			int width, int height, Paint paint) {
		Bitmap bitmap = null ;
		try {
			Resources resources = context.getResources();
			Drawable d = resources.getDrawable(id);
			Bitmap bmp = ((BitmapDrawable) d).getBitmap();
			bitmap = ThumbnailUtils.extractThumbnail(bmp, width, height);
			bitmap = drawBorder(bitmap,paint);
			System.gc();
		} catch (Throwable e) {
		}
		return bitmap;
	}
	
	/**
	 * A stroke is centred on its rectangle, so insetting by half its width keeps it inside the
	 * bitmap: width 4 gives o = 2 and a stroke covering pixels 0 to 4 along each edge.
	 */
	private static Bitmap drawBorder(Bitmap thumb,Paint paint) {
		int width = thumb.getWidth();
        int height = thumb.getHeight();
		float paintWidth = paint.getStrokeWidth();
		float o = paintWidth / 2f;
		Bitmap bordered = Bitmap.createBitmap(width,height ,thumb.getConfig());
		Canvas c = new Canvas(bordered);
		c.drawBitmap(thumb, 0, 0, paint);
		c.drawRect(o, o, width-o, height-o, paint);
		return bordered;
	}
	
	

	private static Bitmap convertViewToBitmap1(View v)
	{
	
		// RGB_565 drops alpha. A view not yet laid out has size 0, which createBitmap rejects, so
		// null is returned and the next fallback runs.
		if (v.getWidth() <= 0 || v.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);

		return bitmap;
	}
	
	/**
	 * Measures with no constraint so the view takes its own preferred size, then lays it out at
	 * the origin before building the cache.
	 */
	private static Bitmap convertViewToBitmap2(View view)
	{
		view.measure(View.MeasureSpec.makeMeasureSpec(0 , View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0 , View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}
	
	/**
	 * Logs the heap limit, the current and free heap, the system's available memory and the native
	 * heap use; only maxMemory is returned. getMemoryClass is in megabytes, hence the conversion
	 * to bytes for formatting.
	 */
	public static long getMemoryInfo() 
	{
		Context ctx = MyApplication.getInstance().getApplicationContext();
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = am.getMemoryClass();
		String memoryClassStr = Formatter.formatFileSize(ctx, memoryClass * 1024L * 1024L);
		
        long maxMemory = Runtime.getRuntime().maxMemory();
        String maxMemoryStr = Formatter.formatFileSize(ctx, maxMemory);
        Log.i("getViewBitmap", "maxMemory():" + maxMemoryStr + ";getMemoryClass():" + memoryClassStr);
        
        long totalMemory = Runtime.getRuntime().totalMemory();
		String totalMemoryStr = Formatter.formatFileSize(ctx, totalMemory);
		Log.i("getViewBitmap", "totalMemory():" + totalMemoryStr);
		
		ActivityManager manager = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(info);
		String availMemoryStr = Formatter.formatFileSize(ctx, info.availMem);
		Log.i("getViewBitmap", "getMemoryInfo():" + availMemoryStr);
		
		
		 long freeMemory = Runtime.getRuntime().freeMemory();
		 String freeMemoryStr = Formatter.formatFileSize(ctx, freeMemory);
		 Log.i("getViewBitmap", "freeMemory():" + freeMemoryStr);

		long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
		String nativeHeapAllocatedSizeStr = Formatter.formatFileSize(ctx, nativeHeapAllocatedSize); 
		Log.i("getViewBitmap", "getNativeHeapAllocatedSize():" + nativeHeapAllocatedSizeStr);
		
		return maxMemory;
	}
	
	/**
	 * Forces the view to 80% of its current size: 1000x500 becomes an exact 800x400 measure and
	 * layout before the cache is built.
	 */
	private static Bitmap convertViewToBitmap3(View view) { 
		int height = (int) (view.getHeight() * 0.8);
		int width = (int) (view.getWidth() * 0.8);
		
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		int measuredWidth = view.getMeasuredWidth();
		int measuredHeight = view.getMeasuredHeight();
		
		view.layout(0, 0, measuredWidth, measuredHeight);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache(); 
		Log.i("getViewBitmap", "convertViewToBitmap3");
		return bitmap; 
	} 

	/**
	 * Row stride times rows, so 100 rows of 400 bytes give 40,000; the stride can include padding
	 * beyond width times pixel size.
	 */
	public static int getSize(Bitmap value) {   
        return value.getRowBytes() * value.getHeight();

	} 
	
	/**
	 * The three snapshot sources are tried in order until one is non-null, and the result is
	 * copied so the source can be recycled. The drawing cache is switched off in finally whether
	 * or not a bitmap was made.
	 */
	public static Bitmap getViewBitmap(View v) {
		Bitmap bitmap = null;
		try {
			System.gc();
			
			getMemoryInfo();
			
			v.setDrawingCacheEnabled(true);
			Bitmap cache = v.getDrawingCache();
			if(cache == null)
			{
				cache = convertViewToBitmap1(v);
			}
			if(cache == null)
			{
				cache = convertViewToBitmap2(v);
			}
			if(cache == null)
			{
				return null;
			}
			
			int byteCount = getSize(cache);
			Log.d("getViewBitmap", "getSize:"+byteCount);
			{
				// createBitmap may return the source itself when it is immutable and the region
				// covers all of it, hence the identity check before recycling.
				bitmap = Bitmap.createBitmap(cache, 0, 0, cache.getWidth(), cache.getHeight());
				if (bitmap != null) {
					if(bitmap != cache)
					{
						cache.recycle();
					}
				}
			}

	} catch (OutOfMemoryError e) {
		Log.e("getViewBitmap", "getScreen error", e);
		bitmap = null;
	} finally {
		v.setDrawingCacheEnabled(false);
		System.gc();
	}
	return bitmap; 
}
	
	
	

	/**
	 * The first pass sets inJustDecodeBounds so only outWidth and outHeight are filled in; the
	 * second decodes pixels at the chosen sample size.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res,
			int resId, int reqWidth, int reqHeight) {

			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resId, options);
			options.inSampleSize = calculateInSampleSize(options, reqWidth,
					reqHeight);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeResource(res, resId, options);
			}

	/**
	 * Picks the smaller of the two rounded ratios: 2000x1000 requested as 500x500 gives width
	 * ratio 4 and height ratio 2, so 2 and an image of about 1000x500. Images no larger than the
	 * request on both sides keep 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;
	
			if (height > reqHeight || width > reqWidth) {
				final int heightRatio = Math.round((float) height / (float) reqHeight);
				final int widthRatio = Math.round((float) width / (float) reqWidth);
				inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			}
			return inSampleSize;
		}
	
	
}
