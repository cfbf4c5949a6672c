/*
 * Shows a list of ProgressInfo entries, one row per entry with the decoration process name. The
 * caller's list is kept by reference, so a clicked position indexes the same entry. Each row
 * caches its text view in a ViewHolder stored in the view tag.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.ProgressInfo;

import java.util.List;

/**
 * 装修进度选择列表：每行一项，点击由调用方按位置从同一个列表取值
 */
public class ProgressAdapter extends BaseAdapter {
	private List<ProgressInfo> mList;
	private LayoutInflater mInflater;

	public ProgressAdapter(Context pContext, List<ProgressInfo> pList) {
		mList = pList;
		mInflater = LayoutInflater.from(pContext);
	}

	@Override
	public int getCount() {
		// The constructor's list must be non-null; no null guard exists.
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
		// New rows are inflated and cached once; reused rows take their holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.progress_item, parent, false);
			holder = new ViewHolder();
			holder.tv_progress_name = (TextView) convertView.findViewById(R.id.tv_progress_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProgressInfo item = mList.get(position);
		// The name is rewritten each bind so recycled rows never show a stale stage.
		holder.tv_progress_name.setText(item.getDecorationProcessName());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_progress_name;
	}
}
