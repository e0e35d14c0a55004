package com.nordetix.ad.inf;

/**
 * Told when the full-screen ad opens and when it is closed.
 */
public interface OnAdStateChangeListener {
	public void onAdClosed();

	public void onAdOpened();
}
