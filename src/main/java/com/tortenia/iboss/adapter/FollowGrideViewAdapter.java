/*
 * Follow-up photo grid that reuses the delivery-receipt grid unchanged, including the long-press
 * delete button and shared list.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;

import com.tortenia.iboss.photo.util.ImageItem;

import java.util.List;

/**
 * 跟进拍照/相册图片的gridview适配器，与配送回执的相同：长按时显示删除按钮
 */
public class FollowGrideViewAdapter extends NewDeliveryReceiptGrideViewAdapter {

	public FollowGrideViewAdapter(Context context, List<ImageItem> list) {
		super(context, list);
	}
}
