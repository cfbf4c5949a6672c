/*
 * Lists SubOrderBaseInfo items by customer type name, one text row each. A row is inflated only
 * when no recycled one is given, and its TextView is cached in a ViewHolder kept as the tag.
 */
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
 * 客户类型选择列表：每行一项，点击由调用方按位置从同一个列表取值
 */
public class SubOrderCustomerTypeAdapter extends BaseAdapter {
	private List<SubOrderBaseInfo> mList;
	private LayoutInflater mInflater;

	public SubOrderCustomerTypeAdapter(Context pContext, List<SubOrderBaseInfo> pList) {
		mList = pList;
		// Only the inflater is kept, not the context.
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
			// attachToRoot is false because the ListView adds the returned row itself.
			convertView = mInflater.inflate(R.layout.sub_order_customer_item, parent, false);
			holder = new ViewHolder();
			holder.tv_customer_type_name = (TextView) convertView.findViewById(R.id.tv_customer_type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SubOrderBaseInfo item = mList.get(position);
		// Updated on every call, so a recycled row shows the item at this position.
		holder.tv_customer_type_name.setText(item.getCustomerTypeName());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_customer_type_name;
	}
}
