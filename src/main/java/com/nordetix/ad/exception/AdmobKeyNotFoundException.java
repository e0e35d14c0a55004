package com.nordetix.ad.exception;

import android.content.pm.PackageManager;

/**
 * The manifest has no admob_key_interstitial meta-data. A NameNotFoundException, so callers that
 * catch that one catch this too.
 */
public class AdmobKeyNotFoundException extends PackageManager.NameNotFoundException {

	private static final long serialVersionUID = 1L;

	public AdmobKeyNotFoundException() {
		super("admob_key_interstitial meta-data not found");
	}
}
