/*
 * Lays out a list of image scraps inside the shapes of a Frame, draws each one clipped to a shape
 * path, and lets the user pan, zoom and rotate them through a MultiTouchController for which this
 * view is the object canvas. Touch events go first to a GestureDetector and then to the
 * controller, which calls getDraggableObjectAtPoint, getPositionAndScale, selectObject and
 * setPositionAndScale; those write new positions into the scrap and call setChanged to repaint.
 * Layout waits for measurement: calulateAndSetLayout, run from onMeasure, sizes the frame once and
 * places the pending scraps once, while onSizeChanged calls resetLayout to pull scraps back over
 * their shapes. Two modes share the same fields: in free mode each drawn scrap is clipped to shape
 * 0 and a tap raises it to the top, while in fixed mode each scrap is tied to its own shape id and
 * is kept covering it.
 */
package com.solririo.camera.frame;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import android.view.MotionEvent;
import android.view.View;

import com.solririo.camera.R;
import com.solririo.camera.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FrameView extends View implements MultiTouchController.MultiTouchObjectCanvas<ImageScrap> {
	static final String TAG = "FrameView";
	/**
	 * Public mutable static, so it switches the diagnostic logging of every instance at once.
	 */
	public static boolean DEBUG = true;
	/**
	 * Mode codes for modifyImageScrap: modify maps 1 to a 90-degree rotation, 2 to mirrorLeft and
	 * 3 to mirrorUp, and any other value makes the edit return false.
	 */
	public final static int ACTION_ROTATE = 1;
	public final static int ACTION_SWAP_HORIZONTAL = 2;
	public final static int ACTION_SWAP_VERTICAL = 3;
	/**
	 * Scraps in drawing order: onDraw paints from index 0 upward, so later entries cover earlier
	 * ones, and free-mode taps move a scrap to the end to raise it. It stays null until the first
	 * add or replace call creates it.
	 */
	protected List<ImageScrap> mScraps;
	MultiTouchController<ImageScrap> multiTouchController;
	/**
	 * Insets handed to the frame size calculation; zero in fixed mode, 5dp after
	 * setFreeFrame(true), and in free mode recomputed from the measured size so the generated area
	 * sits centred.
	 */
	protected int paddingH = 0;
	protected int paddingV = 0;
	/**
	 * Spacing between shapes passed to Frame.calculateSize: 4dp by default and 8dp once free mode
	 * is switched on. This initializer runs after the View super constructor has stored the
	 * context, so getResources is available here.
	 */
	protected int gap = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

	/**
	 * Only constructor, the one used for XML inflation; field initializers, including the
	 * GestureDetector, run before init builds the touch controller.
	 */
	public FrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Turning the mode on sets padding and gap to their free-mode dp values; turning it off leaves
	 * padding and gap as they were. Nothing is rebuilt here, so it must be called before the frame
	 * is set and scraps are added, because calulateForScrap and onDraw read the flag at that later
	 * time.
	 */
	public void setFreeFrame(boolean isFreeFrame) {
		this.isFreeFrame = isFreeFrame;
		if (isFreeFrame) {
			paddingH = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
							.getDisplayMetrics());
			paddingV = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
							.getDisplayMetrics());
			gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					8, getResources().getDisplayMetrics());
		}
	}

	protected boolean isFreeFrame = false;
	/**
	 * Copy of the most recent touch point, written by selectObject and setPositionAndScale.
	 */
	private MultiTouchController.PointInfo currTouchPoint = new MultiTouchController.PointInfo();
	/**
	 * Cleared while getViewBitmap captures the view so onDraw skips frame.drawFrame, then set
	 * again in the finally block.
	 */
	protected boolean showFrameBorder = true;

	/**
	 * Bounds of the frame's outline path, computed with exact=true; null when the frame has no
	 * path. The frame must already be set, since it is dereferenced without a check.
	 */
	public RectF getFrameBound() {
		Path p = frame.getFramePath();
		RectF pathRectF = null;
		if (p != null) {
			pathRectF = new RectF();
			p.computeBounds(pathRectF, true);
		}
		return pathRectF;
	}

	public List<ImageScrap> getScraps() {
		return mScraps;
	}

	/**
	 * Builds a one-line description of a PointInfo for the debug logs; actions that actionStr does
	 * not know print as null.
	 */
	private String getPonitInfo(MultiTouchController.PointInfo touchPoint) {
		float x = touchPoint.getX();
		float y = touchPoint.getY();
		boolean isMultiTouch = touchPoint.isMultiTouch();
		boolean isDown = touchPoint.isDown();
		int action = touchPoint.getAction();
		int numTouchPoints = touchPoint.getNumTouchPoints();
		int[] pointerIds = touchPoint.getPointerIds();
		return String.format(
				"[PointInfo] x=%s,y=%s,"
						+ "isDown=%s,isMutlTouch=%s pointerIds=%s,action=%s,numTouchPoints=%s", x,
				y, isDown, isMultiTouch, Arrays.toString(pointerIds),
				actionStr(action), numTouchPoints);
	}

	/**
	 * Names only DOWN, UP, CANCEL and MOVE; pointer-down, pointer-up and any other action give
	 * null.
	 */
	private String actionStr(int action) {
		String actionStr = null;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			actionStr = "ACTION_DOWN";
			break;
		case MotionEvent.ACTION_UP:
			actionStr = "ACTION_UP";
			break;
		case MotionEvent.ACTION_CANCEL:
			actionStr = "ACTION_CANCEL";
			break;
		case MotionEvent.ACTION_MOVE:
			actionStr = "ACTION_MOVE";
			break;
		}
		return actionStr;
	}

	/**
	 * Finds the draggable object under the touch point.
	 *
	 * @param touchX
	 * @param touchY
	 * @return The dragable object under the touch point, or null.
	 */
	private ImageScrap getDraggableObjectAtPoint(float touchX, float touchY) {
		// No list means nothing to hit; otherwise the mode chooses which hit test runs.
		if (mScraps == null) {
			return null;
		}
		ImageScrap object = null;
		if (!isFreeFrame) {
			object = getObjectAtPoint(touchX, touchY);
		} else {
			object = getObjectAtPointForFree(touchX, touchY);
			if (DEBUG) {
				if (object != null) {
					Log.e(TAG,
							"[FreeFrame]getPositionAndScale " + object + " for "
									+ object.getFrameShapeId());
				}
			}
		}
		return object;
	}

	/**
	 * 此时需要判断在边框内，也要在可视区域
	 *
	 * @param touchX
	 * @param touchY
	 * @return
	 */
	private ImageScrap getObjectAtPoint(float touchX, float touchY) {
		// Walks the scraps from first to last and keeps the last one whose image contains the
		// point and whose own frame shape also contains it, so a hit needs both the picture and
		// its shape. A hit scrap with shape id -1 ends the search at once and returns the earlier
		// match, ignoring later scraps. Example: A (shape 0), B (shape -1) and C (shape 1) all
		// under the finger gives A when shape 0 contains the point, and never C.
		ImageScrap object = null;
		int count = mScraps.size();
		ImageScrap tmp;
		for (int i = 0; i < count; i++) {
			tmp = mScraps.get(i);
			if (tmp.containsScreenPoint(touchX, touchY)) {
				int frameNum = tmp.getFrameShapeId();
				if (frameNum == -1) {
					return object;
				}
				FrameShape frameShape = frame.getFrameShape(frameNum);
				boolean contains = frameShape.contains(touchX, touchY);
				if (contains) {
					object = tmp;
				}
			}
		}
		return object;// last one is on top
	}

	/**
	 * Walks from the end of the list, the scrap drawn on top, and stops at the first image that
	 * contains the point. If that scrap has shape id -1 the result is null and scraps beneath it
	 * are not tried. Shapes are not checked, because in free mode every scrap shares shape 0 as
	 * its clip.
	 */
	private ImageScrap getObjectAtPointForFree(float x, float y) {
		ImageScrap object = null;
		int count = mScraps.size();
		ImageScrap tmp;
		for (int i = count - 1; i >= 0; i--) {
			tmp = mScraps.get(i);
			if (tmp.containsScreenPoint(x, y)) {
				if (tmp.getFrameShapeId() != -1) {
					object = tmp;
				}
				break;
			}
		}
		return object;// for free
	}

	/**
	 * Controller entry point: takes the touch coordinates and delegates to the float overload, so
	 * drags and tap gestures share one hit test.
	 */
	@Override
	public ImageScrap getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPointIn) {
		float x = touchPointIn.getX();
		float y = touchPointIn.getY();
		if (DEBUG) {
			String ponitInfo = getPonitInfo(touchPointIn);
			Log.i("MultiTouchObjectCanvas", "[getDraggableObjectAtPoint]" + ponitInfo);
			Log.i("MultiTouchObjectCanvas", "[getDraggableObjectAtPoint]----------------\n");
		}
		return getDraggableObjectAtPoint(x, y);
	}

	/**
	 * Get the current position and scale of the selected image. Called whenever
	 * a drag starts or is reset.
	 */
	@Override
	public void getPositionAndScale(ImageScrap obj,
			MultiTouchController.PositionAndScale objPosAndScaleOut) {
		// Reports the scrap's centre and one uniform scale in the scale, x-scale and y-scale slots
		// with the x/y flag false, and passes isFreeFrame next to the scrap's angle, so the mode
		// decides the flag that goes with rotation.
		if (DEBUG) {
			Log.i("MultiTouchObjectCanvas", "[getPositionAndScale] obj " + obj);
			Log.i("MultiTouchObjectCanvas",
					"[getPositionAndScale] objPosAndScaleOut "
							+ objPosAndScaleOut);
		}
		float tempScale = obj.getScale();
		objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(), true,
				tempScale, false, tempScale, tempScale, this.isFreeFrame,
				obj.getAngle());
		if (DEBUG) {
			Log.i("MultiTouchObjectCanvas",
					"[getPositionAndScale] objPosAndScaleOut "
							+ objPosAndScaleOut);
			Log.i("MultiTouchObjectCanvas",
					"[getPositionAndScale]------------------\n");
			Log.e(TAG, "[FreeFrame]getPositionAndScale " + obj + " for "
					+ obj.getFrameShapeId());
		}
	}

	/**
	 * Called by the controller when a drag starts, changes or ends; in fixed mode it also corrects
	 * a scrap that no longer covers its shape.
	 */
	@Override
	public void selectObject(ImageScrap obj,
			MultiTouchController.PointInfo touchPoint) {
		touchPointChanged(touchPoint);
		if (DEBUG) {
			Log.d("MultiTouchObjectCanvas", "[selectObject] obj " + obj);
			Log.d("MultiTouchObjectCanvas",
					"[selectObject] touchPoint " + getPonitInfo(touchPoint));
			Log.d("MultiTouchObjectCanvas",
					"[selectObject]----------------\n");
		}
		// Kept before the fixed-mode checks, which read only the incoming point.
		currTouchPoint.set(touchPoint);
		// Correction uses exceed, which tests the corners of the shape's bounding rectangle. On
		// finger lift an uncovered scrap is slid back by restore; while two fingers are down an
		// uncovered scrap is enlarged by restoreForScale instead. Free mode does no correction, so
		// scraps may leave shape 0.
		if (!isFreeFrame) {
			if (touchPoint.getAction() == MotionEvent.ACTION_UP) {
				FrameShape frameShape = frame.getFrameShape(obj.getFrameShapeId());
				RectF frameRect = frameShape.getShapeRectF();
				if (exceed(obj, frameShape)) {
					// scroll back to cover the shape
					restore(obj, frameRect, true);
				}
			}
			if (touchPoint.isMultiTouch()) {
				FrameShape frameShape = frame.getFrameShape(obj.getFrameShapeId());
				RectF frameRect = frameShape.getShapeRectF();
				if (exceed(obj, frameShape)) {
					// zoom to cover the shape
					restoreForScale(obj, frameRect, true);
				}
			}
		}
	}

	/**
	 * Set the position and scale of the dragged/stretched image.
	 *
	 * @param obj
	 * @param newObjPosAndScale
	 * @param touchPoint
	 * @return True if the position and scale were set, false if they were
	 *         rejected for some reason.
	 */
	@Override
	public boolean setPositionAndScale(ImageScrap obj,
			MultiTouchController.PositionAndScale newObjPosAndScale, MultiTouchController.PointInfo touchPoint) {
		touchPointChanged(touchPoint);
		if (DEBUG) {
			Log.i("MultiTouchObjectCanvas", "[setPositionAndScale] obj " + obj);
			Log.i("MultiTouchObjectCanvas",
					"[setPositionAndScale] newObjPosAndScale "
							+ newObjPosAndScale);
			Log.i("MultiTouchObjectCanvas",
					"[setPositionAndScale] touchPoint "
							+ getPonitInfo(touchPoint));
			Log.i("MultiTouchObjectCanvas",
					"[setPositionAndScale]-------------\n");
		}
		float touchX = touchPoint.getX();
		float touchY = touchPoint.getY();
		// The pinch values are read only for the debug log; the same PositionAndScale is applied
		// below whether one or two fingers are down.
		if (touchPoint.isMultiTouch()) {
			float newScale = newObjPosAndScale.getScale();
			float newX = newObjPosAndScale.getXOff();
			float newY = newObjPosAndScale.getYOff();
			if (DEBUG) {
				Log.i("ScaleTest",
						String.format(
								"PositionAndScale(scale:%s,x:%s,y:%s)"
										+ "ImageScrap(centerX:%s,centerY:%s,scale:%s) ",
								newScale, newX, newY, obj.getCenterX(),
								obj.getCenterY(), obj.getScale()));
				Log.d("ScaleTest", "touchPoint:" + getPonitInfo(touchPoint));
			}
		}
		// A scrap with shape id -1 is rejected outright. In free mode every update is applied. In
		// fixed mode an update is applied only while the finger lies inside the scrap's shape, so
		// dragging the finger out of the shape freezes the picture until it comes back. Rejected
		// updates still record the touch point.
		boolean result = true;
		if (obj.getFrameShapeId() == -1) {
			result = false;
		} else if (this.isFreeFrame) {
			// Free mode has a single shape, index 0; the intersection computed below is only
			// logged.
			FrameShape frameShape = frame.getFrameShape(0);
			if (DEBUG) {
				RectF frameRect = frameShape.getShapeRectF();
				RectF mapRect = obj.mapRect(frameRect);
				RectF bounds = new RectF(obj.getDrawable().getBounds());
				boolean intersects = RectF.intersects(mapRect, bounds);
				Log.e(TAG, "intersects --------\n");
				Log.i(TAG, "intersects frameRect " + frameRect);
				Log.i(TAG, "intersects mapRect " + mapRect);
				Log.i(TAG, "intersects bounds " + bounds + " result "
						+ intersects);
				Log.e(TAG, "intersects --------\n");
			}
			obj.setPosition(newObjPosAndScale);
			setChanged(true);
			currTouchPoint.set(touchPoint);
			if (DEBUG) {
				if (isFreeFrame) {
					Log.e(TAG, "[FreeFrame]setPositionAndScale " + obj
							+ " for " + obj.getFrameShapeId());
				}
			}
		} else {
			int frameShapeId = obj.getFrameShapeId();
			FrameShape frameShape = frame.getFrameShape(frameShapeId);
			if (DEBUG) {
				RectF frameRect = frameShape.getShapeRectF();
				RectF mapRect = obj.mapRect(frameRect);
				RectF bounds = new RectF(obj.getDrawable().getBounds());
				boolean intersects = RectF.intersects(mapRect, bounds);
				Log.e(TAG, "intersects --------\n");
				Log.i(TAG, "intersects frameRect " + frameRect);
				Log.i(TAG, "intersects mapRect " + mapRect);
				Log.i(TAG, "intersects bounds " + bounds + " result "
						+ intersects);
				Log.e(TAG, "intersects --------\n");
			}
			// The finger position, not the scrap centre, is tested against the shape.
			boolean contains = frameShape.contains(touchX, touchY);
			if (contains) {
				obj.setPosition(newObjPosAndScale);
				setChanged(true);
				currTouchPoint.set(touchPoint);
				result = true;
			} else {
				currTouchPoint.set(touchPoint);
				result = false;
			}
		}
		return result;
	}

	public void setOnFrameCallback(OnFrameCallback onFrameCallback) {
		this.onFrameCallback = onFrameCallback;
	}

	/**
	 * Slides the scrap so its image covers the rectangle again, keeping scale and angle. The
	 * rectangle's top-left and bottom-right corners are mapped into the drawable's own
	 * coordinates; an overshoot past a bound is multiplied by the scale to turn it back into
	 * screen pixels and applied to the centre. Per axis only one side is fixed, left before right
	 * and top before bottom. Example: bounds.left 0, mapped left -20, scale 1.5 gives diffx 30, so
	 * centerX drops by 30 and the image moves left over the gap.
	 */
	private void restore(ImageScrap imageScrap, RectF frameRect, boolean redraw) {
		BitmapDrawable drawable = imageScrap.getDrawable();
		Rect bounds = drawable.getBounds();
		float centerX = imageScrap.getCenterX();
		float centerY = imageScrap.getCenterY();
		float[] ponit1 = imageScrap.mapPonit(frameRect.left, frameRect.top);
		float[] ponit2 = imageScrap.mapPonit(frameRect.right, frameRect.bottom);
		float scale = imageScrap.getScale();
		if (DEBUG) {
			Log.i("restore",
					String.format("centerX:%s,centerY:%s,scale:%s ", centerX,
							centerY, scale));
		}
		float diffx, diffy;
		if (ponit1[0] < bounds.left) {
			diffx = Math.abs(ponit1[0] - bounds.left) * scale;
			centerX -= diffx;
			if (DEBUG) {
				Log.i("restore", "right subtract  " + diffx);
			}
		} else if (ponit2[0] > bounds.right) {
			diffx = Math.abs(ponit2[0] - bounds.right) * scale;
			centerX += diffx;
			if (DEBUG) {
				Log.i("restore", "left add  " + diffx);
			}
		}
		if (ponit1[1] < bounds.top) {
			diffy = Math.abs(ponit1[1] - bounds.top) * scale;
			centerY -= diffy;
			if (DEBUG) {
				Log.i("restore", "down subtract  " + diffy);
			}
		} else if (ponit2[1] > bounds.bottom) {
			diffy = Math.abs(ponit2[1] - bounds.bottom) * scale;
			centerY += diffy;
			if (DEBUG) {
				Log.i("restore", "up add  " + diffy);
			}
		}
		if (DEBUG) {
			Log.i("restore", "drawable bounds " + bounds);
			Log.i("restore", "frameRect " + frameRect);
			Log.i("restore", "map ponit1 " + Arrays.toString(ponit1)
					+ " map ponit2 " + Arrays.toString(ponit2));
			Log.i("restore",
					String.format("centerX:%s,centerY:%s,scale:%s ", centerX,
							centerY, scale));
			Log.i("restore", "------------\n");
		}
		imageScrap.setPosition(centerX, centerY, scale, imageScrap.getAngleInDegree());
		setChanged(redraw);
	}

	/**
	 * Enlarges the scrap about its current centre instead of moving it. For each side whose mapped
	 * corner falls outside the drawable bounds, the ratio of the mapped coordinate to that bound
	 * is a candidate factor; the largest factor, never below 1, multiplies the current scale.
	 */
	private void restoreForScale(ImageScrap imageScrap, RectF frameRect,
			boolean redraw) {
		BitmapDrawable drawable = imageScrap.getDrawable();
		Rect bounds = drawable.getBounds();
		float centerX = imageScrap.getCenterX();
		float centerY = imageScrap.getCenterY();
		float[] ponit1 = imageScrap.mapPonit(frameRect.left, frameRect.top);
		float[] ponit2 = imageScrap.mapPonit(frameRect.right, frameRect.bottom);
		float scale = imageScrap.getScale();
		if (DEBUG) {
			Log.i("restoreForScale",
					String.format("centerX:%s,centerY:%s,scale:%s ", centerX,
							centerY, scale));
		}
		float targetScale = 1.0f;
		float abs;
		if (ponit1[0] < bounds.left) {
			abs = Math.abs(ponit1[0] / bounds.left);
			targetScale = Math.max(targetScale, abs);
			if (DEBUG) {
				Log.i("restoreForScale",
						"right targetScale  " + targetScale + " abs " + abs);
			}
		}
		if (ponit2[0] > bounds.right) {
			abs = Math.abs(ponit2[0] / bounds.right);
			targetScale = Math.max(targetScale, abs);
			if (DEBUG) {
				Log.i("restoreForScale",
						"left targetScale  " + targetScale + " abs " + abs);
			}
		}
		if (ponit1[1] < bounds.top) {
			abs = Math.abs(ponit1[1] / bounds.top);
			targetScale = Math.max(targetScale, abs);
			if (DEBUG) {
				Log.i("restoreForScale",
						"down targetScale  " + targetScale + " abs " + abs);
			}
		}
		if (ponit2[1] > bounds.bottom) {
			abs = Math.abs(ponit2[1] / bounds.bottom);
			targetScale = Math.max(targetScale, abs);
			if (DEBUG) {
				Log.i("restoreForScale",
						"up targetScale  " + targetScale + " abs " + abs);
			}
		}
		// Example: scale 2, bounds.right 400, mapped right 500. Then abs is 1.25 and max(1, 1.25)
		// is 1.25; multiplying by 2 gives 2.5. The center is left unchanged.
		targetScale = targetScale * scale;
		if (DEBUG) {
			Log.i("restoreForScale", "drawable bounds " + bounds);
			Log.i("restoreForScale", "frameRect " + frameRect);
			Log.i("restoreForScale",
					"map ponit1 " + Arrays.toString(ponit1) + " map ponit2 "
							+ Arrays.toString(ponit2));
			Log.i("restoreForScale",
					String.format("centerX:%s,centerY:%s,scale:%s ", centerX,
							centerY, targetScale));
			Log.i("restoreForScale", "------------\n");
		}
		imageScrap.setPosition(centerX, centerY, targetScale, imageScrap.getAngleInDegree());
		setChanged(redraw);
	}

	/**
	 * True when any of the four corners of the shape's bounding rectangle falls outside the
	 * scrap's on-screen image. A non-rectangular shape is therefore judged by its bounding box,
	 * not its outline.
	 */
	private boolean exceed(ImageScrap imageScrap, FrameShape frameShape) {
		RectF frameRect = frameShape.getShapeRectF();
		boolean contains1 = imageScrap.containsScreenPoint(frameRect.left,
				frameRect.top);
		boolean contains2 = imageScrap.containsScreenPoint(frameRect.left,
				frameRect.bottom);
		boolean contains3 = imageScrap.containsScreenPoint(frameRect.right,
				frameRect.top);
		boolean contains4 = imageScrap.containsScreenPoint(frameRect.right,
				frameRect.bottom);
		boolean exceed;
		if (contains1 && contains2 && contains3 && contains4) {
			exceed = false;
			if (!DEBUG) {
				Log.i(TAG, "intersects no blank ");
			}
		} else {
			exceed = true;
			if (!DEBUG) {
				Log.i(TAG, "intersects has blank ");
			}
		}
		return exceed;
	}

	private void touchPointChanged(MultiTouchController.PointInfo touchPoint) {
	}

	/** 截取当前屏幕 **/
	public Bitmap getViewBitmap() {
		// Must run on the main thread. The border flag is cleared before the capture and set back
		// in finally, so onDraw skips drawFrame only while the capture is under way; the drawing
		// cache is disabled afterwards whether or not it succeeded. An OutOfMemoryError is logged
		// and the result is null.
		assert Looper.myLooper() == Looper.getMainLooper();
		Bitmap bitmap = null;
		try {
			System.gc();
			this.showFrameBorder = false;
			this.postInvalidate();
			bitmap = ImageProcessHelper.getViewBitmap(this);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "getScreen error", e);
		} finally {
			setDrawingCacheEnabled(false);
			this.showFrameBorder = true;
			this.postInvalidate();
			System.gc();
		}
		return bitmap;
	}

	// grid
	private void findEmptyGrid() {
	}

	private void putScrapIntoGrid(ImageScrap targetScrap) {
	}

	// for scrap
	static class Info {
		/**
		 * 目标
		 */
		public float targetX;
		/**
		 * Target centre in view pixels, applied by calulateForScrap through setPosition.
		 * calculateInfo leaves targetAngle at 0, while calculateInfForFreeFrame stores it in
		 * radians.
		 */
		public float targetY;
		public float targetScale;
		public float targetAngle;
		/**
		 * 原始
		 */
		public float originalScale;
		/**
		 * Original scale and angle record the scrap's state before the layout is computed.
		 */
		public float originalAngle;
	}

	/***************** 根据frame情况，主动调用计算layout的情况，并设置大小 *************************/
	boolean frameInitialized = false;
	/**
	 * Count of successful modifyImageScrap edits per list index.
	 */
	Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();

	/**
	 * Centres the scrap, unrotated, on its shape's bounding box and scales it to cover: the larger
	 * of the two ratios of box side plus 10 px to image side leaves the image at least 10 px
	 * larger than the box in both directions. Example: box 300x200, image 600x300 gives 310/600 ≈
	 * 0.52 and 210/300 = 0.7, so scale 0.7 makes the image 420x210.
	 */
	protected Info calculateInfo(ImageScrap targetScrap) {
		Info info = new Info();
		info.targetX = 0;
		info.targetY = 0;
		float originalAngleInDegree = targetScrap.getAngleInDegree();
		info.targetAngle = 0;
		info.originalAngle = originalAngleInDegree;
		float originalScale = targetScrap.getScale();
		info.targetScale = originalScale;
		info.originalScale = originalScale;

		int frameShapeId = targetScrap.getFrameShapeId();
		FrameShape frameShape = frame.getFrameShape(frameShapeId);
		RectF r = frameShape.getShapeRectF();
		float centerX = r.left + (r.right - r.left) / 2;
		float centerY = r.top + (r.bottom - r.top) / 2;
		float frameWidth = r.right - r.left;
		float frameHeight = r.bottom - r.top;
		info.targetX = centerX;
		info.targetY = centerY;
		float inset = 10;
		float scaleWidth = (frameWidth + inset) / targetScrap.getWidth();
		float scaleHeight = (frameHeight + inset) / targetScrap.getHeight();
		info.targetScale = Math.max(scaleWidth, scaleHeight);
		if (DEBUG) {
			Log.i(TAG, "calculateInfo angle(degrees) " + info.targetAngle
					+ " for " + targetScrap.getFrameShapeId() + " scale:"
					+ info.targetScale);
		}

		return info;
	}

	/**
	 * Places the scrap at a random point in the middle half of shape 0, at half the covering scale
	 * and at a random tilt. Example: width 400 gives an offset of 0 to 199, so the centre lies
	 * between left+100 and left+299. Each side of shape 0 must be at least 2 px, since
	 * Random.nextInt rejects a zero bound.
	 */
	protected Info calculateInfForFreeFrame(ImageScrap targetScrap) {
		Info info = new Info();
		info.targetX = 0;
		info.targetY = 0;
		float originalAngleInDegree = targetScrap.getAngleInDegree();
		info.targetAngle = originalAngleInDegree;
		info.originalAngle = originalAngleInDegree;
		float originalScale = targetScrap.getScale();
		info.targetScale = originalScale;
		info.originalScale = originalScale;

		int frameShapeId = 0;
		FrameShape frameShape = frame.getFrameShape(frameShapeId);
		RectF r = frameShape.getShapeRectF();
		float frameWidth = r.right - r.left;
		float frameHeight = r.bottom - r.top;

		Random random = new Random();
		int randomXoff = random.nextInt((int) frameWidth / 2);
		int randomYoff = random.nextInt((int) frameHeight / 2);

		float centerX = r.left + frameWidth / 4 + randomXoff;
		float centerY = r.top + frameHeight / 4 + randomYoff;

		info.targetX = centerX;
		info.targetY = centerY;
		float inset = 10;
		float scaleWidth = (frameWidth + inset) / targetScrap.getWidth();
		float scaleHeight = (frameHeight + inset) / targetScrap.getHeight();
		info.targetScale = Math.max(scaleWidth, scaleHeight);
		info.targetScale = info.targetScale * 0.5f;

		// nextInt(180) yields 0 to 179, so the tilt ranges from -90 to 89 degrees before it
		// becomes radians.
		int next = random.nextInt(180);
		info.targetAngle = next - 90;// -90~90
		if (DEBUG) {
			Log.i(TAG, "calculateInfForFreeFrame angle(degrees) "
					+ info.targetAngle + " for " + targetScrap.getFrameShapeId());
		}
		info.targetAngle = (float) Math.toRadians(info.targetAngle);
		if (DEBUG) {
			Log.i(TAG, "angle(radians) " + info.targetAngle + " for "
					+ targetScrap.getFrameShapeId());
		}
		if (DEBUG) {
			Log.i(TAG, "calculateInfForFreeFrame " + r + " scale "
					+ info.targetScale + " x " + info.targetX + " y "
					+ info.targetY);
		}
		return info;
	}

	/********************** for touch event start *************************/

	private void doubleTap(ImageScrap scrap, float touchX, float touchY,
			MotionEvent event) {
		// Scraps no longer in the list are ignored. In fixed mode the callback receives the shape
		// under the finger together with raw screen coordinates; a point outside every shape
		// reports nothing. In free mode the scrap moves to the end of the list, so it draws on top
		// and wins later free-mode hit tests.
		if (mScraps == null || !mScraps.contains(scrap)) {
			return;
		}
		if (!isFreeFrame) {
			int shapeId = frame.getShapeIdByPosition(touchX, touchY);
			if (shapeId == -1) {
				return;
			}
			notifyListener(shapeId, (int) event.getRawX(), (int) event.getRawY());
		} else {
			// for free,view top
			int count = mScraps.size();
			int index = mScraps.indexOf(scrap);
			// A scrap that is already last stays in place and causes no redraw.
			if (index < count - 1) {
				boolean removed = mScraps.remove(scrap);
				if (removed) {
					mScraps.add(scrap);
					setChanged(true);
				}
			}
		}
	}

	private void singleTapConfirmed(ImageScrap scrap, float touchX,
			float touchY, MotionEvent event) {
		// Same handling as doubleTap, but reached from a confirmed single tap and without locking
		// gestures first.
		if (mScraps == null || !mScraps.contains(scrap)) {
			return;
		}
		if (!isFreeFrame) {
			int shapeId = frame.getShapeIdByPosition(touchX, touchY);
			if (shapeId == -1) {
				return;
			}
			notifyListener(shapeId, (int) event.getRawX(), (int) event.getRawY());
		} else {
			// for free,view top
			int count = mScraps.size();
			int index = mScraps.indexOf(scrap);
			if (index < count - 1) {
				boolean removed = mScraps.remove(scrap);
				if (removed) {
					mScraps.add(scrap);
					setChanged(true);
				}
			}
		}
	}

	private void longPressed() {
	}

	/**
	 * The callback is optional; with none set, shape choices are dropped.
	 */
	private void notifyListener(int shapeId, int rawx, int rawy) {
		if (onFrameCallback != null) {
			onFrameCallback.onFrameShapeChoose(shapeId, rawx, rawy);
		}
	}

	private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			float x = e.getX();
			float y = e.getY();
			Log.i("MultiTouch", "onDoubleTap");
			boolean res = false;
			if (DEBUG) {
				Log.i(TAG, String.format("onDoubleTap(%s,%s) ", x, y));
			}
			ImageScrap draggableObjectAtPoint = getDraggableObjectAtPoint(x, y);
			if (draggableObjectAtPoint != null) {
				lockGesture();
				doubleTap(draggableObjectAtPoint, x, y, e);
				res = true;
			}
			return res;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			float touchX = event.getX();
			float touchY = event.getY();
			ImageScrap draggableObjectAtPoint = getDraggableObjectAtPoint(touchX, touchY);
			if (draggableObjectAtPoint != null) {
				return false;
			}
			Log.i("MultiTouch", "onSingleTapUp");
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (DEBUG) {
				Log.i(TAG, String.format("onSingleTapUp(%s,%s) ", x, y));
			}
			int index = -1;
			List<FrameShape> shapes = frame.getShapes();
			for (FrameShape shape : shapes) {
				index++;
				boolean contains = shape.contains(x, y);
				if (DEBUG) {
					Log.i(TAG, String.format(
							"onSingleTapUp(%s,%s),contains(%s) in %s ", x, y,
							contains, index));
				}
			}
			int frameNumByPosition = frame.getShapeIdByPosition(x, y);
			notifyListener(frameNumByPosition, (int) event.getRawX(),
					(int) event.getRawY());
			if (DEBUG) {
				Log.i(TAG, String.format(
						"onSingleTapUp frameNumByPosition %d ", frameNumByPosition));
			}
			return true;
		};

		@Override
		public void onLongPress(MotionEvent e) {
			int x = (int) e.getX();
			int y = (int) e.getY();
			getDraggableObjectAtPoint(x, y);
			longPressed();
		};

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Log.i("MultiTouch", "onSingleTapConfirmed");
			float x = e.getX();
			float y = e.getY();
			Log.i("MultiTouch", "onDoubleTap");
			boolean res = false;
			if (DEBUG) {
				Log.i(TAG, String.format("onDoubleTap(%s,%s) ", x, y));
			}
			ImageScrap draggableObjectAtPoint = getDraggableObjectAtPoint(x, y);
			if (draggableObjectAtPoint != null) {
				singleTapConfirmed(draggableObjectAtPoint, x, y, e);
				res = true;
			}
			return res;
		}

	};
	private OnFrameCallback onFrameCallback;
	/**
	 * Created in a field initializer, after the super constructor, so getContext is already
	 * available.
	 */
	private GestureDetector mGestureDetector = new GestureDetector(getContext(),
			mSimpleOnGestureListener);
	/**
	 * While true, handleTouchEvent refuses events until ACTION_UP clears it.
	 */
	private boolean isGestureLock = false;

	public interface OnFrameCallback {
		void onFrameShapeChoose(int shapeId, int rawx, int rawy);
	}

	/**
	 * Registers this view as the controller's object canvas; setOnClick has an empty body.
	 */
	private void init() {
		setOnClick();
		multiTouchController = new MultiTouchController<ImageScrap>(this);
	}

	/**
	 * Runs on every measure pass, but frame sizing and initial scrap placement each happen at most
	 * once, guarded by frameInitialized and scrapInitialize. A scrap list that is still null on
	 * the first measure leaves scrapInitialize false, so scraps present at a later pass are placed
	 * then. With nothing new, setChanged(false) clears isChanged without a redraw.
	 */
	protected void calulateAndSetLayout() {
		int mh = getMeasuredHeight();
		int mw = getMeasuredWidth();
		int height = getHeight();
		Log.i(TAG, "calulateAndSetLayout mh " + mh + " mw " + mw + " height "
				+ height);
		if (mh > 0 && mw > 0) {
			if (this.isFreeFrame) {
				// Cannot be null here, because both measured sizes were checked above.
				int[] arr = generateViewWidthAndHeight();
				if (getMeasuredWidth() >= arr[0]
						&& getMeasuredHeight() >= arr[1]) {
					paddingH = (getMeasuredWidth() - arr[0]) / 2;
					paddingV = (getMeasuredHeight() - arr[1]) / 2;
				}
			}
			boolean needRedraw = false;
			if (frame != null && !frameInitialized) {
				calculateFrameSize(mw, mh, paddingH, paddingV, gap);
				frameInitialized = true;
				needRedraw = true;
				Log.i(TAG, "calulateAndSetLayout calculateFrameSize");
			}
			if (!scrapInitialize && mScraps != null) {
				for (ImageScrap scrap : mScraps) {
					calulateForScrap(scrap);
				}
				scrapInitialize = true;
				needRedraw = true;
			}
			setChanged(needRedraw);
		}
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		try {
			frame.finalize();
			if (mScraps != null) {
				for (ImageScrap scrap : mScraps) {
					scrap.finalize();
				}
				mScraps.clear();
			}
		} catch (Exception e) {
			Log.e(TAG, "finalize Error", e);
		}
	}

	/**
	 * Replaces the scrap at the given index with one loaded from a file.
	 * 
	 * @param filePath
	 * @return
	 */
	public boolean replaceImageScrap(int primaryFrameNum, String filePath) {
		// primaryFrameNum is both the list index of the scrap to replace and the shape id of the
		// new scrap. The get runs before the try, so an index outside the list throws to the
		// caller instead of returning false. The new scrap is placed by calulateForScrap and
		// inserted only if the old one was removed.
		boolean result = true;
		if (mScraps == null) {
			mScraps = new ArrayList<ImageScrap>();
		}
		ImageScrap oldScrap = mScraps.get(primaryFrameNum);
		try {
			ImageScrap imageScrap = new ImageScrap(getContext(), filePath,
					primaryFrameNum);
			calulateForScrap(imageScrap);
			boolean removed = mScraps.remove(oldScrap);
			if (removed) {
				mScraps.add(primaryFrameNum, imageScrap);
			}
			setChanged(true);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Returns the transformed bitmap, or null for an unknown mode so the caller can report
	 * failure.
	 */
	private Bitmap modify(int mod, Bitmap bmp) {
		if (mod == ACTION_ROTATE) {
			bmp = Utils.getRotatePhoto(bmp, 90);
		} else if (mod == ACTION_SWAP_HORIZONTAL) {
			bmp = Utils.mirrorLeft(bmp);
		} else if (mod == ACTION_SWAP_VERTICAL) {
			bmp = Utils.mirrorUp(bmp);
		} else {
			return null;
		}
		return bmp;
	}

	public boolean modifyImageScrap(int primaryFrameNum, int mod) {
		Bitmap bmp = null;
		Bitmap newbmp = null;
		// The list lookup is outside the try, so a bad index or a null list throws to the caller.
		ImageScrap oldScrap = mScraps.get(primaryFrameNum);

		try {
			System.gc();
			BitmapDrawable drawable = oldScrap.getDrawable();
			bmp = drawable.getBitmap();

			newbmp = modify(mod, bmp);
			if (newbmp == null) {
				return false;
			}
			BitmapDrawable newDrawable = new BitmapDrawable(getResources(),
					newbmp);
			// The scrap keeps its identity and shape id and only swaps its drawable;
			// calulateForScrap then recomputes its layout, dropping any pan, zoom or rotation the
			// user applied.
			oldScrap.resetImage(newDrawable);
			Log.i("ScrapTest", String.format(
					"old drawable(%s,%s),bitmap(%s,%s)",
					drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), bmp.getWidth(),
					bmp.getHeight()));
			Log.i("ScrapTest", String.format(
					"new drawable(%s,%s),bitmap(%s,%s)",
					newDrawable.getIntrinsicWidth(),
					newDrawable.getIntrinsicHeight(), newbmp.getWidth(),
					newbmp.getHeight()));
			calulateForScrap(oldScrap);
			setChanged(true);
			// The count is bumped only after the new drawable is in place and laid out.
			Integer integer = countMap.get(primaryFrameNum);
			if (integer == null) {
				countMap.put(primaryFrameNum, 1);
			} else {
				countMap.put(primaryFrameNum, ++integer);
			}
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "modifyImageScrap Error", e);
			return false;
		} finally {
			// DO NOT recyle for mod bmp
			if (bmp != null && newbmp != null && !newbmp.isRecycled() && bmp != newbmp) {
				Integer integer = countMap.get(primaryFrameNum);
				if (integer != null && integer > 1) {
				}
			}
			System.gc();
		}
		return true;
	}

	public boolean addImageScrap(int primaryFrameNum, String filePath) {
		// Returns true only when a new scrap was built and added; a scrap equal to one already
		// listed, or any exception while loading, gives false. Placement happens before insertion
		// and does nothing until the view is measured.
		boolean result = false;
		try {
			if (mScraps == null) {
				mScraps = new ArrayList<ImageScrap>();
			}
			ImageScrap imageScrap = new ImageScrap(getContext(), filePath,
					primaryFrameNum);
			calulateForScrap(imageScrap);
			if (!mScraps.contains(imageScrap)) {
				mScraps.add(imageScrap);
				result = true;
				setChanged(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean addImageScrap(int primaryFrameNum, String filePath,
			BitmapDrawable drawable) {
		// Adds with an immediate redraw.
		return addImageScrap(primaryFrameNum, filePath, drawable, true);
	}

	public boolean addImageScrap(int primaryFrameNum, String filePath,
			BitmapDrawable shapedDrawable, boolean reDraw) {
		// With reDraw false the scrap is added without invalidating, and setChanged(false) clears
		// isChanged; this suits adding several scraps before one redraw.
		boolean result = false;
		try {
			if (mScraps == null) {
				mScraps = new ArrayList<ImageScrap>();
			}
			ImageScrap imageScrap = new ImageScrap(getContext(), filePath,
					shapedDrawable, primaryFrameNum);
			calulateForScrap(imageScrap);
			if (!mScraps.contains(imageScrap)) {
				mScraps.add(imageScrap);
				result = true;
				setChanged(reDraw);
				if (DEBUG) {
					Log.i(TAG, "addImageScrap for " + primaryFrameNum
							+ " isFree " + isFreeFrame);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 是否更新了？
	 */
	boolean scrapInitialize = false;
	/**
	 * Free-mode background, decoded once at shape 0's size and reused on every later draw.
	 */
	Bitmap bmp = null;
	/**
	 * Paint used for drawing the free-mode background.
	 */
	Paint p = new Paint();

	protected void calulateForScrap(ImageScrap imageScrap) {
		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();
		Info info;
		// A view not yet measured skips; calulateAndSetLayout places the scrap once it is.
		// Otherwise the computed layout overwrites any pan, zoom or rotation the user applied.
		if (measuredWidth <= 0 || measuredHeight <= 0) {
			// usualy in the constructor
			return;
		} else {
			// The chosen layout overwrites the scrap's centre, scale and angle.
			if (this.isFreeFrame) {
				info = calculateInfForFreeFrame(imageScrap);
			} else {
				info = calculateInfo(imageScrap);
			}
			imageScrap.setPosition(info.targetX, info.targetY, info.targetScale,
					info.targetAngle);
		}

	}

	/********************* layout related on measure
	 * *************************/
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Called after super.onMeasure so getMeasuredWidth and getMeasuredHeight already hold this
		// pass's result.
		calulateAndSetLayout();
		// The height mode is decoded only for the debug log.
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		String mode = null;
		switch (heightMode) {
		case MeasureSpec.EXACTLY:
			mode = "EXACTLY";
			break;
		case MeasureSpec.UNSPECIFIED:
			mode = "UNSPECIFIED";
			break;
		case MeasureSpec.AT_MOST:
			mode = "AT_MOST";
			break;
		}
		if (DEBUG) {
			Log.i(TAG,
					String.format("onMeasure size:(%s,%s),mode:%s tag:%s",
							MeasureSpec.getSize(widthMeasureSpec),
							MeasureSpec.getSize(heightMeasureSpec), mode,
							getTag()));
			Log.i("MyLayout",
					String.format("FrameView onMeasure size:(%s,%s),mode:%s tag:%s",
							MeasureSpec.getSize(widthMeasureSpec),
							MeasureSpec.getSize(heightMeasureSpec), mode,
							getTag()));
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (DEBUG) {
			Log.i(TAG, "onConfigurationChanged");
			Log.i("MyLayout", "FrameView onConfigurationChanged");
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (DEBUG) {
			Log.i(TAG, "onSizeChanged h " + h + " oldh " + oldh);
			Log.i("MyLayout", "FrameView onSizeChanged h " + h + " oldh "
					+ oldh + " w " + w + " oldw " + oldw);
		}
		// Any size change re-fits scraps to their shapes; resetLayout returns early in free mode.
		boolean sizeChanged = w != oldw || h != oldh;
		if (sizeChanged) {
			resetLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (DEBUG) {
			Log.i(TAG, String.format(
					"onLayout (%s,%s)-->(%s,%s),changed:%s", left, top,
					right, bottom, changed));
			Log.i("MyLayout", String.format(
					"FrameView onLayout (%s,%s)-->(%s,%s),changed:%s", left, top,
					right, bottom, changed));
		}

	}

	/*****************
	 * 
	 * for onDraw
	 *
	 ************************/

	private Bitmap getBgForFreeFrame() {
		// Decodes the resource sampled to shape 0's size and caches it. An OutOfMemoryError is
		// swallowed, leaving bmp null, so onDraw skips the background and the next draw tries
		// again.
		try {
			System.gc();
			if (bmp == null) {
				RectF rectForFreeFrame = getRectForFreeFrame();
				bmp = ImageProcessHelper.decodeSampledBitmapFromResource(getResources(),
						R.drawable.free_frame_bg,
						(int) rectForFreeFrame.width(),
						(int) rectForFreeFrame.height());
			}
		} catch (OutOfMemoryError e) {

		}
		return bmp;
	}

	private RectF getRectForFreeFrame() {
		RectF f = null;
		// Null when shape 0 cannot be read.
		try {
			FrameShape frameShape = frame.getFrameShape(0);
			f = frameShape.getShapeRectF();
		} catch (Exception e) {

		}
		return f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (DEBUG) {
			Log.i(TAG, "onDraw frame " + frame);
		}
		// Nothing is drawn until a frame is set.
		if (frame == null) {
			return;// require for frame
		}
		// The border is painted first, so the scraps drawn afterwards cover it where they overlap.
		if (showFrameBorder) {
			frame.drawFrame(canvas);
		}
		// draw scrap
		if (mScraps != null) {
			if (DEBUG) {
				Log.i(TAG, "onDraw mScraps size: " + mScraps.size());
			}
			if (this.isFreeFrame) {
				// background
				Bitmap bmp = getBgForFreeFrame();
				// The background is drawn only when the scrap list exists, beneath every scrap.
				if (bmp != null) {
					canvas.drawBitmap(bmp, null, getRectForFreeFrame(), p);
				}
			}
			// Scraps with shape id -1 are skipped. Each drawn scrap is clipped between save and
			// restore so its clip does not reach the next scrap.
			for (int i = 0; i < mScraps.size(); i++) {
				ImageScrap scrap = mScraps.get(i);
				int id = scrap.getFrameShapeId();
				if (id != -1) {
					canvas.save();
					Path shapePath;
					if (!this.isFreeFrame) {
						FrameShape frameShape = frame.getFrameShape(id);
						shapePath = frameShape.getPath();
						canvas.clipPath(shapePath);
					} else {
						// 展示全部，裁剪第一个
						FrameShape frameShape = frame.getFrameShape(0);
						shapePath = frameShape.getPath();
						canvas.clipPath(shapePath);
					}
					scrap.draw(canvas);
					canvas.restore();
					if (DEBUG) {
						Log.i(TAG, "onDraw " + id + " shapePath  for "
								+ scrap.getFrameShapeId() + " isFree "
								+ this.isFreeFrame);
					}
				}
			}
		}
	}

	private void setOnClick() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handleTouchEvent(event);
	}

	protected boolean handleTouchEvent(MotionEvent event) {
		// While locked, every event returns false and ACTION_UP also unlocks. Unlocked, the
		// gesture detector sees each event before the controller, and true is returned so the view
		// keeps receiving the stream.
		boolean result;
		Log.i("MultiTouch", "handleTouchEvent isGestureLock?" + isGestureLock);
		if (isGestureLock) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				unlockGesture();
			}
			result = false;
		} else {
			result = true;
			mGestureDetector.onTouchEvent(event);
			multiTouchController.onTouchEvent(event);
		}
		return result;
	}

	/**
	 * Stops dragging and long presses after a double tap on a scrap, until the gesture ends.
	 */
	private void lockGesture() {
		multiTouchController.disableDrag();
		mGestureDetector.setIsLongpressEnabled(false);
		isGestureLock = true;
	}

	private void unlockGesture() {
		multiTouchController.enableDrag();
		mGestureDetector.setIsLongpressEnabled(true);
		isGestureLock = false;
	}

	/******************** outer api *********************/

	public void setFrame(Frame frame) {
		// Applies the frame without a redraw request.
		applyFrame(frame, false);
	}

	/**
	 * 自适应屏幕底版
	 */
	private int[] generateViewWidthAndHeight() {
		// 生成实际上可以显示的区域。
		int mw, mh;
		// Fits a 600x860 area into the measured view, keeping its aspect ratio, then shrinks it to
		// 95%. Both branches compute the same result, so the area also grows when the view is
		// larger. Example: view 1080x1920 gives ratios 0.556 and 0.448; the larger one is inverted
		// to 1.8, giving about 1080x1548 and then about 1026x1470. Returns null before
		// measurement.
		int preferedWidth = 600;
		int preferedHeigth = 860;
		mh = getMeasuredHeight();
		mw = getMeasuredWidth();
		if (mh > 0 && mw > 0) {
			int width = 0;
			int height = 0;
			if (preferedHeigth > mh || preferedWidth > mw) {
				float ratio1 = (float) (preferedWidth) / (float) (mw);
				float ratio2 = (float) (preferedHeigth) / (float) (mh);
				float maxRatio = (ratio1 > ratio2 ? 1 / ratio1 : 1 / ratio2);

				width = (int) (preferedWidth * maxRatio);
				height = (int) (preferedHeigth * maxRatio);
			} else {
				float ratio1 = (float) (preferedWidth) / (float) (mw);
				float ratio2 = (float) (preferedHeigth) / (float) (mh);
				float maxRatio = (ratio1 > ratio2 ? 1 / ratio1 : 1 / ratio2);
				width = (int) (preferedWidth * maxRatio);
				height = (int) (preferedHeigth * maxRatio);
			}
			width = (int) (0.95 * width);
			height = (int) (0.95 * height);
			Log.i(TAG,
					String.format("generateViewWidthAndHeight target size:(%s,%s) ,(mw,mh)=(%s,%s)",
							width, height, mw, mh));
			return new int[] { width, height };
		} else {
			return null;
		}
	}

	/**
	 * Installs a frame with id 100 and one shape spanning the full ratio rectangle from (0,0) to
	 * (1,1). The check reads getHeight, which is set at layout, so between measure and layout the
	 * first branch runs. That branch builds the frame with the current, possibly zero, sizes,
	 * leaving calulateAndSetLayout to size it. The second branch first centres the generated area
	 * through the padding. Neither branch sets isFreeFrame; setFreeFrame(true) does that.
	 */
	public void setFreeFrame() {
		if (getMeasuredWidth() <= 0 || getHeight() <= 0) {
			Frame frame = new Frame(100, getMeasuredWidth(),
					getMeasuredHeight(), paddingH, paddingV, gap);
			ArrayList<FrameShape.RatioPoint> ponits = new ArrayList<FrameShape.RatioPoint>(4);
			ponits.add(new FrameShape.RatioPoint(0, 0));
			ponits.add(new FrameShape.RatioPoint(1, 0));
			ponits.add(new FrameShape.RatioPoint(1, 1));
			ponits.add(new FrameShape.RatioPoint(0, 1));
			frame.addFrameShape(new FrameShape(ponits));
			frame.calculateSize();
			setFrame(frame);
			return;
		}
		int[] arr = generateViewWidthAndHeight();
		if (getMeasuredWidth() >= arr[0] && getMeasuredHeight() >= arr[1]) {
			paddingH = (getMeasuredWidth() - arr[0]) / 2;
			paddingV = (getMeasuredHeight() - arr[1]) / 2;
		}
		Frame frame = new Frame(100, getMeasuredWidth(), getMeasuredHeight(),
				paddingH, paddingV, gap);
		ArrayList<FrameShape.RatioPoint> ponits = new ArrayList<FrameShape.RatioPoint>(4);
		ponits.add(new FrameShape.RatioPoint(0, 0));
		ponits.add(new FrameShape.RatioPoint(1, 0));
		ponits.add(new FrameShape.RatioPoint(1, 1));
		ponits.add(new FrameShape.RatioPoint(0, 1));
		frame.addFrameShape(new FrameShape(ponits));
		frame.calculateSize();
		setFrame(frame);
	}

	/*********************** OUT API: set frame **********************************/

	/**
	 * 模块的原型：某个区域
	 * 
	 * @param frame
	 */
	protected void applyFrame(Frame frame, boolean reDrawOrNot) {
		// When the view is not measured yet, sizing is left to calulateAndSetLayout.
		this.frame = frame;
		if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
			calculateFrameSize(getMeasuredWidth(), getMeasuredHeight(),
					paddingH, paddingV, gap);
		}
		setChanged(reDrawOrNot);
	}

	protected void calculateFrameSize(int targetWidth, int targetHeight,
			int paddingH, int paddingV, int gap) {
		frame.calculateSize(targetWidth, targetHeight, paddingH, paddingV, gap);
	}

	protected Frame frame;

	/**
	 * Fixed mode only. The frame is re-sized to the current measure, then each scrap is first slid
	 * back and, if its shape is still uncovered, enlarged. Both corrections skip their own redraw,
	 * so a single setChanged(true) repaints at the end.
	 */
	public void resetLayout() {
		List<ImageScrap> scraps = getScraps();
		Frame f = frame;
		if (f == null || scraps == null || isFreeFrame) {
			return;
		}
		applyFrame(frame, false);
		for (ImageScrap scrap : scraps) {
			FrameShape frameShape = f.getFrameShape(scrap.getFrameShapeId());
			RectF frameRect = frameShape.getShapeRectF();
			if (exceed(scrap, frameShape)) {
				// scroll
				restore(scrap, frameRect, false);
			}
			if (exceed(scrap, frameShape)) {
				// zoom
				restoreForScale(scrap, frameRect, false);
			}
		}
		setChanged(true);
	}

	/**
	 * 重算布局，并重新计算各图片的位置
	 * 
	 * @param frame
	 */
	public void resetFrame(Frame frame) {
		// Re-places every scrap from scratch; the scrap list must be non-null, since it is
		// iterated without a check.
		applyFrame(frame, false);
		for (ImageScrap scrap : mScraps) {
			calulateForScrap(scrap);
		}
		setChanged(true);
	}

	/**
	 * Like finalize but without the superclass call, catching any Throwable; afterwards the list
	 * is empty, not null.
	 */
	public void recycle() {
		try {
			frame.finalize();
			if (mScraps != null) {
				for (ImageScrap scrap : mScraps) {
					scrap.finalize();
				}
				mScraps.clear();
			}
		} catch (Throwable e) {
			Log.e(TAG, "finalize Error", e);
		}
	}

	/**
	 * isChanged keeps the flag of the latest call; only true requests a redraw, through
	 * postInvalidate, which can be called from any thread.
	 */
	public void setChanged(boolean redraw) {
		isChanged = redraw;
		if (redraw) {
			this.postInvalidate();
		}
	}

	/**
	 * Written only by setChanged.
	 */
	private boolean isChanged;
}
