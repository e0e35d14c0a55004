/*
 * Composes one background photo and any number of movable stickers into a single image. Layers
 * live in listBmps: the background has priority -2 and the stickers hold priorities 0..count-1,
 * with the highest drawn on top. DrawThread runs while the surface exists and repaints roughly
 * every 20 ms through repeatDraw, which also frames the selected sticker and draws its delete and
 * rotate handles. onTouchEvent reads those handle matrices and turns touches into selection,
 * dragging, one-finger or two-finger scaling and rotation, and deletion. Call
 * setStickerDrawBoardSize, then addMainLayer, before addForeground or getBitmap, because the sizes
 * and the export canvas come from those calls in that order.
 */
package com.solririo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;

import com.solririo.camera.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class StickerDrawBoard extends SurfaceView implements SurfaceHolder.Callback {
	
	/**
	 * 缩放的最小边长
	 */
	public static final int MINLENGTH = 20;
	
	/**
	 * 缩放最大倍数
	 */
	public static final int MAXSCALE = 5;
	
	/**
	 * 点击事件的时间标准
	 */
	public static final long CLICK_TIME_INTERVAL = 2 * 1000;

	/**
	 * 画板的高度
	 */
	private int boardHeight;

	/**
	 * 画板的宽度
	 */
	private int boardWidth;
	
	/**
	 * 主背景层的宽度
	 */
	private int mainLayerWidth;
	
	/**
	 * 主背景层的高度
	 */
	private int mainLayerHeight;

	/**
	 * 图层队列
	 */
	private ArrayList<StickerBmp> listBmps = null;

	/**
	 * 画笔
	 */
	private Paint paint = null;

	/**
	 * Applied to every frame and to the export canvas so that scaled and rotated bitmaps are drawn
	 * with anti-aliasing and bitmap filtering.
	 */
	private PaintFlagsDrawFilter pfd = null;

	/**
	 * 图层个数计数器
	 */
	private int count = 0;

	/**
	 * 日志标记
	 */
	private String tag = null;

	/**
	 * 手势临时变量
	 */
	// 操作的bitmap对象
	private StickerBmp tempBitmap = null;
	
	/**
	 * 背景图层
	 */
	private Bitmap backgroundImg = null;
	
	/**
	 * Wraps canvasBitmap. addMainLayer creates it at the background's size, and getBitmap renders
	 * the export into it.
	 */
	private Canvas boardCanvas;

	private Bitmap canvasBitmap;
	
	/**
	 * 删除按钮图
	 */
	private Bitmap backgroundCancel = null;

	/**
	 * 删除点坐标
	 */
	private float bgCancel_x = 0.0f, bgCancel_y = 0.0f;
	
	/**
	 * 旋转按钮图
	 */
	private Bitmap backgroundRotate = null;
	
	/**
	 * 旋转按钮坐标
	 */
	private float  bgRotate_x=0.0f, bgRotate_y=0.0f;
	
	/**
	 * 唯一性变量，判断是否绘制背景图及删除图层
	 */
	private boolean isDrawBgImg = false;
	/**
	 * Set on ACTION_DOWN when the touch falls on the delete handle, and cleared as soon as a drag
	 * or a two-finger move starts. On ACTION_UP it makes a quick tap delete the sticker instead of
	 * reordering the layers.
	 */
	private boolean isDeletePaster = false;
	
	/**
	 *		位图坐标矩阵
	 */
	private Matrix cancelMatrix;
	/**
	 * Like cancelMatrix, this is a copy of the selected sticker's matrix shifted to its handle.
	 * drawChooseBg rebuilds it on every framed draw. It stays null until the first frame, which is
	 * why the hit tests that read it sit inside try blocks.
	 */
	private Matrix rotateMatrix;
	
		
	/**
	 * ONE_CLICK or TWO_CLICK after a down, ROTATE when the down hits the rotate handle, MOVE once
	 * a drag or a two-finger gesture starts, and UNKNOWN after the finger lifts. Only the two
	 * click states let ACTION_UP act as a tap.
	 */
	private TouchState mTouchState = TouchState.UNKNOWN;
	
	/**
	 * 矩阵缩放
	 */
	//上一次的间距和角度
	private float preLength, length, preCos = 0, cos = 0;
	
	// 是否需要初始化双指间距和角度
	private boolean needsInit = true;
	
	/**
    * 求旋转中心C坐标
    */
	float rotalC[] = new float[2];
	/**
	 * 求旋转后P坐标
	 */
	private float rotalP[]=new float[2];
	
	/**
	 * 求第二点旋转后P坐标
	 */
	private float rotalP_2[] = new float[2];
	
	/**
	 * 矩阵取值
	 */
	private float[] matrixArray = null;
	
	/**
	 * 双指触摸
	 */
	private int twoPoint=0;

	/**
	 * 手势状态标志
	 */
	private float X=0, Y=0;
	/**
	 * The origin that getDiff measures from. It is reset on every down and on every pointer-up, so
	 * the slop test always starts at the finger still touching.
	 */
	private float mDownX = 0;
	private float mDownY = 0;
	/**
	 * The sticker centre (preX, preY) captured when a rotate-handle drag begins. Angles and
	 * distances during that drag are measured from this point.
	 */
	private float xCenter = 0, yCenter = 0;
	/**
	 * The platform touch slop in pixels. A single-finger move only counts as a drag or rotation
	 * once it exceeds a third of this value.
	 */
	private float mTouchSlop;
	/**
	 * Two downs less than 300 ms apart give TWO_CLICK rather than ONE_CLICK. ACTION_UP treats both
	 * states the same way.
	 */
	private long mLastDownTime = 0;
	
	
	/**
	 * Held by the draw thread while it walks listBmps, and by addForeground, delSelectLayer and
	 * recycleSticker while they change it.
	 */
	private Object mLock = new Object();
	
	/**
	 * volatile so that DrawThread sees the stop flag written by surfaceDestroyed on the UI thread.
	 */
	private volatile boolean mIsDestroy = false;

	private DrawThread mDrawThread;
	
	public StickerDrawBoard(Context context) {
		super(context);
		init();
	}

	public StickerDrawBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Registers this view as its own surface callback, which ties the draw thread's life to the
	 * surface. It also requests a translucent pixel format and caches the touch slop.
	 */
	private void init() {
		tag = this.getClass().getSimpleName();

		SurfaceHolder sf = getHolder();
		sf.addCallback(this);
		
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		paint = new Paint();
		paint.setAntiAlias(true);

		pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);

		listBmps = new ArrayList<StickerBmp>();
		
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
	}

	/**
	 * lockCanvas returns null while the surface is not ready. In that case the loop skips drawing
	 * and only sleeps, and the 20 ms sleep caps it at about 50 frames per second.
	 */
	private class DrawThread extends Thread {

		@Override
		public void run() {
			super.run();
			while (!mIsDestroy) {
				Canvas canvas = getHolder().lockCanvas();
				if(canvas != null) {
					repeatDraw(canvas);
					getHolder().unlockCanvasAndPost(canvas);
				}
				
				try {
					Thread.sleep(20);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	

	enum TouchState {
		ONE_CLICK, TWO_CLICK, MOVE, ROTATE, UNKNOWN;
	}

	/**
	 * getAction() is compared without masking out the pointer index. ACTION_POINTER_UP therefore
	 * matches only when pointer 0 lifts, and ACTION_POINTER_2_UP only when pointer 1 lifts. The
	 * event is always consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_POINTER_UP
				|| event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
			isDrawBgImg = false;
			// 重置双指初始标志
			needsInit = true;
			if (twoPoint > 0)
				twoPoint--;
			int index = event.getActionIndex();
			Log.d(tag, "onTouchEvent:::pointer index:" + index);
			// When pointer 0 lifts, pointer 1 is the finger left on screen, and the reverse.
			// Taking the remaining finger as the new reference point stops the next single-finger
			// move from jumping.
			if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
				X = event.getX(1);
				Y = event.getY(1);
			} else {
				X = event.getX(0);
				Y = event.getY(0);
			}
			mDownX = X;
			mDownY = Y;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN
				&& event.getPointerCount() == 1) {
			Log.d(tag, "onTouchEvent:::MotionEvent:ACTION_DOWN");
			isDrawBgImg = false;
			// Compares against the previous down; two taps within 300 ms make TWO_CLICK.
			if (System.currentTimeMillis() - mLastDownTime > 300) {
				mTouchState = TouchState.ONE_CLICK;
			} else {
				mTouchState = TouchState.TWO_CLICK;
			}
			mLastDownTime = System.currentTimeMillis();
			// 记录首点触摸
			X = event.getX();
			Y = event.getY();
			mDownX = X;
			mDownY = Y;

			// 已选中的贴图
			tempBitmap = findBySelected();

			// The handle hit tests need a selected sticker and both handle bitmaps. Those bitmaps
			// exist only after drawChooseBg has run, which happens on a frame drawn while
			// isDrawBgImg was true.
			if (tempBitmap != null && backgroundCancel != null && backgroundRotate != null) {
				// 单点触摸 删除、旋转

				// 删除
				try {
					// Entries 2 and 5 of the handle matrix are where the icon's top-left corner
					// lands. The touch is rotated back about the icon's centre and then accepted
					// within one full icon width and height of it. Example: with a 40 px icon
					// translated to (100, 200) and no rotation, a touch at (150, 230) gives
					// |150−100−20| = 30 ≤ 40 and |230−200−20| = 10 ≤ 40, so it hits.
					matrixArray = new float[9];
					cancelMatrix.getValues(matrixArray);

					float P[] = { X, Y };
					float x = matrixArray[2] + backgroundCancel.getWidth() / 2;
					float y = matrixArray[5] + backgroundCancel.getHeight() / 2;
					rotalP = rotalPoint(P, x, y, backgroundCancel.getWidth() / 2,
							backgroundCancel.getHeight() / 2, cancelMatrix);
					// 判断点击点删除按钮是否选中
					if (Math.abs(rotalP[0] - matrixArray[2] - backgroundCancel.getWidth()
							/ 2) <= backgroundCancel.getWidth()
							&& Math.abs(rotalP[1] - matrixArray[5]
									- backgroundCancel.getHeight() / 2) <= backgroundCancel.getHeight()) {
						isDeletePaster = true;
					} else {
						isDeletePaster = false;
					}

				} catch (Exception e) {

				}

				// 旋转 放大 缩小
				try {
					matrixArray = new float[9];
					rotateMatrix.getValues(matrixArray);
					float P[] = { X, Y };
					float x = matrixArray[2] + backgroundRotate.getWidth() / 2;
					float y = matrixArray[5] + backgroundRotate.getHeight() / 2;
					rotalP = rotalPoint(P, x, y, backgroundRotate.getWidth() / 2,
							backgroundRotate.getHeight() / 2, rotateMatrix);
					if (Math.abs(rotalP[0] - matrixArray[2] - backgroundRotate
							.getWidth() / 2) <= backgroundRotate.getWidth()
							&& Math.abs(rotalP[1] - matrixArray[5]
									- backgroundRotate.getHeight() / 2) <= backgroundRotate
										.getHeight()) {

						// The drag now pivots on the sticker centre. The starting angle and
						// distance from the down point become the baselines for the first move.
						mTouchState = TouchState.ROTATE;

						xCenter = tempBitmap.preX;
						yCenter = tempBitmap.preY;

						preCos = cos(mDownX, mDownY, xCenter, yCenter);
						preLength = spacing(mDownX, mDownY, xCenter, yCenter);

					}
				} catch (Exception e) {

				}
			} else {
				// With no selected sticker or no handle bitmaps, a tap can never delete.
				isDeletePaster = false;
			}

		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				&& event.getPointerCount() == 1) {
			isDrawBgImg = false;
			// The rotate-handle branch waits until the finger has left the down point by more than
			// a third of the slop. Tiny jitters therefore neither scale nor rotate the sticker.
			if (mTouchState == TouchState.ROTATE && getDiff(event) > mTouchSlop / 3) {
				cos = cos(event.getX(), event.getY(), xCenter, yCenter);
				length = spacing(event.getX(), event.getY(), xCenter, yCenter);

				if((length - preLength) != 0) {
					// The size grows by the relative change in distance from the pivot. Example:
					// preLength 100 and length 110 give a factor of 1 + 10/110 ≈ 1.091, so a 200
					// px width becomes about 218.2.
					float cWidth = tempBitmap.width * (1 + (length - preLength) / length);
					float cHeight = tempBitmap.height * (1 + (length - preLength) / length);

					float xScale =  cWidth / tempBitmap.originalBitmap.getWidth();
					Log.d(tag, "xScale: " + xScale);
					
					// The new size is applied only if both sides stay above MINLENGTH (20 px) and
					// the width stays under MAXSCALE (5) times the original bitmap width.
					// Otherwise the size is left unchanged for this event.
					if (cWidth > MINLENGTH
							&& cHeight > MINLENGTH
							&& xScale < MAXSCALE) {

						tempBitmap.width = cWidth;
						tempBitmap.height = cHeight;

						try {
							// The picture is resampled from originalBitmap rather than from the
							// previous pic. If memory runs out, the old pic stays while width and
							// height already hold the new values.
							tempBitmap.pic = Bitmap.createScaledBitmap(
									tempBitmap.originalBitmap, (int) tempBitmap.width, (int) tempBitmap.height,
									false);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}

						// scale only moves the translation to the centre minus half the size. getT
						// below then corrects it for the current rotation.
						scale(tempBitmap.width / 2, tempBitmap.height / 2,
								tempBitmap.preX, tempBitmap.preY, tempBitmap.matrix);

					}
				}
				// cos() returns angles in 0..180, which flip between values near 0 and near 180 as
				// the line crosses the horizontal. Rotation is applied only inside 10°..177° and
				// for steps under 15°, so such flips cannot spin the sticker.
				if (Math.abs(cos) > 10 && Math.abs(cos) < 177.0f
						&& Math.abs(cos - preCos) < 15) {
					tempBitmap.matrix.postRotate(cos - preCos);
				}

				preCos = cos;
				preLength = length;

				// Re-anchors the matrix so that the sticker's local centre maps back onto (preX,
				// preY) after the scale and rotation changes.
				getT(tempBitmap.width / 2, tempBitmap.height / 2,
						tempBitmap.preX, tempBitmap.preY, tempBitmap.matrix);

			} else if (mTouchState == TouchState.MOVE || getDiff(event) > mTouchSlop / 3) {
				// Once the state is MOVE, later moves skip the slop test, so the drag keeps
				// following the finger.
				mTouchState = TouchState.MOVE;

				Log.d(tag, "onTouchEvent:::MotionEvent:ACTION_MOVE");
				isDeletePaster = false;
				tempBitmap = findBySelected();
				if (tempBitmap != null) {
					// The delta is taken from the last handled point (X, Y), not from the down
					// point, so each event moves the sticker by only the new motion.
					float xDiff = event.getX() - X;
					float yDiff = event.getY() - Y;
					// getT places the local centre at the shifted centre, keeping rotation and
					// scale while translating.
					rotalC = getT(tempBitmap.width / 2, tempBitmap.height / 2,
							tempBitmap.preX + xDiff, tempBitmap.preY + yDiff,
							tempBitmap.matrix);

					tempBitmap.preX = tempBitmap.preX + xDiff;
					tempBitmap.preY = tempBitmap.preY + yDiff;

					X = event.getX();
					Y = event.getY();
				}

			} else {
				// Motion within the slop leaves the click state intact, so ACTION_UP can still
				// treat the gesture as a tap.
				Log.d(tag, "onTouchEvent:::MotionEvent:ACTION_Click");
			}
		} else if (event.getPointerCount() >= 2
						&& event.getAction() == MotionEvent.ACTION_MOVE) {
			Log.d(tag, "onTouchEvent:::MotionEvent:ACTION_MOVE2");
			isDrawBgImg = false;
			isDeletePaster = false;
			
			// Marking the gesture as MOVE makes sure the later ACTION_UP is not taken as a tap.
			mTouchState = TouchState.MOVE;
			twoPoint = 2;

			tempBitmap = findBySelected();
			if (tempBitmap != null) {
				
				rotalP = rotalPoint(new float[] { event.getX(0),
						event.getY(0) }, tempBitmap.preX, tempBitmap.preY,
						tempBitmap.width / 2, tempBitmap.height / 2,
						tempBitmap.matrix);

				rotalP_2 = rotalPoint(new float[] { event.getX(1),
						event.getY(1) }, tempBitmap.preX, tempBitmap.preY,
						tempBitmap.width / 2, tempBitmap.height / 2,
						tempBitmap.matrix);
				// 判断双指是否都落在贴图内（结果未使用）
				if (Math.abs(rotalP[0] - tempBitmap.getXY(1)) < tempBitmap.width / 2
						&& Math.abs(rotalP[1] - tempBitmap.getXY(2)) < tempBitmap.height / 2
						&& Math.abs(rotalP_2[0] - tempBitmap.getXY(1)) < tempBitmap.width / 2
						&& Math.abs(rotalP_2[1] - tempBitmap.getXY(2)) < tempBitmap.height / 2) {
				}

				// 贴图旋转 拉伸 拖动
				// 获得第一次双指间距和角度
				if (needsInit) {
					// needsInit is set again on every pointer-up. The first two-finger event after
					// it only records the baseline distance and angle, so it neither scales nor
					// rotates.
					preLength = spacing(event);
					preCos = cos(event);
					needsInit = false;
				}

				// 当前双指间距和角度
				length = spacing(event);
				cos = cos(event);

				// Uses the same growth rule and limits as the rotate-handle drag, except that the
				// distance is measured between the two fingers rather than from the sticker
				// centre.
				if((length - preLength) != 0) {
					float cWidth = tempBitmap.width * (1 + (length - preLength) / length);
					float cHeight = tempBitmap.height * (1 + (length - preLength) / length);

					float xScale =  cWidth / tempBitmap.originalBitmap.getWidth();
					Log.d(tag, "onTouchEvent:::xScale:" + xScale);
					
					if (cWidth > MINLENGTH
							&& cHeight > MINLENGTH
							&& xScale < MAXSCALE) {

						tempBitmap.width = cWidth;
						tempBitmap.height = cHeight;

						try {
							tempBitmap.pic = Bitmap.createScaledBitmap(
									tempBitmap.originalBitmap, (int) tempBitmap.width, (int) tempBitmap.height,
									false);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
						
						scale(tempBitmap.width / 2, tempBitmap.height / 2,
								tempBitmap.preX, tempBitmap.preY, tempBitmap.matrix);

					}
				}
				
				if (Math.abs(cos) > 10
						&& Math.abs(cos) < 177.0f && Math.abs(cos - preCos) < 15) {
					tempBitmap.matrix.postRotate(cos - preCos);
				}

				preCos = cos;
				preLength = length;

				rotalC = getT(tempBitmap.width / 2, tempBitmap.height / 2,
						tempBitmap.preX, tempBitmap.preY, tempBitmap.matrix);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Turning isDrawBgImg back on makes the next frame draw the frame and handles again,
			// which were hidden during the gesture.
			Log.d(tag, "onTouchEvent:::MotionEvent:ACTION_UP");
			isDrawBgImg = true;
			// The gesture's duration from its first down. A tap must finish within
			// CLICK_TIME_INTERVAL (2000 ms).
			long touchTime = event.getEventTime() - event.getDownTime();
			Log.d(tag, "onTouchEvent:::touchTime:" + touchTime);
			if (mTouchState == TouchState.ONE_CLICK
					|| mTouchState == TouchState.TWO_CLICK) {
				if (touchTime < CLICK_TIME_INTERVAL) {
					// A tap on the delete handle removes the selected sticker. Any other tap
					// selects and raises whichever sticker is under the finger.
					if (isDeletePaster) {
						delSelectLayer();
					} else {
						order(event);
					}
				}
			}
			mTouchState = TouchState.UNKNOWN;
		}
		return true;
	}

	/**
	 * addMainLayer and randomXY read these values. If this is never called, both sizes are 0, so
	 * adapterWindow returns 0, the background keeps its own size, and new stickers start at (0,
	 * 0).
	 */
	public void setStickerDrawBoardSize(int width, int height) {
		boardWidth = width;
		boardHeight = height;
	}

	/**
	 * 添加主背景层
	 * 
	 * @param bitmapSrc
	 *            背景图像
	 */
	public void addMainLayer(Bitmap bitmapSrc) {
		if (bitmapSrc == null) {
			Log.e(tag, "addMainLayer:::bitmap is null");
			return;
		}

		try {
			// A result of 0 means the image already fits. It is then copied unscaled into a new
			// ARGB_8888 bitmap instead of being passed through a matrix.
			float scale = adapterWindow(bitmapSrc, boardWidth, boardHeight);
			Bitmap scaleBitmap;
			if (scale == 0) {
				scaleBitmap = Bitmap.createBitmap(bitmapSrc.getWidth(), bitmapSrc.getHeight(),
												Bitmap.Config.ARGB_8888);
				Canvas cv = new Canvas(scaleBitmap);
				cv.drawBitmap(bitmapSrc, 0, 0, paint);
			} else {
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
	
				scaleBitmap = Bitmap.createBitmap(bitmapSrc, 0, 0, bitmapSrc.getWidth(),
												bitmapSrc.getHeight(), matrix, false);
			}
			Bitmap newBitmap = Bitmap.createBitmap(scaleBitmap);
			mainLayerWidth = newBitmap.getWidth();
			mainLayerHeight = newBitmap.getHeight();
			
			// These values are the board centre minus half the fitted image. repeatDraw and
			// drawResult both use them as the background's placement reference.
			float preX = boardWidth / 2.0f - newBitmap.getWidth() / 2.0f;
			float preY = boardHeight / 2.0f- newBitmap.getHeight() / 2.0f;
			// Priority -2 keeps the background outside the 0..count-1 range that the sticker
			// loops, order and updatePriority visit.
			StickerBmp bmp = new StickerBmp(newBitmap, scaleBitmap, -2, preX, preY);
			listBmps.add(bmp);
			
			try {
				// The export canvas matches the fitted background, so getBitmap produces an image
				// of that size.
				canvasBitmap = 
						Bitmap.createBitmap(newBitmap.getWidth(), newBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				boardCanvas = new Canvas(canvasBitmap);
			} catch (OutOfMemoryError e) {
				Log.e(tag, "init:::" + e.toString());
			} catch (Exception e) {
				Log.e(tag, "init:::" + e.toString());
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * 计算适配画板的缩放比例
	 * @param bitmap
	 * @param boardWidth
	 * @param boardHeight
	 * @return 缩放比例，无需缩放时为0
	 */
	private float adapterWindow(Bitmap bitmap, int boardWidth, int boardHeight) {
		// Returns 0 when the bitmap fits; otherwise returns the ratio that brings the overflowing
		// side or sides within the limits. Example: 2000×1000 fitted into 1000×800 gives scaleW
		// 0.5 and scaleH 0.8, so 0.5 is used and the result is 1000×500. An 800×1600 bitmap in the
		// same box uses the height ratio 0.5.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scale = 0;

		if (width > boardWidth || height > boardHeight) {
			if (width <= boardWidth && height > boardHeight) {
				scale = boardHeight / (float) height;
			} else if (width > boardWidth && height <= boardHeight) {
				scale = boardWidth / (float) width;
			} else {
				if (width > boardWidth && height > boardHeight) {
					float scaleW = boardWidth / (float) width;
					float scaleH = boardHeight / (float) height;

					scale = scaleW < scaleH ? scaleW : scaleH;
				}
			}
		}
		return scale;
	}

	/**
	 * 描画結果を返す
	 * 
	 * @param canvas
	 */
	private void drawResult(Canvas canvas) {
		// Renders for export onto boardCanvas: a black fill, the background through its own
		// matrix, then the stickers with no frame or handles.
		try {
			if (canvas == null) {
				Log.e(tag, "drawResult:::canvas is null");
				return;
			}
			// 清除画布
			canvas.drawColor(Color.BLACK);

			// 抗锯齿
			canvas.setDrawFilter(pfd);

			Bitmap pic;
			StickerBmp mainLayer = findByPiority(-2);
			if (mainLayer != null) {
				// 描画背景
				pic = mainLayer.getPic();
				if (pic != null) {
					canvas.drawBitmap(pic, mainLayer.matrix, paint);
				}
			}

			// 描画贴纸
			for (int i = 0; i < count; i++) {
				// Stickers are drawn in ascending priority, so higher priorities end up on top.
				StickerBmp bmp = findByPiority(i);
				if (bmp != null) {
					pic = bmp.getPic();
					if (pic != null) {
						// Works on a copy so the live matrix stays in screen coordinates. The copy
						// is shifted by the same left and top edge at which repeatDraw draws the
						// background, which lines the stickers up with canvasBitmap's origin.
						Matrix matrix = new Matrix(bmp.matrix);
						matrix.postTranslate(-(mainLayer.preX - mainLayer.getWidth() / 2.0f), 
												-(mainLayer.preY - mainLayer.getHeight() / 2.0f));
						canvas.drawBitmap(pic, matrix, paint);
					}
				}
			}
		} catch (OutOfMemoryError e) {
			Log.e(tag, "repeatDraw:::" + e.toString());
		} catch (Exception e) {
			Log.e(tag, "repeatDraw:::" + e.toString());
		}
	}

	/**
	 * 画板刷新显示
	 * 
	 */
	protected void onDraw(Canvas canvas) {
		// Frames come from DrawThread through the SurfaceHolder, so this override only defers to
		// the superclass.
		super.onDraw(canvas);
	}

	/**
	 * 画板内重复绘制图层信息
	 * 
	 * @param canvas
	 */
	private void repeatDraw(Canvas canvas) {
		synchronized (mLock) {
			try {
				if (canvas == null) {
					Log.e(tag, "repeatDraw:::canvas is null");
					return;
				}
				// 清除画布
				canvas.drawColor(getResources().getColor(R.color.edit_photo_background));

				// 抗锯齿
				canvas.setDrawFilter(pfd);

				Bitmap pic;
				StickerBmp mainLayer = findByPiority(-2);
				if (mainLayer != null) {
					// 描画背景
					pic = mainLayer.getPic();
					if (pic != null) {
						RectF dst = new RectF();
						// Draws the background so that its centre sits at (preX, preY), at its own
						// pixel size.
						dst.left = mainLayer.preX - pic.getWidth() / 2.0f;
						dst.right = dst.left + pic.getWidth();
						dst.top = mainLayer.preY - pic.getHeight() / 2.0f;
						dst.bottom = dst.top + pic.getHeight();
						canvas.drawBitmap(pic, null, dst, paint);
					}
				}
				
				// 描画贴纸
				for (int i = 0; i < count; i++) {
					// findByPiority scans the whole list, so each frame costs about count times
					// the list size in comparisons.
					StickerBmp bmp = findByPiority(i);
					if (bmp != null) {
						pic = bmp.getPic();
						if (pic != null) {
							canvas.drawBitmap(pic, bmp.matrix, paint);

							// The frame and handles are drawn right after the selected sticker, so
							// stickers with higher priority are painted over them.
							if (bmp.isSelected) {
								if (isDrawBgImg) {
									drawChooseBg(bmp, canvas);
								}
								// This runs on the draw thread. It keeps tempBitmap pointing at
								// the selected sticker, which delSelectLayer then removes.
								tempBitmap = bmp;
							}
						}
					}
				}
			} catch (OutOfMemoryError e) {
				Log.e(tag, "repeatDraw:::" + e.toString());
			} catch (Exception e) {
				Log.e(tag, "repeatDraw:::" + e.toString());
			}
		}
	}

	/**
	 * 按优先级查询图层
	 * 
	 * @param priority
	 *            图层优先级
	 * @return 查询结果
	 */
	public StickerBmp findByPiority(int priority) {
		// Returns the first layer with the given priority. This relies on priorities staying
		// unique, which addForeground, updatePriority and order maintain.
		StickerBmp p = null;
		Iterator<StickerBmp> iterator = listBmps.iterator();
		while (iterator.hasNext()) {
			p = iterator.next();
			if (p.priority == priority) {
				return p;
			}
		}
		return null;
	}

	/**
	 * 图层删除
	 * 
	 * @return 删除结果
	 */
	public boolean delSelectLayer() {
		if (  tempBitmap == null) {
			return false;
		} else {
			synchronized (mLock) {
				// Priorities close the gap left behind. Example: deleting priority 1 out of 0, 1,
				// 2 turns 2 into 1 and leaves count at 2, so the draw loop still reaches every
				// sticker.
				tempBitmap.recycle();
				listBmps.remove(tempBitmap);
				count--;
				updatePriority(tempBitmap);
				tempBitmap = null;
			}
			return true;
		}
	}

	/**
	 * 图层删除后优先级更新
	 * 
	 * @param obj
	 */
	private void updatePriority(StickerBmp obj) {
		// The background's -2 is never greater than a removed sticker's priority, so it is never
		// shifted.
		for (StickerBmp bmp : listBmps) {
			if (bmp.getPriority() > obj.getPriority()) {
				bmp.priority--;
			}
		}
	}

	public int[] randomXY() {
		int[] xy = new int[2];

		// Each coordinate falls between 10% and 20% of the board side. Example: a 1000 px wide
		// board gives x in [100, 200).
		int rangeXL = boardWidth / 10, rangeXH = boardWidth * 2 / 10;
		xy[0] = (int) ((rangeXH - rangeXL) * Math.random() + rangeXL);

		int rangeYL = boardHeight / 10, rangeYH = boardHeight * 2 / 10;
		xy[1] = (int) ((rangeYH - rangeYL) * Math.random() + rangeYL);

		return xy;
	}

	public int getCount() {
		return count;
	}

	/**
	 * 图层添加
	 * 
	 * @param foreground
	 *            图像
	 */
	public void addForeground(Bitmap foreground) {
		if (foreground == null) {
			Log.e(tag, "foreground bitmap is null");
			return;
		}
		// count is raised first so the new sticker gets priority count−1, the top of the stack.
		count++;
		
		// Stickers are fitted inside 80% of the background. Example: a 1000×800 background limits
		// a sticker to 800×640.
		float scale = adapterWindow(foreground, (int) (mainLayerWidth * 0.8), (int) (mainLayerHeight * 0.8));
		Bitmap newBitmap;
		if (scale == 0) {
			newBitmap = Bitmap.createBitmap(foreground.getWidth(), foreground.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(newBitmap);
			cv.drawBitmap(foreground, 0, 0, paint);
		} else {
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			newBitmap = Bitmap.createBitmap(foreground, 0, 0, foreground.getWidth(),
					foreground.getHeight(), matrix, false);
		}
		
		int[] xy = randomXY();
		StickerBmp bmp = new StickerBmp(newBitmap, foreground, count - 1, xy[0], xy[1]);
		// preX and preY act as the sticker centre. The matrix starts translated so that the
		// bitmap's top-left corner lies half its size up and to the left of that point.
		bmp.matrix.preTranslate(bmp.preX - bmp.getWidth() / 2.0f, bmp.preY - bmp.getHeight() / 2.0f);
		synchronized (mLock) {
			listBmps.add(bmp);
		}
		
		// Moves the selection from a previously selected layer to the new sticker and shows its
		// frame on the next frame.
		StickerBmp selected = findBySelected();
		if (selected != null) {
			selected.isSelected = false;
		}
		
		bmp.isSelected = true;
		isDrawBgImg = true;
	}
	
	private float getDiff(MotionEvent event) {
		float diff = 0;
		float x = event.getX();
		float y = event.getY();
		
		float xDiff = x - mDownX;
		float yDiff = y - mDownY;
		
		// The straight-line distance from the down point. Example: a move of (3, 4) px gives 5.
		diff = FloatMath.sqrt(xDiff * xDiff + yDiff * yDiff);
		Log.d(tag, "getDiff:::diff:" + diff);
		Log.d(tag, "getDiff:::mTouchSlop:" + mTouchSlop);
		return diff;
	}

	/**
	 * 选取
	 * 
	 */
	public StickerBmp findBySelected() {
		StickerBmp p = null;
		if (listBmps != null) {
			Iterator<StickerBmp> iterator = listBmps.iterator();
			while (iterator.hasNext()) {
				p = iterator.next();
				if (p.isSelected) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * 移动图层
	 * 
	 * @param prex
	 * @param prey
	 * @param x
	 * @param y
	 * @param matrix
	 * @return
	 */

	public float[] getT(float prex, float prey, float x, float y, Matrix matrix) {

		// Solves x = a·prex + b·prey + tx for the translation, so that the local point (prex,
		// prey) lands on (x, y) while rotation and scale are kept. Example: with an identity
		// matrix, prex 50 and x 300 give tx 250. The new translation is returned.
		float re[] = new float[2];

		float val[] = new float[9];
		matrix.getValues(val);
		float X = x - val[0] * prex - val[1] * prey;
		float Y = y - val[3] * prex - val[4] * prey;
		val[2] = X;
		val[5] = Y;
		matrix.setValues(val);

		re[0] = X;
		re[1] = Y;

		return re;
	}

	public float[] rotalPoint(float[] p, float X, float Y, float width,
			float height, Matrix matrix) {
		float re[] = new float[2];

		float val[] = new float[9];
		matrix.getValues(val);

		// Applies the transpose of the matrix's 2×2 part to the offset from (X, Y). For a pure
		// rotation this undoes the rotation, so a touch can be tested against an unrotated box.
		// Any scale in the matrix is applied as well.
		float x = p[0] - X;
		float y = p[1] - Y;
		float x1 = val[0] * x - val[1] * y + X;
		float y1 = -x * val[3] + val[4] * y + Y;

		re[0] = x1;
		re[1] = y1;

		return re;
	}

	/**
	 * 求多点触屏距离
	 * 
	 * @param event
	 * @return
	 */
	private float spacing(MotionEvent event) {
		// The distance between pointers 0 and 1.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return FloatMath.sqrt(x * x + y * y);
	}
	/**
	 * 求两点距离
	 */
	public float spacing(float startX, float startY, float stopX, float stopY) {
		float x = startX - stopX;
		float y = startY - stopY;

		return FloatMath.sqrt(x * x + y * y);
	}
	/**
	 * 求多点触角度
	 */
	private float cos(MotionEvent event) {
		// The angle in degrees, 0..180, of the line between the two fingers. Offsets with the same
		// sign give acos(|dx|/d), which is 0..90; opposite signs give acos(−|dx|/d), which is
		// 90..180. Example: dx = dy = 10 gives 45°, while dx = 10 and dy = −10 gives 135°. A
		// vertical line gives 90 and a horizontal line gives 0.
		float a = event.getX(0) - event.getX(1);
		float b = event.getY(0) - event.getY(1);

		float cos = 0;

		if (a * b > 0) {
			cos = (float) ((float) Math.acos(Math.abs(event.getX(0)
					- event.getX(1))
					/ spacing(event))
					/ Math.PI * 180);
		} else if (a * b < 0) {
			cos = (float) ((float) Math.acos(-Math.abs(event.getX(0)
					- event.getX(1))
					/ spacing(event))
					/ Math.PI * 180);
		} else if (event.getX(0) - event.getX(1) == 0) {
			cos = 90;
		} else if (event.getY(0) - event.getY(1) == 0) {
			cos = 0;
		} else {
			cos = 45;
		}

		return cos;

	}
	/**
	 * 求两点角度
	 */
	private float cos(float startX, float startY, float stopX, float stopY) {
		// Same angle rule as the two-finger version, applied to the line from the stop point to
		// the start point.
		float a = startX - stopX;
		float b = startY - stopY;

		float cos = 0;

		if (a * b > 0) {
			cos = (float) ((float) Math.acos(Math.abs(startX - stopX)
					/ spacing(startX, startY, stopX, stopY))
					/ Math.PI * 180);
		} else if (a * b < 0) {
			cos = (float) ((float) Math.acos(-Math.abs(startX - stopX)
					/ spacing(startX, startY, stopX, stopY))
					/ Math.PI * 180);
		} else if (startX - stopX == 0) {
			cos = 90;
		} else if (startY - stopY == 0) {
			cos = 0;
		} else {
			cos = 45;
		}

		return cos;

	}

	public void scale(float preX, float preY, float x, float y, Matrix matrix) {

		float val[] = new float[9];
		matrix.getValues(val);
		// Only the translation is overwritten, with (x − preX, y − preY); the rotation and scale
		// entries are kept as they are.
		float X = x - preX;
		float Y = y - preY;
		val[2] = X;
		val[5] = Y;
		matrix.setValues(val);

	}

	/**
	 * 选择图层check
	 */
	public boolean isSelectLayer() {
		for (StickerBmp pic : listBmps) {
			if (pic.isSelected == true) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 图片排序
	 */
	public void order(MotionEvent event) {
		// Tests stickers from the top priority down, so the topmost sticker under the finger wins.
		// A hit on an unselected sticker moves every sticker above it down one place and makes the
		// hit sticker the top and the only one selected. Example: tapping 0 out of 0, 1, 2 turns 1
		// into 0, 2 into 1, and the tapped sticker into 2.
		for (int j = count - 1; j > -1; j--) {
			StickerBmp temp = findByPiority(j);
			if (temp != null) {
				// Rotates the touch back about the sticker centre. The result is then compared
				// with getXY(1) and getXY(2) within half the width and half the height.
				rotalP = rotalPoint(new float[] { event.getX(0),
						event.getY(0) }, temp.preX, temp.preY,
						temp.width / 2, temp.height / 2,
						temp.matrix);
				if (Math.abs(temp.getXY(1) - rotalP[0]) < temp.width / 2
						&& Math.abs(temp.getXY(2) - rotalP[1]) < temp.height / 2) {
					if (!temp.isSelected) {
						for (StickerBmp bmp : listBmps) {
							if (bmp.getPriority() > temp.getPriority()) {
								bmp.priority--;
							}
							bmp.isSelected = false;
						}
						temp.setPiority(count - 1);
						temp.isSelected = true;
						break;
					} else {
						break;
					}
				} else {
					// A miss clears every selection and moves on to the next lower sticker. A tap
					// on empty space therefore ends with nothing selected.
					for (StickerBmp pic : listBmps) {
						if (pic.isSelected == true) {
							pic.isSelected = false;
						}
					}
				}
			}
		}
	}
	
	/**
	 * 生成选中框图像
	 * @return
	 */
	private Bitmap getBackgroundBitmap(StickerBmp bmp) {
		Bitmap bitmap = null;
		try {
			// The frame is 50 px larger than the sticker in each direction, leaving a 25 px margin
			// on every side. Apart from the black stroke, the ARGB_4444 bitmap stays transparent.
			bitmap = Bitmap.createBitmap((int) bmp.width + 50, (int) bmp.height + 50, Bitmap.Config.ARGB_4444);
			Paint p = new Paint();
			p.setStyle(Paint.Style.STROKE);
			p.setColor(Color.BLACK);
			p.setAntiAlias(true);
			Canvas rectCanvas = new Canvas(bitmap);
			rectCanvas.drawRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), p);
		} catch (OutOfMemoryError e) {
			Log.e(tag, "getBackgroundBitmap:::" + e.toString());
			bitmap = null;
		}
		
		return bitmap;
	}
	/**
	 * 读取删除按钮图像
	 * @param bmp
	 * @return
	 */
	private Bitmap getBackgroundCancel(StickerBmp bmp) {
		Bitmap bitmap = null;
		try {
			// Decodes the delete icon again on every call. If memory runs out it returns null, and
			// drawChooseBg then skips that handle.
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cancel);
		} catch (OutOfMemoryError e) {
			Log.e(tag, "getBackgroundCancel:::" + e.toString());
		}
		return bitmap;
	}
	
	/**
	 * 读取旋转按钮图像
	 * @return
	 */
	private Bitmap getBackgroundRotate( StickerBmp bmp) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.rotate);
		} catch (OutOfMemoryError e) {
			Log.e(tag, "getBackgroundRotate:::" + e.toString());
		}
		return bitmap;
	}
	
	public Bitmap getBitmap() {
		// Renders the layers into canvasBitmap, then copies it into a new bitmap so later exports
		// do not overwrite the result. canvasBitmap exists only after addMainLayer has succeeded.
		drawResult(boardCanvas);
		
		Bitmap resultBitmap = Bitmap.createBitmap(canvasBitmap.getWidth(), 
				canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(resultBitmap);
		cv.drawBitmap(canvasBitmap, 0, 0, paint);
		
		return resultBitmap;
	}
	
	public RectF getBitmapRectF() {
		// The export's bounds, sized like canvasBitmap.
		RectF rf = new RectF();
		rf.left = 0;
		rf.top = 0;
		rf.right = canvasBitmap.getWidth();
		rf.bottom = canvasBitmap.getHeight();
		return rf;
	}
	
	/**
	 * 将合成图像保存到SD卡
	 * @return 保存路径
	 */
	public String saveImageFile(String fileName) {
		if (this == null) {
			Log.e(tag, "saveImageFile:::drawboard is null");
			return null;
		}
		// The directory is created if it is missing, and fileName is appended unchanged, so the
		// caller supplies any extension. Returns the written path, or null if opening or writing
		// the file failed.
		String path;
		File file = new File("/sdcard/SolriRio/");
		if (!file.exists())
			file.mkdirs();
		path = "/sdcard/SolriRio/" + fileName;
		
		// 合成图像
		Bitmap bitmap = getBitmap();
		try {
			path = saveBitmap(bitmap, path);
		} catch (IOException e) {
			e.printStackTrace();
			path = null;
		}
		return path;
	}
	/**
	 * 将Bitmap以JPEG格式保存
	 * @param bitmap
	 * @param path 
	 * @return 保存路径
	 * @throws IOException
	 */
	private static String saveBitmap(Bitmap bitmap, String path) throws IOException {
		
		File f = new File(path);
		// Creates an empty file first, then writes a JPEG at quality 100. If the stream cannot be
		// opened the method returns null; the finally block closes the stream whenever it was
		// opened.
		if (!f.exists()) {
			f.createNewFile();
		}
		FileOutputStream fOut = null;
		try {
			try {
				fOut = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return path;
	}

	/**
	 * 绘制选中贴纸的边框、删除按钮和旋转按钮
	 * @param bmp 选中的贴纸
	 * @param canvas 画布
	 */
	private void drawChooseBg(StickerBmp bmp, Canvas canvas) {
		// 外側の四角
		if (backgroundImg != null && !backgroundImg.isRecycled()) {
			// Each framed draw recycles the previous frame bitmap and builds a new one from the
			// sticker's current width and height, so the frame follows scaling.
			backgroundImg.recycle();
			backgroundImg = null;
		}
		backgroundImg = getBackgroundBitmap(bmp);
		if (backgroundImg != null) {
			Matrix matrix = new Matrix(bmp.matrix);
			// Moves the frame 25 px up and left in the sticker's local coordinates so that it
			// surrounds the sticker evenly.
			matrix.preTranslate(-25.0f, -25.0f);
			canvas.drawBitmap(backgroundImg, matrix, paint);
		}

		// 削除
		if (backgroundCancel != null && !backgroundCancel.isRecycled()) {
			backgroundCancel.recycle();
			backgroundCancel = null;
		}
		backgroundCancel = getBackgroundCancel(bmp);
		if (backgroundCancel != null) {
			cancelMatrix = new Matrix(bmp.matrix);
			// Centres the icon on the frame's top-left corner. Example: a 40 px icon gets an
			// offset of −45, which puts its centre at −25, the frame corner.
			bgCancel_x = -(backgroundCancel.getWidth() + 50) / 2.0f;
			bgCancel_y = -(backgroundCancel.getHeight() + 50) / 2.0f;
			cancelMatrix.preTranslate(bgCancel_x, bgCancel_y);
			canvas.drawBitmap(backgroundCancel, cancelMatrix, paint);
		}

		// 回転
		if (backgroundRotate != null && !backgroundRotate.isRecycled()) {
			backgroundRotate.recycle();
			backgroundRotate = null;
		}
		backgroundRotate = getBackgroundRotate(bmp);
		if (backgroundRotate != null) {
			rotateMatrix = new Matrix(bmp.matrix);
			// Puts a square icon's centre on the frame's bottom-right corner at (width + 25,
			// height + 25) in sticker coordinates.
			bgRotate_x = bmp.width + 25.0f - backgroundRotate.getWidth() / 2.0f;
			bgRotate_y = bmp.height + 25.0f - backgroundRotate.getWidth() / 2.0f;
			rotateMatrix.preTranslate(bgRotate_x, bgRotate_y);
			canvas.drawBitmap(backgroundRotate, rotateMatrix, paint);
		}
	}
	
	/**
	 * 清除选中状态
	 */
	public void clearSelectedStatus(){
		// Deselects every layer. The next tap, drag or handle test then finds no selected sticker.
		for (StickerBmp pic : listBmps) {
			if (pic.isSelected) {
				pic.isSelected = false;
			}
		}
	}
	
	
	public void recycleSticker() {
		// 清除贴纸缓存
		Log.d(tag, "clear sticker cache");
		// Runs under mLock so the draw thread cannot draw a bitmap while it is being recycled or
		// removed.
		synchronized (mLock) {
			if (listBmps != null) {
				for (StickerBmp bmp : listBmps) {
					bmp.recycle();
				}
			
				listBmps.clear();
			}
		
			if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
				canvasBitmap.recycle();
				canvasBitmap = null;
			}
		
			if (backgroundImg != null && !backgroundImg.isRecycled()) {
				backgroundImg.recycle();
				backgroundImg = null;
			}
		
			if (backgroundCancel != null && !backgroundCancel.isRecycled()) {
				backgroundCancel.recycle();
				backgroundCancel = null;
			}
		
			if (backgroundRotate != null && !backgroundRotate.isRecycled()) {
				backgroundRotate.recycle();
				backgroundRotate = null;
			}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Only logs; the board size comes from setStickerDrawBoardSize instead.
		Log.d(tag, "surfaceChanged:::width:" + width);
		Log.d(tag, "surfaceChanged:::height:" + height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(tag, "surfaceCreated");
		// The flag is cleared and a new thread is started each time, because a finished Thread
		// cannot be restarted.
		mIsDestroy = false;
		mDrawThread = new DrawThread();
		mDrawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(tag, "surfaceDestroyed");
		// Ends the DrawThread loop after the current frame, and waits for it.
		mIsDestroy = true;
		// Joining before returning keeps DrawThread from locking the canvas after the surface has
		// been destroyed.
		try {
			mDrawThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
