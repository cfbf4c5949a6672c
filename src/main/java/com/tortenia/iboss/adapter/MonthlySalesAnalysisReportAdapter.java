/*
 * Binds one salesperson's monthly sales figures to each list row: the current amount with its
 * share in percent, last year's amount and last month's amount. Rows are inflated once and reused
 * through the ViewHold stored in each view's tag.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.MonthlySalesAmountAnalysisModel;

import java.util.List;

public class MonthlySalesAnalysisReportAdapter extends BaseAdapter {
	private boolean phoneFlag;
	private LayoutInflater inflater;
	private List<MonthlySalesAmountAnalysisModel> reportList;
	private Context context;
	/**
	 * Only stored and returned by the accessors; getView uses its own position parameter instead
	 * of this field.
	 */
	private int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public MonthlySalesAnalysisReportAdapter(Context context,
			List<MonthlySalesAmountAnalysisModel> reportList) {
		this.context = context;
		this.reportList = reportList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// reportList must be non-null; unlike the other adapters, there is no null guard here.
		return reportList.size();
	}

	@Override
	public Object getItem(int position) {
		return reportList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold = null;
		// A view is inflated and its lookups cached only when nothing is recycled; a reused view
		// skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.monthly_sales_analysis_item,
					null);
			viewhold = new ViewHold();
			viewhold.customer = (TextView) convertView
					.findViewById(R.id.tvCustomer);
			viewhold.salesAmount = (TextView) convertView
					.findViewById(R.id.tvSalesAmount);
			viewhold.salesAmountPercent = (TextView) convertView
					.findViewById(R.id.tvSalesAmountPercent);
			viewhold.lastYearSalesAmount = (TextView) convertView
					.findViewById(R.id.tvLastYearSalesAmount);
			viewhold.lastMonthSalesAmount = (TextView) convertView
					.findViewById(R.id.lastMonthSalesAmount);
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}
		MonthlySalesAmountAnalysisModel model = reportList.get(position);
		viewhold.customer.setText(model.getSaler());
		viewhold.salesAmount.setText(model.getCurrentSalesAmount());
		viewhold.lastYearSalesAmount.setText(model.getLastYearSalesAmount());
		// The proportion is shown exactly as the model returns it, wrapped as a percent; for
		// example "12.5" becomes "(12.5%)".
		viewhold.salesAmountPercent
				.setText("(" + model.getProportion() + "%)");
		viewhold.lastMonthSalesAmount.setText(model.getLastMonthSalesAmount());
		return convertView;
	}

	/**
	 * The holder is static, so it keeps no reference to the adapter.
	 */
	public static class ViewHold {
		public TextView customer;
		public TextView salesAmount;
		public TextView salesAmountPercent;
		public TextView lastYearSalesAmount;
		public TextView lastMonthSalesAmount;

	}
}
