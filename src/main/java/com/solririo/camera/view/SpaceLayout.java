/*
 * Measures and places the visible children from left to right in one row. onMeasure adds up their
 * widths plus one space between each pair of visible children, takes the tallest height, and
 * resolves both against the parent's specs. onLayout walks the children in the same order, skips
 * gone ones, and centres each one vertically inside the padding.
 */
package com.solririo.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solririo.camera.R;

/**
 * Lays its children out in one horizontal row, each at its own size, with the space attribute
 * between two neighbours and the row centred vertically.
 */
public class SpaceLayout extends ViewGroup {

	private int mSpace;

	public SpaceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpaceLayout);
		mSpace = a.getDimensionPixelSize(R.styleable.SpaceLayout_space, 0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getPaddingRight();
		int height = 0;
		int shown = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// The width is unconstrained, so each child gets the width it wants, while the height
			// spec passes the parent's limit through.
			measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
			// The space comes before each visible child except the first; three children 40 wide
			// with space 8 give 136 plus padding.
			width += child.getMeasuredWidth() + (shown++ > 0 ? mSpace : 0);
			height = Math.max(height, child.getMeasuredHeight());
		}
		height += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		int inner = b - t - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A child taller than the inner height gets a negative offset and overflows about
			// equally at the top and bottom.
			int y = getPaddingTop() + (inner - h) / 2;
			child.layout(x, y, x + w, y + h);
			x += w + mSpace;
		}
	}
}
