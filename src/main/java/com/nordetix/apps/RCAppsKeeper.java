/*
 * Stores the "more apps" state in a private SharedPreferences file: the highest app id received,
 * the highest id the user has seen, the last request time, and the HTML URL and length. Comparing
 * the two ids drives the new-apps flag; the request time drives the 24-hour expiry that
 * LoadAppInfoTask checks before fetching.
 */
package com.nordetix.apps;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nordetix.apps.bean.MoreAppHtml;

public class RCAppsKeeper {

	private static final String PREF_NAME = "more_apps";
	
	//此标签记录着最新id
	private static final String PREF_KEY_LOCAL_MAX_ID = "local_max_id";
	//此标签记录着用户已查看过的最大应用id
	private static final String PREF_KEY_SHOWED_MAX_ID = "showed_max_id";
	
	//此标签记录着上次请求更多应用信息的时间
	private static final String PREF_KEY_LAST_REQUEST_TIME = "last_request_time";
	
	//此标签记录着更多应用html的下载地址及文件大小
	private static final String PREF_KEY_HTML = "html";
	private static final String PREF_KEY_HTML_FILE_LENGTH = "html_file_length";
	
	/**
	 * 24 hours in milliseconds. With no stored request time the default is 0, so data counts as
	 * expired on first use.
	 */
	private static final long MORE_APP_EXPIRE_TIME = 1000 * 60 * 60 * 24;
	
	private static SharedPreferences getPreference(Context context){
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
	
	public static int getShowdMaxId(Context context){
		SharedPreferences pref = getPreference(context);
		return pref.getInt(PREF_KEY_SHOWED_MAX_ID, 0);
	}
	
	public static void setShowedMaxId(Context context, int showedMaxId){
		SharedPreferences pref = getPreference(context);
		pref.edit().putInt(PREF_KEY_SHOWED_MAX_ID, showedMaxId).commit();
	}
	
	public static int getLocalMaxId(Context context){
		SharedPreferences pref = getPreference(context);
		return pref.getInt(PREF_KEY_LOCAL_MAX_ID, 0);
	}
	
	public static void setLocalMaxId(Context context, int localMaxId){
		SharedPreferences pref = getPreference(context);
		pref.edit().putInt(PREF_KEY_LOCAL_MAX_ID, localMaxId).commit();
	}
	
	/**
	 * Example: local max 12 and seen max 9 give true. After setNewAppSaw both are 12, and the flag
	 * stays false until a list with a higher id is saved.
	 */
	public static boolean hasNewApps(Context context){
		return getLocalMaxId(context) > getShowdMaxId(context);
	}
	
	/**
	 * Returns false for a null URL; otherwise true when nothing is stored yet or the stored URL
	 * differs.
	 */
	public static boolean hasNewHtml(Context context, String newUrl){
		MoreAppHtml html = getHtml(context);
		return newUrl != null && (html == null || !newUrl.equals(html.getDownloadUrl()));
	}
	
	public static void refreshMoreAppLastRequestTime(Context context){
		SharedPreferences pref = getPreference(context);
		pref.edit().putLong(PREF_KEY_LAST_REQUEST_TIME, System.currentTimeMillis()).commit();
	}
	
	public static boolean isMoreAppInfoExpired(Context context){
		return System.currentTimeMillis() - getMoreAppLastRequestTime(context) > MORE_APP_EXPIRE_TIME;
	}
	
	public static long getMoreAppLastRequestTime(Context context){
		SharedPreferences pref = getPreference(context);
		return pref.getLong(PREF_KEY_LAST_REQUEST_TIME, 0);
	}
	
	public static MoreAppHtml getHtml(Context context){
		SharedPreferences pref = getPreference(context);
		String url = pref.getString(PREF_KEY_HTML, null);
		long fileLength = pref.getLong(PREF_KEY_HTML_FILE_LENGTH, 0);
		MoreAppHtml html = null;
		// Both the URL and the length must be present, so a partly stored entry reads as null.
		if (!TextUtils.isEmpty(url) && fileLength != 0)
			html = new MoreAppHtml(url, fileLength);
		return html;
	}
	
	public static void setHtml(Context context, MoreAppHtml html){
		SharedPreferences pref = getPreference(context);
		// URL and length are written in one commit so that getHtml sees both together.
		pref.edit()
		.putString(PREF_KEY_HTML, html.getDownloadUrl())
		.putLong(PREF_KEY_HTML_FILE_LENGTH, html.getFileLength())
		.commit();
	}
	
	/**
	 * Marks every app received so far as seen by copying the local max id into the seen max id.
	 */
	public static void setNewAppSaw(Context context){
		setShowedMaxId(context, getLocalMaxId(context));
	}
}
