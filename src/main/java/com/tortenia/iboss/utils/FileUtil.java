package com.tortenia.iboss.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folders under the storage root (iboss/cache for pictures, iboss/record for voice
 * notes): making, measuring and emptying them, and saving a drawn signature as a picture.
 */
public class FileUtil {

	public static String getCacheFolder() {
		return CommonUtil.getRootFilePath() + "/iboss/cache";
	}

	/**
	 * Saves the signature as a PNG in the picture cache and gives its path.
	 */
	public static String createFile(Context context, Bitmap bitmap) {
		File dir = new File(getCacheFolder());
		dir.mkdirs();
		File file = new File(dir, "sign_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}

	public static void createFolder(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * Deletes everything inside the folder, files and folders; the folder itself stays.
	 */
	public static void delAllFile(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				delAllFile(file.getAbsolutePath());
			}
			file.delete();
		}
	}

	/**
	 * Bytes of all files under the folder.
	 */
	public static long getFolderSize(File file) {
		long size = 0;
		File[] files = file.listFiles();
		if (files == null) {
			return file.isFile() ? file.length() : 0;
		}
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	/**
	 * Where the voice note of that name is recorded.
	 */
	public static String getRecordFilePath(String name) {
		File dir = new File(CommonUtil.getRootFilePath() + "/iboss/record");
		dir.mkdirs();
		return new File(dir, name).getAbsolutePath();
	}
}
