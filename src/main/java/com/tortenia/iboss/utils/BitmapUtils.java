package com.tortenia.iboss.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads pictures at a size fit for the screen and shrinks them before they are sent or shared.
 */
public class BitmapUtils {

	/** Longest side of a picture sent to the server. */
	private static final int UPLOAD_SIZE = 1280;
	/** Largest picture sent to the server, in KB. */
	private static final int UPLOAD_KB = 300;

	/**
	 * The picture's size, read without decoding it.
	 */
	public static BitmapFactory.Options getOptions(String path) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new FileInputStream(path);
		BitmapFactory.decodeStream(in, null, options);
		close(in);
		return options;
	}

	/**
	 * The picture scaled down by a power of two until it fits width x height.
	 */
	public static Bitmap getBitmapByPath(String path, BitmapFactory.Options options, int width, int height)
			throws FileNotFoundException {
		BitmapFactory.Options decode = new BitmapFactory.Options();
		decode.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
		InputStream in = new FileInputStream(path);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, decode);
		close(in);
		return bitmap;
	}

	/**
	 * A smaller JPEG copy of the picture in the picture cache, for upload; the picture itself if it
	 * can't be read.
	 */
	public static File compressImage(String path) {
		File source = new File(path);
		Bitmap bitmap = decodeForUpload(path);
		if (bitmap == null) {
			return source;
		}
		File dir = new File(FileUtil.getCacheFolder());
		dir.mkdirs();
		File file = new File(dir, "upload_" + System.currentTimeMillis() + "_" + source.getName());
		if (!writeJpeg(bitmap, file)) {
			return source;
		}
		return file;
	}

	/**
	 * Shrinks the order's picture in place before it is shared.
	 */
	public static void compressOrderImage(String path) {
		Bitmap bitmap = decodeForUpload(path);
		if (bitmap != null) {
			writeJpeg(bitmap, new File(path));
		}
	}

	/**
	 * The bytes of a picture the server sent as Base64 text.
	 */
	public static byte[] decodeBitmap(String string) {
		return Base64.decode(string, Base64.DEFAULT);
	}

	private static Bitmap decodeForUpload(String path) {
		try {
			BitmapFactory.Options options = getOptions(path);
			return getBitmapByPath(path, options, UPLOAD_SIZE, UPLOAD_SIZE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean writeJpeg(Bitmap bitmap, File file) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.size() / 1024 > UPLOAD_KB && quality > 10) {
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				baos.writeTo(out);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	static int sampleSize(int outWidth, int outHeight, int width, int height) {
		int sample = 1;
		while (outWidth / sample > width || outHeight / sample > height) {
			sample *= 2;
		}
		return sample;
	}

	private static void close(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
