/*
 * Holds a polygon given as points in ratio space, where each coordinate is scaled by an inner
 * drawing area's width and height, and turns it into pixel geometry on demand. The constructors
 * store the points and run init, which builds the closed ratio path and its bounding rectangle
 * once. The pixel path used by getPath, contains and transformPath exists only after calculateSize
 * or calculateSizeForRatio has mapped each point through a scale-then-translate matrix. Those two
 * methods also record the view size and offsets that getShapeRectF() reuses, so each later call
 * replaces both the path and the stored geometry.
 */
package com.solririo.camera.frame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

import java.util.List;

public class FrameShape {
	/**
	 * Compile-time constant set to true, so every guarded Log.i call in this class runs.
	 */
	private static final boolean DEBUG = true;
	private static final String TAG = FrameShape.class.getSimpleName();
	private int viewWidth;
	private int viewHeight;
	private int viewOffsetX;
	private int viewOffsetY;
	private int gapSize;
	
	/**
	 * Source polygon in ratio coordinates, held by reference; ratioPath and ratioShapeRect are
	 * built from it once in init, while each calculateSize call reads it again.
	 */
	private List<RatioPoint> ratioPonits;
	private List<Point>points;
	/**
	 * Pixel-space polygon; null until a calculateSize variant runs with a non-empty point list.
	 */
	private Path path;
	private Paint pathPaint;
	private RectF ratioShapeRect;
	private Path ratioPath;
	
	/**
	 * Leaves the view size and offsets at zero; a calculateSize variant must run before getPath or
	 * contains can be used.
	 */
	public FrameShape(List<RatioPoint> ponits) {
		this.ratioPonits = ponits;
		init();
	}
	
	/**
	 * Both ratio builders read ratioPonits, so the constructors assign it before calling this.
	 */
	private void init() {
		initPathPaint();
		initBorderWidthRatio();
		initRatioPath();
		initRatioShapeRect();
	}
	
	
	public List<RatioPoint> getRatioPonits() {
		return ratioPonits;
	}
	public List<Point> getPonits() {
		return points;
	}
	/**
	 * A Region needs a clip, so the path's own bounds, truncated to ints, serve as one; the query
	 * point is truncated too, so (10.9, 5.2) is tested as pixel (10, 5). Throws while no pixel
	 * path has been built.
	 */
	public boolean contains(float p_x, float p_y){
		RectF r = new RectF();
		Path path = getPath();
		path.computeBounds(r, true);
		Region re = new Region();
		re.setPath(path, new Region((int)r.left,(int)r.top,(int)r.right,(int)r.bottom));
		return re.contains((int)p_x,(int)p_y);
	}
	
	/**
	 * Applies the scale and translation to the pixel path in path and writes the result into a new
	 * Path, leaving path itself unchanged; gapSize is not read.
	 */
	public Path transformPath(int width,int height ,int offset,int screenOffset,int gapSize){
		Path dst = new Path(path);
		Matrix matrix = new Matrix();
		
		// postScale followed by postTranslate means each point is scaled first and shifted second.
		matrix.postScale(width - 2*offset,height - 2*screenOffset);
		matrix.postTranslate(offset, offset);
		path.transform(matrix,dst);
		logForTransform(dst, matrix);
	    return dst;	
	}
	
	private void logForTransform(Path path,Matrix matrix){
		RectF rectF = new RectF();
		if(DEBUG){
    		Log.i("Frame", String.format("[transformPath] matrix %s", matrix));
    		this.path.computeBounds(rectF, true);
    		Log.i("Frame", String.format("[transformPath] orignal path %s", rectF));
    		path.computeBounds(rectF, true);
    		Log.i("Frame", String.format("[transformPath] path computeBounds %s", rectF));
		}
	}
	
	
	private void initPathPaint() {
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setColor(Color.RED);
		// DST_IN keeps destination pixels only where this paint draws, scaled by its alpha, so
		// drawing a shape with it masks what is already on the canvas.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		paint.setAntiAlias(true);
		pathPaint = paint;
	}
	private void drawPath(Canvas canvas){
		Path p = path;
	}

	private void initBorderWidthRatio() {
		
	}
	

	/**
	 * Maps the ratio bounding box with the same matrix as transformPath: ratio rect (0.25, 0,
	 * 0.75, 1) with width 1080, height 1920, offset 20 and screenOffset 0 gives left 0.25 * 1040 +
	 * 20 = 280, right 800, top 20, bottom 1940. ratioShapeRect is null when the points were null.
	 */
	public RectF getShapeRectF(int width,int height ,int offset,int screenOffset,int gapSize) {
	  Matrix matrix = new Matrix();
	  matrix.postScale(width - 2*offset,height - 2*screenOffset);
      matrix.postTranslate(offset, offset);
      RectF dst = new RectF();
      matrix.mapRect(dst, ratioShapeRect);
      
      return dst;
	}

