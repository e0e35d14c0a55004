/*
 * Shows each frame as a square icon whose image resource comes from a map keyed by frame id,
 * holding a pair per frame: index 0 is used for the selected position and index 1 for the rest.
 * setResourceMap must be called before the first view is bound, because bindView reads the map
 * without a null check. Selection is only stored, so cells change image when they are next bound.
 */
package com.solririo.camera.frame;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

public class FrameThumbAdapter2 extends ArrayAdapter<Frame> {     
	private static final String TAG = "FrameThumbAdapter";
	boolean DEBUG = true;
	
	private int mSelectedPosition = -1;
	
	private int mItemHeight;
	private int mItemWidth;
	private Map<Integer, Integer[]> idMap;

	public void setResourceMap(Map<Integer, Integer[]> idMap) {
		this.idMap = idMap;
	}

	public FrameThumbAdapter2(Context context,List<Frame> objects){
		super(context, 0, objects);
		int[] screensize = MetaHelper.getScreensize(context);
		// Nine square cells fill 95% of the width: a 1080-pixel screen gives 0.95 * 1080 / 9 =
		// 114.
		mItemWidth = (int) (0.95*screensize[0]/9 ); 
		mItemHeight = mItemWidth;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(DEBUG){
			Log.i(TAG, "FrameThumbAdapter getView"+position);
		}
		ImageView iv = null;
		if(convertView==null){
			iv = newView();
		}else{
			iv = (ImageView) convertView;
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
	
	public void setSelectedPosition(int position) {
		this.mSelectedPosition = position;
	}
	
	
	private ImageView newView() {
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(1,1);
		ImageView iv = new ImageView(getContext());
		AbsListView.LayoutParams lp1 = new AbsListView.LayoutParams(mItemWidth, mItemHeight);
		iv.setLayoutParams(lp1);
		// CENTER_INSIDE shrinks a larger image to fit the cell without cropping and leaves a
		// smaller one at its own size.
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			return iv;
	}

	private void bindView(int position, ImageView view) {
		Frame item = getItem(position);
		int frameId = item.getId();
		// A frame id missing from the map gives null here, and the array access below then throws.
		Integer res[] = idMap.get(frameId);
		int resId ;
		if(mSelectedPosition != position){
			resId = res[1];
		}else{
			resId = res[0];
		}
		view.setImageResource(resId);
		
		
	}

	
	
}
