package com.allavia.Car.FastJaguarCarswallpaper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** Keeps the decoded assets, by path, in an eighth of the heap. */
public final class ImageLoader {
	private static ImageLoader instance;
	private final LruCache<String, BitmapDrawable> cache =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String path, BitmapDrawable drawable) {
					return drawable.getBitmap().getByteCount();
				}
			};

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) instance = new ImageLoader();
		return instance;
	}

	/** The cached drawable, or null after the task is started to load it. */
	public BitmapDrawable getBitmap(String path, ImageLoadTask task) {
		BitmapDrawable drawable = cache.get(path);
		if (drawable == null) task.execute();
		return drawable;
	}

	void put(String path, BitmapDrawable drawable) {
		cache.put(path, drawable);
	}
}
