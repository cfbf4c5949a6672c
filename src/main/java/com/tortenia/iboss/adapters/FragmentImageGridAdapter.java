/*
 * Fills a grid of FragmentGridViewModel items, each cell showing an image resource, a title and a
 * count badge. The data starts as an empty list, and setData only swaps the reference, so the
 * caller must call notifyDataSetChanged after it.
 */
package com.tortenia.iboss.adapters;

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
import java.util.List;

/**
 * 工作区九宫格：每项一个图标、一个标题，个数不为0时显示角标
 */
public class FragmentImageGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<FragmentGridViewModel> data = new ArrayList<FragmentGridViewModel>();

	public FragmentImageGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<FragmentGridViewModel> data) {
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
			convertView = inflater.inflate(R.layout.fragment_grid_item, parent, false);
		}
		FragmentGridViewModel model = data.get(position);
		// The views are looked up on every bind, because no holder is kept in the tag.
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_grid_item);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_grid_item_title);
		TextView tvSize = (TextView) convertView.findViewById(R.id.tv_grid_item_size);
		iv.setImageResource(model.getImageID());
		tvTitle.setText(model.getImageTitle());
		String size = model.getSize();
		// Example: size "5" shows the badge with 5, while null, "" and "0" hide it. The else
		// branch sets VISIBLE because a recycled cell may have been hidden for another item.
		if (size == null || size.equals("") || size.equals("0")) {
			tvSize.setVisibility(View.GONE);
		} else {
			tvSize.setVisibility(View.VISIBLE);
			tvSize.setText(size);
		}
		return convertView;
	}
}
