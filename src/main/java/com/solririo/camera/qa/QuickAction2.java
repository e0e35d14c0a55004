package com.solririo.camera.qa;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.solririo.camera.R;

/**
 * A QuickAction whose actions are added as ActionItems; each hands its action id to the listener.
 */
public class QuickAction2 extends QuickAction {

	public QuickAction2(Context context) {
		super(context, R.layout.quickaction_horizontal2);
	}

	public void addQuickActionItem(ActionItem item) {
		TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.action_item_horizontal, track, false);
		v.setId(item.getActionId());
		v.setText(item.getTitle());
		v.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
		v.setOnClickListener(this);
		track.addView(v);
	}
}
