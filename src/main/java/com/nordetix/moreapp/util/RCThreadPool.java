/*
 * Runs background tasks on one process-wide executor of two fixed threads, so at most two run at
 * once and the rest wait in its queue.
 */
package com.nordetix.moreapp.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background threads of the more-apps code.
 */
public class RCThreadPool {

	private static RCThreadPool instance;
	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	public static synchronized RCThreadPool getInstance() {
		if (instance == null) {
			instance = new RCThreadPool();
		}
		return instance;
	}

	public void addTask(Runnable task) {
		executor.execute(task);
	}
}
