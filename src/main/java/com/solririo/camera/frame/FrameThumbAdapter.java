/*
 * Shows a list of frames as thumbnail cells sized from the screen, seven of them filling 95% of
 * its width, with one cell marked as selected. getView reuses a recycled CheckableImageView when
 * it gets one, and bindView then sets both its image and its checked state from the stored
 * position, so a reused cell keeps neither an old image nor an old check.
 */
package com.solririo.camera.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

public class FrameThumbAdapter extends ArrayAdapter<Frame> {     
	private static final String TAG = "FrameThumbAdapter";
	boolean DEBUG = true;
	
	/**
	 * -1 means nothing is selected, since no position matches it.
	 */
	private int mSelectedPosition = -1;
	
	private int mItemHeight;
	private int mItemWidth;

	public FrameThumbAdapter(Context context,List<Frame> objects){
		super(context, 0, objects);
		int[] screensize = MetaHelper.getScreensize(context);
		// A 1080-pixel-wide screen gives 0.95 * 1080 / 7 = 146.57, truncated to 146.
		mItemWidth = (int) (0.95*screensize[0]/7 ); 
		// Cells take the screen's proportions: a 1080x1920 screen gives 146 * 1920 / 1080 = 259.
		mItemHeight = mItemWidth * screensize[1] / screensize[0];
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(DEBUG){
			Log.i(TAG, "FrameThumbAdapter getView"+position);
		}
		CheckableImageView iv = null;
		// convertView is cast without a check, so this adapter must only be handed views it
		// created.
		if(convertView==null){
			iv = newView();
		}else{
			iv = (CheckableImageView) convertView;
		}
		bindView(position,iv);
		
		return iv;
	}
	
	public Frame getItem(int position) {
		return super.getItem(position);
	}
	
	public int getSelectedPosition() {
		return mSelectedPosition;
	}
	
	
	public int getItemWidth() {
		return mItemWidth;
	}
	
	/**
	 * Only stores the position; cells on screen show the change once they are bound again, for
	 * example after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		this.mSelectedPosition = position;
	}
	
	
	private CheckableImageView newView() {
		CheckableImageView iv = new CheckableImageView(getContext());
		iv.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemHeight));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setCheckedColor(0x62666666);
		return iv;
	}

	private void bindView(int position, CheckableImageView view) {
		Frame item = getItem(position);
		Bitmap bmp = item.getThumbBitmap(mItemWidth, mItemHeight);
		
		// A null thumbnail clears whatever image the recycled view still holds.
		if(bmp!=null){
			view.setImageBitmap(bmp);
		}else{
			view.setImageDrawable(null);
		}
		
		if(mSelectedPosition != position){
			view.setChecked(false, true);
		}else{
			view.setChecked(true, true);
		}
		
	}

	
	
}
