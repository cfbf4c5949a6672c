/*
 * Turns a list of UnfrozenInfoModel records into rows built from adapter_frozen_list_item, each
 * showing nine text fields of one freeze record. getView inflates a row only when the list offers
 * no recycled one. It caches the row's view lookups in a ViewHolder stored as the row's tag, then
 * initializeViews copies the record at that position into those views.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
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

public class UnfreezeListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept as the caller's reference, not a copy; getCount and getItem read it directly, so it
	 * must not be null.
	 */
	private List<UnfrozenInfoModel> lists;
	private LayoutInflater layoutInflater;

	public UnfreezeListAdapter(Context context, List<UnfrozenInfoModel> lists) {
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
		// The id is just the position, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row already carries the ViewHolder set on its first inflation, so the cast
		// below relies on every row having come through this branch.
		if (convertView == null) {
			// Inflating with a null parent means the root layout's XML layout parameters are not
			// resolved against the list.
			convertView = layoutInflater.inflate(R.layout.adapter_frozen_list_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}

	@SuppressLint("UseValueOf")
	private void initializeViews(final UnfrozenInfoModel object, final ViewHolder holder) {
		// 返回冻结单相关信息
		holder.tvFreezeNo.setText(object.getFreezeNo());
		// Every field is set on each call because a recycled row still shows the text of whichever
		// record it displayed before.
		holder.tvCustomerCode.setText(object.getCustomerCode());
		holder.tvCustomerName.setText(object.getCustomerName());
		holder.tvInvoiceStatus.setText(object.getInvoiceStatusName());
		holder.tvStaff.setText(object.getSalesmanName());
		holder.tvFreezePeriod.setText(object.getFreezePeriod());
		holder.tvAccountDate.setText(object.getAccountDate());
		holder.tvUnFreezeStatus.setText(object.getUnFreezeStatusName());
		holder.tvFreezeReason.setText(object.getFreezeReason());
	}

	
	/**
	 * Filled once per inflated row so later binds skip the findViewById lookups.
	 */
	protected class ViewHolder {
		private TextView tvFreezeNo, tvCustomerCode, tvCustomerName, tvInvoiceStatus, tvStaff, tvFreezePeriod, tvAccountDate, tvUnFreezeStatus, tvFreezeReason;
		private LinearLayout llEdit, llParent; // 下方编辑按钮的控件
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
			llParent = (LinearLayout) view.findViewById(R.id.llParent);
		}
	}
}
