/*
 * Fetches the promotion page on the shared two-thread pool into a folder on external storage, then
 * reports the local path or a failure to one listener through a main-thread handler. The file is
 * named by the hash of its download address, so the same address always maps to the same file. A
 * file already of the expected length is reported without a new fetch. Only the listener of the
 * latest startDownload is told, and removeHtmlDownloadingListener drops it before the result
 * arrives.
 */
package com.nordetix.apps.html;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.nordetix.apps.bean.MoreAppHtml;
import com.nordetix.moreapp.util.RCThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the promotion page once to the SD card and tells its listener (on the main thread)
 * where it lies. A copy of the right length is not downloaded again.
 */
public class MoreAppHtmlDownloader {

	public interface HtmlDownloadingListener {
		void onDonwloadSucceed(String absPath);

		void onDonwloadFailed();
	}

	private static MoreAppHtmlDownloader instance;
	/**
	 * Results are posted to the main looper, so listener callbacks run on the UI thread whichever
	 * pool thread did the work.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private HtmlDownloadingListener listener;

	public static synchronized MoreAppHtmlDownloader getInstance() {
		if (instance == null) {
			instance = new MoreAppHtmlDownloader();
		}
		return instance;
	}

	/** The folder of the more-apps files (page and icons). */
	static File getCacheDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "nordetix/moreapp");
		// The result of mkdirs is not checked; if the folder cannot be made, the later write
		// throws and the caller reports failure.
		dir.mkdirs();
		return dir;
	}

	public synchronized void startDownload(final MoreAppHtml html, HtmlDownloadingListener l) {
		listener = l;
		RCThreadPool.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				File page = new File(getCacheDir(), "more_apps_" + Integer.toHexString(html.getDownloadUrl().hashCode()) + ".html");
				boolean ok = page.length() == html.getFileLength() || download(html.getDownloadUrl(), page);
				finish(ok ? page.getAbsolutePath() : null);
			}
		});
	}

	private void finish(final String path) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				HtmlDownloadingListener l;
				synchronized (MoreAppHtmlDownloader.this) {
					l = listener;
				}
				if (l == null) {
					return;
				}
				if (path != null) {
					l.onDonwloadSucceed(path);
				} else {
					l.onDonwloadFailed();
				}
			}
		});
	}

	public synchronized void removeHtmlDownloadingListener() {
		listener = null;
	}

	/** Fetches url into file; false (and no file) on any failure. */
	static boolean download(String url, File file) {
		// Bytes go to a .part file that is renamed only after a full read, so a broken transfer
		// never leaves a file at the final path for a later length check to accept.
		File part = new File(file.getPath() + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				InputStream in = conn.getInputStream();
				FileOutputStream out = new FileOutputStream(part);
				try {
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
			return part.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
			part.delete();
			return false;
		}
	}
}
