/*
 * A grid view that measures to the full height of all its cells, so that inside a scrolling parent
 * every cell shows and the grid does not scroll itself.
 */
package com.tortenia.iboss.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示图片的GridView：放在ScrollView里时显示全部格子
 */
public class ImageGridView extends GridView {

	public ImageGridView(Context context) {
		super(context);
	}

	public ImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度按全部内容计算，不自己滚动
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, and AT_MOST lets the grid
		// take whatever height its rows need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
