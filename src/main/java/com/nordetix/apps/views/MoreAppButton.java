/*
 * Image view whose visibility follows whether new apps exist. Each constructor registers the view
 * as a callback on the LoadAppInfoTask from getInstance and starts a load. onLoaded shows or hides
 * it from the load result, and regaining window focus rechecks RCAppsKeeper. Detaching removes the
 * callback.
 */
package com.nordetix.apps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.apps.LoadAppInfoTask;
import com.nordetix.apps.RCAppsKeeper;
import com.nordetix.apps.bean.AppInfo;

import java.util.List;

/**
 * 更多 应用 按钮
 */
public class MoreAppButton extends ImageView implements LoadAppInfoTask.MoreAppsLoadingCallbacks{

	public MoreAppButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MoreAppButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MoreAppButton(Context context) {
		super(context);
		init();
	}
	
	
	private void init(){
	    startLoadApps();
	}
	
	/**
	 * The callback is added before startExcute, so this view is already registered when the task
	 * reports its result.
	 */
	private void startLoadApps(){
		LoadAppInfoTask loadTask = LoadAppInfoTask.getInstance(getContext().getApplicationContext());
		loadTask.addLoadingCallback(this);
		loadTask.startExcute();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Rechecks only on gaining focus, so returning to the screen reflects apps marked as seen
		// elsewhere.
		if(hasWindowFocus){
			setViewVisibility(RCAppsKeeper.hasNewApps(getContext()));
		}
	}

	@Override
	public void onLoaded(List<AppInfo> appinfos, boolean hasNewApp,
			String message) {
		setViewVisibility(hasNewApp);
	}

	/**
	 * true maps to VISIBLE and false to GONE, so a hidden button takes no layout space;
	 * setVisibility is called only when the value changes.
	 */
	private void setViewVisibility(boolean isHasNew){
		int visibility = isHasNew?View.VISIBLE:View.GONE;
		if(getVisibility() != visibility){
			setVisibility(visibility);
		}
	}
	/**
	 * A failed load leaves the current visibility as it is.
	 */
	@Override
	public void onFailed() {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing the callback on detach keeps the task from calling into a view that is off
		// screen.
		LoadAppInfoTask loadTask = LoadAppInfoTask.getInstance(getContext());
		loadTask.removeLoadingCallback(this);
	}
}
