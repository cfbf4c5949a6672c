/*
 * Shows a list of FrozenReasonModel entries, one row per entry with the frozen reason's name. The
 * list is held by reference and getItemId is the position, so callers read the clicked entry back
 * by index. Rows are recycled but not cached in a holder.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.FrozenReasonModel;

import java.util.List;

/**
 * 冻结原因选择列表，每行显示一个冻结原因的名称
 */
public class FrozenReasonAdapter extends BaseAdapter {

	private Context context;
	private List<FrozenReasonModel> frozenReasonList;

	public FrozenReasonAdapter(Context context, List<FrozenReasonModel> frozenReasonList) {
		this.context = context;
		this.frozenReasonList = frozenReasonList;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null.
		return frozenReasonList.size();
	}

	@Override
	public Object getItem(int position) {
		return frozenReasonList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; a recycled convertView is reused as is.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.frozen_reason_item, null);
		}
		// With no ViewHolder, the text view is looked up again on every bind, for new and reused
		// rows alike.
		TextView tvReason = (TextView) convertView.findViewById(R.id.tv_frozen_reason_item);
		tvReason.setText(frozenReasonList.get(position).getFrozenReasonName());
		return convertView;
	}
}
