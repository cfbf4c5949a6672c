/*
 * Pages an in-memory list of ranking models into an XListViewNew, ten rows at a time. refreshData
 * stores the full list, and onRefresh clears the shown rows and loads page 0. Each onLoadMore
 * appends the next page. notifyDataSetChanged cuts the slice for the current pageNumber, adds it
 * to mCurrentList and pushes that growing list to the adapter.
 */
package com.tortenia.iboss.activity.report;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.InventoryAnalysisDataListAdapter;
import com.tortenia.iboss.model.SalesPaymentRankModel;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.XListViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存按种类进行统计分析
 */
public class InventoryAnalysisDataListFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener {
	
	private XListViewNew mListView;
	private InventoryAnalysisDataListAdapter mAdapter;
	
	/**
	 * Only refreshData sets this, so it stays null until then, and a refresh before that shows no
	 * rows.
	 */
	private List<SalesPaymentRankModel> mDataAllList;       //服务端获取的所有数据
	private List<SalesPaymentRankModel> mCurrentList;       //当前显示的数据
	private int pageNumber = 0;                             //分页的页码
	private int pageSize = 10;                              //分页每页的数量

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
	protected void setTitleBar() {}

	@Override
	protected void initData() {
		
		mAdapter = new InventoryAnalysisDataListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mCurrentList = new ArrayList<>();
		
		onRefresh();
	}
	
	/**
	 * 刷新数据
	 */
	public void refreshData(List<SalesPaymentRankModel> dataList) {
		// If initData has not yet made the adapter, the list is only stored here, and the
		// onRefresh at the end of initData shows it later.
		mDataAllList = dataList;
		
		if(mAdapter != null) {
			onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		// Loading more is turned back on at each refresh, because reaching the last page turns it
		// off.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		pageNumber = 0;
		
		// The shown rows are emptied first, so the page-0 slice added below does not land after
		// old rows.
		mCurrentList.removeAll(mCurrentList);
		notifyDataSetChanged();
		
		String currentDate = CommonUtil.getCurrentDateTime();		//设置刷新时间
		mListView.setRefreshTime(currentDate);
		mListView.stopRefresh();
	}
	
	@Override
	public void onLoadMore() {
		// Past the last page, notifyDataSetChanged finds no slice, so extra calls add no rows.
		pageNumber ++;
		
		notifyDataSetChanged();
		mListView.stopLoadMore();
	}
	
	/**
	 * 刷新数据
	 */
	private void notifyDataSetChanged() {		
		// When mDataAllList is still null, the size call throws, and the empty catch leaves the
		// shown list as it was.
		try {
			// The integer division runs before ceil, so this counts only full pages: 25 rows give
			// 2 full pages and a last page of 5 (rows 20 to 25), and 20 rows give 2 full pages and
			// an empty last page.
			int fullPageCount = (int)Math.ceil(mDataAllList.size() / pageSize);
			int lastPageSize = mDataAllList.size() - (pageSize * fullPageCount);
			
			List<SalesPaymentRankModel> dataList = null;
			if(pageNumber < fullPageCount) {
				dataList = mDataAllList.subList(pageSize * pageNumber, pageSize * (pageNumber + 1));
				
				mListView.setPullLoadEnable(true);
			} else if(pageNumber == fullPageCount) {
				dataList = mDataAllList.subList(pageSize * pageNumber, pageSize * fullPageCount + lastPageSize);
				
				mListView.setPullLoadEnable(false);
			}
			
			if(dataList != null) {
				mCurrentList.addAll(dataList);
			}
			
			mAdapter.setData(mCurrentList);
			mAdapter.notifyDataSetChanged();
		} catch(Exception e) {}
	}

}
