package com.tortenia.iboss.utils;

import android.content.Context;

/**
 * The picture cache in iboss/cache under the storage root.
 */
public class FileCache extends AbstractFileCache {

	public FileCache(Context context) {
		super(context);
	}

	@Override
	public String getCacheDir() {
		return FileUtil.getCacheFolder();
	}
}
