/*
 * Adapter for a list of salesmen where the user ticks the ones to include and can mark a ticked
 * salesman as the main one. Every row reads and writes the AchievementInfo objects of the shared
 * list. Each click changes those flags and then calls notifyDataSetChanged so all rows are redrawn
 * from them. The first salesman ticked while none is ticked becomes main automatically.
 */
package com.tortenia.iboss.adapters;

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

public class SalesmanMultiplAdapter extends BaseAdapter {
	
	
	/**
	 * 上下文
	 */
	private Context mContext;

	 LayoutInflater layoutInflater ;

	/**
	 * 业务员列表
	 */
	private List<AchievementInfo> mList;

	/**
	 * 构造器
	 * @param pContext
	 * 上下文对象
	 * @param pList
	 * 需要操作的列表
	 */
	public SalesmanMultiplAdapter(Context pContext, List<AchievementInfo> pList) {
		mContext = pContext;
		mList = pList;
		layoutInflater =  LayoutInflater.from(mContext);
	}
	
	public int getCount() {
		return mList.size();
	}
	
	public Object getItem(int position) {
		return mList.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public class ViewHolder {
		TextView staffNameTxt;//业务员姓名
		TextView organizationNameTxt;//业务员机构
		TextView staffCodeTxt;//业务员代码
		TextView dutiesTxt;//业务员职务
		SwitchButton mainBtn;//主副开关
		CheckBox salesmanCheck;//相应checkBox
	}
	
	/**
	 * Builds a fresh row on every call; the click listeners capture this row's AchievementInfo, so
	 * they update the list item itself.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();
		View view = layoutInflater.inflate(R.layout.salesman_multiple_item, null);
		holder.staffNameTxt = (TextView) view.findViewById(R.id.StaffName);
		holder.organizationNameTxt =  (TextView) view.findViewById(R.id.OrganizationName);
		holder.staffCodeTxt = (TextView) view.findViewById(R.id.StaffCode);
		holder.dutiesTxt = (TextView) view.findViewById(R.id.dutiesTxt);
		holder.mainBtn = (SwitchButton) view.findViewById(R.id.mainSalesmanBtn);
		holder.salesmanCheck = (CheckBox) view.findViewById(R.id.salesmanCheck);
		holder.salesmanCheck.setTag(position);
		final AchievementInfo info = mList.get(position);
	    holder.dutiesTxt.setText(info.getDuties());
	    holder.salesmanCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = ((Integer)holder.salesmanCheck.getTag()).intValue();
				boolean isCheck = holder.salesmanCheck.isChecked();
				// Counts the items already ticked; this item's own flag still holds its state from
				// before the click.
				int count = 0;
				for (AchievementInfo achievementInfo : mList) {
					if (achievementInfo.isCheckedStatus()) {
						count++;
					}
				}
				// With none ticked, this click ticks the salesman and also makes it main. Example:
				// empty selection, tap row 2, and row 2 becomes ticked and main.
				if (count==0) {
	                info.setMainSalesManStatus(true);
	                info.setCheckedStatus(isCheck);
	                mList.set(pos,info);
	                notifyDataSetChanged();
				}else{
					info.setCheckedStatus(isCheck);
					mList.set(pos,info);
					// Unticking the main salesman also drops its main flag, leaving no main
					// salesman until one is set again.
					if (!info.isCheckedStatus()&&info.isMainSalesManStatus()) {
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
				//先判断业务员是否选中
				if (info.isCheckedStatus()) {
					if (!info.isMainSalesManStatus()) {
						info.setMainSalesManStatus(true);
						mList.set(position, info);
						holder.mainBtn.setToggleOn(false);
						for (AchievementInfo entry : mList) {
							if (!entry.equals(info)) {
								entry.setMainSalesManStatus(false);
							}
						}
					}else{
						info.setMainSalesManStatus(false);
						for (AchievementInfo entry : mList) {
							if (!entry.equals(info)) {
								entry.setMainSalesManStatus(false);
							}
						}
						holder.mainBtn.setToggleOff(false);
					}
			    }else{
			    	holder.mainBtn.setToggleOff(false);
			    	info.setMainSalesManStatus(false);
				}
				notifyDataSetChanged();
			}
		});
		holder.staffNameTxt.setText(info.getStaffName());
		holder.organizationNameTxt.setText(info.getOrganizationName());
		holder.staffCodeTxt.setText(info.getStaffCode());
		holder.salesmanCheck.setChecked(info.isCheckedStatus());
		// The switch is set from the model's main flag each time the row is drawn.
		if(info.isMainSalesManStatus()){
			holder.mainBtn.setToggleOn(false);
		}else{
			holder.mainBtn.setToggleOff(false);
		}
		return view;
	}
	
	/**
	 * 判断是否已经主业务员存在
	 * @return
	 */
	public boolean isMainSalesManStatus(List<AchievementInfo> list){
		// Reports whether any item in the given list is main, stopping at the first one found; an
		// empty list gives false.
		boolean hasMain =false;
		for (AchievementInfo achievementInfo : list) {
			if (achievementInfo.isMainSalesManStatus()) {
				hasMain = true;
				break;
			}
		}
		return hasMain;
	}
}
