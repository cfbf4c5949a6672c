/*
 * Subclasses give a view type for each position, a layout for each type and the code that fills a
 * row. getView joins these and reuses recycled rows through the view tag.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows in mData (the caller's own list, so that rows the
 * caller adds show after notifyDataSetChanged), inflates each row from getItemLayoutId and hands
 * it to handleItem with a ViewHolder that finds the row's views once.
 */
public abstract class IBossBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	/**
	 * Starts empty, so getCount returns 0 before any data arrives. setData and subclasses replace
	 * the reference itself, and a null passed to setData also counts as empty in getCount.
	 */
	protected List<T> mData = new ArrayList<T>();
	protected LayoutInflater mInflater;

	public IBossBaseAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<T> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public abstract int getItemViewType(int position);

	public abstract int getItemLayoutId(int itemViewType);

	public abstract void handleItem(int itemViewType, int position, T item, ViewHolder holder, boolean isRecycle);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		// Tells handleItem whether the holder's views still show an earlier item, so it can reset
		// any state it set before.
		boolean isRecycle = convertView != null;
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(getItemLayoutId(itemViewType), parent, false);
			holder = new ViewHolder(convertView);
			// The holder rides on the row as its tag, so a recycled row finds its cached views
			// again without new lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		handleItem(itemViewType, position, getItem(position), holder, isRecycle);
		return convertView;
	}

	public static class ViewHolder {
		private final View mConvertView;
		private final SparseArray<View> mViews = new SparseArray<View>();

		public ViewHolder(View convertView) {
			mConvertView = convertView;
		}

		@SuppressWarnings("unchecked")
		public <V extends View> V get(int id) {
			// Caches each looked-up view by id. A lookup that finds nothing stores null, so the
			// next call for that id searches again.
			View view = mViews.get(id);
			if (view == null) {
				view = mConvertView.findViewById(id);
				mViews.put(id, view);
			}
			return (V) view;
		}
	}
}
