/*
 * A custom View that sizes a Frame of FrameShape regions and draws each ImageScrap clipped to its
 * shape's path. In free mode it instead draws every scrap clipped to shape 0, over a background
 * bitmap. Touch events go to both a GestureDetector and a MultiTouchController, which calls back
 * into getDraggableObjectAtPoint, getPositionAndScale, setPositionAndScale and selectObject to
 * hit-test and move scraps. Placement needs measurement: calulateAndSetLayout, called from
 * onMeasure, sizes the frame and places every scrap once each, guarded by frameInitialized and
 * scrapInitialize. setChanged(true) then requests a redraw.
 */
package com.solririo.camera.frame;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solririo.camera.R;
import com.solririo.camera.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FrameView3 extends View implements MultiTouchController.MultiTouchObjectCanvas<ImageScrap> {

	static final String TAG = "FrameView";
	/**
	 * Public and mutable; when true, hit-testing, layout, touch callbacks and drawing write
	 * verbose logs, and setPositionAndScale also builds extra rectangles just to log an
	 * intersection test.
	 */
	public static boolean DEBUG = true;
	
	/**
	 * Most methods dereference this without a null check, so setFrame, setFreeFrame or resetFrame
	 * must run before touch or layout reaches them; onDraw and calulateAndSetLayout do tolerate
	 * null.
	 */
	protected Frame frame;
	/**
	 * Scraps in draw order: later entries paint on top, and free-mode hit-testing walks from the
	 * end so the topmost wins. Created lazily by the add and replace methods, so it may be null
	 * until then.
	 */
	protected List<ImageScrap> mScraps;

	/**
	 * Horizontal and vertical inset passed with gap to Frame.calculateSize; in free mode
	 * calulateAndSetLayout and setFreeFrame() overwrite both to centre the generated size.
	 */
	protected int paddingH = 0;
	protected int paddingV = 0;
	/**
	 * Converted from 8dip with the display density, e.g. density 2.0 gives 16 px; getResources()
	 * works here because View's constructor has already run.
	 */
	protected int gap = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());// 8dip

	protected boolean isFreeFrame = false;

	/**
	 * Copy of the latest touch point, updated by selectObject and setPositionAndScale.
	 */
	private MultiTouchController.PointInfo currTouchPoint = new MultiTouchController.PointInfo(); 
	
	/**
	 * Cleared only while getViewBitmap captures the view, so a draw in that window skips
	 * frame.drawFrame.
	 */
	protected boolean showFrameBorder = true;

	public FrameView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs after the field initializers, so gap and mGestureDetector already exist when the
		// MultiTouchController is created.
		init();
	}

	/**
	 * Enabling sets 5dip padding on both axes and an 8dip gap; disabling leaves padding and gap as
	 * they were.
	 */
	public void setFreeFrame(boolean free) {
		isFreeFrame = free;
		if (isFreeFrame) {
			paddingH = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
							.getDisplayMetrics());// 5dip
			paddingV = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
							.getDisplayMetrics());// 5dip
			gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					8, getResources().getDisplayMetrics());// 8dip
			
		}
	}
	
	/**
	 * Uses exact bounds (computeBounds with true) of the whole frame path; returns null when the
	 * frame has no path.
	 */
	public RectF getFrameBound(){
		Path framePath = frame.getFramePath();
		RectF rect = null;
		if(framePath != null){
			rect = new RectF();
			framePath.computeBounds(rect, true);
		}
		return rect;
	}

	public List<ImageScrap> getScraps(){
		// Returns the field itself, so a caller that edits the list changes what is drawn and
		// hit-tested.
		return mScraps;
	}
	
	/**
	 * Builds a debug line for logging; an action other than the four listed shows as null in the
	 * text.
	 */
	private String getPonitInfo(MultiTouchController.PointInfo pt){
		float x = pt.getX();
		float y = pt.getY();
		int numTouchPoints = pt.getNumTouchPoints();
		int action = pt.getAction();
		String actionString = null;
		switch (action) {
        case MotionEvent.ACTION_DOWN:
        	actionString = "ACTION_DOWN";
            break;
        case MotionEvent.ACTION_UP:
        	actionString = "ACTION_UP";
            break;
        case MotionEvent.ACTION_MOVE:
        	actionString = "ACTION_MOVE";
            break;
        case MotionEvent.ACTION_CANCEL:
        	actionString = "ACTION_CANCEL";
            break;
		}
		int[] pointerIds = pt.getPointerIds();
		return String.format("[PointInfo] x=%s,y=%s,isDown=%s,isMutlTouch=%s pointerIds=%s,action=%s,numTouchPoints=%s",x,y,pt.isDown(),
				pt.isMultiTouch(),Arrays.toString(pointerIds),actionString,numTouchPoints);
	}
	
	/**
	 * Picks the hit-test for the current mode; null when there are no scraps.
	 */
	private ImageScrap getDraggableObjectAtPoint(float x, float y){
		ImageScrap ret = null;
		if (mScraps == null){ 
			return ret;
		}
		
		if (!isFreeFrame) {
			ret = getObjectAtPoint(x, y);
		} else {
			ret = getObjectAtPointForFree(x, y);
			if ((DEBUG) && (ret != null)) {
				Log.e(TAG, "[FreeFrame]getPositionAndScale " + ret + " for "
						+ ret.getFrameShapeId());
			}
		}
		
		return ret;
	}
	
	/**
	 * Scans front to back, and a later match replaces an earlier one, so the last scrap whose
	 * image and whose shape both contain the point wins. Example: scraps for shapes 0 and 1 both
	 * contain the point, but only shape 1 does, so the scrap for shape 1 is returned. The scan
	 * stops at the first hit on an unassigned (-1) scrap, keeping any earlier result.
	 */
	private ImageScrap getObjectAtPoint(float x, float y){
		ImageScrap ret = null;
		
		int size = mScraps.size();
		for (int i = 0; i < size; i++) {
			ImageScrap tmp = mScraps.get(i);

			if (tmp.containsScreenPoint(x, y)) {
				int frameNum = tmp.getFrameShapeId();
				if (frameNum == -1) {
					break;
				}

				// if screenpoint hits the frameShape,select this
				FrameShape frameShape = frame.getFrameShape(frameNum);
				if (frameShape.contains(x, y)) {
					ret = tmp;
				}

			}
		}
		
		return ret;
	}
	
	/**
	 * Walks from the top of the draw order and stops at the first scrap containing the point; if
	 * that scrap is unassigned (-1) the result is null, even when a scrap beneath it would match.
	 */
	private ImageScrap getObjectAtPointForFree(float x, float y){
		ImageScrap ret = null;
		
		int size = mScraps.size();
		for (int i = size - 1; i >= 0; i--) {
			ImageScrap tmp = mScraps.get(i);

			if (tmp.containsScreenPoint(x, y)) {
				if (tmp.getFrameShapeId() != -1) {
					ret = tmp;
				}
				break;
			}
		}
		
		return ret;
	}

	/**
	 * MultiTouchController entry point for choosing the object a gesture will act on; delegates to
	 * the coordinate version.
	 */
	@Override
	public ImageScrap getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
		float x = touchPoint.getX();
		float y = touchPoint.getY();
		
		if(DEBUG){
			Log.i("MultiTouchObjectCanvas", "[getDraggableObjectAtPoint]" + getPonitInfo(touchPoint));	
			Log.i("MultiTouchObjectCanvas", "[getDraggableObjectAtPoint]----------------\n");
		}
		
		return getDraggableObjectAtPoint(x, y);
	}

	/**
	 * Reports the scrap's centre, scale and angle to the controller. The one scale fills the
	 * uniform slot and both axis slots. isFreeFrame goes in the flag slot before the angle, so the
	 * angle is flagged only in free mode.
	 */
	@Override
	public void getPositionAndScale(ImageScrap obj,
			MultiTouchController.PositionAndScale objPosAndScaleOut) {

		if (DEBUG) {
			Log.i("MultiTouchObjectCanvas", "[getPositionAndScale] obj " + obj);
			Log.i("MultiTouchObjectCanvas", "[getPositionAndScale] objPosAndScaleOut " + objPosAndScaleOut);
		}
		
		float scale = obj.getScale();
		objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(), true, scale,false, scale, scale, isFreeFrame,obj.getAngle());

		if (DEBUG) {
			Log.i("MultiTouchObjectCanvas", "[getPositionAndScale] objPosAndScaleOut " + objPosAndScaleOut);
			Log.i("MultiTouchObjectCanvas", "[getPositionAndScale]------------------\n");
		}
		if (DEBUG) {
			Log.e(TAG, "[FreeFrame]getPositionAndScale " + obj + " for "
					+ obj.getFrameShapeId());
		}
		
	}

	/**
	 * Called by the controller with the touch state. In framed mode it restores coverage: a scrap
	 * that no longer covers all four corners of its shape rectangle is shifted back on ACTION_UP
	 * and enlarged while a pinch is in progress. Both checks can run in the same call.
	 */
	@Override
	public void selectObject(ImageScrap obj, MultiTouchController.PointInfo touchPoint) {
		touchPointChanged(touchPoint);
		
		if (!DEBUG) {
			Log.d("MultiTouchObjectCanvas", "[selectObject] obj " + obj);
			Log.d("MultiTouchObjectCanvas", "[selectObject] touchPoint " + getPonitInfo(touchPoint));
			Log.d("MultiTouchObjectCanvas", "[selectObject]----------------\n");
		}
		currTouchPoint.set(touchPoint);
		
		if(!isFreeFrame){
			// Finger lifted after a drag: shift the image so the shape rectangle is covered again.
			if(touchPoint.getAction()==MotionEvent.ACTION_UP){
				FrameShape frameShape = frame.getFrameShape(obj.getFrameShapeId());
				RectF frameRect = frameShape.getShapeRectF();
				
				if(exceed(obj,frameShape)){
					restore(obj, frameRect, true);
				}
			}
			
			// During a pinch, moving is not enough, so the scrap is scaled up until it covers the
			// rectangle.
			if(touchPoint.isMultiTouch()){
				FrameShape frameShape = frame.getFrameShape(obj.getFrameShapeId());
				RectF frameRect = frameShape.getShapeRectF();
				
				if(exceed(obj, frameShape)){
					restoreForScale(obj, frameRect,true);
				}
			}
		}
	}
	
	/**
	 * Applies a move, scale or rotate proposed by the controller. It returns false for an
	 * unassigned scrap. In free mode it always applies the change and returns true. In framed mode
	 * it applies the change only while the primary touch point stays inside the scrap's own shape,
	 * so dragging out of the cell freezes the scrap.
	 */
	@Override
	public boolean setPositionAndScale(ImageScrap obj, MultiTouchController.PositionAndScale newObjPosAndScale,MultiTouchController.PointInfo touchPoint){
		touchPointChanged(touchPoint);
		
		if (DEBUG) {
			Log.i("MultiTouchObjectCanvas", "[setPositionAndScale] obj " + obj);
			Log.i("MultiTouchObjectCanvas", "[setPositionAndScale] newObjPosAndScale " + newObjPosAndScale);
			Log.i("MultiTouchObjectCanvas", "[setPositionAndScale] touchPoint " + getPonitInfo(touchPoint));
			Log.i("MultiTouchObjectCanvas", "[setPositionAndScale]-------------\n");
		}
		
		// Free frames have one shape, at index 0, so this id is used instead of the scrap's own.
		int shapeID = 0;
		float x = touchPoint.getX();
		float y = touchPoint.getY();
		
		// This block only logs the pinch values; the move itself happens below.
		if(touchPoint.isMultiTouch()){
			float scale = newObjPosAndScale.getScale();
			float newX = newObjPosAndScale.getXOff();
			float newY = newObjPosAndScale.getYOff();
			if(DEBUG){
				Log.i("ScaleTest",String.format("PositionAndScale(scale:%s,x:%s,y:%s)ImageScrap(centerX:%s,centerY:%s,scale:%s) ",
						scale,newX,newY,obj.getCenterX(),obj.getCenterY(),obj.getScale()));
				Log.d("ScaleTest", "touchPoint:" + getPonitInfo(touchPoint));
			}
		}
		

		// -1 marks a scrap that belongs to no shape; the controller is told the update was
		// refused.
		if (obj.getFrameShapeId() == -1) {
			return false;
		}

		if (isFreeFrame) {
			FrameShape frameShape = frame.getFrameShape(shapeID);

			if (DEBUG) {
				RectF frameRect = frameShape.getShapeRectF();
				RectF mapRect = obj.mapRect(frameRect);
				RectF bounds = new RectF(obj.getDrawable().getBounds());
				boolean result = RectF.intersects(mapRect, bounds);

				Log.e(TAG, "intersects --------\n");
				Log.i(TAG, "intersects frameRect " + frameRect);
				Log.i(TAG, "intersects mapRect " + mapRect);
				Log.i(TAG, "intersects bounds " + bounds + " result " + result);
				Log.e(TAG, "intersects --------\n");
			}
		
			obj.setPosition(newObjPosAndScale);
			setChanged(true);
			currTouchPoint.set(touchPoint);
			
			if (DEBUG) {
				Log.e(TAG, "[FreeFrame]setPositionAndScale " + obj + " for "
						+ obj.getFrameShapeId());
			}

			return true;
		} else {
			FrameShape frameShape = frame.getFrameShape(obj
					.getFrameShapeId());

			if (DEBUG) {
				RectF frameRect = frameShape.getShapeRectF();
				RectF mapRect = obj.mapRect(frameRect);
				RectF bounds = new RectF(obj.getDrawable().getBounds());
				boolean result = RectF.intersects(mapRect, bounds);

				Log.e(TAG, "intersects --------\n");
				Log.i(TAG, "intersects frameRect " + frameRect);
				Log.i(TAG, "intersects mapRect " + mapRect);
				Log.i(TAG, "intersects bounds " + bounds + " result " + result);
				Log.e(TAG, "intersects --------\n");
			}
			// Tests the finger position, not the scrap centre, against the shape.
			if (frameShape.contains(x, y)) {
				obj.setPosition(newObjPosAndScale);
				setChanged(true);
				currTouchPoint.set(touchPoint);
				return true;
			}
			
			currTouchPoint.set(touchPoint);
			return false;
		}
	}
	
	/**
	 * Receives the chosen shape id and the raw screen coordinates of the tap.
	 */
	private FrameView.OnFrameCallback onFrameCallback;

	public void setOnFrameCallback(FrameView.OnFrameCallback callback) {
		onFrameCallback = callback;
	}
		
	// moves the scrap back so that it covers the frame rect
	private void restore(ImageScrap moveObj, RectF frameRect, boolean redraw) {
		// Works in the drawable's own coordinates: mapPonit maps the frame rectangle's corners
		// into drawable space, and the overshoot past the drawable bounds, times scale, gives the
		// screen distance to move the centre. Each axis corrects only one side. Example: scale 2,
		// mapped left corner at -15 with bounds.left at 0 gives dx 30, so the centre moves 30 px
		// left. Scale and angle are kept.
		Rect bounds = moveObj.getDrawable().getBounds();

		float x = moveObj.getCenterX();
		float y = moveObj.getCenterY();
		float[] mapPonit1 = moveObj.mapPonit(frameRect.left, frameRect.top);
		float[] mapPonit2 = moveObj.mapPonit(frameRect.right, frameRect.bottom);
		float scale = moveObj.getScale();
		if (DEBUG) {
			Log.i("restore",String.format("centerX:%s,centerY:%s,scale:%s ",x,y,scale));
		}
		

		if (mapPonit1[0] < bounds.left) {
			float dx = Math.abs((mapPonit1[0] - bounds.left)) * scale;
			x = x - dx;

			if (DEBUG) {
				Log.i("restore", "right subtract  " + dx);
			}
		} else if (mapPonit2[0] > bounds.right) {
			float dx = Math.abs((mapPonit2[0] - bounds.right)) * scale;
			x = x + dx;

			if (DEBUG) {
				Log.i("restore", "left add  " + dx);
			}
		}

		if (mapPonit1[1] < bounds.top) {
			float dy = Math.abs((mapPonit1[1] - bounds.top)) * scale;
			y = y - dy;

			if (DEBUG) {
				Log.i("restore", "down subtract  " + dy);
			}
		} else if (mapPonit2[1] > bounds.bottom) {
			float dy = Math.abs((mapPonit2[1] - bounds.bottom)) * scale;
			y = y + dy;

			if (DEBUG) {
				Log.i("restore", "up add  " + dy);
			}
		}

		if (DEBUG) {
			Log.i("restore", "drawable bounds " + bounds);
			Log.i("restore", "frameRect " + frameRect);
			Log.i("restore", "map ponit1 " + Arrays.toString(mapPonit1)
					+ " map ponit2 " + Arrays.toString(mapPonit2));
			Log.i("restore",String.format("centerX:%s,centerY:%s,scale:%s ",x,y,scale));
			Log.i("restore", "------------\n");
		}
		
		float angle = moveObj.getAngleInDegree();
		moveObj.setPosition(x, y, scale,angle);
		setChanged(redraw);
	}
	
	// enlarges the scrap so that it covers the frame rect
	private void restoreForScale(ImageScrap moveObj, RectF frameRect,boolean redraw) {
		// Leaves the centre alone and grows the scale by the largest ratio of a mapped corner
		// coordinate to the drawable bound it overshoots, never less than 1. Example: bounds.right
		// 400 and mapped right corner 480 give a factor of 1.2, so scale 1.5 becomes 1.8.
		Rect bounds = moveObj.getDrawable().getBounds();

		float x = moveObj.getCenterX();
		float y = moveObj.getCenterY();
		float[] mapPonit1 = moveObj.mapPonit(frameRect.left, frameRect.top);
		float[] mapPonit2 = moveObj.mapPonit(frameRect.right, frameRect.bottom);
		float scale = moveObj.getScale();
		if (DEBUG) {
			Log.i("restoreForScale",String.format("centerX:%s,centerY:%s,scale:%s ",x,y,scale));
		}
		
		float temp = 1.0f;
		if (mapPonit1[0] < bounds.left) {
			float abs = Math.abs(mapPonit1[0]/bounds.left);
			temp = Math.max(temp, abs);
			if (DEBUG) {
				Log.i("restoreForScale", "right targetScale  " + temp + " abs " + abs);
			}
		} 
		
		if (mapPonit2[0] > bounds.right) {
			float abs = Math.abs(mapPonit2[0]/bounds.right);
			temp = Math.max(temp, abs);
			if (DEBUG) {
				Log.i("restoreForScale", "left targetScale  " + temp + " abs " + abs);
			}
		}

		if (mapPonit1[1] < bounds.top) {
			float abs = Math.abs(mapPonit1[1]/bounds.top);
			temp = Math.max(temp, abs);

			if (DEBUG) {
				Log.i("restoreForScale", "down targetScale  " + temp + " abs " + abs);
			}
		} 
		
		if (mapPonit2[1] > bounds.bottom) {
			float abs = Math.abs(mapPonit2[1]/bounds.bottom);
			temp = Math.max(temp, abs);

			if (DEBUG) {
				Log.i("restoreForScale", "up targetScale  " + temp + " abs " + abs);
			}
		}

		scale = temp*scale;
		if (DEBUG) {
			Log.i("restoreForScale", "drawable bounds " + bounds);
			Log.i("restoreForScale", "frameRect " + frameRect);
			Log.i("restoreForScale", "map ponit1 " + Arrays.toString(mapPonit1)
					+ " map ponit2 " + Arrays.toString(mapPonit2));
			Log.i("restoreForScale",String.format("centerX:%s,centerY:%s,scale:%s ",x,y,scale));
			Log.i("restoreForScale", "------------\n");
		}
		
		float angle = moveObj.getAngleInDegree();
		moveObj.setPosition(x, y, scale,angle);
		setChanged(redraw);
		
	}
	
	/**
	 * True when any corner of the shape's bounding rectangle falls outside the scrap's screen
	 * area. Non-rectangular shapes are therefore judged by their bounding box, not by their path.
	 */
	private boolean exceed(ImageScrap moveObj,FrameShape shape){
		boolean result = false;
		
		RectF frameRect = shape.getShapeRectF();
		boolean b1 = moveObj.containsScreenPoint(frameRect.left, frameRect.top);
		boolean b2 = moveObj.containsScreenPoint(frameRect.left, frameRect.bottom);
		
		boolean b3 = moveObj.containsScreenPoint(frameRect.right, frameRect.top);
		
		boolean b4 = moveObj.containsScreenPoint(frameRect.right, frameRect.bottom);
		
		if(!(b1 && b2 && b3 && b4)){
			result = true;
			if(!DEBUG){
				Log.i(TAG, "intersects has blank "); 
			}
		}else{
			if(!DEBUG){
				Log.i(TAG, "intersects no blank "); 
			}
		}
		
		return result;
	}

	private void touchPointChanged(MultiTouchController.PointInfo pointInfo){
	}
	
	/**
	 * Captures the view and scales it so its width matches the screen width reported by
	 * MetaHelper. Example: a 540x770 capture on a 1080 px wide screen gives scale 2 and a
	 * 1080x1540 result. On OutOfMemoryError it returns null, and the finally block restores the
	 * border and redraws either way.
	 */
	public Bitmap getViewBitmap() {
		assert (Looper.myLooper() == Looper.getMainLooper());
		Bitmap bmp =null,bitmap = null;
		
		try {
			System.gc();

			showFrameBorder = false;
			postInvalidate();

			bmp = ImageProcessHelper.getViewBitmap(this);
			if(bmp == null){
				return bmp;
			}
			
			// Width ratio from the screen size; the same factor is applied to both sides to keep
			// the aspect ratio.
			float scale = MetaHelper.getScreensize(this.getContext())[0]*1.0f/bmp.getWidth();
			int dstW = (int)(bmp.getWidth()*scale);
			int dstH = (int)(bmp.getHeight()*scale);
			
			bitmap = Bitmap.createScaledBitmap(bmp,dstW , dstH, false);
			// createScaledBitmap can hand back the source when the size is unchanged, so the
			// capture is recycled only when a distinct bitmap came back.
			if(bitmap !=null && bitmap != bmp){
				bmp.recycle();
			}
			
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "getScreen error", e);
			return null;
		}finally{
			this.setDrawingCacheEnabled(false);
			
			showFrameBorder = true;
			postInvalidate();

			System.gc();
		}
		
		
		return bitmap;
	}

	private void putScrapIntoGrid(ImageScrap singleTappedObj) {
	}

	private void findEmptyGrid() {

	}

	/**
	 * Framed placement: centre the scrap on its shape rectangle at angle 0, scaled by the larger
	 * of the two fit ratios so both sides are covered with 10 px to spare. Example: a 300x400
	 * rectangle and a 600x600 image give 310/600 = 0.517 and 410/600 = 0.683, so scale 0.683 makes
	 * the image 410x410.
	 */
	protected Info calculateInfo(ImageScrap targetScrap){
		Info ret = new Info();
		ret.targetX = 0.0f;
		ret.targetY = 0.0f;

		float angle = targetScrap.getAngleInDegree();
		ret.targetAngle = 0.0f;
		ret.originalAngle = angle;

		float scale = targetScrap.getScale();
		ret.targetScale = scale;
		ret.originalScale = scale;

		int frameShapeId = targetScrap.getFrameShapeId();
		FrameShape frameShape = frame.getFrameShape(frameShapeId);
		RectF rect = frameShape.getShapeRectF();

		float centerX = rect.left + (rect.right - rect.left) / 2.0f;
		float centerY = rect.top + (rect.bottom - rect.top) / 2.0f;
		float rectW = (rect.right - rect.left);
		float rectH = (rect.bottom - rect.top);

		ret.targetX = centerX;
		ret.targetY = centerY;

		float diff = 10.0f;
		float sw = (diff + rectW) / targetScrap.getWidth();
		float sh = (diff + rectH) / targetScrap.getHeight();
		ret.targetScale = Math.max(sw, sh);

		if (DEBUG) {
			Log.i("FrameView", "calculateInfo angle(degrees) " + ret.targetAngle + " for "+ targetScrap.getFrameShapeId() + " scale:"+ ret.targetScale);
		}

		return ret;
	}

	/**
	 * Free placement: a random centre within the middle half of shape 0's rectangle, half the
	 * cover scale, and a random whole-degree angle from -90 to 89, returned in radians. Example:
	 * with a rectangle at left 0 and 400 wide, the centre x falls in [100, 300). Shape 0 must be
	 * at least 2 px wide and tall, because Random.nextInt throws for a bound of 0.
	 */
	protected Info calculateInfForFreeFrame(ImageScrap targetScrap) {
		Info ret = new Info();

		ret.targetX = 0.0f;
		ret.targetY = 0.0f;

		float angle = targetScrap.getAngleInDegree();
		ret.targetAngle = angle;
		ret.originalAngle = angle;

		float scale = targetScrap.getScale();
		ret.targetScale = scale;
		ret.originalScale = scale;

		RectF rect = frame.getFrameShape(0).getShapeRectF();
		float rectW = rect.right - rect.left;
		float rectH = rect.bottom - rect.top;

		// random position inside the central part of the frame
		Random ra = new Random();
		int wd = ra.nextInt((int) rectW / 2);
		int hd = ra.nextInt((int) rectH / 2);
		float centerX = rect.left + rectW / 4.0f + wd;
		float centerY = rect.top + rectH / 4.0f + hd;

		ret.targetX = centerX;
		ret.targetY = centerY;

		float diff = 10.0f;
		float sw = (diff + rectW) / targetScrap.getWidth();
		float sh = (diff + rectH) / targetScrap.getHeight();
		ret.targetScale = Math.max(sw, sh);
		// Half the cover scale, so several scraps can sit in the frame without each filling it.
		ret.targetScale = 0.5f * ret.targetScale;

		// random angle in [-90, 90)
		int randomdeg = ra.nextInt(180);
		ret.targetAngle = randomdeg - 90;

		if (DEBUG) {
			Log.i("FrameView", "calculateInfForFreeFrame angle(degrees) "+ ret.targetAngle + " for "+ targetScrap.getFrameShapeId());
		}

		// In this mode the angle handed to setPosition is in radians, while framed placement
		// passes 0.
		ret.targetAngle = (float) Math.toRadians(ret.targetAngle);

		if (DEBUG) { 
			Log.i("FrameView", "angle(radians) " + ret.targetAngle + " for " + targetScrap.getFrameShapeId()); 
			Log.i("FrameView", "calculateInfForFreeFrame " + rect + " scale "+ ret.targetScale + " x " + ret.targetX + " y " + ret.targetY);
		}

		return ret;
	}
	
	/**
	 * postInvalidate may be called from any thread; passing false records the state but leaves
	 * redrawing to a later call.
	 */
	public void setChanged(boolean changed){
		isChanged = changed;
		if(changed){
			postInvalidate();
		}
	}
	
	/**
	 * While the gesture lock is set, which a double-tap on a scrap does, every event is swallowed
	 * and ACTION_UP releases the lock. This keeps the rest of a double-tap from dragging the
	 * scrap. Otherwise both detectors see each event and true keeps the gesture stream coming.
	 */
	protected boolean handleTouchEvent(MotionEvent event) {
		boolean result = true;
		Log.i("MultiTouch", "handleTouchEvent isGestureLock?"+isGestureLock);
		if(isGestureLock){
			if(event.getAction() == MotionEvent.ACTION_UP){
				unlockGesture();
			}
			return false;
		}else{
			mGestureDetector.onTouchEvent(event);
			multiTouchController.onTouchEvent(event);
		}
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handleTouchEvent(event);
	}
	
	/**
	 * Called from onMeasure and does nothing until both measured sides are positive. In free mode
	 * it centres the generated size by padding. Example: measured 1200x1720 gives a 1140x1634
	 * target and padding 30 and 43. The frame is sized once, and each scrap already in the list is
	 * placed once.
	 */
	protected void calulateAndSetLayout() {
		int mh = this.getMeasuredHeight();
		int mw = this.getMeasuredWidth();
		int height = this.getHeight();

		Log.i("FrameView", "calulateAndSetLayout mh " + mh + " mw " + mw+ " height " + height);
		if (mh <= 0 || mw <= 0) {
			return;
		}

		// for free frame
		if (isFreeFrame) {
			int[] ret = generateViewWidthAndHeight();
			if((getMeasuredWidth() >= ret[0]) && (getMeasuredHeight() >= ret[1]) ){
				paddingH = (getMeasuredWidth() - ret[0]) / 2;
				paddingV = (getMeasuredHeight() - ret[1]) / 2;
			}
		}

		boolean changed = false;
		if ((frame != null) && !frameInitialized) {
			calculateFrameSize(mw, mh, paddingH, paddingV, gap);
			frameInitialized = true;
			changed = true;
			Log.i("FrameView", "calulateAndSetLayout calculateFrameSize");

		}

		// Scraps added before measurement skipped calulateForScrap; they receive their first
		// placement here.
		if (!scrapInitialize && (mScraps != null)) {// first,init scrap
			for (ImageScrap scrap : mScraps) {
				calulateForScrap(scrap);
			}
			scrapInitialize = true;
			changed = true;
		}

		setChanged(changed);
	}

	/**
	 * Frees the frame and every scrap bitmap, then empties the list; afterwards the list is empty
	 * rather than null. Any Throwable is logged, not rethrown.
	 */
	public void recycle() {
		try {
			frame.finalize();
			if (mScraps != null) {
				for (ImageScrap s : mScraps) {
					s.recycle();
				}
				mScraps.clear();
			}
		} catch (Throwable e) {
			Log.e(TAG, "finalize Error", e);
		}
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * shapeId is used as a list index. The new scrap takes the old one's index, so draw order is
	 * kept. The lookup runs before the try, so an out-of-range id throws instead of returning
	 * false.
	 */
	public boolean replaceImageScrap(int shapeId, String filePath)
	{
		boolean isSuccess = true;
		if (mScraps == null) {
			mScraps = new ArrayList<ImageScrap>();
		}
		
		ImageScrap oldImageScrap = mScraps.get(shapeId);
		ImageScrap imageScrap;
		try {
			imageScrap = new ImageScrap(getContext(), filePath, shapeId);
			calulateForScrap(imageScrap);
			boolean removed = mScraps.remove(oldImageScrap);
			if(removed){
				mScraps.add(shapeId, imageScrap);
			}
			setChanged(true);
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
	}
	
	/**
	 * Returns a transformed copy for one of the three ACTION_ constants, or null for any other
	 * value.
	 */
	private Bitmap modify(int action, Bitmap bitmap)
	{
		Bitmap result = null;
		if(action==ACTION_ROTATE)
		{
			result = Utils.getRotatePhoto(bitmap, 90);
		}else if(action==ACTION_SWAP_HORIZONTAL)
		{
			result = Utils.mirrorLeft(bitmap);
		}else if(action==ACTION_SWAP_VERTICAL)
		{
			result = Utils.mirrorUp(bitmap);
		}
		return result;
	}
	
	public static final int ACTION_ROTATE = 1;
	public static final int ACTION_SWAP_HORIZONTAL = 2;
	public static final int ACTION_SWAP_VERTICAL = 3;
	
	/**
	 * Looks up by list index; any failure, including an unset list or a bad index, is printed and
	 * gives null.
	 */
	public BitmapDrawable getCurrentBitmapDrawable(int shapeID)
	{
		BitmapDrawable d = null;
		try {
			ImageScrap currentScrap = mScraps.get(shapeID);
			d = currentScrap.getDrawable();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}
	
	public String getCurrentBitmapDrawablePath(int shapeID)
	{
		String filePath = null;
		try {
			ImageScrap currentScrap = mScraps.get(shapeID);
			filePath = currentScrap.getFilePath().getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filePath;
	}
	
	/**
	 * Replaces the scrap's bitmap with the transformed one and places the scrap again with
	 * calulateForScrap, which resets its position, scale and angle. With lock false and a distinct
	 * new bitmap, the old bitmap is recycled. The result is true only when the transform produced
	 * a bitmap; an out-of-memory error gives false.
	 */
	public boolean modifyImageScrap(int shapeID, int action, boolean lock)
	{
		ImageScrap currentScrap = mScraps.get(shapeID);
		Bitmap bmpOld = null;
		Bitmap bmpNew = null;
		try {
			System.gc();
			BitmapDrawable d = currentScrap.getDrawable();
			bmpOld = d.getBitmap();
			bmpNew = modify(action,bmpOld);
			if(bmpNew!=null)
			{
				BitmapDrawable dnew = new BitmapDrawable(getResources(), bmpNew);
				currentScrap.resetImage(dnew);
				Log.i("Jsmithtest", String.format("old drawable(%s,%s),bitmap(%s,%s)",d.getIntrinsicWidth(),d.getIntrinsicHeight(),bmpOld.getWidth(),bmpOld.getHeight()));
				Log.i("Jsmithtest", String.format("new drawable(%s,%s),bitmap(%s,%s)",dnew.getIntrinsicWidth(),dnew.getIntrinsicHeight(),bmpNew.getWidth(),bmpNew.getHeight()));
				calulateForScrap(currentScrap);
				setChanged(true);
			}
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "modifyImageScrap Error", e);
			return false;
		}finally{
			if(!lock){
				if(bmpOld!=null && bmpNew!=null && !bmpNew.isRecycled() && bmpOld!=bmpNew){
					bmpOld.recycle();
				}
			}
			System.gc();
		}
		return bmpNew != null;
	}
		
	/**
	 * Loads from a file and appends. Nothing is added, and the result is false, when an equal
	 * scrap is already listed or loading throws. Before measurement the scrap stays unplaced until
	 * calulateAndSetLayout runs.
	 */
	public boolean addImageScrap(int shapeId, String filePath)
	{
		boolean isSuccess = false;
		try {
			if (mScraps == null) {
				mScraps = new ArrayList<ImageScrap>();
			}
			ImageScrap imageScrap = new ImageScrap(getContext(), filePath,
					shapeId);
			calulateForScrap(imageScrap);

			if (!mScraps.contains(imageScrap)) {
				mScraps.add(imageScrap);
				setChanged(true);
				isSuccess = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * Same as the four-argument form with redraw on.
	 */
	public boolean addImageScrap(int shapeId, String filePath,
			BitmapDrawable drawable) {
		return addImageScrap(shapeId, filePath, drawable, true);
	}
	
	public boolean addImageScrap(int shapeId, String filePath,
			BitmapDrawable drawable, boolean redraw) {

		boolean isSuccess = false;
		try {
			if (mScraps == null) {
				mScraps = new ArrayList<ImageScrap>();
			}
			ImageScrap imageScrap = new ImageScrap(this.getContext(), filePath,
					drawable, shapeId);

			calulateForScrap(imageScrap);

			if (!mScraps.contains(imageScrap)) {
				mScraps.add(imageScrap);
				setChanged(redraw);
				isSuccess = true;

				if (DEBUG) {
					Log.i("FrameView", "addImageScrap for " + shapeId
							+ " isFree " + isFreeFrame);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	
	/**
	 * No-op until measured; otherwise applies the mode's placement from calculateInfo or
	 * calculateInfForFreeFrame.
	 */
	protected void calulateForScrap(ImageScrap scrap) {
		if (getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
			return;
		}
		
		Info info = null;
		if (isFreeFrame) {
			info = calculateInfForFreeFrame(scrap);
		} else {
			info = calculateInfo(scrap);
		}

		scrap.setPosition(info.targetX, info.targetY, info.targetScale,
				info.targetAngle);
	}

	/**
	 * Result of a placement calculation; targetAngle holds 0 for framed scraps and radians for
	 * free ones.
	 */
	static class Info {
		public float targetX;
		public float targetY;
		public float targetScale;
		public float targetAngle;

		// --initial place
		public float originalAngle;
		public float originalScale;
	}

	// ======================= layout section =============
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The frame and scraps are laid out against the size that super measured, and then the
		// reported size is replaced by a 98% fit of the 600x860 aspect. Example: 1200x1720 is
		// reported as 1176x1685.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		String modeS = null;
		// Read only for the log text below.
		int measureMode = MeasureSpec.getMode(heightMeasureSpec);
		calulateAndSetLayout();
		int[] ret = generateViewWidthAndHeight2();
		if (ret != null) {
			setMeasuredDimension(ret[0], ret[1]);
		}

		switch (measureMode) {
		case MeasureSpec.UNSPECIFIED:
			modeS = "UNSPECIFIED";
			break;
		case MeasureSpec.EXACTLY:
			modeS = "EXACTLY";
			break;
		case MeasureSpec.AT_MOST:
			modeS = "AT_MOST";
			break;
		default:
			break;
		}

		if (DEBUG) {
			Log.i(TAG,
					String.format("onMeasure size:(%s,%s),mode:%s tag:%s",
							MeasureSpec.getSize(widthMeasureSpec),
							MeasureSpec.getSize(heightMeasureSpec), modeS,
							this.getTag()));
			Log.i("MyLayout",
					String.format(
							"FrameView onMeasure size:(%s,%s),mode:%s tag:%s",
							MeasureSpec.getSize(widthMeasureSpec),
							MeasureSpec.getSize(heightMeasureSpec), modeS,
							this.getTag()));
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (DEBUG) {
			Log.i("FrameView", "onConfigurationChanged");
			Log.i("MyLayout", "FrameView onConfigurationChanged");
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (DEBUG) {
			Log.i("FrameView", "onSizeChanged h " + h + " oldh " + oldh);
			Log.i("MyLayout", "FrameView onSizeChanged h " + h
					+ " oldh " + oldh + " w " + w + " oldw " + oldw);
		}
		// Fits the frame and scraps again, but only on a real size change.
		if ((w != oldw) || (h != oldh)) {
			resetLayout();

			ViewGroup parent = (ViewGroup) this.getParent();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (DEBUG) {
			Log.i("FrameView", String.format(
					"onLayout (%s,%s)-->(%s,%s),changed:%s", left, top, right,
					bottom, changed));
			Log.i("MyLayout", String.format(
					"FrameView onLayout (%s,%s)-->(%s,%s),changed:%s", left,
					top, right, bottom, changed));
		}
	}

	private boolean isChanged;
	/**
	 * One-shot flags set by calulateAndSetLayout; nothing shown here resets them, so later frames
	 * are sized through applyFrame or resetFrame.
	 */
	boolean frameInitialized = false;
	boolean scrapInitialize = false;

	/**
	 * Decodes the free-frame background once and keeps it in bmp for later draws.
	 */
	private Bitmap bgForFree() {
		if (bmp == null) {
			bmp = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.free_frame_bg);
		}
		return bmp;
	}

	Bitmap bmp = null;
	Paint p = new Paint();

	/**
	 * Returns null when shape 0 cannot be read; the exception is swallowed.
	 */
	private RectF getRectForFreeFrame() {
		RectF shapeRectF = null;
		try {
			shapeRectF = frame.getFrameShape(0).getShapeRectF();
		} catch (Exception e) {
		}

		return shapeRectF;
	}

	/**
	 * Paint order: frame border, the free-mode background, then scraps in list order, each clipped
	 * to its shape's path.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (DEBUG) {
			Log.i("FrameView", "onDraw frame " + frame);
			Log.i("MyLayout","Frame onDraw "+this.getBackground());
		}
		
		if (frame == null) {
			return;
		}

		if (showFrameBorder) {
			frame.drawFrame(canvas);
		}

		if(mScraps==null){
			return;
		}
		
		if (DEBUG) {
			Log.i("FrameView", "onDraw mScraps size: " + mScraps.size());
		}

		// draw bg for free frame
		Bitmap bmp = bgForFree();
		if (isFreeFrame) {
			// A null source rectangle draws the whole bitmap stretched into shape 0's rectangle.
			canvas.drawBitmap(bmp, null, getRectForFreeFrame(), p);
		}

		for (ImageScrap scrap : mScraps) {
			final int id = scrap.getFrameShapeId();

			if (id == -1) {
				continue;
			}

			// save and restore confine each clip to one scrap, so later scraps are not clipped by
			// earlier shapes.
			canvas.save();
			if (!isFreeFrame) {
				FrameShape frameShape = frame.getFrameShape(id);
				Path shapePath = frameShape.getPath();
				canvas.clipPath(shapePath);
			} else {
				FrameShape frameShape = frame.getFrameShape(0);
				Path shapePath = frameShape.getPath();
				canvas.clipPath(shapePath);
			}

			scrap.draw(canvas);
			canvas.restore();

			if (DEBUG) {
				Log.i("FrameView", "onDraw " + id + " shapePath  for "
						+ scrap.getFrameShapeId() + " isFree " + isFreeFrame);
			}
		}

	}

	/**
	 * Tap on an area without a scrap: report the shape under the finger with raw screen
	 * coordinates and consume the tap. A tap on a scrap returns false and is left to
	 * onSingleTapConfirmed.
	 */
	private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener(){
		@Override
		public boolean onSingleTapUp(MotionEvent ev) {
			Log.i("MultiTouch", "onSingleTapUp");
			ImageScrap scrap = getDraggableObjectAtPoint(ev.getX(), ev.getY());
			if(scrap == null){
				int x = (int) ev.getX();
				int y = (int) ev.getY();

				if (DEBUG) {
					Log.i(TAG, String.format("onSingleTapUp(%s,%s) ", x, y));
				}

				// 判断点中哪个frameShape
				int index = -1;
				List<FrameShape> shapes = frame.getShapes();
				for (FrameShape shape : shapes) {
					index++;
					boolean b = shape.contains(x, y);

					if (DEBUG) {
						Log.i(TAG, String.format(
								"onSingleTapUp(%s,%s),contains(%s) in %s ", x, y,
								b, index));
					}

				}

				// Unlike doubleTap and singleTapConfirmed, this reports the result even when it is
				// -1.
				int frameNum = frame.getShapeIdByPosition(x, y);
	
				notifyListener(frameNum, (int)ev.getRawX(), (int)ev.getRawY());
				
				if (DEBUG) {
					Log.i(TAG, String.format(
							"onSingleTapUp frameNumByPosition %d ", frameNum));
				}
				return true;
			}
			return false;
		}
          
        // On a scrap, locks gestures until the next ACTION_UP and then raises the scrap or reports
        // its shape; off a scrap it returns false.
        @Override  
        public boolean onDoubleTap(MotionEvent e) {  
        	boolean ret = true;
        	float x = e.getX();
    		float y = e.getY();
    		
    		Log.i("MultiTouch","onDoubleTap");

    		if (DEBUG) {
    			Log.i(TAG, String.format("onDoubleTap(%s,%s) ", x, y));
    		}
    		
            ImageScrap scrap = getDraggableObjectAtPoint(x, y);
            if(scrap != null){
            	lockGesture();
            	doubleTap(scrap,x,y,e);
            }else{
            	ret = false;
            }
            return ret;  
        }
        
        @Override  
        public boolean onSingleTapConfirmed(MotionEvent e) {  
        	Log.i("MultiTouch","onSingleTapConfirmed");
        	float x = e.getX();
    		float y = e.getY();
    		
            ImageScrap scrap = getDraggableObjectAtPoint(x, y);
            if(scrap != null){
            	singleTapConfirmed(scrap,x,y,e);
            }
            
            return true; 
        }

        @Override  
        public void onLongPress(MotionEvent e) {
        	int x = (int) e.getX();
			int y = (int) e.getY();
			
			// The hit-test result is discarded here.
			getDraggableObjectAtPoint(x, y);
        	longPressed();
        }  
	};
	
	/**
	 * Built in a field initializer, so getContext() is already valid; handleTouchEvent feeds it
	 * every unlocked event.
	 */
	private GestureDetector mGestureDetector = new GestureDetector(getContext(),mSimpleOnGestureListener);
	
	/**
	 * In free mode the scrap moves to the end of the list, so it draws on top and wins free
	 * hit-tests. In framed mode the shape under the point is reported if there is one.
	 */
	private void doubleTap(ImageScrap scrap, float x,float y,MotionEvent e){
		if(mScraps ==null || !mScraps.contains(scrap)){
			return;
		}
		
		if(isFreeFrame){
			int size = mScraps.size();
			int index = mScraps.indexOf(scrap);
			if(index<size-1){
				boolean isSuccess = mScraps.remove(scrap);
				if(isSuccess){
					mScraps.add(scrap);
					setChanged(true);
				}
			}
		}else{
			int frameNum = frame.getShapeIdByPosition(x, y);
			if(frameNum !=-1){
				notifyListener(frameNum, (int)e.getRawX(), (int)e.getRawY());
			}
		}
		
	}
	
	/**
	 * Same handling as a double-tap, but the gesture lock is not taken.
	 */
	private void singleTapConfirmed(ImageScrap scrap, float x,float y,MotionEvent e){
		if(mScraps ==null || !mScraps.contains(scrap)){
			return;
		}
		
		if(isFreeFrame){
			int size = mScraps.size();
			int index = mScraps.indexOf(scrap);
			if(index<size-1){
				boolean isSuccess = mScraps.remove(scrap);
				if(isSuccess){
					mScraps.add(scrap);
					setChanged(true);
				}
			}
		}else{
			int frameNum = frame.getShapeIdByPosition(x, y);
			if(frameNum !=-1){
				notifyListener(frameNum, (int)e.getRawX(), (int)e.getRawY());
			}
		}
		
	}
	
	private void longPressed(){
	}
	
	private void notifyListener(int shapeId, int x,int y){
		if (onFrameCallback != null) {
			onFrameCallback.onFrameShapeChoose(shapeId, x, y);
		}
	}
	
	
	
	/**
	 * Set by lockGesture and cleared by unlockGesture on the next ACTION_UP seen by
	 * handleTouchEvent.
	 */
	private boolean isGestureLock = false;
	/**
	 * Disables dragging and long press together so neither reacts while the lock is held.
	 */
	private void lockGesture(){
		multiTouchController.disableDrag();
    	mGestureDetector.setIsLongpressEnabled(false);
    	isGestureLock = true;
	}
	
	private void unlockGesture(){
		multiTouchController.enableDrag();
    	mGestureDetector.setIsLongpressEnabled(true);
    	isGestureLock = false;
	}
	
	MultiTouchController<ImageScrap> multiTouchController = null;
	
	private void init() {
		
		setOnClick();
		
		multiTouchController = new MultiTouchController<ImageScrap>(this);
	}
	
	private void setOnClick() {
	}
	
	
	/**
	 * Installs the frame without forcing a redraw and without moving existing scraps.
	 */
	public void setFrame(Frame frame) {
		applyFrame(frame, false);
	}
	
	/**
	 * Scales 600x860 to the measured size, keeping its aspect, with the tighter axis deciding. It
	 * then takes 95% and also writes the result into the layout params. Example: 1200x1720 gives
	 * ratio 2, then 1140x1634. Returns null before measurement. The cast requires a LinearLayout
	 * parent.
	 */
	private int[] generateViewWidthAndHeight(){
		int goalW = 600;
        int goalH = 860;
        
        int h = this.getMeasuredHeight();
        int w = this.getMeasuredWidth();
        int targetWidth = goalW;
        int targetHeight = goalH;
        int[] result = null;
        

        if(h<=0||w<=0){
        	return result;
        }
        
        // scale the goal size so that it fits the measured size
        if ((goalH <= h) && (goalW <= w)) {
        	float ratioW = goalW * 1.0f / w;
        	float ratioH = goalH * 1.0f / h;
        	float ratio;
        	if (ratioW > ratioH) {
        		ratio = 1.0f / ratioW;
        	} else {
        		ratio = 1.0f / ratioH;
        	}
        	targetWidth = (int) (targetWidth * ratio);
        	targetHeight = (int) (targetHeight * ratio);
        } else {
        	float ratioW = goalW * 1.0f / w;
        	float ratioH = goalH * 1.0f / h;
        	float ratio;
        	if (ratioW > ratioH) {
        		ratio = 1.0f / ratioW;
        	} else {
        		ratio = 1.0f / ratioH;
        	}
        	targetWidth = (int) (targetWidth * ratio);
        	targetHeight = (int) (targetHeight * ratio);
        }
        
        targetWidth = (int)(targetWidth * 0.95);
        targetHeight = (int)(targetHeight * 0.95);
        
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
		params.height = targetHeight;
		params.width = targetWidth;
		params.gravity = Gravity.CENTER;
		this.setLayoutParams(params);
		Log.i("MyLayout", String.format("FrameView generateViewWidthAndHeight target size:(%s,%s) ,(mw,mh)=(%s,%s)", targetWidth,targetHeight,w,h));
		
		result = new int[]{targetWidth,targetHeight};
		return result;
	}
	
	/**
	 * Same fit as generateViewWidthAndHeight at 98%, without touching layout params; onMeasure
	 * reports this size.
	 */
	private int[] generateViewWidthAndHeight2(){
		int goalW = 600;
        int goalH = 860;
        
        int h = this.getMeasuredHeight();
        int w = this.getMeasuredWidth();
        int targetWidth = goalW;
        int targetHeight = goalH;
        int[] result = null;
        

        if(h<=0||w<=0){
        	return result;
        }
           
        // scale the goal size so that it fits the measured size
        if ((goalH <= h) && (goalW <= w)) {
        	float ratioW = goalW * 1.0f / w;
        	float ratioH = goalH * 1.0f / h;
        	float ratio;
        	if (ratioW > ratioH) {
        		ratio = 1.0f / ratioW;
        	} else {
        		ratio = 1.0f / ratioH;
        	}
        	targetWidth = (int) (targetWidth * ratio);
        	targetHeight = (int) (targetHeight * ratio);
        } else {
        	float ratioW = goalW * 1.0f / w;
        	float ratioH = goalH * 1.0f / h;
        	float ratio;
        	if (ratioW > ratioH) {
        		ratio = 1.0f / ratioW;
        	} else {
        		ratio = 1.0f / ratioH;
        	}
        	targetWidth = (int) (targetWidth * ratio);
        	targetHeight = (int) (targetHeight * ratio);
        }
        
        targetWidth = (int)(targetWidth * 0.98);
        targetHeight = (int)(targetHeight * 0.98);
        
		Log.i("MyLayout", String.format("FrameView generateViewWidthAndHeight target size:(%s,%s) ,(mw,mh)=(%s,%s)", targetWidth,targetHeight,w,h));
		
		result = new int[]{targetWidth,targetHeight};
		return result;
	}
	
	/**
	 * Builds a one-shape frame covering the whole area from four ratio corners (0,0), (1,0), (1,1)
	 * and (0,1), and installs it with setFrame. When measured width or laid-out height is not
	 * positive, the frame is built with the current measured size and sized later by
	 * calulateAndSetLayout. isFreeFrame is not changed here.
	 */
	public void setFreeFrame(){
		if(this.getMeasuredWidth()<=0 || this.getHeight() <=0){
			Frame f = new Frame(100, this.getMeasuredWidth(),
					this.getMeasuredHeight(), paddingH, paddingV, gap);
			
			ArrayList<FrameShape.RatioPoint> ponits = new ArrayList<FrameShape.RatioPoint>(4);
			ponits.add(new FrameShape.RatioPoint(0.0f, 0.0f));
			ponits.add(new FrameShape.RatioPoint(1.0f, 0.0f));
			ponits.add(new FrameShape.RatioPoint(1.0f, 1.0f));
			ponits.add(new FrameShape.RatioPoint(0.0f, 1.0f));
			f.addFrameShape(new FrameShape(ponits));

			f.calculateSize();

			setFrame(f);
			return;
		}else{
			int[] ret = generateViewWidthAndHeight();
			// Centres the generated size in the measured area, as calulateAndSetLayout does.
			if((getMeasuredWidth() >= ret[0]) && (getMeasuredHeight() >= ret[1]) ){
				paddingH = (getMeasuredWidth() - ret[0]) / 2;
				paddingV = (getMeasuredHeight() - ret[1]) / 2;
			}
		}

		Frame f = new Frame(100, this.getMeasuredWidth(),
				this.getMeasuredHeight(), paddingH, paddingV, gap);
		
		ArrayList<FrameShape.RatioPoint> ponits = new ArrayList<FrameShape.RatioPoint>(4);
		ponits.add(new FrameShape.RatioPoint(0.0f, 0.0f));
		ponits.add(new FrameShape.RatioPoint(1.0f, 0.0f));
		ponits.add(new FrameShape.RatioPoint(1.0f, 1.0f));
		ponits.add(new FrameShape.RatioPoint(0.0f, 1.0f));
		f.addFrameShape(new FrameShape(ponits));

		f.calculateSize();

		setFrame(f);
	}

	/**
	 * The frame is sized only when the view is already measured.
	 */
	protected void applyFrame(Frame frame, boolean redraw) {
		// Existing scraps keep their positions; resetFrame is the variant that places them again.
		this.frame = frame;
		
		if (this.getMeasuredWidth() > 0 && this.getMeasuredHeight() > 0) {
			calculateFrameSize(this.getMeasuredWidth(),
					this.getMeasuredHeight(), paddingH, paddingV, gap);
		}

		setChanged(redraw);
	}
	
	protected void calculateFrameSize(int width, int height, int dw, int dh,
			int gapSize) {
		// Sizes the frame's shapes from the view size, paddings and gap.
		frame.calculateSize(width, height, dw, dh, gapSize);

	}

	/**
	 * Framed mode only. The frame is sized again, and each scrap is first shifted back over its
	 * shape's rectangle; if a gap remains, it is enlarged. The inner calls pass redraw false, so
	 * one redraw follows at the end. Errors are logged, not thrown.
	 */
	public void resetLayout() {
		try {
			if ((frame == null) || (mScraps == null) || isFreeFrame) {
				return;
			}

			applyFrame(frame, false);

			for (ImageScrap scrap : mScraps) {
				FrameShape frameShape = frame.getFrameShape(scrap
						.getFrameShapeId());

				RectF frameRect = frameShape.getShapeRectF();
				if(exceed(scrap,frameShape)){
					restore(scrap, frameRect, false);
				}
				
				if(exceed(scrap, frameShape)){
					restoreForScale(scrap, frameRect,false);
				}
			}
			
			setChanged(true);
		} catch (Exception e) {
			Log.e(TAG, "resetLayout error", e);
		}

	}

	/**
	 * Installs the frame and places every scrap again at its default position; the scrap list must
	 * already exist.
	 */
	public void resetFrame(Frame frame) {
		applyFrame(frame, false);

		for (ImageScrap scrap : mScraps) {
			calulateForScrap(scrap);
		}

		setChanged(true);
	}

}
