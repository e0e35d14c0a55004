/*
 * Shows a crop box inside a bounding area, with a gray mask outside the box and a handle at each
 * corner. setCropArea or setCropRatio places the box with calCropRatio and then rebuilds the
 * square touch areas centred on its corners. Dragging a handle resizes the box, keeping the chosen
 * aspect ratio unless free mode is set, and dragging inside the box moves it; both kinds of drag
 * are clamped to the area. The box edges are four int fields shared by touch handling, drawing and
 * getCropRect, and ratio changes and drag steps call the listener's onInvalidate.
 */
package com.solririo.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solririo.camera.R;
import com.solririo.camera.constants.Constants;
import com.solririo.camera.util.Utils;

public class CropView extends View {
	
	/**
	 * Bounds the crop box may occupy, in view coordinates, set by setCropArea; all clamping during
	 * drags and the gray mask are measured against it.
	 */
	private RectF mCropArea;
	/**
	 * Indexes into mCropIconControlArea; these start at 0, while the matching STATE_ values below
	 * start at 1, so the two numberings are not interchangeable.
	 */
	public static final int CROP_CONTROL_LEFT_TOP = 0;
	public static final int CROP_CONTROL_LEFT_BOTTOM = 1;
	public static final int CROP_CONTROL_RIGHT_TOP = 2;
	public static final int CROP_CONTROL_RIGHT_BOTTOM = 3;
	public static final int MAX_CROP_CONTROL_AREA = 4;
	/**
	 * One hit square per corner, centred on that corner; calCropControlParams rebuilds them after
	 * every change to the box.
	 */
	private Rect mCropIconControlArea[];

	    /**
	     * Drag modes kept in mState: the corner handle that was pressed, the box interior
	     * (STATE_CENTER), or none.
	     */
	    public static final int STATE_NONE = 0;
	    public static final int STATE_LEFT_TOP = STATE_NONE+1;
	    public static final int STATE_LEFT_BOTTOM = STATE_NONE+2;
	    public static final int STATE_RIGHT_TOP = STATE_NONE+3;
	    public static final int STATE_RIGHT_BOTTOM = STATE_NONE+4;
	    public static final int STATE_CENTER = STATE_NONE+5;
	    
	    /**
	     * In free crop mode, when true the crop box initially covers the whole
	     * crop area; otherwise it covers the central half. Default is false.
	     */
	    private boolean previewFlag = false;

	    private CropViewListener mListener;
	    /**
	     * Current crop rectangle
	     */
	    private int mCropLeft = 0;
	    private int mCropRight = 0;
	    private int mCropTop = 0;
	    private int mCropBottom = 0;

	    /**
	     * The thickness of the outer box, size of the crop control points
	     */
	    private int mThickness = 0;
	    /**
	     * mThickness is also the smallest gap kept between opposite edges while a corner is
	     * dragged; mControlSize is the side length of each corner hit square.
	     */
	    private int mControlSize = 0;

	    /**
	     * The touch in the mobile start coordinate
	     */
	    private int mAnchorX = 0;
	    /**
	     * The anchor advances only by the step actually applied, so motion lost to clamping stays
	     * in x - mAnchorX and is tried again on later move events.
	     */
	    private int mAnchorY = 0;

	    /**
	     * Crop aspect ratio mode
	     */
	    private int mProportion = Constants.PROPORTION_1X1;

	    /**
	     * Which corner (or the center) is being dragged
	     */
	    private int mState = STATE_NONE;

	    /**
	     * Corner handle images, drawn by drawCropBound half a thickness outside each corner.
	     */
	    private Drawable mCropLeftTop;
	    private Drawable mCropLeftBottom;
	    private Drawable mCropRightTop;
	    private Drawable mCropRightBottom;

