/*
 * Finds picture-border folders in the app assets and loads their images. loadAllBoarder turns each
 * entry under the boarder folder into a PhotoBoarder holding the folder path and an asset URI for
 * its preview. getCornerPaths and getBoarderPaths build fixed file paths inside such a folder, and
 * loadBoarder decodes one of those paths, shrinking it on screens narrower than 720 pixels.
 */
package com.solririo.photo.boarder;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BoarderLoader {

	public static final String BOARDER_DIR_PATH = "boarder"; //边框所在目录
	private static final float IMAGE_DEFAULT_ADAPTATION = 720f; //边框文件对于宽度为720屏幕的比例

	/** 
	 * 获取assets/boarder目录下所有边框文件夹
	 * 
	 * @return 边框列表
	 */
	public static List<PhotoBoarder> loadAllBoarder(Context context) {
		List<PhotoBoarder> boarders = new ArrayList<PhotoBoarder>();
		AssetManager assets = context.getAssets();
		try {
			// Lists entry names directly under boarder, and each one becomes a PhotoBoarder
			// without any directory check. If listing throws, the empty list is returned.
			String[] paths = assets.list(BOARDER_DIR_PATH);
			for (String boarder : paths) {
				PhotoBoarder b = new PhotoBoarder();
				String boarderDir = BOARDER_DIR_PATH + "/" + boarder;
				b.setBoarderDirPath(boarderDir);
				b.setShowPath("asset:///" + boarderDir + "/show");
				boarders.add(b);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return boarders;
	}

	/**
	 * 获取边框四个角的路径
	 * 
	 * @param boarderDir 边框所在文件夹
	 * @return 四个角的路径列表
	 */
	public static List<String> getCornerPaths(String boarderDir) {
		List<String> result = new ArrayList<String>();
		// The corners are listed clockwise from top-left, so a list index identifies a corner.
		result.add(boarderDir + "/" + "corner_top_left");
		result.add(boarderDir + "/" + "corner_top_right");
		result.add(boarderDir + "/" + "corner_bottom_right");
		result.add(boarderDir + "/" + "corner_bottom_left");

		return result;
	}

	/**
	 * 获取边框四周的路径
	 * 
	 * @param boarderDir 边框所在文件夹
	 * @return 边框四周路径的列表
	 */
	public static List<String> getBoarderPaths(String boarderDir) {
		List<String> result = new ArrayList<String>();
		result.add(boarderDir + "/" + "boarder_top");
		result.add(boarderDir + "/" + "boarder_right");
		result.add(boarderDir + "/" + "boarder_bottom");
		result.add(boarderDir + "/" + "boarder_left");

		return result;
	}

	/**
	 * 从文件中加载边框位图
	 * 
	 * @param path assets下的相对路径
	 * @return 边框位图
	 */
	public static Bitmap loadBoarder(Context context, String path) {
		Bitmap result = null;
		AssetManager asset = context.getAssets();
		try {
			float scale = getScreenScale(context);
			InputStream inputStream = asset.open(path);
			result = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			// The scale is capped at 1, so only narrower screens shrink the bitmap. A
			// 540-pixel-wide screen gives 540 / 720 = 0.75 and a 75% copy, while a 1080-pixel
			// screen gives 1.5, capped to 1, and the decoded bitmap is returned unchanged.
			if (!(scale >= 1.0f)) {
				Matrix matrix = new Matrix();
				matrix.setScale(scale, scale);
				Bitmap b = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
				// The full-size original is recycled once the scaled copy exists, so only the copy
				// is returned.
				result.recycle();
				result = b;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	private static float getScreenScale(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		float s = dm.widthPixels / IMAGE_DEFAULT_ADAPTATION;
		if (s > 1) {
			s = 1.0f;
		}

		return s;
	}
}
