/*
 * Contract for an ad that is configured, loaded, then shown on demand.
 */
package com.nordetix.ad.bean;

import com.google.android.gms.ads.AdListener;

public interface Ad {
	public void setAdUnitId(String id);
	public void setAdListener(AdListener listener);
	public void loadAd();
	public boolean show();
}
