/*
 * Adapts a Google Mobile Ads interstitial to the Ad interface by forwarding the unit id and
 * listener. Callers set the unit id, call loadAd, then call show, which returns false and does
 * nothing until loading has finished.
 */
package com.nordetix.ad.bean;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullScreenAd implements Ad {

	private InterstitialAd mAd;
	

	public FullScreenAd(Context context){
		mAd = new InterstitialAd(context);
	}

	@Override
	public void setAdUnitId(String id) {
		mAd.setAdUnitId(id);
	}

	@Override
	public void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mAd.loadAd(adRequest);
	}

	@Override
	public boolean show() {
		if (mAd.isLoaded()){
			mAd.show();
			return true;
		}
		return false;
	}

	@Override
	public void setAdListener(AdListener listener) {
		mAd.setAdListener(listener);
	}
}
