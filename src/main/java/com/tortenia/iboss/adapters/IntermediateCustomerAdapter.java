/*
 * Lists AchievementInfo rows showing the intermediate customer's staff name and customer name,
 * each with a check box. The box state is written straight onto each item. The adapter keeps the
 * caller's list object, so the caller finds the choices by walking that same list.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.AchievementInfo;

import java.util.List;

/**
 * 中间客户业务员多选列表：勾选记在各项的选中状态上
 */
public class IntermediateCustomerAdapter extends BaseAdapter {

	private Context mContext;
	private List<AchievementInfo> mList;

	public IntermediateCustomerAdapter(Context context, List<AchievementInfo> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read with no check.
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
		// A new row is inflated every time and convertView is not reused, so each box's listener
		// only ever points at its own item.
		View view = LayoutInflater.from(mContext).inflate(R.layout.intermediate_customer_multiple_item, null);
		TextView tvStaffName = (TextView) view.findViewById(R.id.tv_int_customer_staff_name);
		TextView tvCustomerName = (TextView) view.findViewById(R.id.tv_int_customer_name);
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.int_customer_check);
		final AchievementInfo info = mList.get(position);
		tvStaffName.setText(info.getIntCustomerStaffName());
		tvCustomerName.setText(info.getIntCustomerName());
		checkBox.setChecked(info.isCheckedStatus());
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the box after the click has toggled it, so the stored value matches the
				// drawn state.
				info.setCheckedStatus(checkBox.isChecked());
			}
		});
		return view;
	}
}
