/*
 * Holds one bitmap drawable together with a placement (centre, scale and an angle in radians) and
 * draws it onto a canvas. Each constructor and resetImage read the size from the drawable's
 * minimum dimensions, centre its bounds on the origin, then build the optional border in those
 * same model coordinates. setPosition stores the placement and rebuilds the screen-to-scrap matrix
 * and its inverse. draw concatenates the inverse onto the canvas so the image and border land
 * where the placement says. Hit tests and mapRect/mapPonit run screen points through the forward
 * matrix, so setPosition must have been called first.
 */
package com.solririo.camera.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

/**
 * An ImageScrap is a single image ("scrap") drawn on a canvas.
 */

public class ImageScrap {

	private static final String TAG = "ImageScrap";
	private boolean DEBUG = true;

	protected float mScale = 1.0f;

	protected float mCenterX;

	protected float mCenterY;

	protected float mAngle;

	protected int mWidth;

	protected int mHeight;

	/**
	 * Null until updateTransformations runs, so containsScreenPoint, mapRect and mapPonit need a
	 * prior setPosition.
	 */
	private Matrix mScreenToScrap;

	/**
	 * Starts as the identity, so a draw before any setPosition paints the image centred on the
	 * canvas origin.
	 */
	private Matrix mScrapToScreen = new Matrix();

	private boolean mHasBorder = false;

	private int mBorderColor = Color.rgb(173, 50, 34);

	private float mBorderSize;

	private Paint mBorderPaint;

	private float[] mBorderShape;
	private File mFilePath;

	private BitmapDrawable mDrawable;
	private int mFrameShapeId;


	/**
	 * Order matters: calculateSize and calculateMetrics must run before initBorderPaint, because
	 * the border follows mWidth, mHeight and the centred bounds.
	 */
	public ImageScrap(Context context, BitmapDrawable bd, File file, boolean hasBorder, int borderColor) {
		mFilePath=file;
		mHasBorder = hasBorder;
		mBorderColor = borderColor;

		assert bd != null;
		bd.setAntiAlias(true);
		mDrawable = bd;

		calculateSize();

		calculateMetrics();

		initBorderPaint();
	}




	public ImageScrap(Context context, String file, int frameShapeId) throws Exception {
		mFrameShapeId = frameShapeId;
		mFilePath = new File(file);
		mDrawable = BitmapFile.loadPicture(mFilePath);
		if(mDrawable!=null)
		mDrawable.setAntiAlias(true);
		calculateSize();
		calculateMetrics();
		initBorderPaint();
	}

	public ImageScrap(Context context, String filePath, BitmapDrawable drawable, int frameShapeId) throws Exception {
		mFrameShapeId = frameShapeId;
		mFilePath = new File(filePath);
		mDrawable =  drawable;
		mDrawable.setAntiAlias(true);
		calculateSize();
		calculateMetrics();
		initBorderPaint();
	}

