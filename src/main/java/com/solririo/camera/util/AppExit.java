package com.solririo.camera.util;

import android.os.SystemClock;

/**
 * Back twice to leave: isExit() is true within one second of doExitInOneSecond().
 */
public class AppExit {

	private static final long WINDOW_MS = 1000;
	private long armedAt = -1;

	public boolean isExit() {
		return armedAt >= 0 && SystemClock.uptimeMillis() - armedAt <= WINDOW_MS;
	}

	public void doExitInOneSecond() {
		armedAt = SystemClock.uptimeMillis();
	}
}
