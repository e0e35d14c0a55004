/*
 * An EditText that also holds a background bitmap and a word type, and reports its text size in dp
 * using the density read at construction.
 */
package com.solririo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.EditText;

public class PasterEditText extends EditText {

	/*screen density*/
	private float density;
	private int wordType;

	public PasterEditText(Context context) {
		super(context);
		init();
	}

	public PasterEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private Bitmap textbackground = null;

	/*initialize*/
	void init() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
	}

	public Bitmap getTextbackground() {
		return textbackground;
	}

	public void setTextbackground(Bitmap textbackground) {
		this.textbackground = textbackground;
	}

	/**
	 * The old background bitmap is only dropped here, not recycled.
	 */
	public void clear() {
		setText("");
		setTextColor(Color.BLACK);
		setTextbackground(null);
	}
	
	/*
	 * font size
	 */
	public float getFontSize() {
		// getTextSize is in pixels, so 48 px at density 3.0 returns 16.
		return getTextSize() / density;
	}
	
	public int getWordType() {
		return wordType;
	}

	public void setWordType(int wordType) {
		this.wordType = wordType;
	}

}
