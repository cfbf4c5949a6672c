/*
 * Lists departments held as AchievementInfo. Each row has a checkbox to select the department and
 * a switch to mark it as the main one. Click handlers change the flags on the same AchievementInfo
 * object held in mList, then call notifyDataSetChanged, which redraws every row from those flags.
 * The switch turns on only for a checked entry, and turning it on clears the main flag on every
 * other entry.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.view.SwitchButton;

import java.util.List;

/**
 * The lint warning is suppressed because every getView call inflates a new row instead of reusing
 * convertView.
 */
@SuppressLint("ViewHolder")
public class BusinessDepartmentAdapter extends BaseAdapter {
	// 列表数据
	private List<AchievementInfo> mList;
	private Context mContext;

	public BusinessDepartmentAdapter(Context pContext, List<AchievementInfo> pList) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();
		View view = null;
		view = LayoutInflater.from(mContext).inflate(R.layout.business_department_multiple_item, null);
		holder.organizationNameTxt = (TextView) view.findViewById(R.id.organizationNameTxt);
		holder.organizationFullNameTxt = (TextView) view.findViewById(R.id.organizationFullNameTxt);
		holder.organizationCodeTxt = (TextView) view.findViewById(R.id.organizationCodeTxt);
		holder.mainBtn = (SwitchButton) view.findViewById(R.id.mainBusinessDepartmentBtn);
		holder.businessDepartmentCheck = (CheckBox) view.findViewById(R.id.organizationCheck);
		// Stores the row's position in the checkbox tag. The click handler reads it back to know
		// which mList slot to write.
		holder.businessDepartmentCheck.setTag(position);

		final AchievementInfo info = mList.get(position);

		holder.businessDepartmentCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = (Integer) holder.businessDepartmentCheck.getTag();

				boolean checked = holder.businessDepartmentCheck.isChecked();

				// Counts the checked entries. This entry's flag is not updated yet, so the count
				// reflects the state before this click.
				int checkCount = 0;
				for (AchievementInfo entry : mList) {
					if (entry.isCheckedStatus()) {
						checkCount++;
					}
				}
				// If nothing was checked before, the first entry the user ticks also becomes the
				// main one.
				if (checkCount == 0) {
					info.setMainSalesManStatus(true);
					info.setCheckedStatus(checked);
					mList.set(pos, info);
					notifyDataSetChanged();
				}else {
					info.setCheckedStatus(checked);
					mList.set(pos, info);
					// Unchecking the main entry also removes its main flag, so an unselected entry
					// never stays main.
					if (!info.isCheckedStatus() && info.isMainSalesManStatus()) {
						info.setMainSalesManStatus(false);
						mList.set(pos, info);
					}
					notifyDataSetChanged();
				}


			}
		});

		holder.mainBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The switch only acts on checked entries. An unchecked entry is forced off.
				if (info.isCheckedStatus()) {
					if (!info.isMainSalesManStatus()) {
						info.setMainSalesManStatus(true);
						mList.set(position, info);
						holder.mainBtn.setToggleOn(false);
						// Turning this entry on clears the main flag on every other entry, so this
						// path leaves one main entry.
						for (AchievementInfo entry : mList) {
							if (!entry.equals(info)) {
								entry.setMainSalesManStatus(false);
							}
						}
					} else {
						info.setMainSalesManStatus(false);
						for (AchievementInfo entry : mList) {
							if (!entry.equals(info)) {
								entry.setMainSalesManStatus(false);
							}
						}
						holder.mainBtn.setToggleOff(false);
					}
				} else {
					holder.mainBtn.setToggleOff(false);
					info.setMainSalesManStatus(false);
				}
				notifyDataSetChanged();
			}
		});

		holder.organizationNameTxt.setText(info.getOrganizationName());
		holder.organizationFullNameTxt.setText(info.getOrganizationFullName());
		holder.organizationCodeTxt.setText(info.getOrganizationCode());
		// setChecked does not fire the click listener set above, so binding the row does not
		// change the flags.
		holder.businessDepartmentCheck.setChecked(info.isCheckedStatus());
		if (info.isMainSalesManStatus()) {
			holder.mainBtn.setToggleOn(false);
		}else{
			holder.mainBtn.setToggleOff(false);
		}

		return view;
	}

	public class ViewHolder {
		TextView organizationNameTxt;
		TextView organizationFullNameTxt;
		TextView organizationCodeTxt;
		SwitchButton mainBtn;
		CheckBox businessDepartmentCheck;
	}

}
