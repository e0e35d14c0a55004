/*
 * Runs one update check. onPreExecute tells the listener it started; doInBackground posts the
 * package name, current version code and check mode as JSON to the update server; onPostExecute
 * compares the answered version_code with this app's. A higher one goes to the listener and, while
 * the activity is not finishing, into a dialog whose update button opens the answered address. An
 * equal or lower one yields onNoUpdate, and any error yields onError. The listener may be null.
 */
package com.nordetix.apps.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.moreapp.util.SendProtocolBuffer;
import com.solririo.camera.R;

import org.json.JSONObject;

/**
 * Asks the update server for the newest version of this app and, when it is newer than this one,
 * offers it in a dialog (update now opens its address). The listener, if any, is told each step.
 */
public class CheckUpdateTask extends AsyncTask<Void, Void, ApplicationUpdate> {

	static final String URL = "http://moreapp.appserver.example/pbweb/app/update.do";

	private final Activity activity;
	private final OnCheckUpdateStateListener listener;
	private final UpdateCheckMode mode;
	/**
	 * Set in doInBackground and read in onPostExecute, which AsyncTask runs after it; it tells a
	 * failed request apart from a result.
	 */
	private boolean failed;

	public CheckUpdateTask(Activity activity, UpdateCheckMode mode) {
		this(activity, null, mode);
	}

	public CheckUpdateTask(Activity activity, OnCheckUpdateStateListener listener, UpdateCheckMode mode) {
		this.activity = activity;
		this.listener = listener;
		this.mode = mode;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onCheckStart();
		}
	}

	@Override
	protected ApplicationUpdate doInBackground(Void... params) {
		try {
			JSONObject request = new JSONObject();
			request.put("pack", activity.getPackageName());
			request.put("ver", RCAppUtils.getApplicationVersionCode(activity));
			request.put("mode", mode.name());
			JSONObject answer = new JSONObject(new String(SendProtocolBuffer.httpSend(URL,
					request.toString().getBytes("UTF-8")), "UTF-8"));
			// version_code is required, so an answer without it throws and counts as failure; desc
			// and url fall back to empty strings when absent.
			return new ApplicationUpdate(answer.getInt("version_code"), answer.optString("desc"), answer.optString("url"));
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
			return null;
		}
	}

	@Override
	protected void onPostExecute(ApplicationUpdate update) {
		if (failed) {
			if (listener != null) {
				listener.onError();
			}
		} else if (update.getVersionCode() > RCAppUtils.getApplicationVersionCode(activity)) {
			if (listener != null) {
				listener.onHasUpdate(update);
			}
			// No dialog is shown for an activity that is finishing; the listener has already been
			// told of the update.
			if (!activity.isFinishing()) {
				showUpdateDialog(update);
			}
		} else if (listener != null) {
			listener.onNoUpdate();
		}
	}

	private void showUpdateDialog(final ApplicationUpdate update) {
		final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog_Update);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		// 16 dp converted to pixels: at density 2.0 the padding is 32 px.
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(activity);
		title.setId(R.id.textview_rc_update_title);
		title.setText(R.string.update_dialog_title);
		title.setTextSize(18);
		content.addView(title);
		TextView desc = new TextView(activity);
		desc.setId(R.id.textview_rc_update_desc);
		desc.setText(update.getDescription());
		content.addView(desc);
		Button now = new Button(activity);
		now.setId(R.id.button_rc_update_rightnow);
		now.setText(R.string.update_now);
		now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrl()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Any exception from startActivity, such as no app able to open the address, is
				// printed and the dialog stays closed.
				try {
					activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		content.addView(now);
		Button later = new Button(activity);
		later.setId(R.id.button_rc_update_nexttime);
		later.setText(R.string.attention_later);
		later.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		content.addView(later);
		dialog.setContentView(content);
		dialog.show();
	}
}
