package com.nordetix.ad.exception;

import android.content.pm.PackageManager;

/**
 * The manifest has no RC ad id meta-data. A NameNotFoundException, so callers that catch that one
 * catch this too.
 */
public class RCAdIdNotFoundException extends PackageManager.NameNotFoundException {

	private static final long serialVersionUID = 1L;

	public RCAdIdNotFoundException() {
		super("rc_ad_id meta-data not found");
	}
}
