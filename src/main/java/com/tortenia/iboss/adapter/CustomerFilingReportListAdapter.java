/*
 * Shows customer filing report rows, one per CustomerFillingReportListInfo in the list given at
 * construction. It inflates each row view once, keeps the views in a holder stored in the view's
 * tag, and reuses them when a recycled view comes back. getView binds eleven fields: contact
 * details, area, department, staff, transaction status, estimated amount, filing and valid dates,
 * and address.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.CustomerFillingReportListInfo;

import java.util.List;

public class CustomerFilingReportListAdapter extends BaseAdapter {
	private Context mContext;
	private List<CustomerFillingReportListInfo> mList;

	/**
	 * Stores the caller's list by reference, so later changes to it show only after
	 * notifyDataSetChanged.
	 */
	public CustomerFilingReportListAdapter(Context pContext,
			List<CustomerFillingReportListInfo> list) {
		mContext = pContext;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold;
		// A null convertView means no recycled row is available. The layout is inflated and its
		// eleven TextViews are looked up once, then stored with setTag so the else branch can
		// fetch them with getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.customer_filling_report_list_item, null);
			viewhold = new ViewHold();
			viewhold.customerNameTxt = (TextView) convertView.findViewById(R.id.tvCustomerName);
			viewhold.contactsTxt = (TextView) convertView.findViewById(R.id.tvContactPerson);
			viewhold.teplephoneTxt = (TextView) convertView.findViewById(R.id.tvContactTelephone);
			viewhold.districtNameTxt = (TextView) convertView.findViewById(R.id.tvCustomerArea);
			viewhold.organizationNameTxt = (TextView) convertView.findViewById(R.id.tvBusinessDept);
			viewhold.salesmanTxt = (TextView) convertView.findViewById(R.id.tvStaff);
			viewhold.transactionStatusTxt = (TextView) convertView.findViewById(R.id.tvTransactionStatus);
			viewhold.transactionAmountTxt = (TextView) convertView.findViewById(R.id.tvTransactionAmount);
			viewhold.filingDateTxt = (TextView) convertView.findViewById(R.id.tvFilingDate);
			viewhold.validDateTxt = (TextView) convertView.findViewById(R.id.tvFilingValidDate);
			viewhold.addressTxt = (TextView) convertView.findViewById(R.id.tvCustomerAddress);

			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}

		CustomerFillingReportListInfo clInfo = mList.get(position);
		viewhold.customerNameTxt.setText(clInfo.getCustomerName());
		viewhold.contactsTxt.setText(clInfo.getContacts());
		viewhold.teplephoneTxt.setText(clInfo.getTelephone());
		viewhold.districtNameTxt.setText(clInfo.getDistrictName());
		viewhold.organizationNameTxt.setText(clInfo.getOrganizationName());
		// The staff column is filled from getStaffName and the status column from
		// getTurnoverStatus, so the view ids and the getter names do not line up one to one.
		viewhold.salesmanTxt.setText(clInfo.getStaffName());
		viewhold.transactionStatusTxt.setText(clInfo.getTurnoverStatus());
		// The estimated amount is joined to an empty string so it reaches setText as text,
		// whatever its numeric type.
		viewhold.transactionAmountTxt.setText(""
				+ clInfo.getEstimateTransactionAmount());
		viewhold.filingDateTxt.setText(clInfo.getFilingDate());
		viewhold.validDateTxt.setText(clInfo.getFilingValidDate());
		viewhold.addressTxt.setText(clInfo.getCustomerAddress());
		
		return convertView;
	}

	/**
	 * Static nested holder. addressTxt and validDateTxt are private yet are still written by
	 * getView, because an enclosing class may access the private members of its nested class.
	 */
	public static class ViewHold {
		private TextView addressTxt;
		private TextView validDateTxt;
		public TextView customerNameTxt;
		public TextView contactsTxt;
		public TextView teplephoneTxt;
		public TextView salesmanTxt;
		public TextView organizationNameTxt;
		public TextView districtNameTxt;
		public TextView transactionStatusTxt;
		public TextView transactionAmountTxt;
		public TextView filingDateTxt;
		
	}

}
