/*
 * Shows the recently used reports as a horizontal row, each item an icon from getImageID and a
 * title from getImageTitle. Data arrives later through setData rather than the constructor. Rows
 * are recycled, with the image and title views looked up on every bind.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.FragmentGridViewModel;

import java.util.ArrayList;

/**
 * 最近使用的报表：横向一排，每项一个图标和标题
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts as an empty list so getCount returns 0 before setData is first called.
	 */
	private ArrayList<FragmentGridViewModel> data = new ArrayList<FragmentGridViewModel>();

	public HorizontalListViewAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the list reference; the view updates once the caller calls notifyDataSetChanged
	 * or sets the adapter again.
	 */
	public void setData(ArrayList<FragmentGridViewModel> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot false keeps the item's layout parameters while leaving attachment to
			// the parent view.
			convertView = inflater.inflate(R.layout.horizontal_list_item, parent, false);
		}
		// Image and title are both set on each bind so a reused item never keeps the previous
		// report.
		FragmentGridViewModel model = data.get(position);
		((ImageView) convertView.findViewById(R.id.iv_horizontal_item)).setImageResource(model.getImageID());
		((TextView) convertView.findViewById(R.id.tv_horizontal_item_title)).setText(model.getImageTitle());
		return convertView;
	}
}
