/*
 * Fills a selection list from a list of StateInfo, showing each item's getState() text in the
 * tv_state view of read_state_item. The list is held by reference, so getItem(position) returns
 * the caller's own object at that index.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.StateInfo;

import java.util.List;

/**
 * 状态选择列表：每行一项，点击由调用方按位置从同一个列表取值
 */
public class ReadStateAdapter extends BaseAdapter {
	private List<StateInfo> mList;
	private LayoutInflater mInflater;

	public ReadStateAdapter(Context pContext, List<StateInfo> pList) {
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
			convertView = mInflater.inflate(R.layout.read_state_item, parent, false);
			holder = new ViewHolder();
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StateInfo item = mList.get(position);
		holder.tv_state.setText(item.getState());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_state;
	}
}
