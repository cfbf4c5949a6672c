/*
 * Presents fee approvals as a header row of two totals followed by one row per CostBean. setData
 * swaps the list and both totals together, and the caller then refreshes. Two view types keep
 * header and item rows from being recycled into each other, and every list access subtracts one to
 * skip the header.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.CostBean;

import java.util.ArrayList;

/**
 * 费用审批报表：第0行是确认金额与费用金额的合计，其后每行一条费用（列表位置减1取数据）
 */
public class CostAdapter extends BaseAdapter {
	private ArrayList<CostBean> list;
	private LayoutInflater mLayoutInflater;
	private String suretotal;
	private String costtotal;

	public CostAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 换数据与两个合计，刷新由调用方 notifyDataSetChanged
	 */
	public void setData(ArrayList<CostBean> list, String suretotal, String costtotal) {
		this.list = list;
		this.suretotal = suretotal;
		this.costtotal = costtotal;
	}

	@Override
	public int getCount() {
		// With data the count is the list size plus one for the header, e.g. 3 fees give 4 rows; a
		// null list gives 0, so even the header stays hidden until setData runs.
		return list == null ? 0 : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The header position has no bean and returns null; position 2 maps to list index 1.
		return position == 0 ? null : list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// With two types the ListView hands header views back only to the header and item views
		// only to items; otherwise a header view, which has no tag, could reach the item branch
		// and yield a null holder.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The header branch sets both totals on each bind and returns early, so the item code
		// below only sees positions 1 and up.
		if (getItemViewType(position) == 0) {
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.item_header_cost, parent, false);
			}
			((TextView) convertView.findViewById(R.id.tv_sure_total)).setText("¥" + suretotal);
			((TextView) convertView.findViewById(R.id.tv_cost_total)).setText("¥" + costtotal);
			return convertView;
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_cost, parent, false);
			holder = new ViewHolder();
			holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_BusinessFunctionName = (TextView) convertView.findViewById(R.id.tv_BusinessFunctionName);
			holder.tv_CreateUserName = (TextView) convertView.findViewById(R.id.tv_CreateUserName);
			holder.tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_Company = (TextView) convertView.findViewById(R.id.tv_Company);
			holder.tv_Suggestion = (TextView) convertView.findViewById(R.id.tv_Suggestion);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CostBean bean = list.get(position - 1);
		holder.tv_code.setText(bean.getInvoiceNo());
		holder.tv_state.setText(bean.getResultName());
		holder.tv_BusinessFunctionName.setText(bean.getBusinessFunctionName());
		holder.tv_CreateUserName.setText(bean.getCreateUserName());
		holder.tv_cost.setText(bean.getFeeSum());
		holder.tv_time.setText(bean.getCreateTime());
		holder.tv_Company.setText(bean.getObjectName());
		holder.tv_Suggestion.setText(bean.getSuggestion());
		return convertView;
	}

	class ViewHolder {
		public TextView tv_code;
		public TextView tv_state;
		public TextView tv_BusinessFunctionName;
		public TextView tv_CreateUserName;
		public TextView tv_cost;
		public TextView tv_time;
		public TextView tv_Company;
		public TextView tv_Suggestion;
	}
}
