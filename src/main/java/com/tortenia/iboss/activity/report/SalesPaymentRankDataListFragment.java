/*
 * Pages an in-memory list of SalesPaymentRankModel into an XListViewNew ten rows at a time; no
 * loading happens here. refreshData supplies the full list. onRefresh clears the shown rows and
 * shows page 0, and onLoadMore appends the next page. Both go through notifyDataSetChanged, which
 * slices the full list and turns pull-to-load off once the final page is in.
 */
package com.tortenia.iboss.activity.report;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.SalesPaymentRankDataListAdapter;
import com.tortenia.iboss.model.SalesPaymentRankModel;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.XListViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 进销存-回款排名(datalist)
 */
public class SalesPaymentRankDataListFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener {

    private XListViewNew mListView;
    private SalesPaymentRankDataListAdapter mAdapter;
    private List<SalesPaymentRankModel> mDataAllList;//所有数据集
    /**
     * Grows page by page; this same list object is handed to the adapter on every update.
     */
    private List<SalesPaymentRankModel> mCurrentList;//当前数据集
    private int _pageNumber = 0;//分页 当前页数
    private int pageSize = 10;  // 每页显示多少条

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
        mAdapter = new SalesPaymentRankDataListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mCurrentList = new ArrayList<>();

        onRefresh();
    }
    /**
     * Before initData has created the adapter this only stores the list, and the onRefresh call in
     * initData later shows it.
     */
    public void refreshData(List<SalesPaymentRankModel> dataList) {
        mDataAllList=dataList;
        if (mAdapter != null) {
            onRefresh();
        }
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Load-more is switched on first so that notifyDataSetChanged can switch it off again when
        // page 0 is already the last page.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        // 重设页码
        _pageNumber = 0;
        mCurrentList.removeAll(mCurrentList);
        notifyDataSetChanged();
        String time = CommonUtil.getCurrentDateTime();
        mListView.setRefreshTime(time);
        mListView.stopRefresh();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        _pageNumber++;//页码加1
        notifyDataSetChanged();
        mListView.stopLoadMore();
    }

    /**
     * 更新数据源
     */
    private void notifyDataSetChanged() {
        // If the full list has not been set yet, the exception is caught and the adapter is left
        // unchanged.
        try {
            // The division is on ints, so max counts only full pages: 25 rows give max 2 and a
            // remainder of 5, so page 2 is subList(20,25) and load-more ends; with 20 rows, page 2
            // is an empty slice.
            int max = (int) Math.ceil(mDataAllList.size() / pageSize);
            int yushu = mDataAllList.size() - (pageSize * max);
            List<SalesPaymentRankModel> list = null;
            if (_pageNumber < max) {
                list = mDataAllList.subList(pageSize * _pageNumber,
                        pageSize * (_pageNumber + 1));
                mListView.setPullLoadEnable(true);
            } else if (_pageNumber == max) {
                list = mDataAllList.subList(pageSize * _pageNumber,
                        (pageSize * max + yushu));
                mListView.setPullLoadEnable(false);

            }
            if (list != null) {
                mCurrentList.addAll(list);
            }
            mAdapter.setData(mCurrentList);
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
