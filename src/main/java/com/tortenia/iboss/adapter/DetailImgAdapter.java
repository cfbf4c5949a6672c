/*
 * Receipt-detail image grid whose only work is taking (list, context) and passing them on as
 * (context, list).
 */
package com.tortenia.iboss.adapter;

import android.content.Context;

import com.tortenia.iboss.model.ImagePath;

import java.util.List;

/**
 * 回执明细中的图片表格：与 DetailGridViewAdapter 相同，只是参数顺序为（图片列表, 上下文）
 */
public class DetailImgAdapter extends DetailGridViewAdapter {

	public DetailImgAdapter(List<ImagePath> list, Context context) {
		super(context, list);
	}
}
