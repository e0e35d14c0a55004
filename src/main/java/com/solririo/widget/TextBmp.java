/*
 * Extends Bmp, passing every constructor argument straight through, and adds text fields whose
 * getters and setters do no checking. The colour starts as black; the size starts at 0 and the
 * text and background at null until they are set.
 */
package com.solririo.widget;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A text bubble layer: the bubble image behind the text, the text, its colour and size.
 */
public class TextBmp extends Bmp {

	private Bitmap textBackground;
	private String text;
	private int color = Color.BLACK;
	private float size;

	public TextBmp(Bitmap pic, Bitmap originalBitmap, int piority, float preX, float preY, Config.LayerType what) {
		super(pic, originalBitmap, piority, preX, preY, what);
	}

	public Bitmap getTextBackground() {
		return textBackground;
	}

	public void setTextBackground(Bitmap textBackground) {
		this.textBackground = textBackground;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}
}
