/*
 * Custom-product on-site receipt photo grid that reuses the delivery-receipt grid with no changes
 * of its own.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;

import com.tortenia.iboss.photo.util.ImageItem;

import java.util.List;

/**
 * 定制品现场回执的图片gridview适配器，与配送回执的相同
 */
public class NewCustomerProductPreGrideAdapter extends NewDeliveryReceiptGrideViewAdapter {

	public NewCustomerProductPreGrideAdapter(Context context, List<ImageItem> list) {
		super(context, list);
	}
}
