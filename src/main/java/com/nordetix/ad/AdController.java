/*
 * Counts readiness events and shows an interstitial once enough have arrived and the daily limit
 * allows it. A LoadAdPropertyTask delivers the AdProperty to mAdControllerHandler, which saves it
 * to AdPreference and may start loading the ad. setAd, that handler, the ad's onAdLoaded callback
 * and show() each add one point to mCurrentScore, and from the fourth point on each further point
 * tries showAd. release() sets isFinished, which stops the handler, onAdLoaded and show() from
 * scoring, and cancels the task.
 */
package com.nordetix.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.nordetix.ad.bean.Ad;
import com.nordetix.ad.bean.AdProperty;
import com.nordetix.ad.exception.AdmobKeyNotFoundException;
import com.nordetix.ad.inf.OnAdStateChangeListener;
import com.nordetix.ad.preference.AdPreference;
import com.nordetix.ad.task.LoadAdPropertyTask;
import com.nordetix.moreapp.util.RCAppUtils;

public class AdController {
	
	/**
	 * Four points are reached once setAd, the property load, the ad load and one show() call have
	 * each happened, in any order.
	 */
	private static final int AD_SHOW_SCORE = 4;
	
	private int mCurrentScore = 0;
	
	private boolean isFinished = false;
	
	private Context mContext;
	
	private LoadAdPropertyTask mLoadAdPropertyTask;
	
	private AdProperty mAdProperty;
	
	private OnAdStateChangeListener mAdStateChangeListener;
	
	private Ad mAd;
	
	private String mAdMobKey;
	
	/**
	 * Bound to the looper of the constructing thread, so AdController must be built on a looper
	 * thread. Message MSG_WHAT_AD_PROPERTY_LOADED carries the AdProperty from LoadAdPropertyTask.
	 */
	private Handler mAdControllerHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case LoadAdPropertyTask.MSG_WHAT_AD_PROPERTY_LOADED:
				AdProperty property = (AdProperty) msg.obj;
				if(!isFinished) {	
					AdPreference.setAdProperty(mContext, property);
					mAdProperty = property;
					addShowScore();
					if(isCouldShowAd()) loadAd();
				}
				break;
			}
		}
	};
	
	/**
	 * Keeps the application context rather than the caller's. An empty or absent interstitial key
	 * in the manifest meta-data aborts construction with AdmobKeyNotFoundException before any task
	 * starts.
	 */
	public AdController(Context context) throws PackageManager.NameNotFoundException {
		mContext = context.getApplicationContext();
		mAdMobKey = RCAppUtils.getMetaDataString(context, "admob_key_interstitial");
		if(TextUtils.isEmpty(mAdMobKey))
			throw new AdmobKeyNotFoundException();
		loadAdProperty();
	}
	
	private void loadAdProperty() throws PackageManager.NameNotFoundException {
		mLoadAdPropertyTask = new LoadAdPropertyTask(mContext, mAdControllerHandler);
		mLoadAdPropertyTask.start();
	}
	
	/**
	 * Synchronized because points arrive from the handler, the ad listener callbacks and public
	 * calls. Once the score reaches four it stays there or above, so every later call retries
	 * showAd.
	 */
	private synchronized void addShowScore() {
		mCurrentScore++;
		if(mCurrentScore >= AD_SHOW_SCORE) {
			showAd();
		}
	}
	
	protected void loadAd() {
		if(mAd != null) mAd.loadAd();
	}

	private void showAd() {
		if(isCouldShowAd() && mAd.show()) {
			AdPreference.addShowTime(mContext);
		}
	}
	
	/**
	 * Example: with a daily limit of 3 and 3 shows recorded today this returns false, so nothing
	 * is loaded or shown until the count changes.
	 */
	private boolean isCouldShowAd() {
		return mAdProperty != null &&
				AdPreference.getAdShownTimeToday(mContext) < mAdProperty.getShowTimeOneDay();
	}

	private AdListener mAdListener = new AdListener() {

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			if(!isFinished) addShowScore();
		}

		@Override
		public void onAdClosed() {
			if(mAdStateChangeListener != null) mAdStateChangeListener.onAdClosed();
		}

		@Override
		public void onAdOpened() {
			if(mAdStateChangeListener != null) mAdStateChangeListener.onAdOpened();
		}
	};
	
	public void show() {
		if(isFinished) return;
		addShowScore();
	}
	
	public void release() {
		isFinished = true;
		mContext = null;
		mLoadAdPropertyTask.setCancel();
		mLoadAdPropertyTask = null;
	}
	
	public void setOnAdStateChangeListener(OnAdStateChangeListener l) {
		mAdStateChangeListener = l;
	}
	
	public void setAd(Ad ad) {
		mAd = ad;
		mAd.setAdUnitId(mAdMobKey);
		mAd.setAdListener(mAdListener);
		if(isCouldShowAd()) loadAd();
		addShowScore();
	}

}
