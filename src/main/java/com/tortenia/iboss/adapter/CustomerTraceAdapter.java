/*
 * Shows one customer-trace summary row per business department. It copies the department name and
 * six totals (estimate, manufacture, sales, out, receivable and returned money) from mData by
 * position into their TextViews. Each value goes to setText exactly as the model returns it, with
 * no parsing or formatting.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.CustomerTraceModel;

public class CustomerTraceAdapter extends IBossBaseAdapter<CustomerTraceModel> {

	public CustomerTraceAdapter(Context context) {
		super(context);
	}

	/**
	 * There is a single view type, so every row inflates customer_trace_adapter_item.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int itemViewType) {
		return R.layout.customer_trace_adapter_item;
	}

	@Override
	public void handleItem(int itemViewType, int position,
			CustomerTraceModel item, ViewHolder holder, boolean isRecycle) {
		// All seven views are looked up before any is bound; the layout must contain every id used
		// here.
		TextView tvBusinessDepartment = holder.get(R.id.tv_business_department);
		TextView tvEstimateAmount = holder.get(R.id.tv_estimateamount);
		TextView tvManufactureSum = holder.get(R.id.tv_manufacturesum);
		TextView tvSalesSum = holder.get(R.id.tv_salessum);
		TextView tvOutSum = holder.get(R.id.tv_outsum);
		TextView tvReceivableAccountSum = holder
				.get(R.id.tv_receivableaccountsum);
		TextView tvReturnMoneySum = holder.get(R.id.tv_returnmoneysum);

		tvBusinessDepartment
				.setText(mData.get(position).getOrganizationName());
		tvEstimateAmount.setText(mData.get(position).getEstimateAmount());
		tvManufactureSum.setText(mData.get(position).getManufactureSum());
		tvSalesSum.setText(mData.get(position).getSalesSum());
		tvOutSum.setText(mData.get(position).getOutSum());
		tvReceivableAccountSum.setText(mData.get(position)
				.getReceivableAccountSum());
		tvReturnMoneySum.setText(mData.get(position).getReturnMoneySum());
	}

}
