package com.nordetix.apps.update;

/**
 * The steps of an update check, told on the main thread.
 */
public interface OnCheckUpdateStateListener {
	void onCheckStart();

	void onNoUpdate();

	void onError();

	void onHasUpdate(ApplicationUpdate update);
}
