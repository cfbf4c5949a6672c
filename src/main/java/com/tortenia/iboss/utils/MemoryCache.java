package com.tortenia.iboss.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Pictures shown lately, by address, held in up to an eighth of the app's memory; the least
 * lately used go first.
 */
public class MemoryCache {

	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	public Bitmap get(String id) {
		if (id == null) {
			return null;
		}
		return cache.get(id);
	}

	public void put(String id, Bitmap bitmap) {
		if (id != null && bitmap != null) {
			cache.put(id, bitmap);
		}
	}

	public void clear() {
		cache.evictAll();
	}
}
