/*
 * Fills a list view with one row per PerItemProfitInfo, showing invoice type, department, staff,
 * customer and account date as given, and the income, cost and margin amounts as formatted money.
 * New rows are inflated from activity_profit_list_item and their text views cached in a ViewHold
 * set as the row's tag; recycled rows get the holder back from that tag. Each amount arrives as a
 * string and is parsed to a double before being formatted with the pattern ¥###,###.##.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.PerItemProfitInfo;
import com.tortenia.iboss.utils.CommonUtil;

import java.util.List;

/**
 * 利润列表适配器
 * 
 */
public class ProfitListItemAdapter extends BaseAdapter {

	private List<PerItemProfitInfo> reportList;
	private LayoutInflater inflater;

	public ProfitListItemAdapter(Context context, List<PerItemProfitInfo> reportList) {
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
		// Ids are positions, not values tied to an entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_profit_list_item, null);
			viewhold = new ViewHold();
			viewhold.tvInvoiceType = (TextView) convertView.findViewById(R.id.tvInvoiceType);
			// Department and date use the layout ids tvDepartment and tvDate.
			viewhold.tvBusinessDept = (TextView) convertView.findViewById(R.id.tvDepartment);
			viewhold.tvStaff = (TextView) convertView.findViewById(R.id.tvStaff);
			viewhold.tvCustomer = (TextView) convertView.findViewById(R.id.tvCustomer);
			viewhold.tvAccountDate = (TextView) convertView.findViewById(R.id.tvDate);
			viewhold.tvProfit = (TextView) convertView.findViewById(R.id.tvProfit);
			viewhold.tvCost = (TextView) convertView.findViewById(R.id.tvCost);
			viewhold.tvMargin = (TextView) convertView.findViewById(R.id.tvMargin);

			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}

		// All eight views are written on every call, so a recycled row never keeps text from its
		// previous entry.
		PerItemProfitInfo info = reportList.get(position);
		viewhold.tvInvoiceType.setText(info.getInvoiceType());
		viewhold.tvBusinessDept.setText(info.getOrganizationName());
		viewhold.tvStaff.setText(info.getStaffName());
		viewhold.tvCustomer.setText(info.getCustomerName());
		// Double.parseDouble throws NumberFormatException for non-numeric text and
		// NullPointerException for null, so each of the three amount strings must hold a number or
		// this getView call fails.
		String incomeAmount = CommonUtil.format("¥###,###.##", Double.parseDouble(info.getIncomeAmount()));
		// The income amount is shown in the view with id tvProfit; it and the cost get a trailing
		// semicolon, the margin none.
		viewhold.tvProfit.setText(incomeAmount + ";");
		viewhold.tvAccountDate.setText(info.getAccountDate());
		String costAmount = CommonUtil.format("¥###,###.##", Double.parseDouble(info.getCostAmount()));
		viewhold.tvCost.setText(costAmount + ";");
		String marginAmount = CommonUtil.format("¥###,###.##", Double.parseDouble(info.getMarginAmount()));
		viewhold.tvMargin.setText(marginAmount);
		return convertView;
	}

	/**
	 * Holds the eight text views of one row; filled once at inflation and reused through the row's
	 * tag.
	 */
	public static class ViewHold {
		public TextView tvAccountDate;
		public TextView tvInvoiceType;
		public TextView tvBusinessDept;
		public TextView tvStaff;
		public TextView tvCustomer;
		public TextView tvProfit;
		public TextView tvCost;
		public TextView tvMargin;
	}
}
