/*
 * Binds UnfrozenInfoModel records to rows of adapter_unfreeze_list_item, showing unfreeze-document
 * fields with an edit area and two click actions. As in the other list adapters, a row is inflated
 * only when none is recycled, and its view lookups are cached in a ViewHolder tag. Whether the
 * edit area shows depends on the record's invoice status. The edit button hands the record to a
 * callback registered through setOnClickListener. Tapping the row opens
 * InventoryUnfreezeGoodsDetailActivity for that record's unfreezeId.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.inventory.InventoryUnfreezeGoodsDetailActivity;
import com.tortenia.iboss.model.UnfrozenInfoModel;

import java.util.List;

// 解冻订单列表
public class UnfreezeOrderListItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stored by reference; getCount and getItem read it on each call.
	 */
	private List<UnfrozenInfoModel> lists;
	private LayoutInflater layoutInflater;

	public UnfreezeOrderListItemAdapter(Context context, List<UnfrozenInfoModel> lists) {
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
		// Row id equals position, so it is not stable across reordering.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Null parent: the layout's root parameters are not resolved against the list.
			convertView = layoutInflater.inflate(R.layout.adapter_unfreeze_list_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		// The tag cast holds because every row passes through the inflation branch once.
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}

	@SuppressLint("UseValueOf")
	private void initializeViews(final UnfrozenInfoModel object, final ViewHolder holder) {
		// 解冻单相关
		holder.tvFreezeNo.setText(object.getFreezeNo());
		holder.tvUnfreezeNo.setText(object.getUnfreezeNo());
		holder.tvInvoiceStatus.setText(object.getInvoiceStatusName());
		holder.tvInvoiceStyle.setText(object.getInvoiceStyle());
		holder.tvApprover.setText(object.getApprover());
		holder.tvAccountDate.setText(object.getAccountDate());
		holder.tvUnFreezeFlag.setText(object.getUnfreezeFlag());
		int invoiceStatus =object.getInvoiceStatus();
		// Status 0 or 2 shows the edit area, and any other value, such as 1, hides it. Both
		// branches set visibility so a recycled row does not keep the previous record's state.
		if (invoiceStatus==0||invoiceStatus==2){
			holder.llEdit.setVisibility(View.VISIBLE);
		}else {
			holder.llEdit.setVisibility(View.GONE);
		}

		// A fresh listener is attached on each bind, capturing this record and replacing the one
		// left from the row's previous record.
		holder.btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mOnClickListener is read when the button is pressed, not when the row is bound,
				// so setOnClickListener must have been called before any press.
				mOnClickListener.goEdit(object);
			}
		});

		holder.llParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				// Only the unfreeze id travels to the detail screen, under the key "unfreezeId".
				b.putString("unfreezeId", object.getUnfreezeId());
				Intent intent = new Intent();
				intent.setClass(context, InventoryUnfreezeGoodsDetailActivity.class);
				intent.putExtras(b);
				// Started from the Context given to the constructor.
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Set only through setOnClickListener; null until then.
	 */
	OnClickListener mOnClickListener;

	/**
	 * Callback through which the hosting screen handles editing of a record.
	 */
	public interface OnClickListener {
		void goEdit(UnfrozenInfoModel object);
	}

	public void setOnClickListener(final OnClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	
	/**
	 * Caches each row's views so rebinding avoids repeated lookups.
	 */
	protected class ViewHolder {
		private TextView tvFreezeNo, tvUnfreezeNo, tvInvoiceStatus, tvInvoiceStyle, tvAccountDate, tvApprover, tvUnFreezeFlag;
		private LinearLayout llEdit, llParent;
		private Button btnEdit;

		public ViewHolder(View view) {
			// 返回订单相关
			tvFreezeNo = (TextView) view.findViewById(R.id.tv_freeze_no);

			// 返回解冻单相关信息
			tvUnfreezeNo = (TextView) view.findViewById(R.id.tv_unfreeze_no);
			// The invoice-status name is shown in the view with id tv_unfreeze_status.
			tvInvoiceStatus = (TextView) view.findViewById(R.id.tv_unfreeze_status);
			tvInvoiceStyle = (TextView) view.findViewById(R.id.tv_invoice_style);
			tvAccountDate = (TextView) view.findViewById(R.id.tv_account_date);
			tvApprover = (TextView) view.findViewById(R.id.tv_approver);
			tvUnFreezeFlag = (TextView) view.findViewById(R.id.tv_unfreeze_flag);

			// 编辑按钮及布局
			llEdit = (LinearLayout) view.findViewById(R.id.llEdit);
			btnEdit = (Button) view.findViewById(R.id.btn_edit);

			llParent =  (LinearLayout) view.findViewById(R.id.llParent);
		}
	}
}
