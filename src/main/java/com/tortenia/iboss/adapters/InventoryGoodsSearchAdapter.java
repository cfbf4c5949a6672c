/*
 * Shows inventory goods as checkable rows and keeps the host screen's confirm button and check-all
 * box in step with them. Each row's checkbox writes its state into that row's goods model, then
 * recounts the whole list to label the confirm button and set the check-all box. The list passed
 * to the constructor is held by reference, so check states written here are seen by any other
 * holder of it. The context must be the search list screen, because the listener casts it to reach
 * that screen's buttons.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.InventoryGoodsSearchListActivity;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.model.OrderListModel;

import java.util.List;

public class InventoryGoodsSearchAdapter extends BaseAdapter {

    private List<OrderListModel> lists;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<OrderGoodsDetailModel> inventoryGoodsList;

    /**
     * Keeps the given list by reference; getCount calls size on it, so it must not be null.
     */
    public InventoryGoodsSearchAdapter(Context context, List<OrderGoodsDetailModel> inventoryGoodsList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.inventoryGoodsList = inventoryGoodsList;
    }


    @Override
    public int getCount() {
        return inventoryGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return inventoryGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder = new ViewHolder();
        View view;

        // A new row and holder are built on every call rather than taking convertView, so each
        // checkbox gets exactly one listener, the one attached below.
        view = layoutInflater.inflate(R.layout.adapter_inventory_goods_list_item, null);

        holder.inventoryCheck = (CheckBox) view.findViewById(R.id.inventoryCheck);
        holder.tvProductName = (TextView) view.findViewById(R.id.tv_productName);
        holder.tvProductCode = (TextView) view.findViewById(R.id.tv_goods_code);
        holder.tvOnlyCode = (TextView) view.findViewById(R.id.tv_onlyCode);
        holder.tvColorNumber = (TextView) view.findViewById(R.id.tv_color_number);
        holder.tvSpecification = (TextView) view.findViewById(R.id.tvSpecification);
        holder.tvLevel = (TextView) view.findViewById(R.id.tvLevel);
        holder.tvWarehouseArea = (TextView) view.findViewById(R.id.warehouseArea);
        holder.tvPermitSalesQuantity = (TextView) view.findViewById(R.id.tv_permit_sales_quantity);
        holder.tvEndStocking = (TextView) view.findViewById(R.id.tv_ending_stocks);

        holder.inventoryCheck.setTag(position);

        final OrderGoodsDetailModel model = inventoryGoodsList.get(position);

        holder.tvProductName.setText(model.getGoodsName());
        holder.tvProductCode.setText(model.getGoodsCode());
        holder.tvOnlyCode.setText(model.getOnlyCode());
        holder.tvColorNumber.setText(model.getColorNumber());
        holder.tvSpecification.setText(model.getSpecification());
        holder.tvLevel.setText(model.getGradeName());
        holder.tvWarehouseArea.setText(model.getWarehouseAreaName());
        holder.tvPermitSalesQuantity.setText(model.getCanSalesQuantity());
        holder.tvEndStocking.setText(model.getInventoryQuantity());


        holder.inventoryCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // num counts checked models across the whole list, not only the visible rows; for
                // example, three checked out of five labels the button 确定(3).
                int num = 0;
                boolean checkflag = false;
                model.setCheckStatus(isChecked);

                // The model was taken from this position when the row was built, and its check
                // state was already written through the call above.
                inventoryGoodsList.set(position, model);
                for (int i = 0; i < inventoryGoodsList.size(); i++) {
                    checkflag = inventoryGoodsList.get(i).isCheckStatus();

                    if (checkflag) {
                        num = num + 1;
                    }
                }
                ((InventoryGoodsSearchListActivity) context).btnSure
                        .setText("确定(" + num + ")");

                // "Check all" stays on only when every item is checked
                for (int i = 0; i < inventoryGoodsList.size(); i++) {
                    // A false state ends the loop early with checkflag false; for example, states
                    // true, false, true stop at index 1, so the check-all box is cleared.
                    checkflag = inventoryGoodsList.get(i).isCheckStatus();
                    if (!checkflag) {
                        break;
                    }
                }
                if (checkflag)
                    ((InventoryGoodsSearchListActivity) context).btnCheckAll.setChecked(true);
                else
                    ((InventoryGoodsSearchListActivity) context).btnCheckAll.setChecked(false);

            }
        });
        // This runs after the listener is attached, so restoring a checked state fires the
        // listener and refreshes the count and the check-all box. An unchecked model leaves the
        // new checkbox as it is, and nothing fires.
        holder.inventoryCheck.setChecked(inventoryGoodsList.get(position).isCheckStatus());
        return view;
    }

    /**
     * Holds the views looked up for one row; getView makes a new one on every call.
     */
    public class ViewHolder {
        LinearLayout llContent;

        CheckBox inventoryCheck;
        TextView tvProductName;
        TextView tvProductCode;
        TextView tvOnlyCode;
        TextView tvColorNumber;
        TextView tvSpecification;
        TextView tvLevel;
        TextView tvWarehouseArea;
        TextView tvPermitSalesQuantity;
        TextView tvEndStocking;
    }
}
