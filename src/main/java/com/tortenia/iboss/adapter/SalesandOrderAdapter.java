/*
 * Shows a sales-and-order list whose first adapter position is a header with two currency totals
 * and whose remaining positions each show one bean. setData supplies the rows and both totals
 * together. Until it is called the list is null and the adapter reports no rows. getView chooses
 * between the header and row layouts by view type and inflates a new view on each call.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.SalerAndOrderBean;

import java.util.ArrayList;

public class SalesandOrderAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SalerAndOrderBean> list;
	ViewHolder holder = null;
	HeaderViewHolder headerhoder = null;
	private LayoutInflater mLayoutInflater;
	/**
	 * Header totals. Each is shown with a ¥ prefix on row 0.
	 */
	private String goodstotal;
	private String costtotal;

	public SalesandOrderAdapter(Context context) {
		this.context = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the rows and both totals in one step. It does not call notifyDataSetChanged, so the
	 * caller has to do that for the list to redraw.
	 */
	public void setData(ArrayList<SalerAndOrderBean> list, String goodstotal,
			String costtotal) {
		this.list = list;
		this.goodstotal = goodstotal;
		this.costtotal = costtotal;
	}

	@Override
	public int getCount() {
		// The + 1 makes room for the header. A null list gives 0 rows, while an empty list still
		// shows the header alone.
		return list == null ? 0 : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The header has no bean. Other positions are offset by one into the list.
		return position == 0 ? null : list.get(position - 1);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Type 0 is the header and type 1 is a bean row. convertView is replaced by a freshly
		// inflated layout in both cases.
		switch(getItemViewType(position)){
		case 0:
			convertView = mLayoutInflater.inflate(
					R.layout.item_header_salesandorder, null);
			headerhoder = new HeaderViewHolder();
			convertView.setTag(headerhoder);
			headerhoder.tv_cost_total = (TextView) convertView
					.findViewById(R.id.tv_cost_total);
			headerhoder.tv_goods_total = (TextView) convertView
					.findViewById(R.id.tv_goods_total);
			// Concatenation with a null total shows ¥null, so setData must run before the header
			// is drawn.
			headerhoder.tv_goods_total.setText("¥"+goodstotal);
			headerhoder.tv_cost_total.setText("¥"+costtotal);
			break;
		case 1:
			convertView = mLayoutInflater.inflate(
					R.layout.item_salesandorder, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.tv_BusinessFunctionName = (TextView) convertView
					.findViewById(R.id.tv_BusinessFunctionName);
			holder.tv_CreateUserName = (TextView) convertView
					.findViewById(R.id.tv_CreateUserName);
			holder.tv_telephone = (TextView) convertView
					.findViewById(R.id.tv_telephone);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_cutomer_code = (TextView) convertView
					.findViewById(R.id.tv_cutomer_code);
			holder.tv_customer_name = (TextView) convertView
					.findViewById(R.id.tv_customer_name);
			holder.tv_bussion = (TextView) convertView
					.findViewById(R.id.tv_bussion);
			holder.tv_Suggestion = (TextView) convertView
					.findViewById(R.id.tv_Suggestion);
			// Every field reads list.get(position - 1) because position 0 is the header; adapter
			// position 1 shows the first bean.
			holder.tv_code.setText(list.get(position-1).getInvoiceNo());
			holder.tv_state.setText(list.get(position-1).getResult());
			holder.tv_BusinessFunctionName
					.setText(list.get(position-1).getSalesFunctionTypeName());
			holder.tv_CreateUserName.setText(list.get(position-1).getCreateUser());
			holder.tv_telephone.setText(list.get(position-1).getTelephone());
			holder.tv_time.setText(list.get(position-1).getCreateTime());
			holder.tv_cutomer_code.setText(list.get(position-1).getCustomerCode());
			holder.tv_customer_name.setText(list.get(position-1).getCustomerName());
			holder.tv_bussion.setText(list.get(position-1).getOrganizationName());
			holder.tv_Suggestion.setText(list.get(position-1).getSuggestion());
			break;
		}
		
	return convertView;
	}
	class ViewHolder {
		public TextView tv_code;
		public TextView tv_state;
		public TextView tv_BusinessFunctionName;
		public TextView tv_CreateUserName;
		public TextView tv_telephone;
		public TextView tv_time;
		public TextView tv_cutomer_code;
		public TextView tv_customer_name;
		public TextView tv_bussion;
		public TextView tv_Suggestion;
	}
	class HeaderViewHolder {
		public TextView tv_goods_total;
		public TextView tv_cost_total;
	}
}
