/*
 * Install-receipt photo grid that adds nothing to its parent and only passes the context and
 * shared list through.
 */
package com.tortenia.iboss.adapter;

import java.util.List;

import android.content.Context;

import com.tortenia.iboss.photo.util.ImageItem;

/**
 * 安装回执的图片列表：显示已选图片，长按后显示删除按钮
 */
public class NewInstallReceiptGridViewAdapter extends ReceiptServicePhotoGridAdapter {

	public NewInstallReceiptGridViewAdapter(Context context, List<ImageItem> list) {
		super(context, list);
	}
}
