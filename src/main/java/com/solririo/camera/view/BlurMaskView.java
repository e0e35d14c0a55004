/*
 * Shows a blurred copy of a photo with a transparent circle that the user can drag and resize, and
 * builds a finished image that is sharp inside the circle and blurred outside. setMaskArea runs a
 * 3x3 GPU convolution on the source once, then stores the source, the blurred result and the
 * circle, whose centre and radius are in bitmap pixels. Touches are mapped from view to bitmap
 * coordinates by reversing fit-centre scaling. Touches and setRadius only notify the listener,
 * which must trigger the redraw. onDraw and getBlurBitmap share one work bitmap that
 * getCircleBitmap refills and punches; getBlurBitmap recycles it, and the next use recreates it.
 */
package com.solririo.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solririo.photo.process.BitmapUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;

public class BlurMaskView extends View{
	/**
	 * Blurred copy of the source, made in setMaskArea; its size sets the size of the work bitmap
	 * and is used for touch mapping.
	 */
	private Bitmap bitmap;
	/**
	 * Circle centre in bitmap pixels, not view pixels; onTouchEvent converts each touch before
	 * storing it here.
	 */
	private int x = 0;
	private int y = 0;
	/**
	 * Radius in bitmap pixels; the preview rings and the 20-pixel blend ring in getBlurBitmap are
	 * measured from it.
	 */
	private int mRadius = 20;
	private Paint mPaint;
	/**
	 * Rectangle in view coordinates that onDraw scales the whole frame into.
	 */
	private RectF mShowRect;
	private Canvas outputCanvas;
	/**
	 * Shared work bitmap written by getCircleBitmap and getResult, so each call overwrites what
	 * the previous call returned.
	 */
	private Bitmap output;
	private int mWidth;
	private int mHeight;
	private GPUImage mGPUImage;
	private Bitmap mSrcBitmap;
	private BlurMaskViewListener listener;
	public BlurMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mGPUImage = new GPUImage(context);
		// The filter is attached once here and reused by every setMaskArea call.
		GPUImage3x3ConvolutionFilter blurFilter = new GPUImage3x3ConvolutionFilter();
		float[] blur = new float[] { 0.0947416f, 0.118318f, 0.0947416f, 0.118318f, 0.147761f, 0.118318f, 0.0947416f,
				0.118318f, 0.0947416f, };
		blurFilter.setConvolutionKernel(blur);
		blurFilter.setLineSize(3);
		mGPUImage.setFilter(blurFilter);
	}
	/**
	 * Must run before the first draw or touch, because onDraw and onTouchEvent read the blurred
	 * bitmap's size.
	 */
	public void setMaskArea(int mask_X,int mask_Y,int mask_R,Bitmap src,RectF rect){
		setFocusable(true);  
		mGPUImage.setImage(src);
		mSrcBitmap = src;
		bitmap = mGPUImage.getBitmapWithFilterApplied();
		bitmap=BitmapUtils.rotate(bitmap, 180);
		x=mask_X;
		y=mask_Y;
		mShowRect = rect;
		mRadius = mask_R;
		// postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
		postInvalidate();
	}
	public void setRadius(int radius){
		mRadius = radius;
		// Redraws nothing itself; the listener must already be set and must trigger the redraw.
		listener.onBlurMaskInvalidate();
	}
	public void setBlurMaskViewListener(BlurMaskViewListener l){
		listener = l;
	}
	public interface BlurMaskViewListener{
		public void onBlurMaskInvalidate();
	}
	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onTouchEvent, which maps touches against the measured view size.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }  
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int toX = (int) event.getX();
		int toY = (int) event.getY();
		// Every action, down and up included, moves the centre.
		x=getBitmapX(mWidth, mHeight, bitmap.getWidth(), bitmap.getHeight(), toX);
		y=getBitmapY(mWidth, mHeight, bitmap.getWidth(), bitmap.getHeight(), toY);
		listener.onBlurMaskInvalidate();
		// Returning true keeps the following move events coming to this view.
		return true;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// The circle is rebuilt every frame, then the rings are painted into that same shared
		// bitmap.
		Bitmap resultBitmap = getCircleBitmap(bitmap, x, y, mRadius);
		resultBitmap = drawPreview(resultBitmap, Color.rgb(37, 181, 112));
		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawBitmap(resultBitmap, src, mShowRect, mPaint);
		canvas.restore();
	}
	
	public Bitmap getCircleBitmap(Bitmap bp,int x,int y,int r){
		// Created when missing or after getBlurBitmap recycled it; its size follows the blurred
		// bitmap, not bp.
		if (output == null || output.isRecycled()) {
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			outputCanvas = new Canvas(output);
		}
		outputCanvas.save();
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// Output is not erased first; bp is stretched to full size and drawn over the previous
		// frame's content.
		outputCanvas.drawBitmap(bp, null, rect, paint);  
		// DST_OUT removes destination alpha where the circle lands, leaving a transparent disc of
		// radius r at (x, y).
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		outputCanvas.drawCircle(x, y, r, paint);
		outputCanvas.restore();
		return output;
	}
	// Draws up to four concentric circle outlines (midpoint circle algorithm) just inside the mask radius
	private Bitmap drawPreview(Bitmap bp,int color){
		// newb is the same object as bp, so the rings are written into the shared work bitmap.
		Bitmap newb = bp;
		int r = mRadius;
		// r drops before each ring, giving radii mRadius-1 down to mRadius-4; with mRadius 3 only
		// radii 2 and 1 are drawn before r reaches 0.
		for(int k=0;k<4;k++){
			if(--r >0){
				int tmpY = r;
				// Negative d keeps tmpY, otherwise tmpY steps in. For r 2: d starts at -1, (0,2)
				// is plotted and d becomes 2; (1,2) is plotted, d becomes 5 and tmpY becomes 1;
				// the loop ends because 1 > 2 fails.
				int d = 1 - tmpY;
				for (int tmpX = 0; tmpY > tmpX; tmpX++) {  
					// Each step mirrors one octant point into all eight octants around (x, y).
					BitmapUtils.setBitmapPixel(x+tmpX, y+tmpY, newb, color);  
					BitmapUtils.setBitmapPixel(x+tmpY, y+tmpX, newb, color); 
					BitmapUtils.setBitmapPixel(-tmpX+x, y+tmpY,newb, color); 
					BitmapUtils.setBitmapPixel(-tmpY+x, y+tmpX, newb, color); 
					BitmapUtils.setBitmapPixel(-tmpX+x, -tmpY+y,newb, color);  
					BitmapUtils.setBitmapPixel(-tmpY+x, -tmpX+y, newb, color);  
					BitmapUtils.setBitmapPixel(x+tmpY, -tmpX+y, newb, color); 
					BitmapUtils.setBitmapPixel(x+tmpX, -tmpY+y, newb, color);  
					if (d < 0) {  
						d += 2 * tmpX + 3;  
					} else {  
						d += 2 * (tmpX - tmpY) + 5;  
						tmpY--;  
					}
				}
			}else{
				break;
			}
		}
		return newb;
	}
	/**
	 * The circle bitmap is drawn unscaled at the origin, in the same bitmap-pixel coordinates as x
	 * and y; the caller owns the new result.
	 */
	public Bitmap getBlurBitmap(){
		int w = mSrcBitmap.getWidth();
		int h = mSrcBitmap.getHeight();
		Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(resultBitmap);
		cv.drawBitmap(mSrcBitmap, 0, 0, null);
		// The local name hides the field but holds the same shared bitmap that getCircleBitmap
		// returns.
		Bitmap output = getCircleBitmap(bitmap, x, y, mRadius);
		cv.drawBitmap(output, 0, 0, null);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		Bitmap src = mSrcBitmap;
		// Blend a 20px ring outside the mask edge, fading from the source to the blurred bitmap
		for(int i = 0; i<20;i++){
			int INDENT = 0;
			int r = mRadius+i;
			int tmpY = r-INDENT;
			int d = 1 - tmpY;
			// Weights move 5 percent per ring: i 0 gives 100/0, i 10 gives 50/50 at radius
			// mRadius+10, and i 19 gives 5/95.
			int dstPrecent = 5*i;
			int srcPrecent = 100-dstPrecent;
			for (int tmpX = 0; tmpY > tmpX; tmpX++) {  
				BitmapUtils.fuseBitmapPixel(x+tmpX, y+tmpY, src, bitmap, resultBitmap, srcPrecent, dstPrecent);  
				BitmapUtils.fuseBitmapPixel(x+tmpY, y+tmpX, src, bitmap, resultBitmap, srcPrecent, dstPrecent); 
				BitmapUtils.fuseBitmapPixel(-tmpX+x, y+tmpY, src, bitmap, resultBitmap, srcPrecent, dstPrecent); 
				BitmapUtils.fuseBitmapPixel(-tmpY+x, y+tmpX, src, bitmap, resultBitmap, srcPrecent, dstPrecent); 
				BitmapUtils.fuseBitmapPixel(-tmpX+x, -tmpY+y, src, bitmap, resultBitmap, srcPrecent, dstPrecent);  
				BitmapUtils.fuseBitmapPixel(-tmpY+x, -tmpX+y, src, bitmap, resultBitmap, srcPrecent, dstPrecent);  
				BitmapUtils.fuseBitmapPixel(x+tmpY, -tmpX+y, src, bitmap, resultBitmap, srcPrecent, dstPrecent); 
				BitmapUtils.fuseBitmapPixel(x+tmpX, -tmpY+y, src, bitmap, resultBitmap, srcPrecent, dstPrecent);  
				if (d < 0) {  
					d += 2 * tmpX + 3;  
				} else {  
					d += 2 * (tmpX - tmpY) + 5;  
					tmpY--;  
				}
			}
		}
		// Frees the shared work bitmap; the redraw requested below calls getCircleBitmap, which
		// sees it recycled and allocates a new one.
		output.recycle();
		invalidate();
		return resultBitmap;
	}
	/**
	 * Like getCircleBitmap, but bp is copied 1:1 into a region of the blurred bitmap's size
	 * instead of being stretched; it also returns the shared bitmap.
	 */
	public Bitmap getResult(Bitmap bp,int x,int y,int r){
		if (output == null || output.isRecycled()) {
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			outputCanvas = new Canvas(output);
		}
		outputCanvas.save();
        Paint paint = new Paint();  
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());    
        paint.setAntiAlias(true);
        
        outputCanvas.drawBitmap(bp, rect, rect, paint);  
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));//关键代码  
        paint.setColor(Color.TRANSPARENT);
        outputCanvas.drawCircle(x, y, r, paint);  
        outputCanvas.restore();
		return output;
	}
	
	/**
	 * Reverses fit-centre scaling. A bitmap no larger than the view keeps ratio 1. Otherwise the
	 * larger of the two ratios applies.
	 */
	private int getBitmapX(int width_View,int height_View,int width_Bitmap,int height_Bitmap,int x_View){
		float ratio = (float)1.0;
		int width_Real=width_Bitmap;
		int height_Real=height_Bitmap;
		if(width_Bitmap>width_View||height_Bitmap>height_View){
			float ratio_w = (float)width_Bitmap/(float)width_View;
			float ratio_h = (float)height_Bitmap/(float)height_View;
			if(ratio_h>ratio_w){
				width_Real = (height_View*width_Bitmap)/height_Bitmap;
				ratio = ratio_h;
			}else{
				width_Real = width_View;
				height_Real = (width_View*height_Bitmap)/width_Bitmap;
				ratio = ratio_w;
			}
		}
		// Example: a 1000x1000 view and a 1000x2000 bitmap give ratio_h 2, width_Real 500 and
		// margin 250, so x 500 maps to 500. A bitmap 600 wide in a 1000-wide view gives margin
		// 200, so x 500 maps to 300; touches in the margin give negative values.
		int margin = (width_View-width_Real)/2;
		return (int) ((x_View-margin)*ratio);
	}
	/**
	 * Vertical counterpart of getBitmapX.
	 */
	private int getBitmapY(int width_View,int height_View,int width_Bitmap,int height_Bitmap,int y_View){
		float ratio = (float)1.0;
		int width_Real=width_Bitmap;
		int height_Real=height_Bitmap;
		if(width_Bitmap>width_View||height_Bitmap>height_View){
			float ratio_w = (float)width_Bitmap/(float)width_View;
			float ratio_h = (float)height_Bitmap/(float)height_View;
			if(ratio_h>ratio_w){
				width_Real = (height_View*width_Bitmap)/height_Bitmap;
				height_Real = height_View;
				ratio = ratio_h;
			}else{
				width_Real = width_View;
				height_Real = (width_View*height_Bitmap)/width_Bitmap;
				ratio = ratio_w;
			}
		}
		// Example: a 1080x1920 view and a 2160x1920 bitmap give ratio_w 2, height_Real 960 and
		// margin 480, so y 960 maps to 960.
		int margin = (height_View-height_Real)/2;
		return (int) ((y_View-margin)*ratio);
	}
}
