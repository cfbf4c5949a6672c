/*
 * Lists freeze orders (UnfrozenInfoModel) with the freeze number, customer, status, salesman,
 * period, account date, unfreeze status and reason, plus an edit button on rows that can still be
 * changed. getView creates one ViewHolder per inflated row, and initializeViews rebinds it for
 * each position. A tap on the edit button passes that row's model to the OnClickListener given
 * through setOnClickListener.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.UnfrozenInfoModel;

import java.util.List;

// 冻结订单列表
public class FrozenOrderListItemAdapter extends BaseAdapter {
	private Context context;
	private List<UnfrozenInfoModel> lists;
	private LayoutInflater layoutInflater;

	public FrozenOrderListItemAdapter(Context context, List<UnfrozenInfoModel> lists) {
		this.lists = lists;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public UnfrozenInfoModel getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The holder built here runs findViewById once for all eleven views, and recycled rows
			// reuse it from the tag.
			convertView = layoutInflater.inflate(R.layout.adapter_frozen_list_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void initializeViews(final UnfrozenInfoModel object, final ViewHolder holder) {
		holder.tvFreezeNo.setText(object.getFreezeNo());
		holder.tvCustomerCode.setText(object.getCustomerCode());
		holder.tvCustomerName.setText(object.getCustomerName());
		holder.tvInvoiceStatus.setText(object.getInvoiceStatusName());
		holder.tvStaff.setText(object.getSalesmanName());
		holder.tvFreezePeriod.setText(object.getFreezePeriod());
		holder.tvAccountDate.setText(object.getAccountDate());
		holder.tvUnFreezeStatus.setText(object.getUnFreezeStatusName());
		holder.tvFreezeReason.setText(object.getFreezeReason());
		// 未审核（0）或退回（2）的冻结单才可编辑
		int invoiceStatus = object.getInvoiceStatus();
		// Example: status 1 hides llEdit. A recycled row may have shown llEdit for an earlier 0 or
		// 2, so both branches set the visibility.
		if (invoiceStatus == 0 || invoiceStatus == 2) {
			holder.llEdit.setVisibility(View.VISIBLE);
		} else {
			holder.llEdit.setVisibility(View.GONE);
		}
		// The listener is set on every bind, even when llEdit is hidden, so it always refers to
		// the model now shown. It calls mOnClickListener without a null check, so
		// setOnClickListener must be called before any edit tap.
		holder.btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnClickListener.goEdit(object);
			}
		});
	}

	OnClickListener mOnClickListener;

	public interface OnClickListener {
		void goEdit(UnfrozenInfoModel object);
	}

	public void setOnClickListener(final OnClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	/**
	 * Each holder belongs to one inflated row and keeps that row's views for as long as the row
	 * view is reused.
	 */
	protected class ViewHolder {
		private TextView tvFreezeNo, tvCustomerCode, tvCustomerName, tvInvoiceStatus, tvStaff, tvFreezePeriod, tvAccountDate, tvUnFreezeStatus, tvFreezeReason;
		private LinearLayout llEdit;
		private Button btnEdit;

		public ViewHolder(View view) {
			tvFreezeNo = (TextView) view.findViewById(R.id.tv_freeze_no); // 冻结单号
			tvCustomerCode = (TextView) view.findViewById(R.id.tv_customer_code); // 客户编码
			tvCustomerName = (TextView) view.findViewById(R.id.tv_customer_name); // 客户名称
			tvInvoiceStatus = (TextView) view.findViewById(R.id.tv_audit_status); // 冻结单状态
			tvStaff = (TextView) view.findViewById(R.id.tv_staff); // 业务员
			tvFreezePeriod = (TextView) view.findViewById(R.id.tv_freeze_period); // 冻结期间
			tvAccountDate = (TextView) view.findViewById(R.id.tv_account_date); // 帐务日期
			tvUnFreezeStatus = (TextView) view.findViewById(R.id.tv_freeze_status); // 单据状态
			tvFreezeReason = (TextView) view.findViewById(R.id.tv_freeze_reason); // 冻结原因
			llEdit = (LinearLayout) view.findViewById(R.id.llEdit); // 冻结编辑
			btnEdit = (Button) view.findViewById(R.id.btn_edit);
		}
	}
}
