/*
 * Shows GradeInfo rows, each with its grade name and a check box. The box state is kept on the
 * GradeInfo itself, not in the adapter. The adapter holds the caller's own list object, so the
 * caller reads the choices back by walking that list.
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
import com.tortenia.iboss.model.GradeInfo;

import java.util.List;

/**
 * 等级多选列表
 */
public class GradeMultipleAdapter extends BaseAdapter {

	private Context mContext;
	private List<GradeInfo> mList;

	public GradeMultipleAdapter(Context context, List<GradeInfo> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
		// A fresh row is inflated on every call and convertView is never reused, so each click
		// listener stays bound to the one item it was made for.
		View view = LayoutInflater.from(mContext).inflate(R.layout.grade_multiple_item, null);
		TextView tvGradeName = (TextView) view.findViewById(R.id.tv_gradename);
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.grade_check);
		final GradeInfo info = mList.get(position);
		tvGradeName.setText(info.getGradeName());
		checkBox.setChecked(info.isCheckedStatus());
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the box after the click has toggled it, so the stored flag matches what
				// the user sees.
				info.setCheckedStatus(checkBox.isChecked());
			}
		});
		return view;
	}
}
