/*
 * Lays a list of bitmap drawables out as one column of bands inside a frame that covers part of
 * the view's width, so each image keeps its aspect ratio and the frame's height follows from the
 * images. Drawables arrive through addImageScraps, but the layout needs a measured width, so init
 * runs there if the view is already measured, or else on the first onMeasure. init builds the
 * frame shapes and padding in initFrameShape, then hands each drawable to addImageScrap. The frame
 * comes only from this layout: setFrame is refused and touches are not consumed.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TemplateView extends FrameView {
    static String TAG = "TemplateView";
    /**
     * Only gates the log line in onDraw; the other log calls in this class run regardless of it.
     */
    boolean DEBUG = true;

    /**
     * Share of the measured width that the frame takes; the rest is split evenly as horizontal
     * padding, e.g. 0.8 of 1000 px leaves 100 px on each side.
     */
    float widthRation = 0.8f;
    /**
     * Five density-independent pixels converted to pixels for the current display; becomes the
     * vertical padding above and below the frame.
     */
    int pv = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
            getResources().getDisplayMetrics());

    /**
     * Frame size in pixels without padding; written by initFrameShape and read by
     * calculateFrameSize.
     */
    int frameWidth = 0;
    int frameHeight = 0;

    /**
     * Set after the first onMeasure so that measuring triggers init only once.
     */
    boolean inited = false;

    private List<FileDrawable> drawables;

    public TemplateView(Context context) {
        super(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onDraw(Canvas canvas) {
        if (DEBUG) {
            Log.i(TAG, "onDraw frame " + frame);
        }
        super.onDraw(canvas);
    }


    public List<FileDrawable> getDrawables() {
        return drawables;
    }

    /**
     * Stores the list and lays it out at once when a width is already measured; otherwise the
     * first onMeasure does it. If that first measure already ran with no list, only the
     * measured-width branch here starts the layout. Always returns true.
     */
    public boolean addImageScraps(List<FileDrawable> drawables) {
        this.drawables = drawables;
        if (getMeasuredWidth() > 0) {
            init();
        }
        return true;
    }


    /**
     * Shapes are built before scraps are added, so each scrap goes into a frame that already has
     * its band; initFrameShape does nothing while the width is unmeasured. setChanged(true) runs
     * even when the list is null or empty.
     */
    private void init() {
        if (drawables != null && drawables.size() > 0) {
            initFrameShape(drawables);
            for (FileDrawable fileDrawable : drawables) {
                addImageScrap(fileDrawable.id, fileDrawable.path, fileDrawable.drawable, false);
            }
        } else {
            Log.e(TAG, "Error,drawables is null");
        }

        setChanged(true);
    }

    /**
     * Hides the frame border, captures the parent through ImageProcessHelper and returns that
     * bitmap, or null when memory runs out. The finally block turns the border back on and
     * disables the drawing cache on every path. The parent must be a ViewGroup or the cast throws
     * ClassCastException.
     */
    public Bitmap getViewBitmap() {
        assert (Looper.myLooper() == Looper.getMainLooper());

        try {
            showFrameBorder = false;
            postInvalidate();
            ViewGroup p = (ViewGroup) getParent();
            return ImageProcessHelper.getViewBitmap(p);
        } catch (OutOfMemoryError err) {
            Log.e(TAG, "getScreen error", err);
            return null;
        } finally {
            setDrawingCacheEnabled(false);

            showFrameBorder = true;
            postInvalidate();
        }
    }


    private void initFrameShape(List<FileDrawable> drawables) {
        if (getMeasuredWidth() > 0) {

            int frameWidth = (int) (getMeasuredWidth() * widthRation);
            int shapeWidth = frameWidth;
            int shapeHeights[] = new int[drawables.size()];
            int totalHeight = 0;

            BitmapDrawable bitmapDrawable;

            int i;

            Log.i(TAG, "paddingV " + paddingV + " paddingH " + paddingH);

            for (i = 0; i < drawables.size(); i++) {
                bitmapDrawable = drawables.get(i).drawable;
                int drawableHeight = bitmapDrawable.getMinimumHeight();
                int minimumWidth = bitmapDrawable.getMinimumWidth();
                // Each band takes the frame width and scales its height by the drawable's aspect
                // ratio in integer arithmetic: with a 1000 px width, the frame is 800 px and a
                // 400×300 drawable gets 300 * 800 / 400 = 600 px. A minimum width of 0 makes this
                // division throw ArithmeticException.
                shapeHeights[i] = drawableHeight * shapeWidth / minimumWidth;

                // The gap follows every band except the last, so n bands carry n - 1 gaps; bands
                // of 600 and 400 with a gap of 10 total 1010.
                if (i != drawables.size() - 1) {
                    totalHeight += (shapeHeights[i] + gap);
                } else {
                    totalHeight += shapeHeights[i];
                }

                Log.i(TAG, "drawable height " + drawableHeight + "minimumWidth " + minimumWidth + " for " + i);
            }

            Log.i(TAG, "totalHeight " + totalHeight);

            Frame frame = new Frame(0);

            float f = 0;

            for (i = 0; i < drawables.size(); i++) {
                ArrayList<FrameShape.RatioPoint> ponits = new ArrayList<FrameShape.RatioPoint>(4);

                float top, bottom;
                // Turns each band into ratios of the total height: in the example, band 0 spans 0
                // to 600/1010 and band 1 spans 610/1010 to 1, with x running from 0 to 1 across
                // the frame.
                float currentTop = f + (i == 0 ? 0 : gap);
                float currentBottom = currentTop + shapeHeights[i];
                top = 1.0f * currentTop / totalHeight;
                bottom = 1.0f * currentBottom / totalHeight;

                // Corners go clockwise from the top left.
                ponits.add(new FrameShape.RatioPoint(0, top));
                ponits.add(new FrameShape.RatioPoint(1, top));
                ponits.add(new FrameShape.RatioPoint(1, bottom));
                ponits.add(new FrameShape.RatioPoint(0, bottom));

                frame.addFrameShape(new FrameShape(ponits));
                f = currentBottom;
            }

            // Centres the frame: a 1000 px view with an 800 px frame gets 100 px on each side.
            int paddingH = (getMeasuredWidth() - frameWidth) / 2;
            int paddingV = pv;

            this.paddingH = paddingH;
            this.paddingV = paddingV;

            int frameHeight = totalHeight;
            // frameHeight keeps the band total, while totalHeight now adds the top and bottom
            // padding and becomes the view's minimum height.
            totalHeight += paddingV * 2;


            // These fields must be set before calculateFrameSize, which reads them and ignores its
            // arguments.
            this.frameHeight = frameHeight;
            this.frameWidth = frameWidth;

            applyFrame(frame, false);
            calculateFrameSize(frameWidth, frameHeight, paddingH, paddingV, gap);


            Log.i(TAG, "frameHeight " + frameHeight + " frameWidth " + frameWidth);

            int widthSpace = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpace = View.MeasureSpec.makeMeasureSpec(totalHeight, View.MeasureSpec.EXACTLY);
            if (MetaHelper.getScreensize(getContext())[1] > totalHeight * 2) {
                setMinimumHeight(totalHeight);
            } else {
                setMinimumHeight(totalHeight);
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        }
    }

    @Override
    protected void calculateFrameSize(int targetW, int targetH, int paddingX, int paddingY, int gap) {
        // Passes the stored frame size and padding, so the values a caller passes in have no
        // effect.
        frame.calculateSizeForRatio(frameWidth, frameHeight, paddingH, paddingV, gap);

    }

    /**
     * Stores the frame and forwards the flag to setChanged; initFrameShape passes false.
     */
    @Override
    protected void applyFrame(Frame frame, boolean useCurrentDst) {
        this.frame = frame;
        this.setChanged(useCurrentDst);
    }

    /**
     * Frames come only from the drawables' layout, so setting one from outside throws.
     */
    @Override
    public void setFrame(Frame frame) {
        throw new UnsupportedOperationException("Not support");
    }

    /**
     * Returning false leaves every touch unconsumed, so it goes on to the parent views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.i(TAG, String.format("onLayout left:%s,top:%s,right:%s,bottom:%s,changed:%s", left, top, right, bottom, changed));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so that the measured width exists when init lays out the
        // frame on the first pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!inited) {
            init();
            inited = true;
        }

        // The mode name feeds only the log line below.
        String meaSpecMode = null;
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
                meaSpecMode = "AT_MOST";
                break;
            case MeasureSpec.UNSPECIFIED:
                meaSpecMode = "UNSPECIFIED";
                break;
            case MeasureSpec.EXACTLY:
                meaSpecMode = "EXACTLY";
                break;

            default:
                break;
        }
        Log.i(TAG, String.format("onMeasure widthMeasureSpec:%s,heightMeasureSpec:%s,size:%s,mode:%s", widthMeasureSpec, heightMeasureSpec, MeasureSpec.getSize(heightMeasureSpec), meaSpecMode));
    }
}
