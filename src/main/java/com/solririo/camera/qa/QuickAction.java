/*
 * Shows a focusable popup of tappable views at raw screen coordinates and sends each tap to one
 * listener. The protected constructor inflates the given layout into track and sets up the window,
 * so subclasses can add their own views to track. The public constructor uses the fixed horizontal
 * layout and wires its change, rotate and swap views to this class. onClick passes the tapped
 * view's id on as the action id.
 */
package com.solririo.camera.qa;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solririo.camera.R;

/**
 * A popup of actions (quickaction_horizontal: change, rotate, swap) shown where the user tapped.
 * A tap on an action hands its view id to the listener and closes the popup.
 */
public class QuickAction extends PopupWindow implements View.OnClickListener {

	public interface OnClickQuickActionListener {
		void onClickQuickAction(int actionId);
	}

	protected final Context context;
	protected final ViewGroup track;
	private OnClickQuickActionListener listener;

	public QuickAction(Context context) {
		this(context, R.layout.quickaction_horizontal);
		track.findViewById(R.id.change).setOnClickListener(this);
		track.findViewById(R.id.rotate).setOnClickListener(this);
		track.findViewById(R.id.swap).setOnClickListener(this);
	}

	protected QuickAction(Context context, int layoutRes) {
		super(context);
		this.context = context;
		track = (ViewGroup) LayoutInflater.from(context).inflate(layoutRes, null);
		setContentView(track);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that, with setOutsideTouchable, a touch outside the
		// popup can dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	public void setOnClickQuickActionListener(OnClickQuickActionListener listener) {
		this.listener = listener;
	}

	public void show(View anchor, int rawX, int rawY) {
		showAtLocation(anchor, Gravity.NO_GRAVITY, rawX, rawY);
	}

	@Override
	public void onClick(View v) {
		// The popup closes before the listener runs, so every tap closes it even when no listener
		// is set.
		dismiss();
		if (listener != null) {
			listener.onClickQuickAction(v.getId());
		}
	}
}
