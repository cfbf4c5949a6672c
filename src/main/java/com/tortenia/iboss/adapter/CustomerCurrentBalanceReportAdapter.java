/*
 * Binds one current-balance report row for each list position. It uses a single view type and one
 * item layout. handleItem fills the customer, branch, staff and four amount fields from the row it
 * finds in mData by position. A row with no customer ID is the summary row: its branch block is
 * hidden and its name is shown in red, while every other row gets the branch block back and black
 * text. The amount fields arrive as strings and go through Double.parseDouble before
 * CommonUtil.format applies the grouped pattern.
 */
package com.tortenia.iboss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.CustomerCurrentBalance;
import com.tortenia.iboss.utils.CommonUtil;

/**
 * 类描述：  当前欠款报表适配器
 */
public class CustomerCurrentBalanceReportAdapter extends IBossBaseAdapter<CustomerCurrentBalance> {


    public CustomerCurrentBalanceReportAdapter(Context context) {
        super(context);
    }


    /**
     * Every row uses the same layout, so only type 0 is ever reported.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.customer_current_balance_item;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void handleItem(int itemViewType, int position, CustomerCurrentBalance item, ViewHolder holder, boolean isRecycle) {

        TextView tvCustomerName = holder.get(R.id.tv_customer_name);
        TextView tvBranch = holder.get(R.id.tv_branch);
        TextView tvSecondaryStaff = holder.get(R.id.tv_secondary_staff);
        TextView tvSalesman = holder.get(R.id.tv_salesman);
        TextView tvHandsel = holder.get(R.id.tv_handsel);
        TextView tvAccount_receivable = holder.get(R.id.tv_account_receivable);
        TextView tvTotal = holder.get(R.id.tv_total);
        TextView tvAdvances_received = holder.get(R.id.tv_advances_received);
        
        LinearLayout llBranch = holder.get(R.id.ll_branch);
        // Both branches set visibility and colour because the holder's views may come from an
        // earlier row that was in the other state. Setting only one branch would leave a summary
        // row's red name or hidden branch block on a customer row.
        if (TextUtils.isEmpty(mData.get(position).getCustomerID())) {
            llBranch.setVisibility(View.GONE);
            tvCustomerName.setTextColor(Color.RED); //总计
        } else {
            llBranch.setVisibility(View.VISIBLE);
            tvCustomerName.setTextColor(Color.BLACK);
        }

        tvCustomerName.setText(mData.get(position).getCustomerName());
        tvSecondaryStaff.setText(mData.get(position).getSeondaryStaff());
        tvBranch.setText(mData.get(position).getBranch());
        tvSalesman.setText(mData.get(position).getSalesMan());

        // Each amount must be a numeric string. Double.parseDouble throws NumberFormatException
        // for text such as an empty string and NullPointerException for null, and the exception
        // leaves handleItem.
        tvAccount_receivable.setText(CommonUtil.format("###,###.##", Double.parseDouble(mData.get(position).getAccountReceivable())));


        tvAdvances_received.setText(CommonUtil.format("###,###.##", Double.parseDouble(mData.get(position).getAdvancesReceived())));
        
        tvTotal.setText(CommonUtil.format("###,###.##", Double.parseDouble(mData.get(position).getTotal())));
        
        
        tvHandsel.setText(CommonUtil.format("###,###.##", Double.parseDouble(mData.get(position).getHandsel())));

      

    }
}
