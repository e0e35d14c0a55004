/*
 * Draws a rounded horizontal strip filled with a nine-stop gradient and reports the colour under
 * the finger on each touch down and move. Its size comes from the screen width and from dimension
 * resources read once in init. The same gaps that place the drawn strip also offset the touch x
 * before it is mapped to a colour.
 */
package com.solririo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.solririo.camera.R;

public class ColorPickerView extends View {

    private Paint mPaint;
    private int[] mColors;
    private int xRectRight; /* rect宽度*/
    private int yRectRight; /* rect高度*/
    private int gapTop; /*距top的间隙*/
    private int gapRight; /*距right的间隙*/
    private OnColorChangedListener mListener;


    public ColorPickerView(Context context) {
        super(context);
        init(context);
    }

    public ColorPickerView(
            Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnColorChangedListener(OnColorChangedListener onColorChangedListener) {
    	mListener = onColorChangedListener;
    }

    /**
     * Both constructors call this, so the sizes are fixed at creation; the strip spans the screen
     * width less gapRight on each side.
     */
    void init(Context cxt) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        xRectRight  = dm.widthPixels;
        yRectRight  = cxt.getResources().getDimensionPixelSize(R.dimen.color_height);
        gapTop = cxt.getResources().getDimensionPixelSize(R.dimen.color_popup_top_gap);
        gapRight = cxt.getResources().getDimensionPixelSize(R.dimen.color_popup_right_gap);
        mColors = new int[] {
            0xFF000000,
            0xFFFFFFFF,
            0xFFFF0000,
            0xFFFF00FF,
            0xFF0000FF,
            0xFF00FFFF,
            0xFF00FF00,
            0xFFFFFF00,
            0xFFFF0000
        };
        // The gradient runs from the strip's top-left corner to its bottom-right corner; MIRROR
        // tiling applies only outside that span.
        Shader s = new LinearGradient(gapRight, gapTop, xRectRight - gapRight, yRectRight + gapTop, mColors, null, Shader.TileMode.MIRROR);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setShader(s);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //绘制圆角矩形
        canvas.drawRoundRect(new RectF(gapRight, gapTop, xRectRight - gapRight, yRectRight + gapTop),
        		getResources().getDimensionPixelSize(R.dimen.color_rx_ry),
        		getResources().getDimensionPixelSize(R.dimen.color_rx_ry), mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The measure specs are ignored: the width is always the screen width, and the height is
        // the strip height plus the top gap, with no bottom gap.
        setMeasuredDimension(xRectRight, yRectRight + gapTop);
    }

    /**
     * Maps a touch x to a colour. The x is measured from the strip's left edge, gapRight into the
     * view, as the gradient is drawn.
     */
    private int interpRectColor(int colors[], float unit) {
    	
        unit -= gapRight;
        // Example: strip width 800 and 9 colours give 100 px segments. x = 250 gives ceil(2.5) = 3,
        // blending colours[2] and colours[3].
        int last = indexOf(colors.length - 1, unit);
        /* 触点在控件外时保持下标在颜色数组范围内 */
        if (last < 1) {
            last = 1;
        } else if (last > colors.length - 1) {
            last = colors.length - 1;
        }
        // After clamping, last lies in 1..colors.length - 1, so c0 and c1 are adjacent stops; a
        // touch left of the strip yields colors[0] and one right of it the last colour.
        int c0 = colors[last - 1];
        int c1 = colors[last];
        // p is the position within the segment, kept in 0..1. At x = 250 it is 0.5.
        float p = Math.max(0f, Math.min(1f, unit * (colors.length - 1) / (xRectRight - 2 * gapRight) - (last - 1)));

        int a = ave(Color.alpha(c0), Color.alpha(c1), p);
        int r = ave(Color.red(c0), Color.red(c1), p);
        int g = ave(Color.green(c0), Color.green(c1), p);
        int b = ave(Color.blue(c0), Color.blue(c1), p);

        return Color.argb(a, r, g, b);
    }

    /**
     * Ceiling gives a 1-based segment: with 100 px segments, x 200 gives 2, x 200.5 gives 3, and x
     * 0 gives 0, which the caller raises to 1.
     */
    private int indexOf(int sum, float unit) {
    	
        float rate = (float)(xRectRight - 2 * gapRight) / (float)sum;
        return (int)Math.ceil(unit/rate);
    }

    /**
     * Rounded linear blend: s 0, d 255 and p 0.5 give 0 + round(127.5) = 128.
     */
    private int ave(int s, int d, float p) {
        return s + Math.round(p * (d - s));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
        switch (event.getAction()) {
    		case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            	if (mListener != null) {
			        int color = interpRectColor(mColors, event.getX());
	            	mListener.colorChanged(color);
            	}
            	break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view, so
        // move events arrive.
        return true;
    }

    /**
     * Receives the picked colour as an ARGB int.
     */
    public interface OnColorChangedListener {
        void colorChanged(int color);
    }
}
