/*
 * Holds one sticker bitmap together with its size, centre point, draw priority and an optional
 * original bitmap. Recycling frees both bitmaps.
 */
package com.solririo.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class StickerBmp {

	float preX = 0;

	float preY = 0;

	float width = 0;

	float height = 0;

	Bitmap pic = null;

	int priority = 0;

	float rate = 0f;

	boolean isSelected = false;

	Matrix matrix = new Matrix();

	Bitmap originalBitmap = null;

	public StickerBmp(Bitmap pic, int piority) {
		this.pic = pic;
		this.priority = piority;
		if (pic != null) {
			width = pic.getWidth();
			height = pic.getHeight();
		}
	}

	public StickerBmp(Bitmap pic, Bitmap originalBitmap,
			int piority, float panelX, float panelY) {
		this(pic, piority);
		this.originalBitmap = originalBitmap;
		if (pic != null) {
			// The centre is the panel origin plus half the bitmap size, using integer division: a
			// 101-pixel-wide bitmap at panelX 10 gives preX 60.
			this.preX = panelX + pic.getWidth() / 2;
			this.preY = panelY + pic.getHeight() / 2;
		}
	}

	public void setPiority(int piority) {
		this.priority = piority;
	}

	public int getPriority() {
		return this.priority;
	}

	/**
	 * kind 1 returns the x centre and kind 2 the y centre.
	 */
	public float getXY(int kind) {

		if (kind == 1) {
			return preX;
		} else if (kind == 2) {
			return preY;
		}

		return (Float) null;
	}

	public Bitmap getPic() {
		return pic;
	}

	public Bitmap getOriginalBitmap() {
		return originalBitmap;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setPic(Bitmap pic) {
		if (pic != null) {
			this.pic = pic;
			width = pic.getWidth();
			height = pic.getHeight();
			// Adds half the new size onto the current centre instead of resetting it; updatePic
			// swaps the bitmap without changing size or position.
			preX += pic.getWidth() / 2;
			preY += pic.getHeight() / 2;
		}
	}

	public void updatePic(Bitmap pic) {
		this.pic = pic;
	}

	public void setOriginalBitmap(Bitmap bmp) {
		originalBitmap = bmp;
	}

	public void recycle() {
		if (pic != null && !pic.isRecycled()) {
			pic.recycle();
		}

		if (originalBitmap != null && !originalBitmap.isRecycled()) {
			originalBitmap.recycle();
		}
	}
}