	public File getFilePath() {
		return mFilePath;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Frees the bitmap's pixels unless they are already recycled, then drops the drawable, after
	 * which getDrawable returns null; any exception is swallowed.
	 */
	protected void recycle() throws Throwable {
		try {
			if (mDrawable != null) {
				Bitmap bmp = mDrawable.getBitmap();
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
			}
			mDrawable = null;
		} catch (Exception ex) {
		}
	}

	public ImageScrap(Context context, BitmapFile bmp, boolean hasBorder, int borderColor, boolean hasShadow) {
		this(context, bmp.bmp, bmp.file, hasBorder, borderColor);
	}

	public boolean isHasBorder() {
		return mHasBorder;
	}

	public void setHasBorder(boolean hasBorder) {
		mHasBorder = hasBorder;
		initBorderPaint();
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public void setBorderColor(int mBorderColor) {
		this.mBorderColor = mBorderColor;
		initBorderPaint();
	}

	public float getBorderSize() {
		return mBorderSize;
	}

	/**
	 * When the border is on, initBorderPaint recomputes mBorderSize from the image size, so the
	 * value passed here is kept only while the border is off.
	 */
	public void setBorderSize(float borderSize) {
		this.mBorderSize = borderSize;
		initBorderPaint();
	}

	/**
	 * Builds the border as four stroked lines, 20% of the shorter side wide, around the drawable
	 * bounds. While the border is off or there is no drawable it does nothing and leaves any
	 * earlier paint and shape in place. Example: a 200x100 image has bounds (-100,-50)-(100,50)
	 * and a 20px stroke, so off is 10; the top line runs at y=-60 from x=-120 to 120, and the left
	 * line at x=-110 from y=-50 to 50. The horizontal lines reach a full stroke past each side so
	 * they cover the corners where the vertical strokes end.
	 */
	private void initBorderPaint() {
		if (mHasBorder && mDrawable != null) {
			Rect rect = mDrawable.getBounds();
			mBorderPaint = new Paint();
			mBorderPaint.setAntiAlias(true);
			mBorderPaint.setColor(mBorderColor);

			mBorderSize = Math.min(mWidth, mHeight) * 0.2f;
			mBorderPaint.setStrokeWidth(mBorderSize);

			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setDither(true);
			float off = mBorderSize / 2;
			float off2 = mBorderSize;
			// Four segments, each as x0,y0,x1,y1, in the flat layout Canvas.drawLines expects.
			float[] pts = new float[]{
					rect.left - off2, rect.top - off, rect.right + off2, rect.top - off,
					rect.left - off2, rect.bottom + off, rect.right + off2, rect.bottom + off,
					rect.left - off, rect.top, rect.left - off, rect.bottom,
					rect.right + off, rect.top, rect.right + off , rect.bottom,
			};
			mBorderShape = pts;
			Log.i("MyWang", mBorderShape + ":" + Arrays.toString(mBorderShape));
			Log.i("MyWang", "rect:" + rect);
			Log.i("MyWang", "mBorderSize:" + mBorderSize);
		}

	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getScale() {
		return mScale;
	}

	public int getFrameShapeId() {
		return mFrameShapeId;
	}

	/**
	 * The model size comes from these two values; bounds, hit tests and the border all derive from
	 * them.
	 */
	private void calculateSize() {
		mWidth = mDrawable.getMinimumWidth();
		mHeight = mDrawable.getMinimumHeight();
		if (DEBUG)
			Log.i(TAG, "calculateSize w " + (mWidth) + " h " + (mHeight));
	}

	public void resetImage(BitmapDrawable bitmap) {
		if (bitmap != null) {
			mDrawable = bitmap;
			calculateSize();
			calculateMetrics();
			initBorderPaint();
		}
	}

	/**
	 * Returns true if the screen point is within the bounds of the scrap.
	 */
	public boolean containsScreenPoint(float x, float y) {
		float[] srcPoint = new float[]{x, y};
		float[] destPoint = new float[]{x, y};
		// Maps the screen point into model space, where the image is centred on the origin and
		// unscaled.
		mScreenToScrap.mapPoints(destPoint, srcPoint);
		boolean ret = containsModelPoint(destPoint[0], destPoint[1]);

		if(!DEBUG){
			Log.i(TAG, "[containsScreenPoint containsModelPoint] drawable bounds  "+mDrawable.getBounds() +" for "+this.getFrameShapeId() +" result " + ret);
			Log.i(TAG, "[containsScreenPoint containsModelPoint] original "+Arrays.toString(srcPoint) +" for "+this.getFrameShapeId() +" result " + ret);
			Log.i(TAG, "[containsScreenPoint containsModelPoint] mapped "+Arrays.toString(destPoint) +" for "+this.getFrameShapeId() );
			Log.i(TAG, "[containsScreenPoint containsModelPoint] map matrix " + mScreenToScrap + " for "+this.getFrameShapeId() );
			Log.i(TAG, "[containsScreenPoint containsModelPoint] map matrix'invert " + mScrapToScreen + " for "+this.getFrameShapeId() );
		}

		return ret;
	}

	public RectF mapRect(RectF src){
		RectF dest = new RectF();
		mScreenToScrap.mapRect(dest,src);
		return dest;
	}

	public float[] mapPonit(float x, float y){
		float[] srcPoint = new float[2];
		mScreenToScrap.mapPoints(srcPoint,new float[]{x,y});
		return srcPoint;
	}



	/**
	 * Returns true if the model point is within the bounds of the scrap.
	 */
	public boolean containsModelPoint(float x, float y) {
		// Half-open test: the left and top edges count as inside, the right and bottom edges do
		// not; with width 30 the x range is -15 up to but not including 15.
		return x >= (-mWidth / 2.0f) && x < (mWidth / 2.0f)
				&& y >= (-mHeight / 2.0f) && y < (mHeight / 2.0f);
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	/**
	 * Compute the transformations between screen coordinates and model (scrap)
	 * coordinates.
	 */
	public void updateTransformations() {
		// The order of the post operations matters: the centre moves to the origin first, then the
		// rotation is undone, then the scale. Example: centre (300,400), scale 2 and angle 0 map
		// screen (320,400) to (20,0) and then to model (10,0).
		mScreenToScrap = new Matrix();

		float angle = getAngleInDegree();

		mScreenToScrap.postTranslate(-mCenterX, -mCenterY);
		mScreenToScrap.postRotate(-angle);
		mScreenToScrap.postScale(1 / mScale, 1 / mScale);

		// The inverse is the scrap-to-screen matrix that draw2 applies; for a singular matrix
		// invert returns false and leaves mScrapToScreen unchanged.
		mScreenToScrap.invert(mScrapToScreen);

		if (DEBUG) {
			Log.i(TAG, "updateTransformations getAngleInDegree "+angle);
			Log.i(TAG, "updateTransformations angle " + mAngle);
		}
	}

	public BitmapDrawable getDrawable() {
		return mDrawable;
	}

	public void generateRotate90() {

	}

	public void generateVertialShadow() {
	}

	protected void calculateMetrics() {
		// Integer halves: an odd width such as 101 gives bounds -50 to 50, one pixel narrower than
		// mWidth.
		Rect rect = new Rect(-mWidth / 2, -mHeight / 2, mWidth / 2, mHeight / 2);
		mDrawable.setBounds(rect);
	}

	public float getAngleInDegree() {
		// mAngle is kept in radians, while Matrix rotation takes degrees.
		return (float) Math.toDegrees(mAngle);
	}

	public float getAngle() {
		return mAngle;
	}


	public void setPosition(MultiTouchController.PositionAndScale newImgPosAndScale) {
		setPosition(newImgPosAndScale.getXOff(),
				newImgPosAndScale.getYOff(),
				newImgPosAndScale.getScale(),
				newImgPosAndScale.getAngle());
	}

	/**
	 * All four values are set before updateTransformations, which reads them.
	 */
	public void setPosition(float centerX, float centerY, float scale, float angle) {
		mCenterX = centerX;
		mCenterY = centerY;
		mScale = scale;
		mAngle = angle;

		updateTransformations();
	}


	/**
	 * Through draw2 the placement is concatenated onto the canvas and never restored, so callers
	 * must save and restore the canvas around this call; the drawable and border then draw in
	 * model coordinates.
	 */
	public void draw(Canvas canvas) {
		draw2(canvas);

		if(DEBUG){
			Rect canvasBox = canvas.getClipBounds();

			Rect bounds = mDrawable.getBounds();
			Log.i(TAG, "canvas ClipBounds " + canvasBox+" mDrawable getBounds "+bounds +" canvas(w,h) " + canvas.getWidth()+" " +canvas.getHeight());
			int h = mDrawable.getIntrinsicHeight();
			int w  = mDrawable.getIntrinsicWidth();
			int r = canvasBox.right;
			int b = canvasBox.bottom;
			Log.i(TAG, String.format("intrinsicHeight %s intrinsicWidth %s r %s b %s",h,w,r,b));
			Log.i(TAG, "canvas ClipBounds "+canvasBox+" mDrawable getBounds "+bounds +" canvas(w,h) " + canvas.getWidth()+" " +canvas.getHeight());
		}
		try{

			// This check only logs the bitmap state; drawing goes ahead either way, and a failure
			// inside draw is caught and logged.
			if (mDrawable != null && mDrawable.getBitmap() != null && !mDrawable.getBitmap().isRecycled())
				Log.i(TAG, "Draw Canvas");
			else
				Log.e(TAG, "Draw Canvas Error!");

			mDrawable.draw(canvas);

		}catch (Exception e)
		{
			Log.e(TAG,"Draw Canvas Error",e);
		}

		if (mHasBorder) {
			canvas.drawLines(mBorderShape, mBorderPaint);
		}
	}


	public void draw2(Canvas canvas) {
		Rect canvasBox = canvas.getClipBounds();


		if (DEBUG)
			Log.d(TAG, "[draw2]canvas ClipBounds " + canvasBox + " mDrawable getBounds " + mDrawable.getBounds() + " canvas(w,h) " + canvas.getWidth() + " " + canvas.getHeight());


		Matrix drawableMatrix = new Matrix(mScrapToScreen);
		if (DEBUG)
			Log.i(TAG, "mScrapToScreen "+mScrapToScreen);
		canvas.concat(drawableMatrix);
	}

	public int getMinimumHeight() {
		return this.mDrawable.getMinimumHeight();
	}

	public int getMinimumWidth() {
		return this.mDrawable.getMinimumWidth();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + mFrameShapeId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ImageScrap other = (ImageScrap) obj;
		if (mFrameShapeId != other.mFrameShapeId)
			return false;
		return true;
	}



}
