/*
 * A ListView that measures itself tall enough for all its rows, so a scrolling parent shows every
 * row and the list itself has nothing to scroll.
 */
package com.tortenia.iboss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView里的ListView：显示全部行
 */
public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度按全部内容计算，不自己滚动
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The size is shifted right by 2 to fit the size bits of a MeasureSpec. AT_MOST then lets
		// the list take only the height its rows need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
