package com.tortenia.iboss.utils;

import android.content.Context;

import java.io.File;

/**
 * A folder of downloaded pictures, each kept in a file named by the MD5 of its address.
 * Subclasses say where the folder is.
 */
public abstract class AbstractFileCache {

	private final String dirString;

	public AbstractFileCache(Context context) {
		dirString = getCacheDir();
		new File(dirString).mkdirs();
	}

	public abstract String getCacheDir();

	/**
	 * The file the picture at that address is kept in, whether it is there yet or not.
	 */
	public File getFile(String url) {
		return new File(dirString, Md5Utils.encode(url));
	}

	/**
	 * As getFile, making the folder again if it was emptied away.
	 */
	public File createFile(String url) {
		new File(dirString).mkdirs();
		return getFile(url);
	}

	public void clear() {
		FileUtil.delAllFile(dirString);
	}
}
