/*
 * Fills a selection list from a list of ValueFlagInfo, showing each item's getValuename() text in
 * the tv_value_name view of value_flag_item. The list is held by reference, so getItem(position)
 * returns the caller's own object at that index.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.ValueFlagInfo;

import java.util.List;

/**
 * 有效标志选择列表：每行一项，点击由调用方按位置从同一个列表取值
 */
public class ValueFlagAdapter extends BaseAdapter {
	private List<ValueFlagInfo> mList;
	private LayoutInflater mInflater;

	public ValueFlagAdapter(Context pContext, List<ValueFlagInfo> pList) {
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
			convertView = mInflater.inflate(R.layout.value_flag_item, parent, false);
			holder = new ViewHolder();
			holder.tv_value_name = (TextView) convertView.findViewById(R.id.tv_value_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ValueFlagInfo item = mList.get(position);
		holder.tv_value_name.setText(item.getValuename());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_value_name;
	}
}
