/*
 * A LinearLayout that expects a FrameView3 as its first child and fits that child into a 600:860
 * box. onFinishInflate grabs the child. generateViewWidthAndHeight scales the box to the layout's
 * measured size and sets the child's layout params to 95% of it. The other overrides call through
 * and log, and onLayout invalidates when the bounds change.
 */
package com.solririo.camera.frame;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class MyLayout extends LinearLayout {
    public static final String TAG = "MyLayout";
    boolean  DEBUG = true;


    private FrameView3 frameView;

    public MyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cast throws ClassCastException if the first child is not a FrameView3; measurement
        // has not run at inflate time, so the logged height is normally 0.
        frameView = (FrameView3) getChildAt(0);
        int measuredHeight = frameView.getMeasuredHeight();
        if (DEBUG) Log.i(TAG, "onFinishInflate " + frameView+" measuredHeight "+measuredHeight);
    }

    /**
     * Does nothing until the layout has a measured size. Either branch divides by the larger of
     * the two ratios, so the box grows or shrinks until one side meets the layout while keeping
     * 600:860. Example: measured 1080x1920 gives wr 0.556 and hr 0.448, so the ratio is 1.8, the
     * box 1080x1548 and the layout params 1026x1470. The result is always null; the effect is the
     * new layout params.
     */
    private int[] generateViewWidthAndHeight() {
        int mh = this.getMeasuredHeight();
        int mw = this.getMeasuredWidth();
        if (mh > 0 && mw > 0) {

            int w0 = 600;
            int h0 = 860;
            int w = w0;
            int h = h0;
            if (h0 > mh || w0 > mw) {
                float wr = w0 * 1f / mw;
                float hr = h0 * 1f / mh;
                float ratio = wr > hr ? 1f / wr : 1f / hr;
                w = (int) (w * ratio);
                h = (int) (h * ratio);
            } else {
                float wr = w0 * 1f / mw;
                float hr = h0 * 1f / mh;
                float ratio = wr > hr ? 1f / wr : 1f / hr;
                w = (int) (w * ratio);
                h = (int) (h * ratio);
            }
            LinearLayout.LayoutParams layoutParams = (LayoutParams) frameView.getLayoutParams();
            layoutParams.width = (int) (w * 0.95);
            layoutParams.height = (int) (h * 0.95);
            // Setting new layout params makes the child lay out again at the new size.
            frameView.setLayoutParams(layoutParams);
            if (DEBUG) Log.i(TAG, String.format("generateViewWidthAndHeight target size:(%s,%s) ,(mw,mh)=(%s,%s)",layoutParams.width,layoutParams.height,mw,mh));
        }
        return null;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (DEBUG) Log.i(TAG, "onSizeChanged h "+h+" oldh "+oldh+" w "+w +" oldw "+oldw);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DEBUG) Log.i(TAG, "onConfigurationChanged");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        String heightModeS = null;
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                heightModeS = "EXACTLY";
                break;
            case MeasureSpec.AT_MOST:
                heightModeS = "AT_MOST";
                break;
            case MeasureSpec.UNSPECIFIED:
                heightModeS = "UNSPECIFIED";
                break;
            default:
                break;
        }
        if (DEBUG) Log.i(TAG, String.format("onMeasure size:(%s,%s),mode:%s"
                , MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec), heightModeS));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Redraws only when the bounds actually changed.
        if (changed){
            invalidate();
        }

        if (DEBUG) Log.i(TAG, String.format("onLayout (%s,%s)-->(%s,%s),changed? %s", l,t,r,b,changed));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Drawable background = getBackground();
        if (DEBUG) Log.i(TAG, "onDraw background "+background);
    }
}
