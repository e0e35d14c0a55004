/*
 * Wraps android.util.Log under one fixed tag behind a single shared instance, with error and
 * warning levels.
 */
package com.solririo.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class Logger {

	private static final String TAG = "SolriRio";
	private static final Logger INSTANCE = new Logger();

	public static Logger getLogger() {
		return INSTANCE;
	}

	public void e(String msg) {
		Log.e(TAG, msg);
	}

	public void w(String msg) {
		Log.w(TAG, msg);
	}
}