	/**
	 * The mapped ratio rectangle built from the stored view geometry is only logged; the value
	 * returned is the pixel path's bounds from computeBounds(test, false), so it follows the last
	 * calculateSize call.
	 */
	public RectF getShapeRectF() {
		  Matrix matrix = new Matrix();
		  matrix.postScale(viewWidth - 2*viewOffsetX,viewHeight - 2*viewOffsetY);
	      matrix.postTranslate(viewOffsetX, viewOffsetY);
	      RectF dst = new RectF();
	      matrix.mapRect(dst, ratioShapeRect);
	      Log.i("getShapeRectF", "getShapeRectF original shapeRect"+ratioShapeRect);
	      Log.i("getShapeRectF", "getShapeRectF dst shapeRect"+dst);
	      RectF test = new RectF();
	      
	      this.getPath().computeBounds(test, true);
	      Log.i("getShapeRectF", "path computeBounds(test, true)"+test);
	      
	      this.getPath().computeBounds(test, false);
	      Log.i("getShapeRectF", "path computeBounds(test, false)"+test);
	      
		return test;
	}
	
	public Path getShapePath(int width,int height ,int offset,int screenOffset,int gapSize) {
		
		  return transformPath( width, height , offset, screenOffset, gapSize);
	}
	
	
	/**
	 * Returns the live path object, so callers that modify it change this shape; the bounds
	 * logging throws while path is still null.
	 */
	public Path getPath(){
		RectF test = new RectF();
		path.computeBounds(test, true);
		Log.i("FrameShape", "path computeBounds"+test);
		return path;
	}
	
	public List<RatioPoint> getRatioPoints() {
		return ratioPonits;
	}

	public List<Point> getPoints() {
		return points;
	}
	public RectF getRatioShapeRect() {
		return ratioShapeRect;
	}
	public Path getRatioPath() {
		return ratioPath;
	}
	
	/**
	 * Null or empty lists leave ratioPath null. The first point starts the contour, each later one
	 * adds an edge and close() adds the edge back to the first point, so three points give a
	 * triangle.
	 */
	private void initRatioPath() {
		if(ratioPonits==null||ratioPonits.size()==0){
			return;
		}
		Path path = new Path();
		int length = ratioPonits.size();
		for (int i = 0; i < length; i++) {
			RatioPoint p = ratioPonits.get(i);
			if(i==0){
				path.moveTo(p.xp, p.yp);
				if(DEBUG){
					Log.i("Frame", String.format("moveTo %s,%s", p.xp,p.yp));
				}
			}else if(i==length-1){
				path.lineTo(p.xp, p.yp);
				if(DEBUG){
					Log.i("Frame", String.format("lineTo %s,%s", p.xp,p.yp));
				}
			}else{
				path.lineTo(p.xp, p.yp);
				if(DEBUG){
					Log.i("Frame", String.format("lineTo %s,%s", p.xp,p.yp));
				}
			}
		}
		path.close();
		ratioPath = path;
	}
	
	
	/**
	 * Min/max scan over all points. A null list leaves the rect null; an empty list keeps the
	 * sentinels, so right < left and an empty RectF at (0, 0, 0, 0) is used. Points (0.1, 0.2),
	 * (0.9, 0.2), (0.5, 0.8) give (0.1, 0.2, 0.9, 0.8).
	 */
	private void initRatioShapeRect() {
		if(ratioPonits==null){
			return ;
		}
		float left = Integer.MAX_VALUE;
		float right = Integer.MIN_VALUE;
		float top = Integer.MAX_VALUE;
		float bottom = Integer.MIN_VALUE;
		for(RatioPoint p:ratioPonits){
			if(p.xp<left){
				left = p.xp; 
			}
			if(p.xp>right){
				right = p.xp;
			}
			
			if(p.yp<top){
				top = p.yp; 
			}
			if(p.yp>bottom){
				bottom = p.yp;
			}
		}
		
		if(right<left||bottom<top){
			 ratioShapeRect = new RectF();
		}else{
			ratioShapeRect = new RectF(left, top, right, bottom);
		}
		
	}




	/**
	 * Stores the view geometry that getShapeRectF() reads; path stays null until a calculateSize
	 * variant runs.
	 */
	public FrameShape(List<RatioPoint> ratioPonits, int width, int height, int offsetX, int offsetY) {
		super();
		this.ratioPonits = ratioPonits;
		this.viewWidth = width;
		this.viewHeight = height;
		this.viewOffsetX = offsetX;
		this.viewOffsetY = offsetY;
		init();
	}




