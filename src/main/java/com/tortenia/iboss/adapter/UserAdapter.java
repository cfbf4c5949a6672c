/*
 * Shows each AchievementInfo as a row with staff name, organization name, staff ID and staff code.
 * getCount and getItem read mList directly, so the list must not be null. Changes the caller makes
 * to it appear after notifyDataSetChanged.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.AchievementInfo;

import java.util.List;

public class UserAdapter extends BaseAdapter {
	private List<AchievementInfo> mList;
	private Context mContext;

	public UserAdapter(Context pContext, List<AchievementInfo> pList) {
		mContext = pContext;
		mList = pList;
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
		View view = null;
		// A new row is inflated on every call, and convertView is never reused.
		view = LayoutInflater.from(mContext).inflate(R.layout.user_item, null);
		if (view != null) {
			TextView UserName = (TextView) view.findViewById(R.id.UserName);
			TextView OrganizationName = (TextView) view.findViewById(R.id.OrganizationName);
			TextView UserID = (TextView) view.findViewById(R.id.UserID);
			TextView UserCode = (TextView) view.findViewById(R.id.UserCode);
			UserName.setText(mList.get(position).getStaffName());
			OrganizationName.setText(mList.get(position).getOrganizationName());
			// The ID is turned into text first, so setText gets a string.
			UserID.setText(String.valueOf(mList.get(position).getStaffID()));
			UserCode.setText(mList.get(position).getStaffCode());
		}

		return view;
	}

}
