/*
 * Hosts a tab bar of sticker categories and shows one ChartletFragment per tab in
 * R.id.chartlet_fragment, then returns the picked asset path to the caller. On create it first has
 * ChartletLoader scan the asset folders, then builds the page and opens the accessory tab. Each
 * tab's fragment is made when the tab is first opened and is kept in contents, so switching back
 * reattaches the same instance. A grid tap calls addRecently and then pickedChartlet, which ends
 * the activity with the path as result data.
 */
package com.solririo.camrea.chartlet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solririo.camera.R;

/**
 * @category 贴图选择相关功能的Activity
 */
public class ChartletActivity extends FragmentActivity {
	private static final int TAB_ACCESSORY = 2;
	private static final int TAB_MOOD = 3;
	private static final int TAB_THEME = 4;
	private static final int TAB_RECENTLY = 1;
	private RadioGroup rgChartlets;
	/**
	 * Maps tab id to its fragment; only createContent fills it, so each tab gets at most one
	 * fragment per activity instance.
	 */
	private SparseArray<Fragment> contents = new SparseArray<Fragment>();
	private Fragment currentFragment;

	/**
	 * Kept so addRecently can push a new path into the recently tab's grid; null until that tab is
	 * first opened.
	 */
	private ChartletFragment recentlyFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fragments are not restored: initView builds the tab contents anew.
		super.onCreate(null);
		// Must run before initView, because the first tab reads the path arrays that this call
		// fills.
		ChartletLoader.loadChartletIcons(this);
		setContentView(R.layout.chartlet);
		initView();
	}

	private void initView() {
		initActionBar();
		rgChartlets = (RadioGroup) findViewById(R.id.rg_chartlet);
		for (int i = 0; i < rgChartlets.getChildCount(); i++) {
			View child = rgChartlets.getChildAt(i);
			// Radio ids become position plus one, so they match the TAB_ constants: the first
			// child is TAB_RECENTLY (1), the second TAB_ACCESSORY (2), the third TAB_MOOD (3) and
			// the fourth TAB_THEME (4).
			child.setId(i + 1);
		}
		// The tab is checked before the listener is set, so no callback fires here; the accessory
		// content is shown directly at the end of this method.
		rgChartlets.check(TAB_ACCESSORY);
		rgChartlets
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						Fragment content = getTabContent(checkedId);
						if (content != null) {
							changeContent(content);
						}
					}
				});
		changeContent(getTabContent(TAB_ACCESSORY));
	}

	private void initActionBar() {
		((TextView) findViewById(R.id.tv_page_title)).setText(R.string.chartlet);
		Button btnBack = (Button) findViewById(R.id.btn_page_title_left);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_page_title_right).setVisibility(View.GONE);
	}

	private void changeContent(Fragment content) {
		FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
		// Only one fragment is attached at a time: the current one is detached, which keeps it in
		// the manager, and a fragment seen before is reattached instead of being added again.
		if (currentFragment != null) {
			manager.detach(currentFragment);
		}
		if (content.isDetached()) {
			manager.attach(content);
		} else {
			manager.add(R.id.chartlet_fragment, content);
		}
		currentFragment = content;
		manager.commit();
	}

	private Fragment getTabContent(int tabId) {
		Fragment content = contents.get(tabId);
		if (content == null) {
			content = createContent(tabId);
		}
		return content;
	}

	private Fragment createContent(int tabId) {
		Bundle arguments = new Bundle();
		Fragment newContent = new ChartletFragment();
		String[] chartlets = null;
		// The recently tab gets a snapshot of the list at creation; later picks reach it through
		// addRecently instead.
		switch (tabId) {
		case TAB_RECENTLY:
			recentlyFragment = (ChartletFragment) newContent;
			arguments.putBoolean(ChartletFragment.PARAM_IS_RECENTLY, true);
			chartlets = ChartletLoader.getRecentlyUsedChartlets();
			break;
		case TAB_ACCESSORY:
			chartlets = ChartletLoader.getAccessorys();
			break;
		case TAB_MOOD:
			chartlets = ChartletLoader.getMoods();
			break;
		case TAB_THEME:
			chartlets = ChartletLoader.getThemes();
			break;
		}
		arguments.putStringArray(ChartletFragment.PARAM_CHARTLET_PATHS,
				chartlets);
		newContent.setArguments(arguments);
		contents.put(tabId, newContent);
		return newContent;

	}

	public void addRecently(String path) {
		ChartletLoader.addRecentlyUsedChartlet(path);
		if (recentlyFragment != null) {
			recentlyFragment.addRecently(path);
		}
	}

	public void pickedChartlet(String path) {
		Intent result = new Intent();
		result.setData(Uri.parse(path));
		setResult(RESULT_OK, result);
		finish();
	}
}
