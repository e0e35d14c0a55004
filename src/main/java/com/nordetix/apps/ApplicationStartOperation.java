package com.nordetix.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solririo.camera.R;

/**
 * What the app does when it starts: put a shortcut to its launcher activity on the home screen,
 * once.
 */
public class ApplicationStartOperation {

	static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String PREF_NAME = "start_operation";
	private static final String KEY_SHORTCUT = "shortcut_created";
	private static ApplicationStartOperation instance;

	public static synchronized ApplicationStartOperation getApplicationStartOperation() {
		if (instance == null) {
			instance = new ApplicationStartOperation();
		}
		return instance;
	}

	/**
	 * On the first start, creates the shortcut (named appNameRes, with iconRes, opening
	 * launcherClass). askFirst asks the user with a dialog before; everyStart offers it on every
	 * start, not only the first.
	 */
	public void doAllStartOperation(final Activity activity, final int appNameRes, final int iconRes,
			boolean askFirst, boolean everyStart, final String launcherClass) {
		final SharedPreferences pref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		if (!everyStart && pref.getBoolean(KEY_SHORTCUT, false)) {
			return;
		}
		pref.edit().putBoolean(KEY_SHORTCUT, true).commit();
		if (!askFirst) {
			createShortcut(activity, appNameRes, iconRes, launcherClass);
			return;
		}
		new AlertDialog.Builder(activity).setMessage(R.string.rc_apps_dialog_create_shortcut_msg)
				.setPositiveButton(R.string.rc_apps_dialog_create_shortcut_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						createShortcut(activity, appNameRes, iconRes, launcherClass);
					}
				}).setNegativeButton(R.string.rc_apps_dialog_create_shortcut_cancel, null).show();
	}

	private static void createShortcut(Context context, int appNameRes, int iconRes, String launcherClass) {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setComponent(new ComponentName(context.getPackageName(), launcherClass));
		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(appNameRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra("duplicate", false);
		context.sendBroadcast(shortcut);
	}
}
