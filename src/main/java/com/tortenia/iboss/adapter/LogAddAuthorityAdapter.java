/*
 * Lists LogAddAuthorityInfo entries with a checkbox each and keeps the selection in a static map
 * from row position to Boolean. All instances share this map. The constructor and configCheckMap
 * fill the map. A checkbox click writes the box's new state into the map, calls the optional
 * listener and redraws. getView reads the map back into each box. remove deletes a row and shifts
 * the later map entries down so that keys stay aligned with list positions.
 */
package com.tortenia.iboss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.LogAddAuthorityInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class LogAddAuthorityAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Static, so every instance reads and writes the same map, and it outlives any single adapter.
	 */
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	private List<LogAddAuthorityInfo> listChaxun;
	private LogAddAutherityAdapterListener mLogAddAutherityAdapterListener;
	/**
	 * When true, getView hides every checkbox.
	 */
	private boolean checkview;

	public boolean isCheckview() {
		return checkview;
	}

	public void setListener(LogAddAutherityAdapterListener logAddAutherityAdapterListener) {
		mLogAddAutherityAdapterListener = logAddAutherityAdapterListener;
	}

	public void setCheckview(boolean checkview) {
		this.checkview = checkview;
	}

	public LogAddAuthorityAdapter(Context context,
			List<LogAddAuthorityInfo> listChaxun) {
		this.listChaxun = listChaxun;
		this.inflater = LayoutInflater.from(context);

		// Starts with every current position unselected.
		configCheckMap(false);// 初始化复选框
	}

	/**
	 * 初始化复选框
	 */
	public void configCheckMap(boolean bln) {
		// Writes keys 0 to size-1 only. Keys left by an earlier, longer list stay in the map.
		for (int i = 0; i < listChaxun.size(); i++) {
			isSelected.put(i, bln);
		}
		// Redraws so the visible boxes match the new values.
		notifyDataSetChanged();
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the map for all instances, not just this one.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		LogAddAuthorityAdapter.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		return listChaxun.size();
	}

	@Override
	public Object getItem(int position) {
		return listChaxun.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewhold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.log_authority_item, null);
			viewhold = new ViewHold();

			viewhold.authoritycode = (TextView) convertView
					.findViewById(R.id.authoritycode);
			viewhold.authorityname = (TextView) convertView
					.findViewById(R.id.authorityname);
			viewhold.authoritydepartment = (TextView) convertView
					.findViewById(R.id.authoritydepartment);
			viewhold.checkBox = (CheckBox) convertView
					.findViewById(R.id.authority_item_checkBox);
			viewhold.checkBox.setChecked(false);

		} else {
			viewhold = (ViewHold) convertView.getTag();
		}

		// Re-attached on each bind, so the captured position is the row this view currently shows.
		viewhold.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click has already toggled the box, so isChecked gives the new state that is
				// stored under this position.
				boolean blncheck = ((CheckBox) v).isChecked();
				isSelected.put(position, blncheck);
				if (mLogAddAutherityAdapterListener != null) {
					mLogAddAutherityAdapterListener.onCheckedChanged();
				}
				notifyDataSetChanged();

			}
		});

		if (checkview) {
			viewhold.checkBox.setVisibility(View.GONE);
			viewhold.checkBox.setChecked(false);
		} else {
			viewhold.checkBox.setVisibility(View.VISIBLE);
		}

		// 没有记录的位置默认未选中
		if (isSelected.get(position) == null) {
			isSelected.put(position, false);
		}

		// The box takes the stored value for this position, so a recycled view does not keep
		// another row's check.
		viewhold.checkBox.setChecked(isSelected.get(position));

		// The tag is set on both branches, which also covers a freshly inflated view.
		convertView.setTag(viewhold);

		if (listChaxun.get(position).getUserName() != null) {
			viewhold.authoritycode.setText(listChaxun.get(position)
					.getUserName().toString());
		}

		if (listChaxun.get(position).getUserCode() != null) {
			viewhold.authorityname.setText(listChaxun.get(position)
					.getUserCode().toString());
		}

		if (listChaxun.get(position).getOrganizationName() != null) {
			viewhold.authoritydepartment.setText(listChaxun.get(position)
					.getOrganizationName().toString());
		}

		return convertView;
	}

	/**
	 * Removes the row, moves the selection of each later row down by one and redraws.
	 */
	public void remove(int postion) {// 删除
		listChaxun.remove(postion);
		// Example: with four rows where only row 2 is selected, remove(1) leaves three rows. Key 1
		// takes old key 2 (true), key 2 takes old key 3 (false), and a missing next key counts as
		// false.
		for (int i = postion; i < listChaxun.size(); i++) {
			Boolean next = isSelected.get(i + 1);
			isSelected.put(i, next != null ? next : false);
		}
		// After the shift, the key equal to the new size duplicates the last row's value, so it is
		// dropped.
		isSelected.remove(listChaxun.size());
		notifyDataSetChanged();
	}

	public List<LogAddAuthorityInfo> getDatas() {
		return listChaxun;
	}

	/**
	 * The live shared map, not a copy.
	 */
	public Map<Integer, Boolean> getCheckMap() {
		return isSelected;
	}

	public static class ViewHold {
		public TextView authoritycode;
		public TextView authorityname;
		public TextView authoritydepartment;
		public CheckBox checkBox;
	}

	/**
	 * Called after every checkbox click, once the map has been updated and before the redraw.
	 */
	public static interface LogAddAutherityAdapterListener {
		void onCheckedChanged();
	}
}
