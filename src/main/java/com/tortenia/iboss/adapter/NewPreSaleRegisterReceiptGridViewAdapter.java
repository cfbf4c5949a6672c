/*
 * Pre-sale registration receipt photo grid that adds nothing to its parent, passing the context
 * and shared list through.
 */
package com.tortenia.iboss.adapter;

import java.util.List;

import android.content.Context;

import com.tortenia.iboss.photo.util.ImageItem;

/**
 * 售前登记回执的图片列表：显示已选图片，长按后显示删除按钮
 */
public class NewPreSaleRegisterReceiptGridViewAdapter extends ReceiptServicePhotoGridAdapter {

	public NewPreSaleRegisterReceiptGridViewAdapter(Context context, List<ImageItem> list) {
		super(context, list);
	}
}
