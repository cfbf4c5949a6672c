/*
 * Generic base for pick lists that show a name and a code per row. A subclass passes the row
 * layout and the ids of the name and code text views to the constructor and implements getName and
 * getCode; getView inflates that layout, caches both text views in a ViewHolder and fills them
 * through the two methods. The list is held by reference, so a click position indexes the caller's
 * entry.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;


import java.util.List;

/**
 * 选择列表：每行一项的名称和编码（部门、人员），点击由调用方按位置从同一个列表取值；
 * 各列表只说明用哪个布局、名称和编码放在哪两个控件里、从自己的项里取哪两个值
 */
public abstract class NameCodeAdapter<T> extends BaseAdapter {
	private List<T> mList;
	private LayoutInflater mInflater;
	/**
	 * Row layout inflated for each new row; both view ids below must exist in it.
	 */
	private int mLayoutId;
	private int mNameViewId;
	private int mCodeViewId;

	public NameCodeAdapter(Context pContext, List<T> pList, int layoutId, int nameViewId, int codeViewId) {
		mList = pList;
		mInflater = LayoutInflater.from(pContext);
		mLayoutId = layoutId;
		mNameViewId = nameViewId;
		mCodeViewId = codeViewId;
	}

	/**
	 * Called for each bind, for new and recycled rows alike.
	 */
	protected abstract String getName(T item);

	protected abstract String getCode(T item);

	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null.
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
			// The ids are resolved once per inflated row; one adapter uses one layout, so every
			// cached holder matches every recycled row.
			convertView = mInflater.inflate(mLayoutId, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(mNameViewId);
			holder.tv_code = (TextView) convertView.findViewById(mCodeViewId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are reset every bind so recycled rows show the current entry.
		T item = mList.get(position);
		holder.tv_name.setText(getName(item));
		holder.tv_code.setText(getCode(item));
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
		TextView tv_code;
	}
}
