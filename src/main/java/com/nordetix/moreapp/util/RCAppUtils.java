package com.nordetix.moreapp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's own settings: the manifest's meta-data.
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
}