	/**
	 * Here width and height are the full view size and the ratio space is mapped onto the area
	 * inside the offsets: width 1080, offsetx 20 and xp 0.5 give 0.5 * 1040 + 20 = 540. With no
	 * points the geometry is still stored but path keeps its previous value.
	 */
	public void calculateSize(int width, int height, int offsetx, int offsety, int gapSize) {
		viewWidth = width;
		viewHeight = height;
		viewOffsetX = offsetx;
		viewOffsetY = offsety;
		this.gapSize = gapSize;
		
		if(ratioPonits==null||ratioPonits.size()==0){
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(width - 2*offsetx,height - 2*offsety);
		matrix.postTranslate(offsetx, offsety);
		
		Path path = new Path();
		float ptNow[] = new float[2];
		float ptFirst[] = new float[2];
		int length = ratioPonits.size();
		for (int i = 0; i < length; i++) {
			RatioPoint p = ratioPonits.get(i);
			if(i==0){
				ptNow[0] = p.xp;
				ptNow[1] = p.yp;
				matrix.mapPoints(ptNow);
				path.moveTo(ptNow[0],ptNow[1]);
				ptFirst[0] = ptNow[0];
				ptFirst[1] = ptNow[1];
				if(DEBUG){
					Log.i("Frame", String.format("moveTo (%s,%s)-->(%s,%s)", p.xp,p.yp,ptNow[0],ptNow[1]));
				}
			}else if(i==length-1){
				ptNow[0] = p.xp;
				ptNow[1] = p.yp;
				matrix.mapPoints(ptNow);
				path.lineTo(ptNow[0],ptNow[1]);
				if(DEBUG){
					Log.i("Frame", String.format("lineTo (%s,%s)-->(%s,%s)", p.xp,p.yp,ptNow[0],ptNow[1]));
				}
			}else{
				ptNow[0] = p.xp;
				ptNow[1] = p.yp;
				matrix.mapPoints(ptNow);
				path.lineTo(ptNow[0],ptNow[1]);
				if(DEBUG){
					Log.i("Frame", String.format("lineTo (%s,%s)-->(%s,%s)", p.xp,p.yp,ptNow[0],ptNow[1]));
				}
			}
		}
		if(DEBUG){
			Log.i("Frame", "lineTo --------------\n");
		}
		path.close();
		this.path = path;
		
		
	}




	/**
	 * Here width and height are the inner area itself and the full view size is rebuilt around it:
	 * width 1000 with offsetx 40 stores viewWidth 1080, and xp 0.5 maps to 0.5 * 1000 + 40 = 540.
	 */
	public void calculateSizeForRatio(int width, int height, int offsetx, int paddingAdjustTop, int gapSize) {
		viewWidth = offsetx * 2+width;
		viewHeight = paddingAdjustTop * 2+height;
		viewOffsetX = offsetx;
		viewOffsetY = paddingAdjustTop;
		this.gapSize = gapSize;
		
		if(ratioPonits==null||ratioPonits.size()==0){
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(width,height);
		matrix.postTranslate(offsetx, paddingAdjustTop);
		
		Path path = new Path();
		float ptNow[] = new float[2];
		float ptFirst[] = new float[2];
		int length = ratioPonits.size();
		for (int i = 0; i < length; i++) {
			RatioPoint p = ratioPonits.get(i);
			if(i==0){
				ptNow[0] = p.xp;
				ptNow[1] = p.yp;
				matrix.mapPoints(ptNow);
				path.moveTo(ptNow[0],ptNow[1]);
				ptFirst[0] = ptNow[0];
				ptFirst[1] = ptNow[1];
				if(DEBUG){
					Log.i("Frame", String.format("moveTo (%s,%s)-->(%s,%s)", p.xp,p.yp,ptNow[0],ptNow[1]));
				}
			}else if(i==length-1){
				ptNow[0] = p.xp;
				ptNow[1] = p.yp;
				matrix.mapPoints(ptNow);
				path.lineTo(ptNow[0],ptNow[1]);
				if(DEBUG){
					Log.i("Frame", String.format("lineTo (%s,%s)-->(%s,%s)", p.xp,p.yp,ptNow[0],ptNow[1]));
				}
			}else{
				ptNow[0] = p.xp;
				ptNow[1] = p.yp;
				matrix.mapPoints(ptNow);
				path.lineTo(ptNow[0],ptNow[1]);
				if(DEBUG){
					Log.i("Frame", String.format("lineTo (%s,%s)-->(%s,%s)", p.xp,p.yp,ptNow[0],ptNow[1]));
				}
			}
		}
		if(DEBUG){
			Log.i("Frame", "lineTo --------------\n");
		}
		// Returns to the first point with lineTo instead of close(), so the contour stays open: a
		// fill covers the same area as with calculateSize, but a stroke meets at the start without
		// a join.
		path.lineTo(ptFirst[0], ptFirst[1]);
		this.path = path;
		
	}




	/**
	 * Mutable coordinate pair in ratio space; the double constructor narrows both values to float.
	 */
	public static class RatioPoint{
		public float xp;
		public float yp;
		public RatioPoint(float xp, float yp) {
			super();
			this.xp = xp;
			this.yp = yp;
		}
		public RatioPoint(double xp, double yp) {
			super();
			this.xp = (float)xp;
			this.yp = (float)yp;
		}
		
		
	}

}
