package com.solririo.camrea.chartlet;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class ChartletLoader {
	private static final String ACCESSORY = "chartlet/accessory";
	private static final String MOOD = "chartlet/mood";
	private static final String THEME = "chartlet/theme";
	private static String[] accessorys;
	private static String[] moods;
	private static String[] themes;
	/**
	 * Newest first, with each path at most once and at most 20 entries; because it is static, it
	 * outlives a single ChartletActivity.
	 */
	private static LinkedList<String> recentlyUsedChartlets = new LinkedList<String>();
	private static final int MAX_RECENTLY_CHARTLET_COUNT = 20;

	/**
	 * 加载贴图信息，包括贴图配饰{@link #ACCESSORY}、心情{@link #MOOD}、主题{@link #THEME}等内容。
	 * 
	 * @param context
	 *            上下文Context，由于加载本地贴图时需要访问assets资源
	 */
	public static void loadChartletIcons(Context context) {
		AssetManager manager = context.getAssets();
		accessorys = loadAssetsPaths(manager, ACCESSORY);
		moods = loadAssetsPaths(manager, MOOD);
		themes = loadAssetsPaths(manager, THEME);
	}

	/**
	 * 加载assets指定路径下的文件的完整路径信息(asset:///location)
	 * 
	 * @param manager
	 *            assetmanager
	 * @param dirName
	 *            指定资源路径
	 * @return 包含所有指定路径下的文件的完整路径信息的字符串数组，类似asset:///chartlet/
	 *         accessory/accessory1.png ；若发生异常，则返回null
	 */
	public static String[] loadAssetsPaths(AssetManager manager, String dirName) {
		String[] result = null;
		try {
			// An IOException here leaves result null, and the getters pass that null on unchanged.
			String[] temp = manager.list(dirName);
			result = new String[temp.length];
			for (int i = 0; i < temp.length; i++) {
				result[i] = "asset:///" + dirName + "/"
						+ temp[i];
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取所有配饰贴图Asset路径
	 * 
	 * @return 返回一个包含所有配饰贴图Asset路径的字符串数组，元素类似asset:///chartlet/accessory/
	 *         accessory0.png
	 */
	public static String[] getAccessorys() {
		return accessorys;
	}

	/**
	 * 获取所有心情贴图Asset路径
	 * 
	 * @return 返回一个包含所有心情贴图Asset路径的字符串数组，元素类似asset:///chartlet/mood/mood0
	 *         .png
	 */
	public static String[] getMoods() {
		return moods;
	}

	/**
	 * 获取所有主题贴图Asset路径
	 * 
	 * @return 返回一个包含所有主题贴图Asset路径的字符串数组，元素类似asset:///chartlet/theme/theme0
	 *         .png
	 */
	public static String[] getThemes() {
		return themes;
	}

	/**
	 * 添加一个贴图到"最近使用"列表；若原列表中已有该元素则不添加；若原列表已满，则先移除队列最后贴图然后添加
	 * 
	 * @param path
	 *            待添加贴图Asset路径
	 */
	public static void addRecentlyUsedChartlet(String path) {
		if (!recentlyUsedChartlets.contains(path)) {
			// With 20 entries, a new path drops the oldest (last) one and is put in front, so the
			// size stays 20; a path already present keeps its place.
			if (recentlyUsedChartlets.size() >= MAX_RECENTLY_CHARTLET_COUNT)
				recentlyUsedChartlets.removeLast();
			recentlyUsedChartlets.addFirst(path);
		}
	}

	/**
	 * 获取存储所有"最近使用"贴图Asset路径的数组
	 * 
	 * @return 存储所有"最近使用"贴图Asset路径的字符串数组
	 */
	public static String[] getRecentlyUsedChartlets() {
		// Copied into a new array, so later additions don't change what callers already hold; the
		// order is newest first.
		String[] recently = new String[recentlyUsedChartlets.size()];
		for (int i = 0; i < recentlyUsedChartlets.size(); i++) {
			recently[i] = recentlyUsedChartlets.get(i);
		}
		return recently;
	}

	/**
	 * 读取贴图Bitmap
	 * 
	 * @param path
	 *            贴图Asset路径
	 * @return 根据贴图的Asset路径读取到的Bitmap对象
	 * @throws java.io.IOException
	 */
	public static Bitmap loadChartlet(Context context, String path)
			throws IOException {
		AssetManager manager = context.getAssets();
		InputStream in = manager.open(path
				.substring("asset:///".length()));
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		// The stream is closed once decoding returns.
		in.close();
		return bitmap;
	}

}
