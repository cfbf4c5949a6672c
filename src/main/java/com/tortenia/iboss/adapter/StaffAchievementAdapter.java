/*
 * Feeds a list view with one header row that shows three totals, followed by one row for each
 * StaffAchievementBean. The totals come in separately through setData and are read only when the
 * header row is built, so setData has to run before the list is drawn for the header to show them.
 * Positions are shifted by one: position 0 is the header and position n shows list index n - 1.
 * getView inflates a new layout on every call and does not reuse convertView.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.StaffAchievementBean;

import java.util.ArrayList;

public class StaffAchievementAdapter extends BaseAdapter{
	/**
	 * Holds the holder from the most recent getView call and is replaced on every call. No other
	 * method reads it.
	 */
	ViewHolder holder = null;
	HeaderViewHolder headerhoder = null;
	private LayoutInflater mLayoutInflater;

	private ArrayList<StaffAchievementBean> list;
	private Context context;
	// 聚合在一起的金额
	private String GoodsAmount,PrimeCost,SalProfit;
	public StaffAchievementAdapter(ArrayList<StaffAchievementBean> list, Context context) {
		this.list = list;
		this.context = context;
		this.mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void setData (String GoodsAmount, String PrimeCost, String SalProfit) {
		this.GoodsAmount = GoodsAmount;
		this.PrimeCost = PrimeCost;
		this.SalProfit = SalProfit;
	}

	@Override
	public int getCount() {
		// A null list gives no rows at all, not even the header. Otherwise the header adds one, so
		// 3 beans give 4 rows.
		return list == null ? 0 : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The header has no bean, so position 0 returns null.
		return position == 0 ? null : list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the header and type 1 is a data row. These match the two types declared in
		// getViewTypeCount.
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
			case 0:    //表头
				// Inflated with no parent, and convertView is ignored, so every call builds a new
				// row.
				convertView = mLayoutInflater.inflate(R.layout.item_header_staff, null);
				headerhoder = new HeaderViewHolder();
				convertView.setTag(headerhoder);
				headerhoder.tv_GoodsAmount_total = (TextView) convertView.findViewById(R.id.tv_GoodsAmount_total);
				headerhoder.tv_PrimeCost_total = (TextView) convertView.findViewById(R.id.tv_PrimeCost_total);
				headerhoder.tv_SalProfit_total = (TextView) convertView.findViewById(R.id.tv_SalProfit_total);
				headerhoder.tv_GoodsAmount_total.setText("¥" + GoodsAmount);
				headerhoder.tv_PrimeCost_total.setText("¥" + PrimeCost);
				headerhoder.tv_SalProfit_total.setText("¥" + SalProfit);
				break;
			case 1:    //数据
				convertView = mLayoutInflater.inflate(R.layout.item_staff_achievement, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.tv_staff_name = (TextView) convertView.findViewById(R.id.tv_staff_name);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.tv_MappingNo = (TextView) convertView.findViewById(R.id.tv_MappingNo);
				holder.tv_InvoiceType = (TextView) convertView.findViewById(R.id.tv_InvoiceType);
				holder.tv_customer_name = (TextView) convertView.findViewById(R.id.tv_customer_name);
				holder.tv_InvoiceStatus = (TextView) convertView.findViewById(R.id.tv_InvoiceStatus);
				holder.tv_GoodsAmount = (TextView) convertView.findViewById(R.id.tv_GoodsAmount);
				holder.tv_PrimeCost = (TextView) convertView.findViewById(R.id.tv_PrimeCost);
				holder.tv_SalProfit = (TextView) convertView.findViewById(R.id.tv_SalProfit);
				// Subtracting one skips the header. Position 1 reads list index 0.
				holder.tv_staff_name.setText(list.get(position - 1).getPerformanceObjectName());
				holder.tv_type.setText(list.get(position - 1).getPerformanceTypeName());
				holder.tv_MappingNo.setText(list.get(position - 1).getMappingNo());
				holder.tv_InvoiceType.setText(list.get(position - 1).getInvoiceType());
				holder.tv_customer_name.setText(list.get(position - 1).getCustomerName());
				holder.tv_InvoiceStatus.setText(list.get(position - 1).getInvoiceStatus());
				holder.tv_GoodsAmount.setText("¥" + list.get(position - 1).getGoodsAmount());
				holder.tv_PrimeCost.setText("¥" + list.get(position - 1).getPrimeCost());
				holder.tv_SalProfit.setText("¥" + list.get(position - 1).getSalProfit());

				break;
		}

		return convertView;
	}

	//表头
	class HeaderViewHolder {
		public TextView tv_GoodsAmount_total;
		public TextView tv_PrimeCost_total;
		public TextView tv_SalProfit_total;
	}

	//数据
	class ViewHolder {

		public TextView tv_staff_name;
		public TextView tv_type;
		public TextView tv_MappingNo;
		public TextView tv_InvoiceType;
		public TextView tv_customer_name;
		public TextView tv_InvoiceStatus;

		public TextView tv_GoodsAmount;
		public TextView tv_PrimeCost;
		public TextView tv_SalProfit;

	}
}
