/*
 * Shows each CeaseFlagModel of the given list as a cease_flag_item row with its flag value,
 * caching the TextView in a ViewHolder stored in the row tag. The constructor takes the list
 * before the context, unlike sibling adapters.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.CeaseFlagModel;

import java.util.List;

/**
 * 停用标志选择列表：每行一项，点击由调用方按位置从同一个列表取值
 */
public class CeaseFlagAdapter extends BaseAdapter {
	private List<CeaseFlagModel> mList;
	private LayoutInflater mInflater;

	public CeaseFlagAdapter(List<CeaseFlagModel> pList, Context pContext) {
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
		// The position serves as the id, so it matches the list index the caller reads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets its holder here; recycled rows read it back from the tag, which works
		// because every row of this adapter is inflated in this branch.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cease_flag_item, parent, false);
			holder = new ViewHolder();
			holder.tv_cease_flag = (TextView) convertView.findViewById(R.id.tv_cease_flag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_cease_flag.setText(mList.get(position).getCeaseFlagValue());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_cease_flag;
	}
}
