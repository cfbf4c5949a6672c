/*
 * Shows an already loaded list of ranking entries ten at a time in a pull-to-refresh list.
 * refreshData stores the full list. onRefresh resets to page 0 and clears the shown rows, and
 * onLoadMore advances one page. Both then call notifyDataSetChanged, which appends that page's
 * slice to mCurrentList and hands the list to the adapter.
 */
package com.tortenia.iboss.activity.report;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.SalePerformanceDataListAdapter;
import com.tortenia.iboss.model.SalesPerformanceRankModel;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.XListViewNew;

import java.util.ArrayList;
import java.util.List;

public class SalesPerformanceDataListFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener{

	private XListViewNew mListView;
	private SalePerformanceDataListAdapter mAdapter;
	private int _pageNumber = 0;
	private List<SalesPerformanceRankModel> mDataAllList;
	private List<SalesPerformanceRankModel> mCurrentList;
	private int pageSize = 10;
	
	@Override
	protected int initContentView() {
		return R.layout.fragment_salespaymentrank_datalist;
	}

	@Override
	protected void findViewById() {
		mListView = (XListViewNew) findView(R.id.listview);
		mListView.setDividerHeight(0);
	}

	@Override
	protected void setOnClick() {
      mListView.setXListViewListener(this);
	}

	@Override
	protected void setTitleBar() {
		
	}

	@Override
	protected void initData() {
		mAdapter = new SalePerformanceDataListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mCurrentList = new ArrayList<SalesPerformanceRankModel>();
		onRefresh();
	}
	
	/**
	 * Before initData has created the adapter, this only stores the list; the onRefresh at the end
	 * of initData then shows it.
	 */
	public void refreshData(List<SalesPerformanceRankModel> data){
		mDataAllList = data;
		if(null != mAdapter)
			onRefresh();
	}

	@Override
	public void onRefresh() {
		mListView.setPullRefreshEnable(true);// 下拉刷新可用
		mListView.setPullLoadEnable(true);// 上划加载可用
		_pageNumber = 0;
		// Empties the accumulated list in place before page 0 is appended again.
		mCurrentList.removeAll(mCurrentList);
		notifyDataSetChanged();
		String currentDate = CommonUtil.getCurrentDateTime();
		mListView.setRefreshTime(currentDate);
		mListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		//加载更多页
		_pageNumber++;
		notifyDataSetChanged();
		mListView.stopLoadMore();
	}
	
	/**
	 * 数据动态加载
	 */
	private void notifyDataSetChanged(){
		try {
			// page counts only full pages, because the division is done in integers before ceil,
			// and num is the leftover. For example, 25 entries give page 2 and num 5, so pages 0
			// and 1 take ten entries each, and page 2 takes entries 20 to 24 and turns off load
			// more.
			int page = (int)Math.ceil(mDataAllList.size() / pageSize);
			int num = (mDataAllList.size()-pageSize * page);
			List<SalesPerformanceRankModel> resultList = null;
			if(_pageNumber < page){
				resultList = mDataAllList.subList(pageSize * _pageNumber, (pageSize * _pageNumber) + pageSize);
				mListView.setPullLoadEnable(true);// 上划加载可用
			}else if(_pageNumber == page){
				resultList = mDataAllList.subList(pageSize * _pageNumber,(pageSize * page) + num);
				mListView.setPullLoadEnable(false);// 关闭上划加载
			}
			
			if(null != resultList)
				mCurrentList.addAll(resultList);
			mAdapter.setData(mCurrentList);
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		
	}
	

}
