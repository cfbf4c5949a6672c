/*
 * Shows the items of an order that are not yet occupied, each with a checkbox. Every check change
 * is written back into mData, and two controls on the hosting OrderOccupyActivity are kept in
 * step: the save button shows how many rows are checked, and the check-all box is ticked only when
 * every row is checked. The adapter therefore has to be created with that activity as its context.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorderoccupy.OrderOccupyActivity;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.SalesOrderNoOccupyModel;

public class SalesOrderNoOccupyAdapter extends IBossBaseAdapter<SalesOrderNoOccupyModel> {
    /**
     * Scratch value shared by the loops in the check listener; after a loop it holds the last
     * status read.
     */
    private Boolean checkflag;

    public SalesOrderNoOccupyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int getItemViewType) {
        return R.layout.adapter_sales_order_no_occupy_item;
    }

    @Override
    public void handleItem(int itemViewType, final int position, SalesOrderNoOccupyModel item, IBossBaseAdapter.ViewHolder holder, boolean isRecycle) {
        // The layout supplies a checkbox, two code fields and the unoccupied quantity for each
        // row.
        CheckBox cbOccupy = holder.get(R.id.orderOccupy_Check);
        TextView tvCode = holder.get(R.id.tv_code);
        TextView tvOnlyCode = holder.get(R.id.tv_onlyCode);
        TextView tvNoOccupyQuantity = holder.get(R.id.tv_no_occupy_quantity);
        SalesOrderNoOccupyModel noOccupyModel = mData.get(position);
        tvCode.setText(noOccupyModel.getCode());
        tvOnlyCode.setText(noOccupyModel.getOnlyCode());
        tvNoOccupyQuantity.setText(noOccupyModel.getNoOccupyQuantity());
        // Clearing the listener before restoring the saved state stops a recycled view from firing
        // the previous row's listener. Without this, that listener would overwrite another row's
        // model.
        cbOccupy.setOnCheckedChangeListener(null);
        cbOccupy.setChecked(noOccupyModel.isCheckedStatus());
        cbOccupy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the position captured at this bind, so the toggle is stored on the row that
                // the view is showing now.
                SalesOrderNoOccupyModel infoModel = mData.get(position);
                infoModel.setCheckedStatus(isChecked);
                mData.set(position, infoModel);
                // Counts checked rows for the save label; for example 3 checked out of 5 gives
                // "保存(3)".
                int num = 0;
                for (int i = 0; i < mData.size(); i++) {
                    checkflag = mData.get(i).isCheckedStatus();
                    if (checkflag)
                        num++;
                }
                ((OrderOccupyActivity) mContext).btnSave.setText("保存(" + num + ")");
                // Stops at the first unchecked row. For [true, false, true] it breaks at index 1
                // with checkflag false, so check-all is cleared, and it stays ticked only when
                // every row is true.
                for (int i = 0; i < mData.size(); i++) {
                    checkflag = mData.get(i).isCheckedStatus();
                    if (!checkflag)
                        break;
                }
                if (checkflag) {
                    ((OrderOccupyActivity) mContext).btnCheckAll.setChecked(true);
                } else {
                    ((OrderOccupyActivity) mContext).btnCheckAll.setChecked(false);
                }
            }
        });

    }
}
