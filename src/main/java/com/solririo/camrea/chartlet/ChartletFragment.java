/*
 * Shows one category of sticker asset paths as a four-column grid of square images and reports
 * taps back to ChartletActivity. Its path list comes from the arguments that the activity sets,
 * and it is copied into a growable list so that the recently tab can append entries through
 * addRecently. The inner adapter reads that same list, so a change followed by
 * notifyDataSetChanged redraws the grid.
 */
package com.solririo.camrea.chartlet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import java.util.Arrays;
import java.util.List;

/**
 * @category 单独贴图展示Fragment
 */
public class ChartletFragment extends Fragment {
	private static final int COLUMN_NUM = 4;
	public static final String PARAM_CHARTLET_PATHS = "chartletpaths";
	public static final String PARAM_IS_RECENTLY = "isrecently";
	private List<String> chartlets;
	private GridView gridView;
	private int chartletWidth;
	private boolean isRecently = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] chartlets = getArguments().getStringArray(PARAM_CHARTLET_PATHS);
		// Copied into an ArrayList because the list from Arrays.asList has a fixed size and
		// addRecently needs add; the argument array must be non-null.
		this.chartlets = new ArrayList<String>(Arrays.asList(chartlets));
		chartletWidth = getResources().getDimensionPixelSize(R.dimen.chartlet_width);
		isRecently = getArguments().getBoolean(PARAM_IS_RECENTLY, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// One value serves as both the horizontal and the vertical gap, for COLUMN_NUM columns of
		// chartletWidth pixels each.
		int spacing = Utils.getGridViewHorSpacing(getActivity(), 0, COLUMN_NUM, chartletWidth);
		gridView = new GridView(getActivity());
		gridView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		gridView.setHorizontalSpacing(spacing);
		gridView.setVerticalSpacing(spacing);
		gridView.setNumColumns(COLUMN_NUM);
		gridView.setAdapter(new ChartletAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The pick is recorded before pickedChartlet because that call finishes the
				// activity.
				String path = (String) ((BaseAdapter) adapterView.getAdapter()).getItem(position);
				((ChartletActivity) getActivity()).addRecently(path);
				((ChartletActivity) getActivity()).pickedChartlet(path);
			}
		});
		return gridView;
	}

	/**
	 * 由{@link ChartletActivity}发调用，当"最近使用"列表发生改变时刷新数据
	 * 
	 * @param path
	 *            添加的贴图Asset路径
	 */
	public void addRecently(String path) {
		// Only the recently tab reacts; a path already shown is skipped, and a new path goes to
		// the end of this grid.
		if (isRecently) {
			if (!chartlets.contains(path)) {
				chartlets.add(path);
				((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	class ChartletAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return chartlets.size();
		}

		@Override
		public Object getItem(int i) {
			return chartlets.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every item reports id 0.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ImageView ivChartlet;
			// A recycled view is reused as it is; a new one is sized chartletWidth by
			// chartletWidth.
			if (view == null) {
				ivChartlet = new ImageView(getActivity());
				ivChartlet.setLayoutParams(new AbsListView.LayoutParams(chartletWidth, chartletWidth));
			} else {
				ivChartlet = (ImageView) view;
			}
			ImageManager2.from(getActivity()).displayImage(ivChartlet,
					chartlets.get(i), 0, chartletWidth, chartletWidth);
			return ivChartlet;
		}
	}
}
