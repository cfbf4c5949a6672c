/*
 * Shows customer search results through IBossBaseAdapter with a single row type. Name, code,
 * telephone and address are filled from each OrderSearchInfoModel through the holder's cached
 * views.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.OrderSearchInfoModel;

import java.util.List;

/**
 * 客户查询结果：每行一个客户（名称、编码、电话、地址）
 */
public class SubmitOrderSearchAdapter extends IBossBaseAdapter<OrderSearchInfoModel> {

	public SubmitOrderSearchAdapter(Context context, List<OrderSearchInfoModel> list) {
		super(context);
		// Puts the caller's list straight into mData without notifyDataSetChanged, since no view
		// is bound yet. A null list gives a count of zero.
		mData = list;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses type 0, so every recycled row has the same layout.
		return 0;
	}

	@Override
	public int getItemLayoutId(int itemViewType) {
		return R.layout.submit_order_search_item;
	}

	@Override
	public void handleItem(int itemViewType, int position, OrderSearchInfoModel item, ViewHolder holder, boolean isRecycle) {
		TextView tvName = holder.get(R.id.tv_customer_name);
		tvName.setText(item.getCustomerName());
		TextView tvCode = holder.get(R.id.tv_customer_code);
		tvCode.setText(item.getCustomerCode());
		TextView tvTelephone = holder.get(R.id.tv_customer_telephone);
		tvTelephone.setText(item.getTelephone());
		TextView tvAddress = holder.get(R.id.tv_customer_address);
		tvAddress.setText(item.getAddress());
	}
}
