/*
 * Builds a picture frame from corner and edge bitmaps and draws it, either as this view or onto a
 * copy of a given bitmap. setBoarderStyle loads the bitmaps for a style path and recycles the
 * previous set. setBoarderSize then lays out Boarder pieces for a size and fixes the view's
 * measured size to it, so the style must be set first. loadBoarders turns a size into stretched
 * corner pieces and four LineBoarder edges that repeat a tile along each side, and onDraw paints
 * only when the layout holds exactly BOARDER_BITMAP_SIZE pieces.
 */
package com.solririo.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.solririo.photo.boarder.BoarderLoader;

import java.util.ArrayList;
import java.util.List;

public class BoarderView extends View {
	public static final int BOARDER_BITMAP_SIZE = 8;
	private int boarderWidth;
	private int boarderHeight;
	private Paint mPaint;
	private Rect contentRect;
	/**
	 * Current layout; setBoarderSize replaces it and recyle empties it.
	 */
	private List<Boarder> boarders = new ArrayList<BoarderView.Boarder>();
	/**
	 * Edge bitmaps indexed top, right, bottom, left, as loadBoarders reads them.
	 */
	private List<Bitmap> boarderBitmaps = new ArrayList<Bitmap>();
	/**
	 * The i-th corner bitmap is paired with the top-left, top-right, bottom-right and bottom-left
	 * rect in that order.
	 */
	private List<Bitmap> cornerBitmaps = new ArrayList<Bitmap>();
	/**
	 * Null until the first setBoarderStyle, so the first call always loads.
	 */
	private String boarderPath;

	public BoarderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public BoarderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BoarderView(Context context) {
		super(context);
		init();
	}

	public void setBoarderStyle(String boarderPath) {
		// equals is called on the argument, so a null path throws; passing the same path again
		// keeps the loaded bitmaps.
		if (!boarderPath.equals(this.boarderPath)) {
			// Also empties the layout, so the view draws nothing until setBoarderSize runs again.
			recyle();
			this.boarderPath = boarderPath;
			loadBoarderBitmaps(boarderPath);
		}
	}

	private void loadBoarderBitmaps(String boarderPath) {
		List<String> cornerPaths = BoarderLoader.getCornerPaths(boarderPath);
		List<String> boarderPaths = BoarderLoader.getBoarderPaths(boarderPath);
		// Corner and edge paths are paired by index, so the edge list needs at least as many
		// entries as the corner list.
		for (int i = 0; i < cornerPaths.size(); i++) {
			Bitmap cornerBitmap = BoarderLoader.loadBoarder(getContext(),
					cornerPaths.get(i));
			cornerBitmaps.add(cornerBitmap);
			Bitmap boarderBitmap = BoarderLoader.loadBoarder(getContext(),
					boarderPaths.get(i));
			boarderBitmaps.add(boarderBitmap);
		}
		cornerPaths.clear();
		boarderPaths.clear();
	}

	public void setBoarderSize(int width, int height) {
		// Makes onMeasure run again and report the new frame size.
		requestLayout();
		boarders.clear();
		boarderHeight = height;
		boarderWidth = width;
		contentRect = new Rect(0, 0, boarderWidth, boarderHeight);
		boarders = loadBoarders(boarderWidth, boarderHeight, contentRect);
		invalidate();
	}

	/**
	 * The layout is emptied first, so drawBoarder's size check fails instead of drawing recycled
	 * bitmaps.
	 */
	private void recyle() {
		boarders.clear();
		for (Bitmap bitmap : cornerBitmaps) {
			bitmap.recycle();
		}

		cornerBitmaps.clear();
		for (Bitmap bitmap : boarderBitmaps) {
			bitmap.recycle();
		}

		boarderBitmaps.clear();
	}

