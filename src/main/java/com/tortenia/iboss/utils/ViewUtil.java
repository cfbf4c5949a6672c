package com.tortenia.iboss.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tortenia.iboss.activity.photo.GalleryActivity;
import com.tortenia.iboss.model.ImagePath;

import java.io.File;
import java.util.List;

/**
 * Pictures for views: read at a size fit to show, and looked through in the gallery.
 */
public class ViewUtil {

	/** Pixels of a picture read from the picture cache. */
	private static final int CACHE_PIXELS = 1024 * 1024;

	/**
	 * The picture scaled down by a power of two until it has no more than maxNumOfPixels points.
	 */
	public static Bitmap Compress(String path, int maxNumOfPixels) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxNumOfPixels) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeFile(File file) {
		return Compress(file.getAbsolutePath(), CACHE_PIXELS);
	}

	/**
	 * Opens the gallery on the pictures, at the one in position: each shown from the phone where
	 * it has been saved there, else from the server.
	 */
	public static void imageBrower(int position, List<ImagePath> imagePaths, Context context) {
		String[] paths = new String[imagePaths.size()];
		for (int i = 0; i < paths.length; i++) {
			ImagePath imagePath = imagePaths.get(i);
			String local = imagePath.getLocalPath();
			paths[i] = !TextUtils.isEmpty(local) && new File(local).exists() ? local : imagePath.getServerPath();
		}
		Intent intent = new Intent(context, GalleryActivity.class);
		intent.putExtra(GalleryActivity.EXTRA_IMAGE_PATHS, paths);
		intent.putExtra("ID", position);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
