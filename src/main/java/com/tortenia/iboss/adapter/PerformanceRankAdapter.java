/*
 * Binds a list of PerformanceRankBean rows to a list widget, one row per bean, with the 1-based
 * rank shown first. getCount and getView share the list passed to the constructor. getView reuses
 * a recycled row through the ViewHolder kept in its tag. It gives the ranks of the first three
 * rows their own fixed colours, and later rows fall back to the rank colour captured from the
 * freshly inflated layout.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.PerformanceRankBean;

import java.util.ArrayList;

//业绩完成排行adapter
public class PerformanceRankAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PerformanceRankBean> list;
	/**
	 * Scratch holder that each getView call reassigns; it carries no state from one row to the
	 * next.
	 */
	ViewHolder holder = null;

	public PerformanceRankAdapter(ArrayList<PerformanceRankBean> list,
			Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_prtformance_rank,
					null);
			holder = new ViewHolder();
			// Captured once per inflated row, before any rank colour is applied, so it holds the
			// layout's own colour that rows past the third are reset to.
			holder.defaultRankColor = ((TextView) convertView
					.findViewById(R.id.tv_rank)).getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
		holder.tv_StaffName = (TextView) convertView
				.findViewById(R.id.tv_StaffName);
		holder.tv_StaffComplete = (TextView) convertView
				.findViewById(R.id.tv_StaffComplete);
		holder.tv_StaffTask = (TextView) convertView
				.findViewById(R.id.tv_StaffTask);
		holder.tv_StaffTax = (TextView) convertView
				.findViewById(R.id.tv_StaffTax);

		// Position 0 shows rank 1, and position 9 shows rank 10.
		holder.tv_rank.setText(String.valueOf(position + 1));
		if (position == 0) {
			holder.tv_rank.setTextColor(Color.parseColor("#ff0000"));
		}
		if (position == 1) {
			holder.tv_rank.setTextColor(Color.parseColor("#6CA6CD"));
		}
		if (position == 2) {
			holder.tv_rank.setTextColor(Color.parseColor("#CD6600"));
		}
		// Needed because a recycled view that last showed one of the top three still carries its
		// special colour.
		if (position > 2) {
			holder.tv_rank.setTextColor(holder.defaultRankColor);
		}
		holder.tv_StaffName.setText(list.get(position).getStaffName());
		holder.tv_StaffComplete.setText(list.get(position).getStaffComplete());
		holder.tv_StaffTask.setText(list.get(position).getStaffTask());
		holder.tv_StaffTax.setText(list.get(position).getStaffTax());

		return convertView;
	}

	class ViewHolder {
		public TextView tv_rank;
		public TextView tv_StaffName;
		public TextView tv_StaffComplete;
		public TextView tv_StaffTask;
		public TextView tv_StaffTax;
		public ColorStateList defaultRankColor;
	}
}
