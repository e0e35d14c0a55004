package com.solririo.camera.qa;

import android.content.Context;

/**
 * One action of a QuickAction2: its title, id and icon.
 */
public class ActionItem {

	private final String title;
	private final int actionId;
	private final int iconRes;

	public ActionItem(Context context, String title, int actionId, int iconRes) {
		this.title = title;
		this.actionId = actionId;
		this.iconRes = iconRes;
	}

	public String getTitle() {
		return title;
	}

	public int getActionId() {
		return actionId;
	}

	public int getIconRes() {
		return iconRes;
	}
}
