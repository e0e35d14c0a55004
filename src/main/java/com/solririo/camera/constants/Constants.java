/*
 * Holds keys, size pairs and mode codes used across the app, plus helpers that build file paths.
 * getDicmFilePath makes a timestamped photo path under the public pictures directory and records
 * it both in a static field and in shared preferences. getNewestPhotoPath reads that path back,
 * first from the field and then from preferences, so it can still be found after a process
 * restart. The other helpers only build paths under the cache directory or external storage, and
 * they create no files.
 */
package com.solririo.camera.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.solririo.camera.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Constants {

	public static final String UM_KEY = "UMENG_APP_KEY_PLACEHOLDER";
	
	public static final String DIRECTORY = "/sdcard/SolriRio/";
	
	public static final String DIRECTORY_TEMP = "/sdcard/SolriRio/Temp";
	
	public static final String PATH_CAPTURE_TEMP = "capture_temp.jpg";

	public static final String PATH_BEAUTY_TEMP = "beauty_temp.jpg";

	public static final String PATH_EDIT_SAVE_TEMP = "edit_save_temp.jpg";

	public static final String PATH_SYSTEM_CAMERA_CAPTURE_TEMP = "system_camera_capture_temp.jpg";
	
	public static final String ASSET_PROTOCOL = "asset:///";
	
	public static final String LOCAL_IMAGE_PROTOCOL = "file:///";
	
	/**
	 * Upper limit on photos picked at once in the album.
	 */
	public static final int MAX_SELECTED_ALBUM_PHOTO = 9;
	
    /**
     * The small, middle and large sizes keep nearly the same shape: 266/427 ≈ 0.623, while 400/640
     * and 600/960 are both 0.625.
     */
    public static final int SMALL_PHOTO_SIZE_WIDTH=266;
    
    public static final int SMALL_PHOTO_SIZE_HEIGHT=427;
    
    public static final int MIDDLE_PHOTO_SIZE_WIDTH=400;
    
    public static final int MIDDLE_PHOTO_SIZE_HEIGHT=640;
    
    public static final int LARGE_PHOTO_SIZE_WIDTH=600;
    
    public static final int LARGE_PHOTO_SIZE_HEIGHT=960;
    
    /**
     * Normal and high picture sizes, 480 x 800 and 720 x 1280, both 3:5 and 9:16 respectively.
     */
    public static final int PICTURE_NORMAL_SIZE_WIDTH = 480;
    public static final int PICTURE_NORMAL_SIZE_HIGHT = 800;
    
    public static final int PICTURE_HIGH_SIZE_WIDTH = 720;
    public static final int PICTURE_HIGH_SIZE_HIGHT = 1280;
	
	public static final String COVER_IMAGE = "cover_image";
	
	public static final String ISSELECT = "isSelect";
	
	public static final String PATH_EFFECT_CAMERA_CACHE_NAME = "cache_effect_camera";
	
	public static final String PATH_SYSTEM_CAMERA_CACHE_NAME = "cache_system_camera";
	
	public static final String SHOW_HOW_DEMO_FIRST = "show_how_demo_first";
	
	/**
	 * Aspect-ratio codes 0 to 4 are plain ints, so they are compared by value, not by type.
	 */
	public static final int PROPORTION_1X1 = 0;
	public static final int PROPORTION_4X3 = 1;
	public static final int PROPORTION_3X4 = 2;
	public static final int PROPORTION_16X9 = 3;
	public static final int PROPORTION_FREE = 4;
	
	public static final int STICKER_SPACE = 50;
	
	public static final String CAMERA_TYPE_KEY = "camera_type_key";
	/**
	 * Values stored under CAMERA_TYPE_KEY.
	 */
	public static final int CAMERA_TYPE_VALUE_BEAUTY_CAMERA = 0;
	public static final int CAMERA_TYPE_VALUE_SYSTEM_CAMERA = 1;
	
	public static final String PHOTO_SIZE_TYPE_KEY = "photo_size_type_key";
	/**
	 * Values stored under PHOTO_SIZE_TYPE_KEY, running from largest (0) to smallest (2).
	 */
	public static final int PHOTO_SIZE_VALUE_LARGE = 0;
	public static final int PHOTO_SIZE_VALUE_MIDDLE = 1;
	public static final int PHOTO_SIZE_VALUE_SMALL = 2;
	
	public static final String FLASH_MODE_KEY = "flash_mode_key";
	
	/**
	 * String codes for how the album picker is opened.
	 */
	public static class AlbumPickType
	{
		public static final String TYPE_NORMAL = "normal";
		public static final String TYPE_SINGLE_RESULT = "single_result";
		public static final String TYPE_ADD_PHOTO = "add_photo";
	}
	
	/**
	 * Keys for the four edges and four corners of a border.
	 */
	public static class Boarder
	{
		public static final String BOARDER_LEFT = "boarder_left";

		public static final String BOARDER_RIGHT = "boarder_right";
		
		public static final String BOARDER_TOP = "boarder_top";
		
		public static final String BOARDER_BOTTOM = "boarder_bottom";
		
		public static final String CORNER_TOP_LEFT = "corner_top_left";

		public static final String CORNER_TOP_RIGHT = "corner_top_right";

		public static final String CORNER_BOTTOM_LEFT = "corner_bottom_left";

		public static final String CORNER_BOTTOM_RIGHT = "corner_bottom_right";
	}
	
	public static final String THEME_FILE_NAME = "themefilename";
	
	public static final String THEME_APK_GOOGLE_URL = "google_play_download_url";
	
	public static final String CLASS_NAME = "class_name";
	
	public static final String PACKAGE_NAME = "package_name";
	
    /**
     * Cache of the most recent path, set by getDicmFilePath or loaded lazily by
     * getNewestPhotoPath.
     */
    private static String newestPath;
    
    private static final String NEWEST_PHOTO_PATH = "newest_photo_path";
    private static final String PHOTO_PATH = "photo_path";
    public static final String PREFERENCES_NAME = "theme_name";
    
	/**
	 * Creates the directory but not the file. Each call also overwrites the stored newest path,
	 * even if no photo is later written there.
	 */
	public static final String getDicmFilePath(Context context) {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File dir = new File(dcim, context.getString(R.string.app_name));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The timestamp has a resolution of one second, so two calls within the same second give
		// the same path.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		String timeStr = dateformat.format(new Date());
		String fileName = context.getString(R.string.app_name) + "_" + timeStr + ".jpg";
		File file = new File(dir, fileName);
		newestPath = file.getAbsolutePath();

		SharedPreferences shared = context.getSharedPreferences(PHOTO_PATH, Context.MODE_PRIVATE);
		// commit writes synchronously, so the path is stored before this method returns.
		shared.edit().putString(NEWEST_PHOTO_PATH, newestPath).commit();
		return newestPath;
	}
	
	/**
	 * Returns null until a path has been made or stored in an earlier run.
	 */
	public static final String getNewestPhotoPath(Context context) {
		if (newestPath != null) {
			return newestPath;
		}
		SharedPreferences shared = context.getSharedPreferences(PHOTO_PATH, Context.MODE_PRIVATE);
		newestPath = shared.getString(NEWEST_PHOTO_PATH, null);
		return newestPath;
	}
	
	public static final String getCameraTempFilePath(Context context) {
		String dir = context.getCacheDir().toString();
		return dir + "temp.jpg";
	}
	
	/**
	 * Each id gives its own path in the cache directory.
	 */
	public static final String getCameraGridTempFilePath(Context context, int id) {
		String dir = context.getCacheDir().toString();
		return dir + "grid_" + id;
	}

	/**
	 * Builds <external storage>/solririo/<package>/temp without creating it. Returns null if
	 * building the path throws.
	 */
	public static final String getCameraTempDir(Context context) {
		String path = null;
		try {
			File sd = Environment.getExternalStorageDirectory();
			String packageName = context.getPackageName();
			// java.io.File drops the trailing separator, so the returned path has no final slash.
			File dir = new File(sd.getAbsolutePath() + "/solririo/" + packageName + "/temp/");
			path = dir.getAbsolutePath();
		} catch (Exception e) {
			Log.e("getCameraTempDir", "error", e);
		}
		return path;
	}
}
