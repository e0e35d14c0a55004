/*
 * Fetches icon images on the shared pool into the promotion page's folder, naming each file by the
 * hash of its address, and tells every registered listener. A non-empty file already there counts
 * as loaded without a new fetch. Callbacks run on the pool thread, not the UI thread.
 */
package com.nordetix.apps.html;

import com.nordetix.moreapp.util.RCThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the app icons that the promotion page shows, once each, and tells the listeners the
 * local path of each (from a background thread).
 */
public class MoreAppImageLoader {

	public interface ImageLoadingListener {
		void onImageLoaded(String url, String localPath);

		void onImageLoadFailed(String url);
	}

	private static MoreAppImageLoader instance;
	private final List<ImageLoadingListener> listeners = new ArrayList<ImageLoadingListener>();

	public static synchronized MoreAppImageLoader getInstance() {
		if (instance == null) {
			instance = new MoreAppImageLoader();
		}
		return instance;
	}

	public synchronized void addImageLoadingListener(ImageLoadingListener l) {
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public synchronized void removeImageLoadingListener(ImageLoadingListener l) {
		listeners.remove(l);
	}

	public void loadImage(final String url) {
		RCThreadPool.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				File icon = new File(MoreAppHtmlDownloader.getCacheDir(), "icon_" + Integer.toHexString(url.hashCode()));
				boolean ok = icon.length() > 0 || MoreAppHtmlDownloader.download(url, icon);
				List<ImageLoadingListener> now;
				synchronized (MoreAppImageLoader.this) {
					// The listeners are copied under the lock, so callbacks run without holding it
					// and a listener can remove itself during the loop.
					now = new ArrayList<ImageLoadingListener>(listeners);
				}
				for (ImageLoadingListener l : now) {
					if (ok) {
						l.onImageLoaded(url, icon.getAbsolutePath());
					} else {
						l.onImageLoadFailed(url);
					}
				}
			}
		});
	}
}
