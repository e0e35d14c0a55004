/*
 * Reads and writes three settings in the private preferences file app_setting, with one static
 * getter and setter per key. Each setter saves with commit(), which writes synchronously. Missing
 * keys fall back to defaults: quality QUALITY_HIGH, auto-save true and camera help false.
 */
package com.solririo.camrea.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @category 程序设置的获取、存入等存储SharedPreferences的操作相关类
 */
public class SettingKeeper {
	private static final String PREF_NAME = "app_setting";
	/**
	 * These key strings are what gets stored, so changing one leaves earlier saved values unread,
	 * and the getter falls back to its default.
	 */
	private static final String PREF_KEY_PHOTO_QUALTY = "photoqualty";
	private static final String PREF_KEY_PHOTO_AUTO_SAVE = "photoimprove";
	private static final String PREF_KEY_CAMERA_HELP = "camerahelp";

	private static SharedPreferences getPreference(Context context) {
		return context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存相片质量设置值。相片质量值可参考{@link PhotoQuality}
	 * 
	 * @param quality
	 */
	public static void setPhotoQualitySetting(Context context, int quality) {
		getPreference(context).edit()
				.putInt(PREF_KEY_PHOTO_QUALTY, quality).commit();
	}

	/**
	 * 获取相片质量信息
	 * 
	 * @return 相片质量。值为
	 *         {@link PhotoQuality#QUALITY_HIGH}为高质量相片，其它则为普通相片
	 */
	public static int getPhotoQualitySetting(Context context) {
		// Defaults to QUALITY_HIGH when nothing is saved, so before any choice the settings page
		// shows high quality.
		return getPreference(context).getInt(PREF_KEY_PHOTO_QUALTY,
				PhotoQuality.QUALITY_HIGH);
	}
	
	public static void setPhotoAutoSaveSetting(Context context, boolean autoSave) {
		getPreference(context).edit().putBoolean(PREF_KEY_PHOTO_AUTO_SAVE, autoSave).commit();
	}
	
	public static boolean getPhotoAutoSaveSetting(Context context) {
		return getPreference(context).getBoolean(PREF_KEY_PHOTO_AUTO_SAVE, true);
	}
	
	public static void setCameraHelpSetting(Context context, boolean isHelp) {
		getPreference(context).edit().putBoolean(PREF_KEY_CAMERA_HELP, isHelp).commit();
	}
	
	public static boolean getCameraHelpSetting(Context context) {
		return getPreference(context).getBoolean(PREF_KEY_CAMERA_HELP, false);
	}
}
