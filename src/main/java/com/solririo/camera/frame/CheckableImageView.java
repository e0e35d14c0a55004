/*
 * Draws a selectable image tile: the image is drawn first, then a checked overlay or an unchecked
 * placeholder on top, and setChecked and toggle change the state and can request a redraw. The
 * rectangle, paint and matrix used for drawing are static, so every instance shares them and each
 * onDraw resets the paint's colour and style before drawing.
 */
package com.solririo.camera.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solririo.camera.R;

public class CheckableImageView extends ImageView {
    private boolean mChecked;
    /**
     * Fill colour for the checked overlay, given as an ARGB int; its alpha of 0x62 lets the image
     * show through.
     */
    private int checkedColor = 0x6233B5E5;
    private int mColorCheckedStroke = 0xFF33B5E5;
    /**
     * Decoded once per instance when the view is built and drawn in the view's top-left corner in
     * the checked state.
     */
    private Bitmap tick = BitmapFactory.decodeResource(getResources(), R.drawable.text_selected_tick);

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Never changed from identity, so the tick bitmap is drawn at its natural size at (0,0).
     */
    private static Matrix matrix = new Matrix();
    private static RectF sRectF = new RectF();
    private static Paint sBorderPaint = new Paint();

    static {

        sBorderPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Covers the whole view in local coordinates, for example 0,0 to 200,150 for a view 200
        // wide and 150 tall.
        sRectF.set(0, 0, (getRight() - getLeft()),
                    (getBottom() - getTop()));

        if (!isChecked()) {
            // With no drawable set, an unchecked tile gets a grey fill so an empty slot is still
            // visible.
            if (getDrawable() == null) {
                sBorderPaint.setColor(0xFFD9D9D9);
                sBorderPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(sRectF, sBorderPaint);
            }

        } else {
            sBorderPaint.setColor(checkedColor);
            sBorderPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(sRectF, sBorderPaint);

            sBorderPaint.setColor(mColorCheckedStroke);
            // The stroke is centred on the rectangle's edges, so half of its width falls outside
            // the view's rectangle.
            sBorderPaint.setStrokeWidth(4*MetaHelper.getDensity(this.getContext()));
            sBorderPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(sRectF, sBorderPaint);

            canvas.drawBitmap(tick, matrix, null);
        }
    }

    /**
     * Passing redraw false only stores the state, so the caller must invalidate later for it to
     * show.
     */
    public void setChecked(boolean checked, boolean redraw) {
        mChecked = checked;
        if (redraw) {
            invalidate();
        }
    }

    public void setCheckedColor(int color) {
        this.checkedColor = color;
    }

    public void setColorCheckedStroke(int colorCheckedStroke) {
        this.mColorCheckedStroke = colorCheckedStroke;
    }

    public void toggle(boolean redraw) {
        setChecked(!mChecked, redraw);
    }


}
