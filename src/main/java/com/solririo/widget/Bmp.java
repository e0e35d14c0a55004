/*
 * Holds one pasted layer: its bitmap, an optional original bitmap, its Word, a draw priority and a
 * layer type. preX and preY hold the bitmap's center, derived from a top-left point plus half the
 * bitmap size.
 */
package com.solririo.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.solririo.model.Word;

public class Bmp {
	

	float preX = 0;
	float preY = 0;
	float width = 0;
	float height = 0;

	Bitmap pic = null;
	private Word word;

	int priority = 0;

	float rate = 0;

	boolean isSelected = false;

	Matrix matrix = new Matrix();

	Config.LayerType mLayerType = Config.LayerType.OTHER;

	Bitmap originalBitmap = null;

	public Bmp(Bitmap pic,int piority){
		this.pic = pic;
		this.priority = piority;
		if(pic != null){
			this.width = pic.getWidth();
			this.height = pic.getHeight();
		}

	}
	
	/**
	 * A 100 x 60 bitmap placed at (10, 20) is stored with center (60, 50); the half sizes use
	 * integer division.
	 */
	public Bmp(Bitmap pic, Bitmap originalBitmap, int piority, float preX, float preY, Config.LayerType what) {
		this(pic, piority);
		this.originalBitmap = originalBitmap;
		if (pic != null) {
			this.preX = pic.getWidth()/2 + preX;
			this.preY = pic.getHeight()/2 + preY;
		}

		this.mLayerType = what;
	}
	
	public void setPiority(int piority) {
		this.priority = piority;
	}

	public int getPriority() {
		return this.priority;
	}
	
	/**
	 * 1 returns the x center and 2 the y center; any other value unboxes null and throws
	 * NullPointerException.
	 */
	public float getXY(int what) {
		return what == 1 ? this.preX : what == 2 ? preY : null;
	}

	public Bitmap getPic() {
		return this.pic;
	}

	public Bitmap getOriginalBitmap() {
		return this.originalBitmap;
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}

	/**
	 * A null bitmap is ignored; otherwise the size is replaced and half the new size is added to
	 * the current position, whereas updatePic only swaps the bitmap.
	 */
	public void setPic(Bitmap pic) {
		if(pic != null){
			this.pic = pic;
			this.width = pic.getWidth();
			this.height = pic.getHeight();
			this.preX += pic.getWidth()/2;
			this.preY += pic.getHeight()/2;
		}
	}

	public void updatePic(Bitmap pic) {
		this.pic = pic;
	}

	public void setOriginalBitmap(Bitmap originalBitmap) {
		this.originalBitmap = originalBitmap;
	}
	
	public Word getWord() {
		return word;
	}

	public void setWord(Word word) {
		this.word = word;
	}

	/**
	 * Recycles both bitmaps if they are still live, after which this layer must not be drawn.
	 */
	public void recycle() {
		if (pic != null && !pic.isRecycled()) {
			pic.recycle();
		}

		if (originalBitmap != null && !originalBitmap.isRecycled()) {
			originalBitmap.recycle();
		}
	}
}