	    private Drawable mOutRectShapeDrawable;
	    private Drawable mGrayMaskShapeDrawable;
	    public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			
			// initData must run first, because it creates mCropArea and the control rectangles
			// that every other method uses.
			initData(context);
			initBitmap(context);
		}


	    public void initData(Context context) {
	        // Give focus to be able to get keyboard events
	        setFocusable(true);
	        mCropArea = new RectF(0, 0, 0, 0);
	        // getDimensionPixelSize converts the dimension resources to pixels for the current
	        // screen density.
	        mThickness = this.getResources().getDimensionPixelSize(R.dimen.crop_view_out_rect_thick);
	        mControlSize = this.getResources().getDimensionPixelSize(R.dimen.crop_view_icon_control_size);
	        mCropIconControlArea = new Rect[MAX_CROP_CONTROL_AREA];
	        for (int i = 0; i < MAX_CROP_CONTROL_AREA; i++) {
	            mCropIconControlArea[i] = new Rect();
	        }
	    }

	    public void initBitmap(Context context) {

	        mCropLeftTop = context.getResources().getDrawable(R.drawable.scale_left_top);
	        mCropLeftBottom = context.getResources().getDrawable(R.drawable.scale_left_bottom);
	        mCropRightTop = context.getResources().getDrawable(R.drawable.scale_right_top);
	        mCropRightBottom = context.getResources().getDrawable(R.drawable.scale_right_bottom);

	        mOutRectShapeDrawable = this.getResources().getDrawable(R.drawable.camera_crop_view_out_rect);
	        mGrayMaskShapeDrawable = this.getResources().getDrawable(R.drawable.camera_crop_view_gray_mask);
	    }


	    public void setCropViewListener(CropViewListener listener) {
	        mListener = listener;
	    }
	    /**
	     * Set the area the crop box may occupy
	     * 
	     * @param rect
	     */
	    public void setCropArea(RectF rect) {
	        // set copies the values into the existing RectF, so later changes to the caller's rect
	        // do not move the area.
	        mCropArea.set(rect);

	        // After setting the preview screen initialization cropping frame
	        calCropRatio();
	        // Only rebuilds the hit areas; unlike setCropRatio, this path does not notify the
	        // listener.
	        calCropControlParams();
	    }

	    public int getCropRatio() {
	        return mProportion;
	    }

	    public void setCropRatio(int cropratio) {
	        mProportion = cropratio;
	        // When setting the clipping ratio, in accordance with the aspect ratio to calculate a cut box
	        calCropRatio();
	        // Goes through recalCropControlParams so the listener is asked to redraw with the new
	        // box.
	        recalCropControlParams();
	    }

	    /**
	     * Resets the box for mProportion: a fixed ratio gets the largest box of that ratio centred
	     * in mCropArea, free mode gets the whole area or its central half depending on
	     * previewFlag, and any other value gets the central third. Sizes are computed relative to
	     * the area and then shifted by its left and top. Example, 1:1 in an area at (0,200) sized
	     * 1080x1440: width < height, so left 0, right 1080, top (1440-1080)/2 = 180, bottom 1260,
	     * then shifted to top 380 and bottom 1460.
	     */
	    public void calCropRatio() {
	    	RectF outRect = mCropArea;
	        // Float bounds are truncated to int, so fractional pixels are dropped.
	        int left = (int) outRect.left;
	        int top = (int) outRect.top;
	        int width = (int) outRect.width();
	        int height = (int) outRect.height();
	        if (mProportion == Constants.PROPORTION_1X1) { // square
	            if (width > height) {
	                mCropLeft = (width - height) / 2;
	                mCropRight = mCropLeft + height;
	                mCropTop = 0;
	                mCropBottom = height;
	            } else {
	                mCropLeft = 0;
	                mCropRight = width;
	                mCropTop = (height - width) / 2;
	                mCropBottom = mCropTop + width;
	            }
	        } else if (mProportion == Constants.PROPORTION_3X4) { // portrait
	            // Compares width/height with 3/4 by cross-multiplying instead of dividing; a
	            // result wider than 3:4 means the height limits the box. Example, 1080x1440: 4320
	            // is not greater than 4320, so the box takes the full width and a height of
	            // 1080*4/3 = 1440.
	            if ((width * 4) > (height * 3)) {
	                mCropTop = 0;
	                mCropBottom = height;
	                mCropLeft = (width - (height * 3) / 4) / 2;
	                mCropRight = mCropLeft + (height * 3) / 4;
	            } else {
	                mCropLeft = 0;
	                mCropRight = width;
	                mCropTop = (height - (width * 4) / 3) / 2;
	                mCropBottom = mCropTop + (width * 4) / 3;
	            }
	        } else if (mProportion == Constants.PROPORTION_4X3) { // landscape
	            // Example for 1080x1440: 3240 is not greater than 5760, so the box takes the full
	            // width, its height is 1080*3/4 = 810, and its top is (1440-810)/2 = 315.
	            if ((width * 3) > (height * 4)) {
	                mCropTop = 0;
	                mCropBottom = height;
	                mCropLeft = (width - (height * 4) / 3) / 2;
	                mCropRight = mCropLeft + (height * 4) / 3;
	            } else {
	                mCropLeft = 0;
	                mCropRight = width;
	                mCropTop = (height - (width * 3) / 4) / 2;
	                mCropBottom = mCropTop + (width * 3) / 4;
	            }
	        } else if (mProportion == Constants.PROPORTION_16X9) { // widescreen
	            if ((width * 9) > (height * 16)) {
	                mCropTop = 0;
	                mCropBottom = height;
	                mCropLeft = (width - (height * 16) / 9) / 2;
	                mCropRight = mCropLeft + (height * 16) / 9;
	            } else {
	                mCropLeft = 0;
	                mCropRight = width;
	                mCropTop = (height - (width * 9) / 16) / 2;
	                mCropBottom = mCropTop + (width * 9) / 16;
	            }
	        } else if (mProportion == Constants.PROPORTION_FREE) { // free
	            if (previewFlag) {
	                mCropLeft = 0;
	                mCropRight = width;
	                mCropTop = 0;
	                mCropBottom = height;
	            } else {
	                mCropLeft = width / 4;
	                mCropRight = width * 3 / 4;
	                mCropTop = height / 4;
	                mCropBottom = height * 3 / 4;
	            }
	        } else { // other modes: central third
	            mCropLeft = width / 3;
	            mCropRight = width * 2 / 3;
	            mCropTop = height / 3;
	            mCropBottom = height * 2 / 3;
	        }

	        // Shifts the box from area-relative to view coordinates.
	        mCropLeft += left;
	        mCropRight += left;
	        mCropTop += top;
	        mCropBottom += top;
	    }

	    /**
	     * Each hit square spans mControlSize/2 on each side of its corner, so an odd size loses a
	     * pixel to integer halving. When the box is smaller than mControlSize the squares overlap,
	     * and onTouchEvent picks the first match in the order left-top, left-bottom, right-top,
	     * right-bottom.
	     */
	    public void calCropControlParams() {
	        int controlWidth = mControlSize;
	        int controlHeight = mControlSize;
	        int x, y;

	        x = mCropLeft;
	        y = mCropTop;
	        mCropIconControlArea[CROP_CONTROL_LEFT_TOP].set(x - controlWidth / 2, y - controlHeight / 2, x + controlWidth
	                / 2, y + controlHeight / 2);

	        x = mCropLeft;
	        y = mCropBottom;
	        mCropIconControlArea[CROP_CONTROL_LEFT_BOTTOM].set(x - controlWidth / 2, y - controlHeight / 2, x
	                + controlWidth / 2, y + controlHeight / 2);

	        x = mCropRight;
	        y = mCropTop;
	        mCropIconControlArea[CROP_CONTROL_RIGHT_TOP].set(x - controlWidth / 2, y - controlHeight / 2, x + controlWidth
	                / 2, y + controlHeight / 2);

	        x = mCropRight;
	        y = mCropBottom;
	        mCropIconControlArea[CROP_CONTROL_RIGHT_BOTTOM].set(x - controlWidth / 2, y - controlHeight / 2, x
	                + controlWidth / 2, y + controlHeight / 2);
	    }

	    /**
	     * Rebuilds the hit areas and asks the listener, if one is set, to redraw; called after
	     * ratio changes and after drag steps.
	     */
	    public void recalCropControlParams() {
	        calCropControlParams();
	        if (mListener != null) {
	            mListener.onInvalidate();
	        }
	    }

	    /**
	     * Returns a new Rect on each call, so callers may change it without moving the box.
	     */
	    public Rect getCropRect() {
	        return new Rect(mCropLeft, mCropTop, mCropRight, mCropBottom);
	    }

	    /**
	     * Calculation of incoming offset values and make adjustments
	     * 
	     * @param outMin
	     * @param outMax
	     * @param current
	     * @param offset
	     * @return the offset clamped so that current + offset stays within [outMin, outMax]
	     */
	    public int fixOffset(int outMin, int outMax, int current, int offset) {
	        // Example: outMin 0, outMax 500, current 480, offset 50; 530 exceeds 500, so the
	        // offset becomes 20.
	        if (current + offset < outMin) {
	            offset = outMin - current;
	        } else if (current + offset > outMax) {
	            offset = outMax - current;
	        }
	        return offset;
	    }

	    /**
	     * Calculation of four points the offset values
	     * 
	     * @param offsetX
	     * @param offsetY
	     * @return
	     */
	    private int scaleX(int offsetX, int offsetY) {
	        // A corner's horizontal movement is applied as given; the ratio is kept by deriving
	        // the vertical step from it in scaleY.
	        return offsetX;
	    }

	    private int scaleY(int offsetX, int offsetY, int state) {
	        // For left-bottom and right-top, moving the x edge one way must move the y edge the
	        // other way, so the derived step is negated. Example, right-top in 4:3 with offsetX
	        // 40: the top moves by 40 * -1 * 3 / 4 = -30, so the box grows upward.
	        int mul = 1;
	        if (state == STATE_LEFT_BOTTOM || state == STATE_RIGHT_TOP) {
	            mul = -1;
	        }
	        int scaleY = offsetY;
	        // Multiplication happens before division, so results truncate toward zero; for
	        // example, 4:3 with offsetX 7 gives 21 / 4 = 5.
	        if (mProportion == Constants.PROPORTION_1X1) { // square
	            scaleY = offsetX * mul;
	        } else if (mProportion == Constants.PROPORTION_4X3) { // landscape
	            scaleY = offsetX * mul * 3 / 4;
	        } else if (mProportion == Constants.PROPORTION_3X4) { // portrait
	            scaleY = offsetX * mul * 4 / 3;
	        } else if (mProportion == Constants.PROPORTION_16X9) { // widescreen
	            scaleY = offsetX * mul * 9 / 16;
	        } else if (mProportion == Constants.PROPORTION_FREE) { // free
	            // Free mode and the other modes keep the raw vertical step.
	            scaleY = offsetY;
	        }
	        return scaleY;
	    }

	    /**
	     * Shrinks the horizontal step so that the vertical step derived from it keeps the edge at
	     * current within [outMin, outMax]. stepY must be clamped already.
	     */
	    private int fixScaleOffset(int outMin, int outMax, int current, int stepX, int stepY) {
	        // Works out the vertical step the horizontal one would cause and clamps it; if
	        // clamping cut it, the horizontal step is scaled down by the same fraction. Example,
	        // 4:3 left-top with stepX 40: offsetY is 30, and if the top may only move 20 the
	        // result is 40*20/30 = 26, after which scaleY gives 26*3/4 = 19. In free mode scaleY
	        // returns the already clamped stepY, so stepX comes back unchanged.
	        int offsetY = scaleY(stepX, stepY, mState);
	        int fixedY = fixOffset(outMin, outMax, current, offsetY);
	        return fixedY == offsetY ? stepX : stepX * fixedY / offsetY;
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        // Coordinates are truncated to int to match the int box edges.
	        int x = (int) event.getX();
	        int y = (int) event.getY();
	        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            // The anchor is stored on every press, even when nothing is hit.
	            mAnchorX = x;
	            mAnchorY = y;
	            // Corner handles are tested before the interior, so a press near a corner resizes
	            // the box instead of moving it.
	            if (mCropIconControlArea[CROP_CONTROL_LEFT_TOP].contains(x, y)) {
	                mState = STATE_LEFT_TOP;
	                return true;
	            } else if (mCropIconControlArea[CROP_CONTROL_LEFT_BOTTOM].contains(x, y)) {
	                mState = STATE_LEFT_BOTTOM;
	                return true;
	            } else if (mCropIconControlArea[CROP_CONTROL_RIGHT_TOP].contains(x, y)) {
	                mState = STATE_RIGHT_TOP;
	                return true;
	            } else if (mCropIconControlArea[CROP_CONTROL_RIGHT_BOTTOM].contains(x, y)) {
	                mState = STATE_RIGHT_BOTTOM;
	                return true;
	            } else {
	                int left = mCropLeft;
	                int top = mCropTop;
	                int right = mCropRight;
	                int bottom = mCropBottom;
	                // Strict comparisons mean a press exactly on an edge does not start a move.
	                if (x > left && x < right && y > top && y < bottom) {
	                    mState = STATE_CENTER;
	                    return true;
	                }
	            }
	            // Nothing was hit, so the event falls through to super.onTouchEvent.
	            break;

	        case MotionEvent.ACTION_UP:
	            // Ends any drag; an up event with no drag in progress goes to the superclass.
	            if (mState != STATE_NONE) {
	                mState = STATE_NONE;
	                return true;
	            }
	            break;

	        case MotionEvent.ACTION_MOVE:
	            int isMoved = 0;
	            // Steps are measured from the anchor rather than from the previous event.
	            int stepX = x - mAnchorX;
	            int stepY = y - mAnchorY;
	            int outLeft = (int) mCropArea.left;
	            int outRight = (int) mCropArea.right;
	            int outTop = (int) mCropArea.top;
	            int outBottom = (int) mCropArea.bottom;
	            if (mState == STATE_LEFT_TOP) {
	                // Each corner branch clamps the raw steps so the moved edges stay inside
	                // mCropArea and at least mThickness from the opposite edges. It then shrinks
	                // the horizontal step so the ratio-derived vertical step also fits, and
	                // applies the horizontal step and scaleY's vertical step.
	                stepX = fixOffset(outLeft, mCropRight - mThickness, mCropLeft, stepX);
	                stepY = fixOffset(outTop, mCropBottom - mThickness, mCropTop, stepY);
	                // Uses the same vertical bounds as the line above, because the derived step
	                // moves the same top edge.
	                stepX = fixScaleOffset(outTop, mCropBottom - mThickness, mCropTop, stepX, stepY);
	                mCropLeft += scaleX(stepX, stepY);
	                mCropTop += scaleY(stepX, stepY, mState);
	            } else if (mState == STATE_LEFT_BOTTOM) {
	                stepX = fixOffset(outLeft, mCropRight - mThickness, mCropLeft, stepX);
	                stepY = fixOffset(mCropTop + mThickness, outBottom, mCropBottom, stepY);
	                stepX = fixScaleOffset(mCropTop + mThickness, outBottom, mCropBottom, stepX, stepY);
	                mCropLeft += scaleX(stepX, stepY);
	                mCropBottom += scaleY(stepX, stepY, mState);
	            } else if (mState == STATE_RIGHT_TOP) {
	                stepX = fixOffset(mCropLeft + mThickness, outRight, mCropRight, stepX);
	                stepY = fixOffset(outTop, mCropBottom - mThickness, mCropTop, stepY);
	                stepX = fixScaleOffset(outTop, mCropBottom - mThickness, mCropTop, stepX, stepY);
	                mCropRight += scaleX(stepX, stepY);
	                mCropTop += scaleY(stepX, stepY, mState);
	            } else if (mState == STATE_RIGHT_BOTTOM) {
	                stepX = fixOffset(mCropLeft + mThickness, outRight, mCropRight, stepX);
	                stepY = fixOffset(mCropTop + mThickness, outBottom, mCropBottom, stepY);
	                stepX = fixScaleOffset(mCropTop + mThickness, outBottom, mCropBottom, stepX, stepY);
	                mCropRight += scaleX(stepX, stepY);
	                mCropBottom += scaleY(stepX, stepY, mState);
	            } else if (mState == STATE_CENTER) {
	                // Clamps whichever edge leads the motion: moving left checks the left edge
	                // against the area's left, and moving right checks the right edge against its
	                // right, so the box keeps its size. Example: right edge 1000, area right 1080,
	                // stepX 100, so the step becomes 80.
	                stepX = fixOffset(outLeft, outRight, stepX < 0 ? mCropLeft : mCropRight, stepX);
	                mCropLeft += stepX;
	                mCropRight += stepX;
	                stepY = fixOffset(outTop, outBottom, stepY < 0 ? mCropTop : mCropBottom, stepY);
	                mCropTop += stepY;
	                mCropBottom += stepY;
	            }

	            // The anchor moves by stepX and stepY as clamped; in ratio modes that is the raw
	            // vertical step, not the one scaleY applied.
	            if (mState != STATE_NONE) {
	                if (stepX != 0) {
	                    mAnchorX += stepX;
	                    isMoved = 1;
	                }
	                if (stepY != 0) {
	                    mAnchorY += stepY;
	                    isMoved = 1;
	                }
	                // Only a real change rebuilds the hit areas and notifies the listener; a fully
	                // clamped move is still consumed.
	                if (isMoved != 0) {
	                    recalCropControlParams();
	                }
	                return true;
	            }
	            break;
	        }
	        return super.onTouchEvent(event);
	    }

	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	        // The mask is drawn first and the frame and handles after it, so they appear on top.
	        drawGrayMask(canvas, mCropLeft, mCropTop, mCropRight, mCropBottom);
	        drawCropBound(canvas, mCropLeft, mCropTop, mCropRight, mCropBottom, mThickness);
	    }

	    private void drawCropBound(Canvas canvas, int in_l, int in_t, int in_r, int in_b, int thickness) {
	        canvas.save();
	        // The frame's bounds extend thickness - 1 pixels past each edge of the box.
	        mOutRectShapeDrawable.setBounds(in_l - thickness + 1, in_t - thickness + 1, in_r + thickness - 1, in_b
	                + thickness - 1);
	        mOutRectShapeDrawable.draw(canvas);
	        // Each handle is positioned half a thickness outside its corner, diagonally.
	        Utils.drawFixCenterDrawable(canvas, mCropLeftTop, in_l - thickness / 2, in_t - thickness / 2);
	        Utils.drawFixCenterDrawable(canvas, mCropLeftBottom, in_l - thickness / 2, in_b + thickness / 2);
	        Utils.drawFixCenterDrawable(canvas, mCropRightTop, in_r + thickness / 2, in_t - thickness / 2);
	        Utils.drawFixCenterDrawable(canvas, mCropRightBottom, in_r + thickness / 2, in_b + thickness / 2);

	        canvas.restore();
	    }

	    private void drawGrayMask(Canvas canvas, int in_l, int in_t, int in_r, int in_b) {
	        canvas.save();
	        int out_l = (int) mCropArea.left;
	        int out_t = (int) mCropArea.top;
	        int out_r = (int) mCropArea.right;
	        int out_b = (int) mCropArea.bottom;

	        // Four bands cover the area outside the box without overlapping: full-width strips
	        // above and below it, then left and right strips spanning only the box's height.
	        mGrayMaskShapeDrawable.setBounds(out_l, out_t, out_r, in_t);
	        mGrayMaskShapeDrawable.draw(canvas);
	        mGrayMaskShapeDrawable.setBounds(out_l, in_b, out_r, out_b);
	        mGrayMaskShapeDrawable.draw(canvas);
	        mGrayMaskShapeDrawable.setBounds(out_l, in_t, in_l, in_b);
	        mGrayMaskShapeDrawable.draw(canvas);
	        mGrayMaskShapeDrawable.setBounds(in_r, in_t, out_r, in_b);
	        mGrayMaskShapeDrawable.draw(canvas);

	        canvas.restore();
	    }

	    /**
	     * Read only by calCropRatio in free mode, so a change takes effect at the next setCropArea
	     * or setCropRatio call.
	     */
	    public void setPreviewFlag(boolean flag) {
	        previewFlag = flag;
	    }

	    /**
	     * Called from recalCropControlParams whenever the box or its hit areas change.
	     */
	    public interface CropViewListener {
	        public void onInvalidate();
	    }
}
