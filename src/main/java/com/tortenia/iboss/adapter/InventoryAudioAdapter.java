/*
 * Shows the audit results of an inventory document as one list. The first row is a header holding
 * the cost total, and every later row shows one InventoryBean. setData stores the beans and the
 * total. getCount, getItem, getItemViewType and getView all shift by one, so position 0 is the
 * header and position n is list element n-1. Each getView call inflates a fresh layout and a fresh
 * holder for that row's type.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.InventoryBean;

import java.util.ArrayList;

/**
 * 盘点单详情--审核结果适配器（单独写了一个adapter列表和头部不是同一个listview）
 */
public class InventoryAudioAdapter extends BaseAdapter {
	private ArrayList<InventoryBean> list;
	ViewHolder holder = null;
	HeaderViewHolder headerhoder = null;
	private String costtotal;// 成本金额
	private LayoutInflater mLayoutInflater;
	private Context context;

	public InventoryAudioAdapter(Context context) {
		this.context = context;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only stores the two references; the list sees them the next time it asks for the count and
	 * the views, so the caller has to trigger that refresh.
	 */
	public void setData(ArrayList<InventoryBean> list, String costtotal) {
		this.list = list;
		this.costtotal = costtotal;
	}

	@Override
	public int getCount() {
		// Adds one row for the header, so three beans give a count of 4; a null list gives 0,
		// which hides the header as well.
		return list == null ? 0 : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The header row has no bean behind it, so position 0 returns null, while position 3
		// returns list element 2.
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
		int type = 0;
		if (position == 0) {
			type = 0;
		} else {
			type = 1;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) { // 获取当前view的类型
		case 0:
			convertView = mLayoutInflater.inflate(R.layout.item_header_inventory, null);
			headerhoder = new HeaderViewHolder();
			convertView.setTag(headerhoder);
			headerhoder.tv_cost_total = (TextView) convertView.findViewById(R.id.tv_cost_total);
			// costtotal is shown exactly as setData stored it, prefixed with the yen sign, with no
			// number formatting applied.
			headerhoder.tv_cost_total.setText("¥" + costtotal);

			break;
		case 1:
			convertView = mLayoutInflater.inflate(R.layout.item_inventory_audio, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_BusinessFunctionName = (TextView) convertView.findViewById(R.id.tv_BusinessFunctionName);
			holder.tv_CreateUserName = (TextView) convertView.findViewById(R.id.tv_CreateUserName);
			holder.tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_Suggestion = (TextView) convertView.findViewById(R.id.tv_Suggestion);

			// Bean rows read one element back because position 0 is the header, so position 1
			// shows list element 0.
			holder.tv_code.setText(list.get(position - 1).getInvoiceNo());
			holder.tv_state.setText(list.get(position - 1).getInvoiceStatusName());
			holder.tv_BusinessFunctionName.setText(list.get(position - 1).getBusinessFunctionName());
			holder.tv_CreateUserName.setText(list.get(position - 1).getReviewerName());
			holder.tv_cost.setText(list.get(position - 1).getFeeAmount());
			holder.tv_time.setText(list.get(position - 1).getAuditDate());
			holder.tv_Suggestion.setText(list.get(position - 1).getSuggestion());
			break;
		default:
			break;
		}

		return convertView;
	}

	class HeaderViewHolder {
		public TextView tv_cost_total;// 成本金额
	}

	class ViewHolder {
		public TextView tv_code;
		public TextView tv_state;
		public TextView tv_BusinessFunctionName;
		public TextView tv_CreateUserName;
		public TextView tv_cost;
		public TextView tv_time;
		public TextView tv_Suggestion;
	}
}
