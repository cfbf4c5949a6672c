/*
 * Binds inventory analysis rows from the SalesPaymentRankModel records in the base adapter's list,
 * all using one row layout. Each row shows the object name, the balance quantity after the label
 * 结存量：, the proportion and the sellable quantity.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.SalesPaymentRankModel;

public class  InventoryAnalysisDataListAdapter extends IBossBaseAdapter<SalesPaymentRankModel> {

    public InventoryAnalysisDataListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int getItemViewType) {
        return R.layout.inventory_analysis_adapter_item;
    }

    @Override
    public void handleItem(int itemViewType, int position, SalesPaymentRankModel item, ViewHolder holder, boolean isRecycle) {
        TextView tv_objectname = holder.get(R.id.tv_objectname);
        tv_objectname.setText(mData.get(position).getObjectName());
        TextView tv_inventoryquantity = holder.get(R.id.tv_inventoryquantity);
        tv_inventoryquantity.setText("结存量："+mData.get(position).getInventoryQuantity());
        TextView tv_proportion = holder.get(R.id.tv_proportion);
        tv_proportion.setText(mData.get(position).getProportion());
        TextView tv_cansalequantity = holder.get(R.id.tv_cansalequantity);
        // StringBuilder.append turns the sellable quantity into text whatever its type, so setText
        // never receives a bare int that it would read as a resource id.
        tv_cansalequantity.setText(new StringBuilder().append(mData.get(position).getCanSaleQuantity()).toString());
    }
}
