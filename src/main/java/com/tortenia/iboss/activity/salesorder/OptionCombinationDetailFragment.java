/*
 * Holds one list view for a combination's goods detail, filled from outside through loadData.
 * findViewById must run first: until the list view has been found, loadData ignores the call and
 * keeps neither the list nor an adapter.
 */
package com.tortenia.iboss.activity.salesorder;

import android.widget.ListView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapters.SalesOrderCombinationPromotionGoodsListAdapter;
import com.tortenia.iboss.model.OrderGoodsDetailModel;

import java.util.List;

/**
 * 选项组合-组合商品明细
 */
public class OptionCombinationDetailFragment extends IBossBaseFragment {

    private ListView combinationGoodsLst;
    public List<OrderGoodsDetailModel> combinationGoodsDetailList;
    private SalesOrderCombinationPromotionGoodsListAdapter adapter;

    @Override
    protected void initData() {

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_option_combinaton_detail;
    }

    @Override
    protected void findViewById() {
        combinationGoodsLst = (ListView) findView(R.id.optionCombinationDetailLst);
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void setOnClick() {

    }

    /**
     * Builds a fresh adapter with its flag set to false on every call, even for the same list, so
     * the list view always starts over from the given data.
     */
    public void loadData(List<OrderGoodsDetailModel> combinationGoodsDetailList) {
        if (combinationGoodsLst != null) {
            this.combinationGoodsDetailList = combinationGoodsDetailList;
            adapter = new SalesOrderCombinationPromotionGoodsListAdapter(getActivity(), combinationGoodsDetailList, false);
            combinationGoodsLst.setAdapter(adapter);
        }
    }
}
