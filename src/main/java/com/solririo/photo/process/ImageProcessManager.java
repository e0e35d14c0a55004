/*
 * Chooses between the two native filter libraries and sizes images for filtering. A single lazily
 * created instance holds a table mapping public filter numbers to a library and an index within
 * it. StartImageFilter passes the source to both libraries, ImageFilter looks up the number and
 * calls only the owning library, and EndImageFilter ends both. CalOutSize is static and separately
 * computes a reduced size that keeps the aspect ratio.
 */
package com.solririo.photo.process;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.util.HashMap;

public class ImageProcessManager {

	private static final int FILTER_TYPE_BASE = 0;
	private static final int FILTER_TYPE_EXTEND = 1;
	/**
	 * These are the limits CalOutSize applies: the longer side may be at most 960 and the shorter
	 * side at most 600.
	 */
	private static final int max_lenght = 960;
	private static final int min_lenght = 600;

	// 滤镜编号 -> 所属库和库内序号
	private final HashMap<Integer, Filter> PROCESS_FILTER_MAP = new HashMap<Integer, Filter>() {
		{
			put(0, new Filter(FILTER_TYPE_BASE, 0));
			put(1001, new Filter(FILTER_TYPE_BASE, 1));
			put(1002, new Filter(FILTER_TYPE_BASE, 2));
			put(1003, new Filter(FILTER_TYPE_BASE, 3));
			put(1004, new Filter(FILTER_TYPE_BASE, 4));
			put(1005, new Filter(FILTER_TYPE_BASE, 5));
			put(1006, new Filter(FILTER_TYPE_BASE, 6));
			put(1007, new Filter(FILTER_TYPE_BASE, 7));
			put(1008, new Filter(FILTER_TYPE_BASE, 8));
			put(1009, new Filter(FILTER_TYPE_BASE, 9));
			put(1010, new Filter(FILTER_TYPE_BASE, 10));
			put(1011, new Filter(FILTER_TYPE_BASE, 11));
			put(1012, new Filter(FILTER_TYPE_BASE, 12));
			put(1013, new Filter(FILTER_TYPE_BASE, 13));
			put(1014, new Filter(FILTER_TYPE_BASE, 14));
			put(1015, new Filter(FILTER_TYPE_BASE, 15));
			put(2001, new Filter(FILTER_TYPE_EXTEND, 1));
			put(2002, new Filter(FILTER_TYPE_EXTEND, 2));
			put(2003, new Filter(FILTER_TYPE_EXTEND, 3));
			put(2004, new Filter(FILTER_TYPE_EXTEND, 4));
			put(2005, new Filter(FILTER_TYPE_EXTEND, 5));
			put(2006, new Filter(FILTER_TYPE_EXTEND, 6));
			put(2007, new Filter(FILTER_TYPE_EXTEND, 7));
			put(2008, new Filter(FILTER_TYPE_EXTEND, 8));
			put(2009, new Filter(FILTER_TYPE_EXTEND, 9));
			put(2010, new Filter(FILTER_TYPE_EXTEND, 10));
		}
	};
	private static ImageProcessManager instance = null;

	private ImageProcessManager() {
	}

	public static void CalOutSize(Size szIn, Size szOut) {
		int out_width = 0;
		int out_height = 0;
		int in_width = szIn.width;
		int in_height = szIn.height;

		// Images already within 600 by 960 in either orientation are kept. Otherwise the smaller
		// of the two ratios is used, so neither limit is exceeded, and no image is ever enlarged,
		// since both ratios being at least 1 would have matched this first test.
		if ((in_height <= max_lenght && in_width <= min_lenght) || (in_height <= min_lenght && in_width <= max_lenght)) {
			out_width = in_width;
			out_height = in_height;
		} else if (in_width >= in_height) {
			double max_len_scale = (double) max_lenght / in_width;// max_lenght
																	// will not
																	// be 0;
			double min_len_scale = (double) min_lenght / in_height;// min_lenght
																	// will not
																	// be 0;
			if (max_len_scale < min_len_scale) {
				out_width = max_lenght;
				out_height = (int) (in_height * max_len_scale);
			} else {
				out_width = (int) (in_width * min_len_scale);
				out_height = min_lenght;
			}
		} else if (in_width < in_height) {
			double max_len_scale = (double) max_lenght / in_height;// max_lenght
																	// will not
																	// be 0;
			double min_len_scale = (double) min_lenght / in_width;// min_lenght
																	// will not
																	// be 0;
			if (max_len_scale < min_len_scale) {
				out_width = (int) (in_width * max_len_scale);
				out_height = max_lenght;
			} else {
				out_width = min_lenght;
				out_height = (int) (in_height * min_len_scale);
			}
		}

		szOut.width = out_width;
		szOut.height = out_height;
	}

	public static ImageProcessManager getInstance() {
		// The instance is created on the first call, and later calls return the same object and so
		// the same filter table.
		if (null == instance) {
			instance = new ImageProcessManager();
		}

		return instance;
	}

	public void StartImageFilter(Bitmap bmp_in, Bitmap bmp_out, int width, int height, int effectIndex) {
		ImageProcess.StartImgFilter(bmp_in, bmp_out, width, height);
		try {
			// The extend library gets only bmp_in and the size. Its Exception is printed and does
			// not undo the base library, which was started first.
			ImageProcessExtend.StartImgFilter(bmp_in,width,height);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void ImageFilter(Bitmap bmp_in, Bitmap bmp_out, int effectIndex,
			AssetManager asset_manager) {
		Filter filter = getProcessFilter(effectIndex);
		if (FILTER_TYPE_BASE == filter.mType) {
			ImageProcess.ImageFilter(bmp_in, bmp_out, filter.mIndex,
					asset_manager);
		} else {
			try {
				ImageProcessExtend.ImageFilter(bmp_out, filter.mIndex,
						asset_manager);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void EndImageFilter(int effectIndex) {
		ImageProcess.EndImgFilter();
		ImageProcessExtend.EndImgFilter();
	}

	private Filter getProcessFilter(int index) {
		return PROCESS_FILTER_MAP.get(index);
	}

	class Filter {
		int mType;
		int mIndex;

		Filter(int type, int index) {
			mType = type;
			mIndex = index;
		}
	}

	public static class Size {
		public int height = 0;
		public int width = 0;

		public Size(int new_width, int new_height) {
			width = new_width;
			height = new_height;
		}

		public Size() {
			width = 0;
			height = 0;
		}
	}
}
