/*
 * Describes a collage layout made of FrameShape regions. calculateSize and calculateSizeForRatio
 * store the target view geometry and pass it to each shape in list order. The drawing, hit-test
 * and path methods then read the shapes' paths and rectangles. getThumbBitmap draws the shapes'
 * ratio paths into a new bitmap without needing any size to be set. Only addFrameShape and
 * drawFrame cope with a null shape list: the other list methods need shapes to be set, either
 * through a constructor or through addFrameShape.
 */
package com.solririo.camera.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Frame {
	private List<FrameShape> shapes;
	private int mFrameId;
	private int viewWidth;
	private int viewHeight;
	private int viewOffsetX;
	private int viewOffsetY;
	private int gapSize;
	/**
	 * Green stroke paint for drawFrame, created once per frame by initPaint.
	 */
	private Paint sPaint;
	/**
	 * Created on first use by initThumbPaint, so a frame that never builds a thumbnail never
	 * allocates it.
	 */
	private Paint thumbPaint;

	public Frame(int frameId, List<FrameShape> shapes) {
		this.mFrameId = frameId;
		this.shapes = shapes;
		initPaint();
	}

	/**
	 * Creates the list when it is missing, which is the case after the id-only constructor and the
	 * six-argument constructor.
	 */
	public void addFrameShape(FrameShape frameShape) {
		if (this.shapes == null) {
			this.shapes = new ArrayList<FrameShape>();
		}
		this.shapes.add(frameShape);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public Frame(int frameId, List<FrameShape> shapOfFrame, int targetW,
			int targetH, int xOffset, int yOffset, int gapSize) {
		this.mFrameId = frameId;
		this.shapes = shapOfFrame;
		this.viewWidth = targetW;
		this.viewHeight = targetH;
		this.viewOffsetX = xOffset;
		this.viewOffsetY = yOffset;
		this.gapSize = gapSize;
		initPaint();
	}

	public Frame(int frameId, int targetW, int targetH, int xOffset,
			int yOffset, int gapSize) {
		this.mFrameId = frameId;
		this.viewWidth = targetW;
		this.viewHeight = targetH;
		this.viewOffsetX = xOffset;
		this.viewOffsetY = yOffset;
		this.gapSize = gapSize;
		initPaint();
	}

	public Frame(int frameId) {
		this.mFrameId = frameId;
		initPaint();
	}

	public void calculateSize(int targetW, int targetH, int xOffset,
			int yOffset, int gapSize) {

		Log.i("Frame", "calculateSize targetW " + targetW + " targetH " + targetH + " xOff " + xOffset + " yOff " + yOffset + " gapSize " + gapSize);

		this.viewWidth = targetW;
		this.viewHeight = targetH;
		this.viewOffsetX = xOffset;
		this.viewOffsetY = yOffset;
		this.gapSize = gapSize;
		int len = shapes.size();
		for (int i = 0; i < len; i++) {
			FrameShape shape = shapes.get(i);
			shape.calculateSize(targetW, targetH, xOffset, yOffset, gapSize);
		}
	}

	public void calculateSizeForRatio(int targetW, int targetH, int xOffset,
			int yOffset, int gapSize) {

		this.viewOffsetX = xOffset;
		// Scales the vertical offset by the target aspect ratio with integer division. For targetW
		// 1000, targetH 500 and xOffset 20 it gives 10, making the view 1040 by 520. A targetW of
		// 0 throws ArithmeticException.
		this.viewOffsetY = xOffset * targetH / targetW;
		this.viewWidth = viewOffsetX * 2 + targetW;
		this.viewHeight = viewOffsetY * 2 + targetH;
		this.gapSize = gapSize;
		int len = shapes.size();
		for (int i = 0; i < len; i++) {
			FrameShape shape = shapes.get(i);
			shape.calculateSizeForRatio(targetW, targetH, viewOffsetX, yOffset, gapSize);
		}
	}

	/**
	 * Recomputes the shapes from the geometry already stored on this frame.
	 */
	public void calculateSize() {
		int len = shapes.size();
		for (int i = 0; i < len; i++) {
			FrameShape shape = shapes.get(i);
			Log.i("Frame", "calculateSize() targetW " + viewWidth + " targetH " + viewHeight + " viewOffsetX " + viewOffsetX + " viewOffsetY " + viewOffsetY + " gapSize " + gapSize);
			shape.calculateSize(viewWidth, viewHeight, viewOffsetX, viewOffsetY, gapSize);
		}
	}

	private void initThumbPaint() {
		if (thumbPaint == null) {
			Paint paintTmp = new Paint();
			paintTmp.setStrokeWidth(1);
			paintTmp.setAntiAlias(true);
			paintTmp.setColor(Color.parseColor("#c9c9c9"));
			paintTmp.setStyle(Paint.Style.STROKE);
			thumbPaint = paintTmp;
		}
	}

	private void initPaint() {

		if (sPaint == null) {
			Paint paint = new Paint();
			paint.setColor(Color.GREEN);
			paint.setDither(true);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(2);
			paint.setStyle(Paint.Style.STROKE);
			paint.setAntiAlias(true);
			sPaint = paint;
		}
	}

	/**
	 * Returns the index of the first shape in list order that contains the point, so where shapes
	 * overlap the earlier one wins. Returns -1 when no shape contains the point.
	 */
	public int getShapeIdByPosition(float x, float y) {
		List<FrameShape> tmpShapes = getShapes();
		int len = tmpShapes.size();
		for (int i = 0; i < len; i++) {
			FrameShape tmpShape = tmpShapes.get(i);
			if (tmpShape.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	public int getId() {
		return mFrameId;
	}

	public int getShapeSize() {
		return shapes.size();
	}

	public FrameShape getFrameShape(int index) {
		return shapes.get(index);
	}

	/**
	 * Returns the frame's own list, not a copy, so changes made by the caller change this frame.
	 */
	public List<FrameShape> getShapes() {
		return shapes;
	}

	/**
	 * Builds one RectF per shape, in the same order as the shapes, from the geometry stored by the
	 * last size call.
	 */
	public List<RectF> getShapeRectFs() {
		int size = shapes.size();
		List<RectF> rectFs = new ArrayList<RectF>(size);
		for (int i = 0; i < size; i++) {
			FrameShape shape = shapes.get(i);
			RectF rectF = shape.getShapeRectF(viewWidth, viewHeight,
					viewOffsetX, viewOffsetY, gapSize);
			rectFs.add(rectF);
		}
		return rectFs;
	}

	public void drawFrame(Canvas canvas) {
		// A frame with no shapes draws nothing instead of throwing.
		if (shapes != null) {
			int len = shapes.size();
			for (int i = 0; i < len; i++) {
				FrameShape frameShape = shapes.get(i);
				Path shapePath = frameShape.getPath();
				canvas.drawPath(shapePath, sPaint);

				Log.i("Frame", "[drawFrame] shapePath " + shapePath + " sPaint " + sPaint);

			}
		}
	}

	/**
	 * Merges every shape's ratio path into one new Path; getThumbBitmap scales the result to
	 * pixels.
	 */
	public Path getFrameRatioPath() {
		Path path = new Path();
		int size = shapes.size();
		for (int i = 0; i < size; i++) {
			FrameShape frameShape = shapes.get(i);
			Path rationPath = frameShape.getRatioPath();
			path.addPath(rationPath);
		}
		return path;
	}

	public Path getFramePath() {
		Path path = new Path();
		int size = shapes.size();
		for (int i = 0; i < size; i++) {
			FrameShape frameShape = shapes.get(i);
			Path p = frameShape.getPath();
			path.addPath(p);
		}
		return path;
	}

	public Bitmap getThumbBitmap(int width, int height) {
		initThumbPaint();
		Matrix matrix = new Matrix();
		float strokeWidth = thumbPaint.getStrokeWidth();
		// scale the unit ratio path to the bitmap, keeping the stroke inside its bounds
		matrix.setScale(width - strokeWidth, height - strokeWidth);
		// With the thumb paint's stroke width of 1, the scale is width minus 1 and the shift is
		// 0.5, so ratio 0 maps to 0.5 and ratio 1 maps to width minus 0.5.
		matrix.postTranslate(strokeWidth / 2, strokeWidth / 2);
		Bitmap thumb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(thumb);

		Path pathRation = new Path();
		Path p = getFrameRatioPath();
		p.transform(matrix, pathRation);
		c.drawPath(pathRation, thumbPaint);
		return thumb;
	}

}
