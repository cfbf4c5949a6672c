/*
 * An ImageView subclass that adds only a context-only constructor.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.widget.ImageView;

/**
 * 九宫格里的一张图片
 */
public class NineGridViewWrapper extends ImageView {

	public NineGridViewWrapper(Context context) {
		super(context);
	}
}
