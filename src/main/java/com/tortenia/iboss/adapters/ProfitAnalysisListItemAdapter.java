/*
 * Supplies a list view with one row per PerProfitAnalysisInfo in the list given to the
 * constructor, showing twelve values of each entry as text. getView inflates
 * activity_profitanalysis_list_item only when no recycled row is passed in, looks up its text
 * views once into a ViewHold stored as the row's tag, and on every call copies the entry at that
 * position into those views. The list is kept by reference, not copied, so later changes the
 * caller makes to it change what getCount and getView return.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.PerProfitAnalysisInfo;

import java.util.List;

public class ProfitAnalysisListItemAdapter extends BaseAdapter {

	/**
	 * Held as given; getCount, getItem and getView all read it directly, so a null list makes each
	 * of them throw NullPointerException.
	 */
	private List<PerProfitAnalysisInfo> reportList;
	/**
	 * Created once from the constructor's context and reused for every new row.
	 */
	private LayoutInflater inflater;

	public ProfitAnalysisListItemAdapter(Context context, List<PerProfitAnalysisInfo> reportList) {
		this.reportList = reportList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return reportList.size();
	}

	@Override
	public Object getItem(int position) {
		return reportList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so an entry's id changes when entries are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold;
		if (convertView == null) {
			// Inflating with a null root means the row is not attached here and its root gets no
			// layout params from the list view at this point.
			convertView = inflater.inflate(R.layout.activity_profitanalysis_list_item, null);
			viewhold = new ViewHold();
			viewhold.tvInvoiceTypeName = (TextView) convertView.findViewById(R.id.tvInvoiceTypeName);
			// The organization name goes into the view whose id is tvDepartment.
			viewhold.tvOrganizationName = (TextView) convertView.findViewById(R.id.tvDepartment);
			viewhold.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
			viewhold.tvCostAmount = (TextView) convertView.findViewById(R.id.tvCostAmount);
			viewhold.tvMarginAmount = (TextView) convertView.findViewById(R.id.tvMarginAmount);
			viewhold.tvStaffAmount = (TextView) convertView.findViewById(R.id.tvStaffAmount);
			viewhold.tvServiceAmount = (TextView) convertView.findViewById(R.id.tvServiceAmount);
			viewhold.tvCustomerAmount = (TextView) convertView.findViewById(R.id.tvCustomerAmount);
			viewhold.tvFeeAmount = (TextView) convertView.findViewById(R.id.tvFeeAmount);
			viewhold.tvProfitAmount = (TextView) convertView.findViewById(R.id.tvProfitAmount);
			viewhold.tvRebatesSum = (TextView) convertView.findViewById(R.id.tvRebatesSum);
			viewhold.tvRateOfMargin = (TextView) convertView.findViewById(R.id.tvRateOfMargin);
			// The else branch casts the tag back, so any recycled view given to this adapter must
			// have been inflated here.
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}

		// Every field is set on each call, new row or recycled, so no value from an entry shown
		// earlier stays behind.
		PerProfitAnalysisInfo info = reportList.get(position);
		viewhold.tvInvoiceTypeName.setText(info.getInvoiceTypeName());
		viewhold.tvOrganizationName.setText(info.getOrganizationName());
		viewhold.tvAmount.setText(info.getAmount());
		viewhold.tvCostAmount.setText(info.getCostAmount());
		viewhold.tvMarginAmount.setText(info.getMarginAmount());
		viewhold.tvStaffAmount.setText(info.getStaffAmount());
		viewhold.tvServiceAmount.setText(info.getServiceAmount());
		viewhold.tvCustomerAmount.setText(info.getCustomerAmount());
		viewhold.tvFeeAmount.setText(info.getFeeAmount());
		viewhold.tvProfitAmount.setText(info.getProfitAmount());
		viewhold.tvRebatesSum.setText(info.getRebateSum());
		viewhold.tvRateOfMargin.setText(info.getRateOfMargin());

		return convertView;
	}

	/**
	 * Caches the twelve text views of one row so findViewById runs only when the row is first
	 * inflated.
	 */
	public static class ViewHold {
		public TextView tvProfitAmount;
		public TextView tvStaffAmount;
		public TextView tvMarginAmount;
		public TextView tvCostAmount;
		public TextView tvAmount;
		public TextView tvOrganizationName;
		public TextView tvInvoiceTypeName;
		public TextView tvServiceAmount;
		public TextView tvCustomerAmount;
		public TextView tvFeeAmount;
		public TextView tvRebatesSum;
		public TextView tvRateOfMargin;

	}
}
