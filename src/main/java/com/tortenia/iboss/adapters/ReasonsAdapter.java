/*
 * Shows each ShortageReasonInfo as one text row holding its dictionary value. Recycled rows are
 * reused through a ViewHolder kept in the view's tag.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.ShortageReasonInfo;

import java.util.List;

/**
 * 盘亏原因选择列表：每行一项，点击由调用方从适配器取该项
 */
public class ReasonsAdapter extends BaseAdapter {
	private List<ShortageReasonInfo> mList;
	private LayoutInflater mInflater;

	public ReasonsAdapter(Context pContext, List<ShortageReasonInfo> pList) {
		mList = pList;
		mInflater = LayoutInflater.from(pContext);
	}

	@Override
	public int getCount() {
		// The list must not be null, because its size is read with no check.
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
		if (convertView == null) {
			// Inflating against parent with attachToRoot false keeps the row's XML layout
			// parameters and leaves the ListView to add the row itself.
			convertView = mInflater.inflate(R.layout.reson_item, parent, false);
			holder = new ViewHolder();
			holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every call, so a recycled row never keeps the previous reason's text.
		holder.tv_reason.setText(mList.get(position).getDictionaryValue());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_reason;
	}
}
