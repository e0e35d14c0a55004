/*
 * Shows the about page with a title bar whose left button closes the activity and whose right
 * button is hidden, and fills the version line from the package's versionName.
 */
package com.solririo.camrea.setting;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solririo.camera.R;

/**
 * The app's name, icon and current version.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.tv_page_title)).setText(R.string.about);
		findViewById(R.id.btn_page_title_right).setVisibility(View.GONE);
		findViewById(R.id.btn_page_title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// If the package lookup fails, the version stays empty and the version text is formatted
		// with it.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tv_version_code)).setText(getString(R.string.current_version, version));
	}
}
