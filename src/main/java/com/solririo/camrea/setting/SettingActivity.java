/*
 * Runs the settings page: a photo quality choice and two checkbox options stored through
 * SettingKeeper, plus rows that start other screens, a mail draft, a rating action or an update
 * check. Each user action first logs an event through EventUtil and then does its work. onCreate
 * fills the quality labels in initData before initView, because initView shows the saved quality
 * by looking it up in qualityMapping. Quality moves between three forms: the PhotoQuality value
 * stored in preferences, its label, and its row index in the choice dialog.
 */
package com.solririo.camrea.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solririo.camera.R;
import com.solririo.camera.util.Utils;
import com.solririo.camrea.umeng.EventUtil;
import com.nordetix.apps.html.MoreApplicationsHtmlActivity;
import com.nordetix.apps.update.ApplicationUpdate;
import com.nordetix.apps.update.CheckUpdateTask;
import com.nordetix.apps.update.OnCheckUpdateStateListener;
import com.nordetix.apps.update.UpdateCheckMode;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @category 程序设置相关的Activity
 */
public class SettingActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private TextView tvQuality;
	/**
	 * Insertion order sets the dialog order, so QUALITY_NORMAL is row 0 and QUALITY_HIGH is row 1;
	 * getCheckedItemByQuality and getQualityByDialogItem rely on this.
	 */
	private Map<Integer, String> qualityMapping = new LinkedHashMap<Integer, String>();
	private String[] photoQualityNames;
	private AlertDialog feedbackDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		initData();
		initView();
	}

	private void initData() {
		qualityMapping.put(PhotoQuality.QUALITY_NORMAL,
				getString(R.string.quality_normal));
		qualityMapping.put(PhotoQuality.QUALITY_HIGH,
				getString(R.string.quality_high));
		// Built once here, so the dialog rows follow the map's insertion order.
		photoQualityNames = toStringArray(qualityMapping.values());
	}

	private String[] toStringArray(Collection<String> strsCollection) {
		String[] result = new String[strsCollection.size()];
		int i = 0;
		for (String str : strsCollection) {
			result[i] = str;
			i++;
		}
		return result;
	}

	private void initView() {
		initActionBar();
		tvQuality = (TextView) findViewById(R.id.tv_quality);
		tvQuality.setClickable(true);
		tvQuality.setOnClickListener(this);
		setPhotoQuality(SettingKeeper
				.getPhotoQualitySetting(getApplicationContext()));
		CheckBox cbAutoSave = ((CheckBox) findViewById(R.id.cb_image_autosave));
		// Each checkbox gets its state before its listener is attached, so loading saved values
		// neither logs events nor writes the values back.
		cbAutoSave.setChecked(SettingKeeper
				.getPhotoAutoSaveSetting(getApplicationContext()));
		cbAutoSave.setOnCheckedChangeListener(this);
		CheckBox cbHelp = ((CheckBox) findViewById(R.id.cb_camera_help));
		cbHelp.setChecked(SettingKeeper.getCameraHelpSetting(getApplicationContext()));
		cbHelp.setOnCheckedChangeListener(this);
		findViewById(R.id.vg_about_us).setOnClickListener(this);
		findViewById(R.id.vg_feedback).setOnClickListener(this);
		findViewById(R.id.vg_more_apps).setOnClickListener(this);
		findViewById(R.id.vg_version_check).setOnClickListener(this);
		findViewById(R.id.vg_good_comment).setOnClickListener(this);
	}

	private void initActionBar() {
		Button btnBack = (Button) findViewById(R.id.btn_page_title_left);
		btnBack.setOnClickListener(this);
		Button btnMore = (Button) findViewById(R.id.btn_page_title_right);
		// The right title button becomes an icon-only button, and its clicks open the more-apps
		// screen just like the matching row.
		btnMore.setBackgroundResource(R.drawable.btn_more_app);
		btnMore.setText(null);
		btnMore.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_page_title)).setText(R.string.setting);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_page_title_left:
			finish();
			break;
		case R.id.tv_quality:
			showQualityChooseDialog();
			break;
		case R.id.btn_page_title_right:
		case R.id.vg_more_apps:
			startMoreAppsActivity();
			break;
		case R.id.vg_about_us:
			startAboutActivity();
			break;
		case R.id.vg_feedback:
			feedback();
			break;
		case R.id.vg_good_comment:
			toComment();
			break;
		case R.id.vg_version_check:
			checkUpdate();
			break;
		default:
			break;
		}
	}

	private void checkUpdate() {
		EventUtil.starcam_settingpage.starcam_versioncheck(getApplicationContext());
		// The listener keeps the spinner dialog created in onCheckStart; the other callbacks
		// dismiss it, so they assume onCheckStart ran first.
		CheckUpdateTask task = new CheckUpdateTask(this, new OnCheckUpdateStateListener() {

			private ProgressDialog dialog;

			@Override
			public void onNoUpdate() {
				// Dismissal and the toast are wrapped so that any exception from them is only
				// logged.
				try {
					dialog.dismiss();
					Toast.makeText(getApplicationContext(), R.string.no_update, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCheckStart() {
				dialog = new ProgressDialog(SettingActivity.this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setCancelable(false);
				dialog.show();
				// Set after show() so this layout replaces the one the progress dialog installs
				// when it is first shown.
				dialog.setContentView(getLayoutInflater().inflate(R.layout.operation_loading, null));
			}

			@Override
			public void onError() {
				dialog.dismiss();
			}

			@Override
			public void onHasUpdate(ApplicationUpdate update) {
				dialog.dismiss();
			}

		}, UpdateCheckMode.HAND);
		task.execute();
	}

	private void startAboutActivity() {
		EventUtil.starcam_settingpage.starcam_aboutus(getApplicationContext());
		startActivity(new Intent(this, AboutActivity.class));
	}

	private void startMoreAppsActivity() {
		EventUtil.starcam_settingpage.starcam_moreapps(getApplicationContext());
		
		startActivity(new Intent(this,MoreApplicationsHtmlActivity.class));
	}

	private void toComment() {
		EventUtil.starcam_settingpage.starcam_rate(getApplicationContext());
		Utils.searchAppInGooglePlay(this, getPackageName());
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonview, boolean checked) {
		switch (buttonview.getId()) {
		case R.id.cb_image_autosave:
			setPhotoAutoSave(checked);
			break;
		case R.id.cb_camera_help:
			setCameraHelp(checked);
			break;
		default:
			break;
		}
	}

	private void setPhotoAutoSave(boolean autoSave) {
		EventUtil.starcam_settingpage.starcam_keeporiginalphotos(getApplicationContext());
		SettingKeeper.setPhotoAutoSaveSetting(getApplicationContext(), autoSave);
	}

	private void setCameraHelp(boolean help) {
		EventUtil.starcam_settingpage.starcam_gridguide(getApplicationContext());
		SettingKeeper.setCameraHelpSetting(getApplicationContext(), help);
	}
	
	private void feedback() {
		EventUtil.starcam_settingpage.starcam_feedback(getApplicationContext());
		// Opens a mail draft addressed to the R.string.menu_feed_add text, with an empty body; for
		// an app name X the subject becomes [X]Support.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.menu_feed_add), null));
		sendIntent.putExtra(Intent.EXTRA_TEXT, "");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "[" + getString(com.nordetix.ad.R.string.app_name) + "]Support");
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void setPhotoQuality(int quality) {
		// A quality that is not in the map yields null, which leaves the label empty.
		tvQuality.setText(qualityMapping.get(quality));
	}

	private void showQualityChooseDialog() {
		EventUtil.starcam_settingpage.starcam_quality(getApplicationContext());
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		int checkedItem = getCheckedItemByQuality();
		Dialog dialog = alertDialogBuilder.setSingleChoiceItems(
				photoQualityNames, checkedItem, qualityDialogClickListener)
				.create();
		dialog.show();
	}

	private int getCheckedItemByQuality() {
		int currentQuality = SettingKeeper
				.getPhotoQualitySetting(getApplicationContext());
		// QUALITY_HIGH maps to row 1; any other stored value selects row 0, the normal quality.
		switch (currentQuality) {
		case PhotoQuality.QUALITY_HIGH:
			return 1;
		default:
			return 0;
		}
	}

	/**
	 * Stores the chosen row as a PhotoQuality value, updates the label and closes the dialog, so a
	 * single tap completes the choice.
	 */
	private DialogInterface.OnClickListener qualityDialogClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			int quality = getQualityByDialogItem(which);
			SettingKeeper
					.setPhotoQualitySetting(getApplicationContext(), quality);
			setPhotoQuality(quality);
			dialog.dismiss();
		}
	};

	private int getQualityByDialogItem(int which) {
		int quality = PhotoQuality.QUALITY_NORMAL;
		// Row 1 gives QUALITY_HIGH; row 0 and any other index give QUALITY_NORMAL.
		switch (which) {
		case 1:
			quality = PhotoQuality.QUALITY_HIGH;
			break;
		case 0:
		default:
			quality = PhotoQuality.QUALITY_NORMAL;
		}
		return quality;
	}
}
