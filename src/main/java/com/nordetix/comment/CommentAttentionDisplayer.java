/*
 * Counts app starts in private preferences and, on every fifth start until the user has decided,
 * shows a rating dialog built in code with three buttons sharing one click listener. Rate now and
 * never set the done flag, after which starts are no longer counted; rate now also opens the app's
 * market page. Later only closes the dialog, so the count goes on and the dialog comes back five
 * starts later.
 */
package com.nordetix.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.moreapp.util.RCAppUtils;
import com.solririo.camera.R;

/**
 * Asks now and then (on every START_INTERVAL-th start) for a rating: rate now opens the app's
 * market page and asks no more, later asks again after the next interval, never asks no more.
 */
public class CommentAttentionDisplayer {

	static final int START_INTERVAL = 5;
	private static final String PREF_NAME = "comment_attention";
	private static final String KEY_STARTS = "starts";
	private static final String KEY_DONE = "done";

	public static void showCommentAttentionDialog(final Activity activity, String desc) {
		final SharedPreferences pref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		if (pref.getBoolean(KEY_DONE, false)) {
			return;
		}
		// The count is saved before the interval test, so starts without a dialog still count:
		// starts 1 to 4 return here, and start 5 shows the dialog.
		int starts = pref.getInt(KEY_STARTS, 0) + 1;
		pref.edit().putInt(KEY_STARTS, starts).commit();
		if (starts % START_INTERVAL != 0) {
			return;
		}
		final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog_Custom);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(activity);
		title.setText(R.string.comment_title);
		title.setTextSize(18);
		content.addView(title);
		TextView message = new TextView(activity);
		message.setText(desc);
		content.addView(message);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Both rate now and the third button end the asking; only the later button leaves
				// the done flag unset.
				if (v.getId() != R.id.button_rc_comment_later) {
					pref.edit().putBoolean(KEY_DONE, true).commit();
				}
				if (v.getId() == R.id.button_rc_comment_rightnow) {
					RCAppUtils.searchAppInGooglePlay(activity, activity.getPackageName(), null);
				}
			}
		};
		content.addView(button(activity, R.id.button_rc_comment_rightnow, R.string.rate_now, click));
		content.addView(button(activity, R.id.button_rc_comment_later, R.string.attention_later, click));
		content.addView(button(activity, R.id.button_rc_comment_cancel, R.string.comment_later, click));
		dialog.setContentView(content);
		dialog.show();
	}

	private static Button button(Context context, int id, int text, View.OnClickListener click) {
		Button b = new Button(context);
		b.setId(id);
		b.setText(text);
		b.setOnClickListener(click);
		return b;
	}
}
