/*
 * Lays a list of images out as one vertical column inside a FrameView, each scaled to 96% of the
 * measured width with its aspect ratio kept and the inherited gap between neighbours.
 * addImageScraps stores the list and builds at once only when the view already has a width;
 * otherwise the next onMeasure builds it. The build turns each image into a rectangular FrameShape
 * given as fractions of the column height, applies the Frame, and sizes it from the stored frame
 * width and height. It then adds each image as a scrap. Touch input is ignored and setFrame
 * throws.
 */
package com.solririo.camera.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class JointView extends FrameView {
     static  String TAG = "JointView";
    boolean DEBUG = true;
    float widthRation = 0.96f;
    /**
     * 5dp of vertical padding converted to pixels; at a density of 3 this is 15.
     */
    int pv = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP ,
            5 , getResources().getDisplayMetrics());
    int frameWidth=0;
    int frameHeight=0;
    boolean inited = false;
    public JointView(Context context) {
        super(context, null);
    }

    public JointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (DEBUG) Log.i(TAG, "onDraw frame " + frame);
        super.onDraw(canvas);
    }

    public List<FileDrawable> getDrawables() {
        return drawables;
    }

    private List<FileDrawable> drawables;

    /**
     * Clearing inited makes the next onMeasure run init, even when init already ran here because
     * the view had a width.
     */
    public boolean addImageScraps(List<FileDrawable> drawables) {
        inited =false;
        this.drawables = drawables;
        if (getMeasuredWidth()>0) init();
        return true;
    }

    /**
     * Shapes are built before the scraps are added; a null or empty list skips both but still
     * marks the frame changed.
     */
    private void init() {
        if (drawables!=null && drawables.size()>0) {
            initFrameShape(drawables);
            for (FileDrawable fileDrawable : drawables) {
                addImageScrap(fileDrawable.id,fileDrawable.path,fileDrawable.drawable,false);
            }
        }else {
            Log.e(TAG,"Error,drawables is null");
        }

        setChanged(true);
    }


    @Override
    public Bitmap getViewBitmap() {
        // Hides the frame border for the capture and restores it in finally, so the flag is reset
        // on every exit, including OutOfMemoryError.
        assert Looper.myLooper() == Looper.getMainLooper();
        Bitmap ret = null;
        try {
            showFrameBorder = false;
            postInvalidate();
            ViewGroup parent = (ViewGroup) getParent();

            Bitmap tempBmp = ImageProcessHelper.getViewBitmap(this);
            if (tempBmp == null) return tempBmp;
            // Scales the capture to the screen width: a 960px wide capture on a 1080px screen
            // gives a ratio of 1.125.
            float ratio = MetaHelper.getScreensize(getContext())[0] * 1.f / tempBmp.getWidth();

            int w = (int)(tempBmp.getWidth() * ratio);
            int h = (int)(tempBmp.getHeight() * ratio);

            ret = Bitmap.createScaledBitmap(tempBmp, w, h, false);
            // createScaledBitmap can hand back the source when the size already matches, so the
            // source is recycled only when a new bitmap was made.
            if (ret != null && ret != tempBmp) {
                tempBmp.recycle();
            }

            return ret;
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "getScreen error", e);
            return null;
        } finally {
            setDrawingCacheEnabled(false);
            showFrameBorder = true;
            postInvalidate();
        }
    }

    /**
     * Returns without building while the view is unmeasured. Example with a measured width of 1000
     * and a gap of 10: frameWidth is 960, and images of 480x320 and 960x960 get heights 640 and
     * 960, for a totalHeight of 1610. Shape 0 spans ratios 0 to about 0.398, shape 1 about 0.404
     * to 1, and the side padding is 20.
     */
    private void initFrameShape(List<FileDrawable> drawables) {
        if (getMeasuredWidth()<=0){
            return;
        }

        int frameWidth = (int) (getMeasuredWidth() * widthRation);
        int w = frameWidth;

        int length = drawables.size();
        int heights[] = new int[length];
        int totalHeight = 0;
        Log.i(TAG, "[initFrameShape]paddingV " + paddingV + " paddingH " + paddingH);
        for (int i = 0; i < length; i++) {
            BitmapDrawable drawable = drawables.get(i).drawable;
            int onceHeight = drawable.getMinimumHeight();
            int onceWidth = drawable.getMinimumWidth();
            // Integer maths truncates each height; an image with a minimum width of zero throws
            // ArithmeticException here.
            heights[i] = w * onceHeight / onceWidth;
            if (i != length - 1)
                totalHeight += heights[i] + gap;
            else totalHeight += heights[i];
            Log.i(TAG, "[initFrameShape]drawable height " + onceHeight + " minimumWidth " + onceWidth + " for " + i);
        }
        Log.i(TAG, "[initFrameShape]totalHeight " + totalHeight);

        Frame frame = new Frame(0);

        float go = 0;
        for (int i = 0; i < length; i++) {

            ArrayList<FrameShape.RatioPoint> points = new ArrayList<FrameShape.RatioPoint>(4);
            // The gap goes before every shape except the first, matching how totalHeight was
            // summed.
            go += (i==0?0:gap);
            float top = go ;
            float bottom = top + heights[i];
            go = bottom ;
            float topR = top * 1f / totalHeight;
            float bottomR = bottom * 1f / totalHeight;
            float lefR = 0;
            float rigR = 1.f;

            points.add(new FrameShape.RatioPoint(lefR, topR));
            points.add(new FrameShape.RatioPoint(rigR, topR));
            points.add(new FrameShape.RatioPoint(rigR, bottomR));
            points.add(new FrameShape.RatioPoint(lefR, bottomR));
            FrameShape shape = new FrameShape(points);
            frame.addFrameShape(shape);
        }

        int pH = (getMeasuredWidth() - frameWidth) / 2;
        int frameHeight = totalHeight;
        int pV = pv;
        paddingV = pV;
        paddingH = pH;
        // From here totalHeight is the whole view height, including top and bottom padding.
        totalHeight += paddingV * 2;
        // These fields must be set before calculateFrameSize, which reads them instead of its
        // arguments.
        this.frameHeight=frameHeight;
        this.frameWidth=frameWidth;
        applyFrame(frame, false);
        calculateFrameSize(frameWidth, frameHeight, pH, pV, gap);
        Log.i(TAG, "[initFrameShape]frameHeight " + frameHeight + " frameWidth " + frameWidth+" getMeasuredWidth():"+getMeasuredWidth());

        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);

        int[] wh = MetaHelper.getScreensize(getContext());
        if (wh[1] > totalHeight * 2) {
            setMinimumHeight(totalHeight);
        } else {
            setMinimumHeight(totalHeight);
        }

        // Asks for a new layout only when the current height differs, so the view resizes to fit
        // the column.
        if (getHeight()!=totalHeight)
            requestLayout();
    }

    @Override
    protected void calculateFrameSize(int w, int h, int paddingH, int paddingV, int gap) {
        this.frame.calculateSizeForRatio(frameWidth, frameHeight, this.paddingH, this.paddingV, gap);
    }

    @Override
    protected void applyFrame(Frame frame, boolean reset) {
        this.frame = frame;
        setChanged(reset);
    }

    @Override
    public void setFrame(Frame frame) {
        throw new UnsupportedOperationException("Not support");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.i(TAG, String.format("onLayout left:%s,top:%s,right:%s,bottom:%s,changed:%s",left,top,right,bottom,changed));
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // init runs after the superclass has measured, so getMeasuredWidth is available to
        // initFrameShape.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!inited){
            init();
            inited = true;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        String heightModeS = null;
        switch (heightMode){
            case MeasureSpec.EXACTLY:
                heightModeS = "EXACTLY";

                break;
            case MeasureSpec.AT_MOST:
                heightModeS = "AT_MOST";
                break;
            case MeasureSpec.UNSPECIFIED:
                heightModeS = "UNSPECIFIED";
                break;
            default: break;
        }
        Log.i(TAG, String.format("onMeasure widthMeasureSpec:%s,heightMeasureSpec:%s,size:%s,mode:%s",widthMeasureSpec
                ,heightMeasureSpec,MeasureSpec.getSize(heightMeasureSpec),heightModeS));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
