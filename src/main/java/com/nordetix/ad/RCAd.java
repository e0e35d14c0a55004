/*
 * Public wrapper that builds an AdController with an Ad matching the requested size and forwards
 * listener, show and release calls to it.
 */
package com.nordetix.ad;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nordetix.ad.bean.Ad;
import com.nordetix.ad.bean.AdSize;
import com.nordetix.ad.bean.FullScreenAd;
import com.nordetix.ad.inf.OnAdStateChangeListener;

public class RCAd {

	private AdController mController;

	public RCAd(Context context, AdSize size)
			throws PackageManager.NameNotFoundException {
		Ad ad = null;
		// Only INTERSTITIAL creates an ad; for any other size mController stays null and every
		// method below does nothing.
		switch(size) {
		case INTERSTITIAL:
			ad = new FullScreenAd(context);
			break;
		default:
			break;
		}
		if (ad != null) {
			mController = new AdController(context);
			mController.setAd(ad);
		}
	}

	public void setOnAdStateChangeListener(OnAdStateChangeListener l) {
		if (mController != null)
			mController.setOnAdStateChangeListener(l);
	}

	public void show() {
		if (mController != null)
			mController.show();
	}

	public void release() {
		if (mController != null)
			mController.release();
	}
}
