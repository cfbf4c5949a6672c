/*
 * Shows a list of OrderSearchInfoModel entries in a list view, one row per entry with the customer
 * name and the customer code. The caller's list is kept by reference, so the position passed to a
 * click handler indexes the same entry drawn at that row, and getItemId just returns that
 * position. Rows are recycled: the two text views are looked up once per inflated row and cached
 * in a ViewHolder kept in the view's tag.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.OrderSearchInfoModel;

import java.util.List;

/**
 * 客户选择列表：每行客户名称与编码，点击由调用方按位置从同一个列表取值
 */
public class CustomerInfoAdapter extends BaseAdapter {
	private List<OrderSearchInfoModel> mList;
	private LayoutInflater mInflater;

	public CustomerInfoAdapter(Context pContext, List<OrderSearchInfoModel> pList) {
		mList = pList;
		mInflater = LayoutInflater.from(pContext);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view draws nothing instead of failing when
		// data has not arrived yet.
		return mList == null ? 0 : mList.size();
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
		ViewHolder holder;
		// Inflating against parent with attachToRoot false keeps the row layout's own size
		// parameters without adding the row to the parent, which the list view does itself.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_customer_info, parent, false);
			holder = new ViewHolder();
			holder.tv_customer_name = (TextView) convertView.findViewById(R.id.tv_customer_name);
			holder.tv_customer_code = (TextView) convertView.findViewById(R.id.tv_customer_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both text views are set on every bind, so a recycled row never keeps the previous
		// entry's name or code.
		OrderSearchInfoModel item = mList.get(position);
		holder.tv_customer_name.setText(item.getCustomerName());
		holder.tv_customer_code.setText(item.getCustomerCode());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_customer_name;
		TextView tv_customer_code;
	}
}
