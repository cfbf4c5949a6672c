/*
 * Binds each sales-payment ranking entry to a row that shows its name, its formatted payment
 * amount, its proportion and its rank.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.SalesPaymentRankModel;

/*
 * 销售回款排行数据listAdapter
 * */
public class SalesPaymentRankDataListAdapter extends IBossBaseAdapter<SalesPaymentRankModel> {

    public SalesPaymentRankDataListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int getItemViewType) {
        // One layout is used for every row, since there is a single view type.
        return R.layout.salespaymentrank_adapter_item;
    }

    @Override
    public void handleItem(int viewType, int pos, SalesPaymentRankModel item, ViewHolder holder, boolean recycle) {
        TextView tvObjectName = holder.get(R.id.tv_objectname);
        // Values are read from mData by pos, not from the item argument.
        tvObjectName.setText(mData.get(pos).getObjectName());
        TextView tvAmount = holder.get(R.id.tv_amount);
        // "%.2f" fixes two decimals after the prefix; for example 1234.5 becomes "回款金额：￥1234.50".
        tvAmount.setText("回款金额：￥" + String.format("%.2f", mData.get(pos).getBackAmount()));
        TextView tvProportion = holder.get(R.id.tv_proportion);
        tvProportion.setText(mData.get(pos).getProportion());
        TextView tvSort = holder.get(R.id.tv_sort);
        tvSort.setText(mData.get(pos).getOrderSort());
    }
}
