package com.nordetix.moreapp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app's own settings (the manifest's meta-data, version, language, device) and the market.
 */
public class RCAppUtils {

	/** The meta-data that holds the app's id with the ad and app servers. */
	public static final String META_RC_AD_ID = "rc_ad_id";

	private static Bundle getMetaData(Context context) throws PackageManager.NameNotFoundException {
		ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA);
		return info.metaData;
	}

	/** The string meta-data of that name, or null. */
	public static String getMetaDataString(Context context, String name) throws PackageManager.NameNotFoundException {
		Bundle meta = getMetaData(context);
		if (meta == null || !meta.containsKey(name)) {
			return null;
		}
		Object value = meta.get(name);
		return value == null ? null : String.valueOf(value);
	}

	/** The app's id with the ad and app servers; 0 when the meta-data is missing. */
	public static int getRCAdId(Context context) throws PackageManager.NameNotFoundException {
		Bundle meta = getMetaData(context);
		return meta == null ? 0 : meta.getInt(META_RC_AD_ID, 0);
	}

	/** The language as the servers take it, e.g. "en". */
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static int getApplicationVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** An id of this device for the click log ("" where the device has none). */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** Starts the installed app, or opens its market page. */
	public static void startApplication(Context context, String packageName, String gaParams) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launch != null) {
			context.startActivity(launch);
		} else {
			searchAppInGooglePlay(context, packageName, gaParams);
		}
	}

	/** Opens the app's market page, with the referrer parameters when there are any. */
	public static void searchAppInGooglePlay(Context context, String packageName, String gaParams) {
		String url = "market://details?id=" + packageName + (TextUtils.isEmpty(gaParams) ? "" : "&" + gaParams);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
