/*
 * Holds one list view of promotion goods for an option combination, filled from outside through
 * loadData. loadData does nothing until findViewById has found the list view.
 */
package com.tortenia.iboss.activity.salesorder;

import android.widget.ListView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapters.SalesOrderSinglePromotionGoodsListAdapter;
import com.tortenia.iboss.model.OrderGoodsDetailModel;

import java.util.List;

/**
 * 选项组合-促销商品明细
 */
public class OptionCombinationPromotionGoodsDetailFragment extends IBossBaseFragment {

    public List<OrderGoodsDetailModel> orderGoodsDetailList;
    public ListView promotionGoodsLst;
    public SalesOrderSinglePromotionGoodsListAdapter adapter;

    @Override
    protected void initData() {

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_option_combination_promotion_goods_detail;
    }

    @Override
    protected void findViewById() {
        promotionGoodsLst = (ListView) findView(R.id.promotionCombinationGoodsDetailLst);
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void setOnClick() {

    }

    public void loadData(List<OrderGoodsDetailModel> orderGoodsDetailList) {
        if (promotionGoodsLst != null) {
            // True only when an adapter exists and the caller passes the very same list object it
            // was built on; then the adapter is only told to redraw. Otherwise a new adapter with
            // its flag set to false replaces it, even for a different list with equal contents.
            boolean sameList = adapter != null && this.orderGoodsDetailList == orderGoodsDetailList;
            this.orderGoodsDetailList = orderGoodsDetailList;
            if(!sameList){
                adapter = new SalesOrderSinglePromotionGoodsListAdapter(getActivity(), orderGoodsDetailList, false);
                promotionGoodsLst.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }

        }
    }
}
