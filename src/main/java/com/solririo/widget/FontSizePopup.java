/*
 * Shows a full-width popup holding an inflated SeekBar for choosing a font size from 0 to
 * MAX_FONT_SIZE. Progress changes go to the listener given at construction.
 */
package com.solririo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.solririo.camera.R;

public class FontSizePopup extends PopupWindow {

	private SeekBar mSeekBar = null;
	
	public static final int MAX_FONT_SIZE = 50;

    public FontSizePopup(final Context cxt, SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        super(cxt);
        View view = LayoutInflater.from(cxt).inflate(R.layout.layout_word_size_popup, null);
        mSeekBar = (SeekBar) view.findViewById(R.id.word_size_seekbar);
        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mSeekBar.setMax(MAX_FONT_SIZE);
        setContentView(view);
        setBackgroundDrawable(cxt.getResources().getDrawable(R.drawable.word_size_progress));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }
    
    /**
     * SeekBar clamps the level to 0..MAX_FONT_SIZE and reports the change to the listener with
     * fromUser false.
     */
    public void setProgress(int level) {
    	if(mSeekBar != null) {
    		mSeekBar.setProgress(level);
    	}
    }
}
