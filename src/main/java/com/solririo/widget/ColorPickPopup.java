/*
 * Wraps a ColorPickerView in a full-width popup and passes its colour picks to the listener given
 * at construction.
 */
package com.solririo.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solririo.camera.R;

public class ColorPickPopup extends PopupWindow {

    public ColorPickPopup(final Context cxt,
    		ColorPickerView.OnColorChangedListener onColorChangedListener) {
        super(cxt);
    	ColorPickerView colorPickerView = new ColorPickerView(cxt);
    	colorPickerView.setOnColorChangedListener(onColorChangedListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        colorPickerView.setLayoutParams(params);
        setContentView(colorPickerView);
        setBackgroundDrawable(cxt.getResources().getDrawable(R.drawable.word_color_progress));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With the background drawable set above, touches outside the window are reported to
        // PopupWindow, which can then dismiss it.
        setOutsideTouchable(true);
    }
}
