/*
 * Shows a bitmap inside a custom View, rotated in 90 degree steps, with an optional crop frame
 * (CropView) and blur mask (BlurMaskView) drawn over it, and can cut the chosen region out of the
 * full-size bitmap. setImage stores the bitmap under mImageLock and posts a message that requests
 * layout. onMeasure then computes the padded area and calls recalRotateParams, which builds
 * mRotateMatrix and mImageShowRect and passes that rectangle to the crop frame. onDraw draws
 * through that matrix, and touches go to the crop frame first, then to the blur mask.
 * getCropBitmap maps the crop frame's screen rectangle back to source pixels using the same
 * rotation angle.
 */
package com.solririo.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solririo.camera.R;
import com.solririo.camera.util.Utils;

public class CropImageView extends View
        implements CropView.CropViewListener,
                   BlurMaskView.BlurMaskViewListener {

    private BlurMaskView mBlurMaskView = null;

    private static final int EVENT_UPDATE_UI = 1;
    
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        init();
    }
    
    /**
     * Field initializers run before the constructor body, so mIsShowCropView is still false here
     * and initCropView creates no crop frame at construction time.
     */
    public void init() {
        mImageSrcRect = new RectF();
        mImageShowRect = new RectF();
        mShowRect = new RectF();
        mRotateMatrix = new Matrix();
        mOutRectShapeDrawable = getResources().getDrawable(R.drawable.camera_crop_image_view_out_rect);
        // The filter adds anti-aliasing and bitmap filtering to every canvas it is set on, so
        // scaled and rotated bitmaps are smoothed both on screen and in getCropBitmap.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        initCropView();
    }
    
    public void initCropView() {
        if (mCropView == null && mIsShowCropView) {
            mCropView = new CropView(getContext(), null);
            mCropView.setCropViewListener(this);
            // The crop frame is seeded with the current on-screen image area, which stays empty
            // until a measure pass with a bitmap has run.
            mCropView.setCropArea(mImageShowRect);
            invalidate();
        }
    }

    public Bitmap getImage() {
        return mImageBitmap;
    }
    
    public void setImage(Bitmap bitmap) {
        // Holding the lock keeps onMeasure, onDraw and getCropBitmap from seeing the bitmap swap
        // halfway through; passing the same reference again posts no message.
        synchronized (mImageLock) {
            if (mImageBitmap != bitmap) {
                mImageBitmap = bitmap;
                // Layout is requested through the handler rather than directly, so setImage may be
                // called from a thread other than the one that owns the handler's looper.
                mHandler.sendEmptyMessage(EVENT_UPDATE_UI);
            }
        }
    }

    public void setImageInitAngle(float angle) {
    }

    public void setIsShowOutRect(boolean flag) {
        if (mIsShowOutRect != flag) {
            mIsShowOutRect = flag;
            invalidate();
        }
    }

    public void setIsShowCropView(boolean flag) {
        if (mIsShowCropView != flag) {
            mIsShowCropView = flag;

            // flag is true, new CropView。
            if (flag) {
                initCropView();
            } else {
                mCropView = null;
            }
        }
        invalidate();
    }

    public void setIsShowBlurMaskView(boolean show) {
        if (show) {
            if (mBlurMaskView == null) {
                mBlurMaskView = new BlurMaskView(getContext(), null);
            }
            mBlurMaskView.setMaskArea(mImageBitmap.getWidth() / 2,
                                      mImageBitmap.getHeight() / 2, 200,
                                      mImageBitmap, mImageShowRect);
            mIsShowBlurView = true;
            mBlurMaskView.setBlurMaskViewListener(this);
        } else {
            mBlurMaskView = null;
            mIsShowBlurView = false;
        }
        // The layout pass lets onMeasure size the blur mask to the view.
        requestLayout();
        invalidate();
    }

    public void setCropRatio(int ratio) {
        mCropView.setCropRatio(ratio);
        mCropView.setCropArea(mImageShowRect);
        invalidate();
    }

    public int getCropRatio() {
        if (null != mCropView) {
            return mCropView.getCropRatio();
        } else {
            return 0;
        }
    }

    public void rotate() {
        // The angle cycles 0, 90, 180, 270; requestLayout makes onMeasure rebuild the matrix and
        // fit rectangle for the new angle.
        mRotateAngle += 90.0f;
        if (mRotateAngle >= 360.0f) {
            mRotateAngle -= 360.0f;
        }
        requestLayout();
        invalidate();
    }

    public void clearEvent() {
        if (mHandler != null) {
            // Drops pending EVENT_UPDATE_UI messages, so a queued image change no longer triggers
            // layout.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // mShowRect is the view area inside the padding; the image is fitted into it.
        mShowRect.set(getPaddingLeft(), getPaddingTop(), mWidth-getPaddingRight(), mHeight-getPaddingBottom());
        if (mIsShowCropView) {
            mCropView.measure(mWidth, mHeight);
        }
        if (mIsShowBlurView) {
            mBlurMaskView.measure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
        }

        synchronized (mImageLock) {
            if (mImageBitmap != null) {
                mImageSrcRect.set(0, 0, mImageBitmap.getWidth(), mImageBitmap.getHeight());
                // The rotation parameters are rebuilt on every measure, which is how rotate and
                // setImage take effect.
                recalRotateParams();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        synchronized (mImageLock) {
            // The crop frame gets the touch first; the blur mask only sees events the crop frame
            // did not consume.
            if (mImageBitmap != null && mIsShowCropView && mCropView.onTouchEvent(ev)) {
                return true;
            }
            if (mImageBitmap != null && mIsShowBlurView && mBlurMaskView.onTouchEvent(ev)) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setBlurRadius(int radius) {
        // The radius is a percentage of the padded width, with integer math after truncating the
        // width, e.g. width 333.7 and radius 10 give 333*10/100 = 33.
        radius = (int)mShowRect.width()*radius/100;
        if (mBlurMaskView != null) {
            mBlurMaskView.setRadius(radius);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mIsShowOutRect) {
            // The outline drawable covers the whole view, not just the padded area, and is drawn
            // under the image.
            mOutRectShapeDrawable.setBounds(0, 0, mWidth, mHeight);
            mOutRectShapeDrawable.draw(canvas);
        }
        
        synchronized (mImageLock) {
            if (mImageBitmap != null && !mImageBitmap.isRecycled()) {
                Paint rotatePaint = new Paint();
                rotatePaint.setAntiAlias(true);
                canvas.setDrawFilter(mDrawFilter);
                canvas.drawBitmap(mImageBitmap, mRotateMatrix, rotatePaint);
            }

            if (mImageBitmap != null && mIsShowCropView) {
                mCropView.draw(canvas);
            }

            if (mImageBitmap != null && mIsShowBlurView) {
                mBlurMaskView.draw(canvas);
            }
        }
    }

    @Override
    public void onInvalidate() {
        invalidate();
    }

    /**
     * Builds the screen matrix: the bitmap centre is moved to the origin, scaled, rotated about
     * it, then moved to the centre of finalRect, offset by its left and top. E.g. a 400x300 bitmap
     * at 90 degrees is fitted as a 300x400 box, so the scales divide finalRect's width by 300 and
     * its height by 400.
     */
    private void recalRotateParams() {
        RectF srcRect = mImageSrcRect;
        RectF dstRect = mShowRect;
        RectF finalRect = mImageShowRect;
        Matrix matrix = mRotateMatrix;
        float angle = mRotateAngle;

        RectF rotateSrcRect = new RectF(srcRect);
        // At 90 or 270 degrees the fitted box uses swapped width and height, because the rotated
        // image is that shape on screen.
        if ((90.0f == angle) || (270.0f == angle)) {
            rotateSrcRect.right = srcRect.left + srcRect.height();
            rotateSrcRect.bottom = srcRect.top + srcRect.width();
        }
        Utils.getFinalArea(rotateSrcRect, dstRect, finalRect);

        float scaleX;
        float scaleY;

        // Scaling runs before rotation, so each scale divides by the source side that ends up
        // along that screen axis; if finalRect keeps the rotated aspect ratio, both scales are
        // equal.
        if ((90.0f == angle) || (270.0f == angle)) {
            scaleX = finalRect.width() / srcRect.height();
            scaleY = finalRect.height() / srcRect.width();
        } else {
            scaleX = finalRect.width() / srcRect.width();
            scaleY = finalRect.height() / srcRect.height();
        }

        float fromX1 = srcRect.width() / 2.0f;
        float fromY1 = srcRect.height() / 2.0f;
        float fromX2 = finalRect.width() / 2.0f;
        float fromY2 = finalRect.height() / 2.0f;
        float fromX3 = finalRect.left;
        float fromY3 = finalRect.top;

        matrix.reset();
        matrix.postTranslate(-fromX1, -fromY1);
        matrix.postScale(scaleX, scaleY);
        matrix.postRotate(angle);
        matrix.postTranslate(fromX2, fromY2);
        matrix.postTranslate(fromX3, fromY3);

        // The crop frame is kept on the new image area after every rotation or resize.
        if (mIsShowCropView && mCropView != null) {
            mCropView.setCropArea(finalRect);
        }
    }
    
    /**
     * Converts the crop frame into fractions of the on-screen image, then applies them to the
     * full-size rotated image. E.g. at angle 0 with a 400x300 bitmap, finalRect (50,100) sized
     * 500x375 and a crop at (150,100) sized 250x375: posX 0.2, posY 0, percentW 0.5, percentH 1
     * give an 80,0 origin and a 200x300 output.
     */
    public Bitmap getCropBitmap() {
        synchronized (mImageLock) {
            if (mImageBitmap == null) {
                return null;
            }

            RectF finalRect = mImageShowRect;
            Matrix matrix = new Matrix();

            float angle = mRotateAngle;
            float srcWidth = mImageBitmap.getWidth();
            float srcHeight = mImageBitmap.getHeight();

            float fromX1 = srcWidth / 2.0f;
            float fromY1 = srcHeight / 2.0f;
            float rotateDstWidth;
            float rotateDstHeight;
            if ((90.0f == angle) || (270.0f == angle)) {
                rotateDstWidth = srcHeight;
                rotateDstHeight = srcWidth;
            } else {
                rotateDstWidth = srcWidth;
                rotateDstHeight = srcHeight;
            }
            float fromX2 = rotateDstWidth / 2.0f;
            float fromY2 = rotateDstHeight / 2.0f;
            
            Rect cropRect = mCropView.getCropRect();
            float posX = (1.0f * (cropRect.left - finalRect.left)) / finalRect.width();
            float posY = (1.0f * (cropRect.top - finalRect.top)) / finalRect.height();
            float percentW = (1.0f * cropRect.width()) / finalRect.width();
            float percentH = (1.0f * cropRect.height()) / finalRect.height();

            // Clamping keeps the region inside the image: negative offsets become 0, sizes cap at
            // 1, and a region running past the right or bottom edge is slid back rather than
            // shrunk.
            if (posX < 0) {
                posX = 0;
            }
            if (posY < 0) {
                posY = 0;
            }
            if (percentW > 1.0f) {
                percentW = 1.0f;
            }
            if (percentH > 1.0f) {
                percentH = 1.0f;
            }
            if (posX + percentW > 1.0f) {
                posX = 1.0f - percentW;
            }
            if (posY + percentH > 1.0f) {
                posY = 1.0f - percentH;
            }

            int needRotateCropX = (int)(posX * rotateDstWidth);
            int needRotateCropY = (int)(posY * rotateDstHeight);
            int needRotateCropWidth = (int)(percentW * rotateDstWidth);
            int needRotateCropHeight = (int)(percentH * rotateDstHeight);

            // Same centring and rotation as the screen matrix but with no scaling, so pixels stay
            // at source resolution; the last translate moves the crop origin to (0,0) of the new
            // bitmap.
            matrix.reset();
            matrix.postTranslate(-fromX1, -fromY1);
            matrix.postRotate(angle);
            matrix.postTranslate(fromX2, fromY2);
            matrix.postTranslate(-needRotateCropX, -needRotateCropY);

            Bitmap finalBitmap = Bitmap.createBitmap(needRotateCropWidth, needRotateCropHeight,
                    mImageBitmap.getConfig());
            Canvas canvas = new Canvas(finalBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.setDrawFilter(mDrawFilter);
            if (mImageBitmap != null && !mImageBitmap.isRecycled()) {
                canvas.drawBitmap(mImageBitmap, matrix, paint);
            }
            return finalBitmap;
        }
    }

    public Bitmap getBlurBitmap() {
        return mBlurMaskView.getBlurBitmap();
    }

    /**
     * Reports no change only when the angle is 0 and the crop frame's size equals the fitted image
     * size truncated to whole pixels; any rotation counts as a change.
     */
    public boolean isCropOrRotate() {
        if (mRotateAngle == 0.0f) {
            int showRectWidth = (int)mImageShowRect.width();
            int showRectHeight = (int)mImageShowRect.height();
            Rect cropRect = mCropView.getCropRect();
            if ((showRectWidth == cropRect.width())
                    && (showRectHeight == cropRect.height())) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onBlurMaskInvalidate() {
        invalidate();
    }
    public void setCropPreview(boolean flag) {
        if (mCropView != null) {
            mCropView.setPreviewFlag(flag);
        }
    }
    private float mRotateAngle = 0.0f;
    private RectF mShowRect;
    /**
     * Screen rectangle the image occupies after fitting and rotation; shared with the crop frame
     * and the blur mask.
     */
    private RectF mImageShowRect;
    private RectF mImageSrcRect;
    private Matrix mRotateMatrix;
    private Drawable mOutRectShapeDrawable;
    private DrawFilter mDrawFilter;
    private int mWidth, mHeight;
    private boolean mIsShowOutRect = false;
    private boolean mIsShowCropView = false;
    private boolean mIsShowBlurView = false;
    private CropView mCropView;
    private Bitmap mImageBitmap;
    /**
     * Guards mImageBitmap between setImage and the measure, draw, touch and crop paths.
     */
    private Object mImageLock = new Object();
    
    /**
     * Uses the looper of the thread that built the view, so the layout and redraw run there
     * whichever thread called setImage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case EVENT_UPDATE_UI: {
                    requestLayout();
                    invalidate();
                    break;
                }
            }
        }
    };
}
