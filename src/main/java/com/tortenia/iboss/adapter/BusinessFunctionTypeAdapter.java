/*
 * Base for document type pickers: it inflates item_business_function rows, caches the name
 * TextView in a ViewHolder tag, and asks the subclass for each item's text through getName. A null
 * list counts as zero rows.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;

import java.util.ArrayList;

/**
 * 单据类型选择列表：每行一个业务功能名称，点击由调用方按位置从同一个列表取值；
 * 各类单据的列表只说明从自己的类型里取哪个名称
 */
public abstract class BusinessFunctionTypeAdapter<T> extends BaseAdapter {
	private ArrayList<T> list;
	private LayoutInflater mInflater;

	public BusinessFunctionTypeAdapter(Context context, ArrayList<T> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Subclasses return the label for one item; it is called once per bind with the item at that
	 * position.
	 */
	protected abstract String getName(T item);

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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_business_function, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding through getName lets each subtype choose the field shown, e.g. CostTypeAdapter
		// uses the business function name.
		holder.tv_name.setText(getName(list.get(position)));
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
	}
}
