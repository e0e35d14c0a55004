/*
 * Keeps one shared loader that decodes images on background threads and caches the results in
 * memory. displayImage tags the view with a key made of the uri and the target size, and serves a
 * cache hit at once. Otherwise it shows the placeholder and queues a decode, which samples the
 * image by powers of two, caches it and posts it back. The bitmap is set only if the view's tag
 * still matches. pause stops new decodes, but cached images are still shown.
 */
package com.solririo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the grids' images off the UI thread: "file://" paths (or plain paths) and "asset:///"
 * files, sampled to the cell's size and cached. A recycled cell shows only the last image asked
 * for it.
 */
public class ImageManager2 {

	private static final String FILE_PREFIX = "file://";
	private static final String ASSET_PREFIX = "asset:///";
	private static final int THUMB_SIZE = 256;

	private static ImageManager2 instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Two worker threads decode at a time; further requests wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final LruCache<String, Bitmap> cache;
	private volatile boolean paused;

	private ImageManager2(Context context) {
		this.context = context.getApplicationContext();
		// The cache may hold an eighth of the heap, counted in kilobytes to match sizeOf; a 256 MB
		// heap gives 32768 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
	}

	/**
	 * The first caller's context decides the instance and only its application context is kept;
	 * contexts passed later are ignored.
	 */
	public static synchronized ImageManager2 from(Context context) {
		if (instance == null) {
			instance = new ImageManager2(context);
		}
		return instance;
	}

	/** Stops starting new loads (during a fling); the caller reloads its cells after restart(). */
	public void pause() {
		paused = true;
	}

	public void restart() {
		paused = false;
	}

	public void displayImage(final ImageView imageView, final String uri, int placeholderRes, final int width,
			final int height) {
		// The size is part of the key, so one image asked for at two sizes is decoded and cached
		// twice.
		final String key = uri + "#" + width + "x" + height;
		// The tag is set first so that an older pending load for this view finds a different tag
		// and is dropped.
		imageView.setTag(key);
		Bitmap cached = cache.get(key);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (placeholderRes > 0) {
			imageView.setImageResource(placeholderRes);
		} else {
			imageView.setImageDrawable(null);
		}
		// While paused, the view keeps its placeholder; restart does not reload it, the caller has
		// to ask again.
		if (paused) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(uri, width, height);
				// A failed decode leaves the placeholder and caches nothing, so the next request
				// tries again.
				if (bitmap == null) {
					return;
				}
				cache.put(key, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (key.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap decode(String uri, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		try {
			if (uri.startsWith(ASSET_PREFIX)) {
				String name = uri.substring(ASSET_PREFIX.length());
				// Two passes: the first reads only the bounds to pick the sample size, and the
				// second decodes the pixels.
				opts.inJustDecodeBounds = true;
				readAsset(name, opts);
				opts.inSampleSize = sampleSize(opts, width, height);
				opts.inJustDecodeBounds = false;
				return readAsset(name, opts);
			}
			String path = uri.startsWith(FILE_PREFIX) ? uri.substring(FILE_PREFIX.length()) : uri;
			while (path.startsWith("//")) {
				path = path.substring(1);
			}
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			opts.inSampleSize = sampleSize(opts, width, height);
			opts.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, opts);
		} catch (IOException e) {
			Logger.getLogger().w("cannot load " + uri + ": " + e);
			return null;
		}
	}

	private Bitmap readAsset(String name, BitmapFactory.Options opts) throws IOException {
		InputStream is = context.getAssets().open(name);
		try {
			return BitmapFactory.decodeStream(is, null, opts);
		} finally {
			is.close();
		}
	}

	private static int sampleSize(BitmapFactory.Options opts, int width, int height) {
		int sample = 1;
		// The size doubles only while a further halving keeps both sides at least the target; a
		// 4000x3000 picture for 256x256 gives 8 (500x375). A target side of 0 keeps 1.
		while (width > 0 && height > 0 && opts.outWidth / (sample * 2) >= width
				&& opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}

	/** Options for BitmapFactory.decodeFile(path, ...) that sample the picture to thumbnail size. */
	public static BitmapFactory.Options getBitmapOptions(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = sampleSize(opts, THUMB_SIZE, THUMB_SIZE);
		opts.inJustDecodeBounds = false;
		return opts;
	}
}
