package com.tortenia.iboss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.ResponsiblePersonInfo;

import java.util.List;

/**
 * 责任人选择列表：每行一项，点击由调用方从适配器取该项
 */
public class StaffsAdapter extends BaseAdapter {
	private List<ResponsiblePersonInfo> mList;
	private LayoutInflater mInflater;

	public StaffsAdapter(Context pContext, List<ResponsiblePersonInfo> pList) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.responsible_person_item, parent, false);
			holder = new ViewHolder();
			holder.tv_staff_name = (TextView) convertView.findViewById(R.id.tv_staff_name);
			holder.tv_staff_code = (TextView) convertView.findViewById(R.id.tv_staff_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ResponsiblePersonInfo item = mList.get(position);
		holder.tv_staff_name.setText(item.getStaffName());
		holder.tv_staff_code.setText(item.getStaffCode());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_staff_name;
		TextView tv_staff_code;
	}
}
