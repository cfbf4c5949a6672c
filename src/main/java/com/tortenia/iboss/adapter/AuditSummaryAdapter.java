/*
 * Binds a replaceable list of AuditSummaryBean to item_audit_summary rows, one purchase document
 * per row with its number, result, function, creator, time, supplier and suggestion. The caller
 * supplies data through setList and then refreshes, and rows are recycled through a ViewHolder
 * kept in the view tag. Positions map directly to list indexes, unlike CostAdapter, which reserves
 * row 0 for totals.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.AuditSummaryBean;

import java.util.ArrayList;

/**
 * 采购审批报表：每行一张采购单据，无合计表头（列表的第1行是XListView的下拉头）
 */
public class AuditSummaryAdapter extends BaseAdapter {
	private ArrayList<AuditSummaryBean> list;
	private LayoutInflater mLayoutInflater;

	/**
	 * The list starts null, which getCount treats as zero rows until setList is called.
	 */
	public AuditSummaryAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 只换数据，刷新由调用方 notifyDataSetChanged
	 */
	public void setList(ArrayList<AuditSummaryBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// All seven TextViews are looked up once per inflated row and cached in the holder.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_audit_summary, parent, false);
			holder = new ViewHolder();
			holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_BusinessFunctionName = (TextView) convertView.findViewById(R.id.tv_BusinessFunctionName);
			holder.tv_CreateUserName = (TextView) convertView.findViewById(R.id.tv_CreateUserName);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_Company = (TextView) convertView.findViewById(R.id.tv_Company);
			holder.tv_Suggestion = (TextView) convertView.findViewById(R.id.tv_Suggestion);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AuditSummaryBean bean = list.get(position);
		// The code field shows the invoice number and the company field shows the supplier name,
		// so the view ids do not match the bean field names.
		holder.tv_code.setText(bean.getInvoiceNo());
		holder.tv_state.setText(bean.getResultName());
		holder.tv_BusinessFunctionName.setText(bean.getBusinessFunctionName());
		holder.tv_CreateUserName.setText(bean.getCreateUserName());
		holder.tv_time.setText(bean.getCreateTime());
		holder.tv_Company.setText(bean.getSupplierName());
		holder.tv_Suggestion.setText(bean.getSuggestion());
		return convertView;
	}

	class ViewHolder {
		public TextView tv_code;
		public TextView tv_state;
		public TextView tv_BusinessFunctionName;
		public TextView tv_CreateUserName;
		public TextView tv_time;
		public TextView tv_Company;
		public TextView tv_Suggestion;
	}
}
