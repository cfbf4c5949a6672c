package com.tortenia.iboss.view;

/**
 * 下拉刷新和加载更多
 * 
 */
public interface OnRefreshListener {
	/** 下拉刷新 */
	public void onDownPullRefresh();

	/** 加载更多 */
	public void onLoadingMore();
}
