/*
 * Fills one salesperformance_adapter_item row per SalesPerformanceRankModel; every position
 * reports view type 0, so all rows share that layout. handleItem reads the model from mData at the
 * given position and writes its name, sales amount, share, rank, counts, average value and total
 * into the row's TextViews.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.SalesPerformanceRankModel;

public class SalePerformanceDataListAdapter extends IBossBaseAdapter<SalesPerformanceRankModel> {

    public SalePerformanceDataListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.salesperformance_adapter_item;
    }

    @Override
    public void handleItem(int itemViewType, int position, SalesPerformanceRankModel item, ViewHolder holder, boolean isRecycle) {

        TextView tvObjectName = (TextView) holder.get(R.id.tv_objectname);
        tvObjectName.setText(mData.get(position).getObjectName());
        TextView tvAmount = (TextView) holder.get(R.id.tv_amount);
        // The %.2f format rounds to two decimals, so a goods amount of 1234.5 shows as
        // 销售金额：￥1234.50; the decimal separator follows the device's default locale.
        tvAmount.setText("销售金额：￥" + String.format("%.2f", Double.valueOf(mData.get(position).getGoodsAmount())));
        TextView tvProportion = (TextView) holder.get(R.id.tv_proportion);
        tvProportion.setText(mData.get(position).getProportion());
        TextView tvSort = (TextView) holder.get(R.id.tv_sort);
        tvSort.setText(mData.get(position).getOrderSort());
        TextView tvObjectCount = (TextView) holder.get(R.id.tv_object_count);
        tvObjectCount.setText(mData.get(position).getObjectNoCount());
        TextView tvCustomerCount = (TextView) holder.get(R.id.tv_object_customer_count);
        tvCustomerCount.setText(mData.get(position).getObjectCustomerCount());
        TextView tvAverageValue = (TextView) holder.get(R.id.tv_average_value);
        // The average value is shown as the model returns it, with only the ￥ sign added and no
        // rounding, unlike the two amounts.
        tvAverageValue.setText("￥" + mData.get(position).getAverageValue());
        TextView tvTotalAmount = (TextView) holder.get(R.id.tv_total_amount);
        tvTotalAmount.setText("合计金额：￥" + String.format("%.2f", mData.get(position).getTotalAmount()));
    }
}
