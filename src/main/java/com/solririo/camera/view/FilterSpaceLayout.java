package com.solririo.camera.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.solririo.camera.adapter.ThumbListAdapter;

/**
 *
 * use for photo filter and camera filter effect layout
 *
 */
public class FilterSpaceLayout extends SpaceLayout {
	private BaseAdapter mAdapter = null;
	private AdapterView.OnItemClickListener mItemClickListener = null;

	private int mEffectIndex = 0;
	private String mEffectIndexKey = "default_key";

	/**
	 * Each child's tag must be a ThumbListAdapter.Item. The choice is persisted at once.
	 */
	private View.OnClickListener mFilterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ThumbListAdapter.Item item = (ThumbListAdapter.Item) v.getTag();
			mEffectIndex = item.getId();
			serializeEffectIndex(false);

			if(mItemClickListener != null) {
				// The parent is null and position and id are 0; the listener should read
				// getEffectIndex().
				mItemClickListener.onItemClick(null, v, 0, 0L);
			}
			setFocus();
		}
	};

	/**
	 * constructor
	 * @param context
	 * @param attrs
	 */
	public FilterSpaceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * set filter resource id
	 * @param resId
	 */
	public void setFilterList(int resId) {
		mAdapter = null;
		removeAllViews();
		mAdapter = new ThumbListAdapter(getContext(), resId);
		int count = mAdapter.getCount();
		for (int index = 0; index < count; ++index) {
			// A null convertView and parent are passed because every child is built fresh after
			// removeAllViews(). Null views are skipped.
			View child = mAdapter.getView(index, null, null);

			if (child == null) {
				continue;
			}

			child.setOnClickListener(mFilterClickListener);
			addView(child);
		}
		// Marks the item whose id matches the current effect index.
		setFocus();
	}

	/**
	 * set OnItemClickListener for filter item
	 * @param listener
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	/**
	 * get effect index
	 * @return
	 */
	public int getEffectIndex() {
		return mEffectIndex;
	}

	/**
	 * set key for stored or loaded
	 * @param key
	 */
	public void setEffectIndexKey(String key) {
		mEffectIndexKey = key;
		// Loads the value stored under the new key, keeping the current index when none is stored.
		serializeEffectIndex(true);
	}

	/**
	 * stored or loaded mEffectIndex
	 * @param isLoad if true, will be loaded, or stored
	 */
	private void serializeEffectIndex(boolean isLoad) {
		SharedPreferences spf = getContext().getSharedPreferences("effect_index_info", Context.MODE_PRIVATE);
		if (spf != null) {
			if (isLoad) {
				mEffectIndex = spf.getInt(mEffectIndexKey, mEffectIndex);
			} else {
				// commit() writes synchronously on this thread.
				spf.edit().putInt(mEffectIndexKey, mEffectIndex).commit();
			}
		}
	}

	/**
	 * set focus for filter item when selected changed
	 */
	private void setFocus() {
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			if(child != null) {
				ThumbListAdapter.Item item = (ThumbListAdapter.Item) child.getTag();
				// Matches by item id, not child position.
				boolean isSelected = item.getId() == mEffectIndex;
				child.setSelected(isSelected);
			}
		}
	}
}
