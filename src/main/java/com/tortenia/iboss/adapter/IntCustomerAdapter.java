/*
 * Shows a list of AchievementInfo entries for choosing an intermediate customer, each row with the
 * customer name and code. The list is kept by reference so a clicked position indexes the caller's
 * entry. Two text views per row are cached in a ViewHolder in the view tag.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.AchievementInfo;

import java.util.List;

/**
 * 中间客户选择列表：每行一项，点击由调用方按位置从同一个列表取值
 */
public class IntCustomerAdapter extends BaseAdapter {
	private List<AchievementInfo> mList;
	private LayoutInflater mInflater;

	public IntCustomerAdapter(Context pContext, List<AchievementInfo> pList) {
		mList = pList;
		mInflater = LayoutInflater.from(pContext);
	}

	@Override
	public int getCount() {
		// The constructor's list must be non-null; no null guard is applied.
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
		ViewHolder holder;
		// Inflate and cache the two text views only for new rows; recycled rows reuse the tag's
		// holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.int_customer_item, parent, false);
			holder = new ViewHolder();
			holder.tv_int_customer_name = (TextView) convertView.findViewById(R.id.tv_int_customer_name);
			holder.tv_int_customer_code = (TextView) convertView.findViewById(R.id.tv_int_customer_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Name and code are both rewritten on each bind so recycled rows show the current entry.
		AchievementInfo item = mList.get(position);
		holder.tv_int_customer_name.setText(item.getIntCustomerName());
		holder.tv_int_customer_code.setText(item.getIntCustomerCode());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_int_customer_name;
		TextView tv_int_customer_code;
	}
}
