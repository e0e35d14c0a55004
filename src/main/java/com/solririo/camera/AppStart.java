/*
 * Shows the splash layout and, after 1.5 seconds, opens the camera screen and finishes, so back
 * does not return to the splash.
 */
package com.solririo.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * The launcher: shows the splash for a moment, then opens the camera screen.
 */
public class AppStart extends Activity {

	static final long SPLASH_MS = 1500;

	private final Handler handler = new Handler();
	private final Runnable openPreview = new Runnable() {
		@Override
		public void run() {
			startActivity(new Intent(AppStart.this, Preview.class));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_start);
		handler.postDelayed(openPreview, SPLASH_MS);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending callback stops a destroyed splash from still opening the camera
		// screen.
		handler.removeCallbacks(openPreview);
		super.onDestroy();
	}
}
