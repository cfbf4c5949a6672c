/*
 * Handles a tap on one image of a nine-grid by opening GalleryActivity with every image's server
 * path, starting at the tapped one.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.content.Intent;

import com.tortenia.iboss.activity.photo.GalleryActivity;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.viewscroll.NineGridView;

import java.util.List;

/**
 * 九宫格图片的适配器：点一张图片，从这张开始看服务器上的全部图片
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

	public NineGridViewClickAdapter(Context context, List<ImagePath> imagePath) {
		super(context, imagePath);
	}

	@Override
	public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImagePath> imagePath) {
		// Paths are copied in list order, so the tapped index points at the same image in the
		// array.
		String[] paths = new String[imagePath.size()];
		for (int i = 0; i < paths.length; i++) {
			paths[i] = imagePath.get(i).getServerPath();
		}
		Intent intent = new Intent(context, GalleryActivity.class);
		intent.putExtra(GalleryActivity.EXTRA_IMAGE_PATHS, paths);
		// The tapped index goes under the "ID" key as the gallery's starting position.
		intent.putExtra("ID", index);
		context.startActivity(intent);
	}
}
