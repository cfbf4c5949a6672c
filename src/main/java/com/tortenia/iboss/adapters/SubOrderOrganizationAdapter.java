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
 * 部门选择列表：每行一项，点击由调用方按位置从同一个列表取值
 */
public class SubOrderOrganizationAdapter extends BaseAdapter {
	private List<SubOrderBaseInfo> mList;
	private LayoutInflater mInflater;

	public SubOrderOrganizationAdapter(Context pContext, List<SubOrderBaseInfo> pList) {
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
			convertView = mInflater.inflate(R.layout.sub_order_organization_item, parent, false);
			holder = new ViewHolder();
			holder.tv_organization_name = (TextView) convertView.findViewById(R.id.tv_organization_name);
			holder.tv_organization_code = (TextView) convertView.findViewById(R.id.tv_organization_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SubOrderBaseInfo item = mList.get(position);
		holder.tv_organization_name.setText(item.getOrganizationName());
		holder.tv_organization_code.setText(item.getOrganizationCode());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_organization_name;
		TextView tv_organization_code;
	}
}