	private List<Boarder> loadBoarders(int boarderWidth, int boarderHeight,
			Rect contentRect) {
		List<Rect> cornerRects = new ArrayList<Rect>();
		List<Rect> boarderRects = new ArrayList<Rect>();
		List<Boarder> boarders = new ArrayList<Boarder>();

		// Every corner rect takes the first corner bitmap's size.
		Bitmap cornerBitmap = cornerBitmaps.get(0);
		int cornerWidth = cornerBitmap.getWidth();
		int cornerHeight = cornerBitmap.getHeight();

		Bitmap topBoarder = boarderBitmaps.get(0);
		Bitmap rightBoarder = boarderBitmaps.get(1);
		Bitmap bottomBoarder = boarderBitmaps.get(2);
		Bitmap leftBoarder = boarderBitmaps.get(3);

		// Span between corners; a width of 501 with 50-pixel corners leaves 401.
		int horBoarderWidth = boarderWidth - cornerWidth * 2;
		int verBoarderHeight = boarderHeight - cornerHeight * 2;

		// Rounds up so the tiles cover the span: 401 with a 120-wide top tile gives 4 tiles, each
		// 401/4 = 100.
		int horBoarderCount = (int) Math.ceil(horBoarderWidth
				/ (double) boarderBitmaps.get(0).getWidth());

		int verBoarderCount = (int) Math.ceil(verBoarderHeight
				/ (double) boarderBitmaps.get(1).getHeight());

		int eachHorBoarderItemWidth = 0;

		int eachVerBoarderItemHeight = 0;

		// A span of zero or less gives a count of zero or less; the item length stays 0 and
		// LineBoarder draws nothing.
		if (horBoarderCount > 0) {
			eachHorBoarderItemWidth = horBoarderWidth / horBoarderCount;
		}

		if (verBoarderCount > 0) {
			eachVerBoarderItemHeight = verBoarderHeight / verBoarderCount;
		}

		Rect topLeftRect;
		Rect topRightRect;
		Rect bottomLeftRect;
		Rect bottomRightRect;

		int horLineEndX;
		int verLineEndY;

		topLeftRect = new Rect(contentRect.left, contentRect.top, contentRect.left
				+ cornerWidth, contentRect.top + cornerHeight);

		topRightRect = new Rect(contentRect.right - cornerWidth,
				contentRect.top, contentRect.right, contentRect.top
						+ cornerBitmap.getHeight());

		bottomLeftRect = new Rect(contentRect.left, contentRect.bottom
				- cornerHeight, contentRect.left + cornerWidth, contentRect.bottom);

		bottomRightRect = new Rect(contentRect.right - cornerWidth,
				contentRect.bottom - cornerHeight, contentRect.right,
				contentRect.bottom);

		// Edges end where the right and bottom corners start; the last tile stretches to this
		// point and absorbs the rounding, so 401 split into tiles of 100 gives a last tile of 101.
		horLineEndX = topRightRect.left;
		verLineEndY = bottomLeftRect.top;

		cornerRects.add(topLeftRect);
		cornerRects.add(topRightRect);
		cornerRects.add(bottomRightRect);
		cornerRects.add(bottomLeftRect);

		// Each start rect is the first tile only; its thickness comes from that side's bitmap and
		// its length from the per-item span.
		Rect topStartRect = new Rect(topLeftRect.right, contentRect.top,
				topLeftRect.right + eachHorBoarderItemWidth, contentRect.top
						+ topBoarder.getHeight());
		Rect bottomStartRect = new Rect(bottomLeftRect.right,
				contentRect.bottom - bottomBoarder.getHeight(),
				bottomLeftRect.right + eachHorBoarderItemWidth,
				contentRect.bottom);
		Rect leftStartRect = new Rect(contentRect.left, topLeftRect.bottom,
				contentRect.left + leftBoarder.getWidth(), topLeftRect.bottom
						+ eachVerBoarderItemHeight);
		Rect rightStartRect = new Rect(contentRect.right
				- rightBoarder.getWidth(), topRightRect.bottom,
				contentRect.right, topRightRect.bottom
						+ eachVerBoarderItemHeight);

		// Order must match boarderBitmaps, because the loop pairs them by index and treats even
		// indices as horizontal.
		boarderRects.add(topStartRect);
		boarderRects.add(rightStartRect);
		boarderRects.add(bottomStartRect);
		boarderRects.add(leftStartRect);

		for (int i = 0; i < boarderBitmaps.size(); i++) {
			Rect drawRect = boarderRects.get(i);
			Bitmap boarderBitmap = boarderBitmaps.get(i);
			Boarder boarder;

			if (i % 2 == 0) {
				boarder = new LineBoarder(horBoarderCount,
						LineBoarder.HORIZONTAL, horLineEndX,
						eachHorBoarderItemWidth);
			} else {
				boarder = new LineBoarder(verBoarderCount,
						LineBoarder.VERTICAL, verLineEndY,
						eachVerBoarderItemHeight);
			}

			boarder.setBitmap(boarderBitmap);
			boarder.setDstRect(drawRect);
			boarders.add(boarder);
		}
		// Corners are added after the edges, so they are drawn over the edge ends.
		for(int i=0;i<cornerBitmaps.size();i++){
			Rect drawRect = cornerRects.get(i);
			Bitmap boarderBitmap = cornerBitmaps.get(i);
			Boarder boarder;
			boarder = new CornorBoarder();
			boarder.setBitmap(boarderBitmap);
			boarder.setDstRect(drawRect);
			boarders.add(boarder);
		}

		boarderRects.clear();
		cornerRects.clear();
		return boarders;
	}

