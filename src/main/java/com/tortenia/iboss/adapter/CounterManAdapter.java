/*
 * Shows each AchievementInfo as a counter_man_item row with the staff name, staff code and
 * organization name, caching the three TextViews in a ViewHolder on the row tag. It reads staff
 * fields from the same model type that AchievementAdapter uses for organizations.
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
 * 营业员选择列表：每行一项，点击由调用方按位置从同一个列表取值
 */
public class CounterManAdapter extends BaseAdapter {
	private List<AchievementInfo> mList;
	private LayoutInflater mInflater;

	public CounterManAdapter(Context pContext, List<AchievementInfo> pList) {
		mList = pList;
		mInflater = LayoutInflater.from(pContext);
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
		// The position is the id, matching the index the caller reads from the same list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Holders are created only for freshly inflated rows; recycled rows get theirs from
			// the tag.
			convertView = mInflater.inflate(R.layout.counter_man_item, parent, false);
			holder = new ViewHolder();
			holder.tv_staff_name = (TextView) convertView.findViewById(R.id.tv_staff_name);
			holder.tv_staff_code = (TextView) convertView.findViewById(R.id.tv_staff_code);
			holder.tv_organization_name = (TextView) convertView.findViewById(R.id.tv_organization_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AchievementInfo item = mList.get(position);
		holder.tv_staff_name.setText(item.getStaffName());
		holder.tv_staff_code.setText(item.getStaffCode());
		// Showing the organization beside the staff lets two people with the same name in
		// different organizations appear as different rows.
		holder.tv_organization_name.setText(item.getOrganizationName());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_staff_name;
		TextView tv_staff_code;
		TextView tv_organization_name;
	}
}
