/*
 * The same pull-to-refresh list as its parent under another name, with a listener interface that
 * only extends the parent's, so its listeners can be passed to setXListViewListener.
 */
package com.tortenia.iboss.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的ListView，同 {@link XListViewNew}。
 */
public class XListView extends XListViewNew {

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface IXListViewListener extends XListViewNew.IXListViewListener {
	}
}
