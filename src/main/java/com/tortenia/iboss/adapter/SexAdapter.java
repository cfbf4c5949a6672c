/*
 * Fills a selection list from a list of SexInfo, showing each item's gender name in the
 * tv_gender_name view of sex_item. The list is held by reference, so getItem(position) returns the
 * caller's own object at that index.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.SexInfo;

import java.util.List;

/**
 * 性别选择列表：每行一项，点击由调用方按位置从同一个列表取值
 */
public class SexAdapter extends BaseAdapter {
	private List<SexInfo> mList;
	private LayoutInflater mInflater;

	public SexAdapter(Context pContext, List<SexInfo> pList) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated once, using the parent for layout params without attaching to it, and
		// its TextView is kept in the tag so that a recycled row skips findViewById.
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sex_item, parent, false);
			holder = new ViewHolder();
			holder.tv_gender_name = (TextView) convertView.findViewById(R.id.tv_gender_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SexInfo item = mList.get(position);
		holder.tv_gender_name.setText(item.getGenderName());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_gender_name;
	}
}
