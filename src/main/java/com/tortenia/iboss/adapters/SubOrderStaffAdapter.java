package com.tortenia.iboss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.SubOrderBaseInfo;

import java.util.List;

/**
 * 人员选择列表：每行一项，点击由调用方按位置从同一个列表取值
 */
public class SubOrderStaffAdapter extends BaseAdapter {
	private List<SubOrderBaseInfo> mList;
	private LayoutInflater mInflater;

	public SubOrderStaffAdapter(Context pContext, List<SubOrderBaseInfo> pList) {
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
			convertView = mInflater.inflate(R.layout.sub_order_staff_item, parent, false);
			holder = new ViewHolder();
			holder.tv_staff_name = (TextView) convertView.findViewById(R.id.tv_staff_name);
			holder.tv_staff_code = (TextView) convertView.findViewById(R.id.tv_staff_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SubOrderBaseInfo item = mList.get(position);
		holder.tv_staff_name.setText(item.getStaffName());
		holder.tv_staff_code.setText(item.getStaffCode());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_staff_name;
		TextView tv_staff_code;
	}
}
