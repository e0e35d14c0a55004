package com.solririo.albums.multiimagechooser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solririo.camera.R;
import com.solririo.utils.ImageManager2;
import com.solririo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LocalImagesFragment extends Fragment {

	private ImagesAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("fragment", "create___view");
		GridView gridView = new GridView(getActivity());
		gridView.setBackgroundResource(R.drawable.background_default);
		gridView.setNumColumns(4);
		// One computed spacing is used both horizontally and vertically, so the gaps around the
		// square cells are even.
		int gridSpacing = Utils.getGridViewHorSpacing(getActivity(), getResources()
				.getDimensionPixelSize(R.dimen.album_grid_margin_hor), 4,
				getResources().getDimensionPixelSize(R.dimen.album_item_width));
		gridView.setHorizontalSpacing(gridSpacing);
		gridView.setVerticalSpacing(gridSpacing);
		// refreshImages writes into this adapter, so it must not be called before the first
		// onCreateView.
		if (adapter == null) {
			adapter = new ImagesAdapter();
		}
		gridView.setAdapter(adapter);

		// 设置gridview item点击监听
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LocalImagesPickActivity activity = (LocalImagesPickActivity) getActivity();
				// 去掉前面的file:///头部
				String path = (String) adapter.getItem(position);
				activity.selectImage(path.substring("file:///".length()));
			}
		});
		gridView.setOnScrollListener(adapter);
		return gridView;
	}

	/**
	 * 刷新图片列表
	 */
	public void refreshImages(List<String> paths) {
		// Throws if called before onCreateView has created the adapter.
		adapter.setImages(paths);
	}

	class ImagesAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

		private List<String> paths = new ArrayList<String>();
		private int imageWidth;

		public ImagesAdapter() {
			imageWidth = getResources().getDimensionPixelSize(R.dimen.album_item_width);
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv;
			// New cells get square imageWidth layout params. Recycled cells are reused as they are
			// and reloaded for their new position.
			if (convertView == null) {
				iv = new ImageView(getActivity());
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(imageWidth, imageWidth);
				iv.setLayoutParams(params);
			} else {
				iv = (ImageView) convertView;
			}
			loadImage(iv, position);
			return iv;
		}

		public void setImages(List<String> paths) {
			// Clears first, so each call replaces the previous folder's images entirely.
			this.paths.clear();
			this.paths.addAll(paths);
			notifyDataSetChanged();
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			// Only fling and idle are handled. During a touch scroll the loader keeps its current
			// state.
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				ImageManager2.from(getActivity()).pause();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				reloadImage(view);
				break;
			}

		}

		private void reloadImage(AbsListView view) {
			ImageManager2.from(getActivity()).restart();
			// Child i of the grid shows adapter position firstVisible+i. Cells skipped while
			// paused get their images here.
			int index = view.getFirstVisiblePosition();
			for (int i = 0; i < view.getChildCount(); i++) {
				View convertView = view.getChildAt(i);
				loadImage((ImageView) convertView, index++);
			}
		}

		private String loadImage(ImageView imageView, int position) {
			String path;
			// A position past the end of the list falls back to the placeholder image.
			if (paths != null && paths.size() > position) {
				path = paths.get(position);
			} else {
				path = "camera_default";
			}
			// The fallback above shows the placeholder resource instead of loading a file.
			if (path.equals("camera_default")) {
				imageView.setImageResource(R.drawable.camera_default);
			} else {
				ImageManager2.from(getActivity()).displayImage(imageView, path, R.drawable.camera_default, imageWidth,
						imageWidth);
			}
			return path;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
		}
	}
}
