/*
 * Shows each BaseInfo of the given list as a channel_item row with its channel name. Recycled rows
 * are reused, but no holder is kept, so the TextView is looked up by id on each bind.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.BaseInfo;

import java.util.List;

/**
 * 渠道选择列表：每行一个渠道名称，点击由调用方按位置从同一个列表取值
 */
public class BbaseAdapter extends BaseAdapter {
	private List<BaseInfo> mList;
	private LayoutInflater mInflater;

	public BbaseAdapter(Context pContext, List<BaseInfo> pList) {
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
		// Ids equal positions, so a click's id indexes the same list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvChannelName;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.channel_item, parent, false);
		}
		// Looking the view up on every call makes new and recycled rows work alike without a tag.
		tvChannelName = (TextView) convertView.findViewById(R.id.tv_channel_name);
		tvChannelName.setText(mList.get(position).getChannelName());
		return convertView;
	}
}
