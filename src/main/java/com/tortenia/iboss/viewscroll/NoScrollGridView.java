/*
 * A GridView that measures itself tall enough for all its cells, so inside a scrolling parent
 * every cell shows and the grid never scrolls on its own.
 */
package com.tortenia.iboss.viewscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView里的GridView：显示全部格子，不自己滚动
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度按全部内容计算，不自己滚动
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The size is shifted right by 2 to fit the size bits of a MeasureSpec. AT_MOST lets the
		// grid take only what its cells need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
