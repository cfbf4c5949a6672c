/*
 * Shows approval records through IBossBaseAdapter. It uses a single row layout and fills five text
 * fields from each ApproveInfo.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.ApproveInfo;

public class BillApproveDetailAdapter extends IBossBaseAdapter<ApproveInfo> {

    public BillApproveDetailAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same view type, 0.
        return 0;
    }

    @Override
    public int getItemLayoutId(int getItemViewType) {
        return R.layout.adapter_bill_approve_detail;
    }

    @Override
    public void handleItem(int itemViewType,
                           int position,
                           ApproveInfo item,
                           ViewHolder holder,
                           boolean isRecycle) {
        // Looks up the five text views of the row from the holder. Each one is then given one
        // ApproveInfo field.
        TextView username = holder.get(R.id.tv_username);
        TextView result = holder.get(R.id.tv_result);
        TextView createTime = holder.get(R.id.tv_create_time);
        TextView suggestion = holder.get(R.id.tv_suggestion);
        TextView remarks = holder.get(R.id.tv_remarks);

        username.setText(item.getUserName());
        result.setText(item.getResult());
        createTime.setText(item.getCreateTime());
        suggestion.setText(item.getSuggestion());
        remarks.setText(item.getRemarks());
    }
}
