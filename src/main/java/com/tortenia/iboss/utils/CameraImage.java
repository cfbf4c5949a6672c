package com.tortenia.iboss.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the phone's camera app: the camera writes it into a new file of the picture
 * cache, handed over through the app's FileProvider; onActivityResult gives that file back,
 * shrunk by the given sample size.
 */
public class CameraImage {

	private static final String AUTHORITY = "com.tortenia.iboss.fileprovider";

	/** The file the camera was last asked to write. */
	private static File sPhotoFile;

	public static void imageCaptureAction(Activity activity, int requestCode) {
		activity.startActivityForResult(captureIntent(activity), requestCode);
	}

	public static void imageCaptureFragmentAction(Fragment fragment, int requestCode) {
		fragment.startActivityForResult(captureIntent(fragment.getActivity()), requestCode);
	}

	/**
	 * The photo just taken, its sides divided by sampleSize (the photo as the camera wrote it
	 * if it can't be read).
	 */
	public static File onActivityResult(Context context, int sampleSize) {
		File file = sPhotoFile;
		if (file == null || !file.exists()) {
			return file;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap != null) {
			try {
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	private static Intent captureIntent(Context context) {
		File dir = new File(FileUtil.getCacheFolder());
		dir.mkdirs();
		sPhotoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		Uri uri = FileProvider.getUriForFile(context, AUTHORITY, sPhotoFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return intent;
	}
}
