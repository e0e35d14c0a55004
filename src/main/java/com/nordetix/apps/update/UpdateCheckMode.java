package com.nordetix.apps.update;

/**
 * AUTO: the silent check on start, which only speaks up when there is an update. HAND: the check
 * that the user asked for.
 */
public enum UpdateCheckMode {
	AUTO, HAND
}
