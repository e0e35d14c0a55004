/*
 * Draws a 3x3 guide grid of two vertical and two horizontal lines over the ImageView's content;
 * the line spacing is recomputed from the view size on every size change.
 */
package com.solririo.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solririo.camera.R;

public class PreviewNineSquaresView extends ImageView {
	private Paint paint;
	private int boardHeight;
	private int boardWidth;
	private float eachH;
	private float eachW;
	private PaintFlagsDrawFilter pfd=null;
	public PreviewNineSquaresView(Context context) {
		super(context);
		init();
	}

	public PreviewNineSquaresView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PreviewNineSquaresView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(this.getResources().getColor(R.color.preview_nine_square_line));
		paint.setAntiAlias(true);
		// Draw filter that turns on anti-aliasing and bitmap filtering for drawing on the canvas;
		// onDraw applies it.
		pfd=new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		boardWidth = w;
		boardHeight = h;
		// Float division keeps the spacing exact for sizes not divisible by 3; for example, a
		// width of 1000 puts the lines at 333.33 and 666.67.
		eachW = boardWidth / 3f;
		eachH = boardHeight / 3f;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		 // The filter is set before super.onDraw, so the image itself is also drawn with
		 // smoothing.
		 canvas.setDrawFilter(pfd);
		super.onDraw(canvas);
		// Lines are drawn after super.onDraw, so they show over the image content.
		canvas.drawLine(eachW, 0, eachW, boardHeight, paint);
		canvas.drawLine(eachW * 2, 0, eachW * 2, boardHeight, paint);
		canvas.drawLine(0, eachH, boardWidth, eachH, paint);
		canvas.drawLine(0, eachH * 2, boardWidth, eachH * 2, paint);
	}
}