	private void init() {
		initPaint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		drawBoarder(canvas);
		canvas.restore();
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setAntiAlias(true);
	}

	private void drawBoarder(Canvas canvas) {
		// Skips drawing when no full layout exists, for example right after setBoarderStyle.
		if (boarders.size() != BOARDER_BITMAP_SIZE) {
			return;
		}
		for (Boarder boarder : boarders) {
			boarder.drawBoarder(canvas, mPaint);
		}
	}

	/**
	 * Lays out a separate frame for the bitmap's size and draws it on an ARGB_8888 copy, leaving
	 * the view's own layout unchanged; a style must already be loaded.
	 */
	public Bitmap addBoarderOnBitmap(Bitmap bitmap) {
		Bitmap bitmapTemp = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapTemp);

		canvas.drawBitmap(bitmap, null, new Rect(0, 0, bitmap.getWidth(),
				bitmap.getHeight()), mPaint);

		Rect contentRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		List<Boarder> boarders = loadBoarders(bitmap.getWidth(),
				bitmap.getHeight(), contentRect);
		for (Boarder boarder : boarders) {
			boarder.drawBoarder(canvas, mPaint);
		}

		return bitmapTemp;
	}

	/**
	 * 边框接口
	 */
	abstract class Boarder {
		private Rect srcRect;
		private Rect dstRect;
		private Bitmap bitmap;

		public Rect getSrcRect() {
			return srcRect;
		}

		public void setSrcRect(Rect srcRect) {
			this.srcRect = srcRect;
		}

		public Rect getDstRect() {
			return dstRect;
		}

		public void setDstRect(Rect dstRect) {
			this.dstRect = dstRect;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public abstract void drawBoarder(Canvas canvas, Paint paint);

		/**
		 * Checks isRecycled and clears the reference, so a second call does nothing.
		 */
		public void recyle() {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}

	class CornorBoarder extends Boarder {//左上角右上角左下角右下角

		@Override
		public void drawBoarder(Canvas canvas, Paint paint) {
			Log.e("boarder", getDstRect().left+"..."+getDstRect().top+"..."+getDstRect().right+"..."+getDstRect().bottom+"-------corner");
			// A null source rect scales the whole bitmap into the dst rect.
			canvas.drawBitmap(getBitmap(), null, getDstRect(), paint);
		}

	}
	/**
	 * Repeats one bitmap along an edge, stepping the rect by boarderLength and stretching the last
	 * copy to end.
	 */
	class LineBoarder extends Boarder {
		private float count;
		private int orientation;//横方向还是竖方向
		private int end;//最终位置
		/**
		 * loadBoarders passes the per-tile step computed from the span.
		 */
		private int boarderLength;//素材边框的高或者宽
		public static final int VERTICAL =1;
		public static final int HORIZONTAL =2;
		
		public LineBoarder(float count,int orientation,int end,int boarderLength){
			this.count = count;
			this.orientation = orientation;
			this.end = end;
			this.boarderLength = boarderLength;
		}

		public void setCount(float count) {
			this.count = count;
		}

		public void drawBoarder(Canvas canvas, Paint paint) {
			// A copy, so stepping does not move the stored dst rect between draws.
			Rect rectTemp = new Rect(getDstRect());
			// Counts down so that i == 1 marks the last copy. With count 4 and step 100 from x 50,
			// copies land at 50, 150 and 250, then 350 stretched to end.
			for(float i=count;i>0;i--){
				if(i==1){
					if(orientation == VERTICAL){
						rectTemp.bottom = end;
					}else if(orientation == HORIZONTAL){
						rectTemp.right = end;
					}
					canvas.drawBitmap(getBitmap(), null, rectTemp, paint);
				}else{
					canvas.drawBitmap(getBitmap(), null, rectTemp, paint);
					if(orientation == VERTICAL){
						rectTemp.top=rectTemp.top+boarderLength;
						rectTemp.bottom=rectTemp.bottom+boarderLength;
					}else if(orientation == HORIZONTAL){
						rectTemp.left=rectTemp.left+boarderLength;
						rectTemp.right=rectTemp.right+boarderLength;
					}
				}
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs and reports the frame size, which is 0x0 until
		// setBoarderSize.
		setMeasuredDimension(boarderWidth, boarderHeight);
	}
}
