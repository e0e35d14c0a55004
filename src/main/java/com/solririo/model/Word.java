/*
 * A plain data holder: each field has a getter and a setter, and nothing is checked or derived, so
 * values come back exactly as they were set.
 */
package com.solririo.model;

/**
 * One text bubble of R.raw.word: its size, the insets of the text inside it and its image.
 */
public class Word {

	private int left;
	private int top;
	private int w;
	private int h;
	private int right;
	private int bottom;
	/**
	 * The image is kept as a string and is not loaded here.
	 */
	private String img;

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
