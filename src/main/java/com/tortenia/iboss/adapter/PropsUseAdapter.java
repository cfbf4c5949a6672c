/*
 * Shows a list of plain strings, one per row, for choosing which props to use. The list is kept by
 * reference, so a click position indexes the caller's string. A ViewHolder kept in the view tag
 * caches each row's text view.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;

import java.util.List;

/**
 * 使用道具选择列表：每行一项，点击由调用方按位置从同一个列表取值
 */
public class PropsUseAdapter extends BaseAdapter {
	private List<String> mList;
	private LayoutInflater mInflater;

	public PropsUseAdapter(Context pContext, List<String> pList) {
		mList = pList;
		mInflater = LayoutInflater.from(pContext);
	}

	@Override
	public int getCount() {
		// The constructor's list must be non-null.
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
		// New rows are inflated and cached; recycled rows read the holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.props_use_item, parent, false);
			holder = new ViewHolder();
			holder.tv_props_use = (TextView) convertView.findViewById(R.id.tv_props_use);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String item = mList.get(position);
		// Set every bind so recycled rows never keep earlier text.
		holder.tv_props_use.setText(item);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_props_use;
	}
}
