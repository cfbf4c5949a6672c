/*
 * Lists PayDetailBean fee lines in item_cost_fragment rows, showing the fee item name, amount and
 * remarks. A null list gives no rows, and each row's three TextViews are cached in a ViewHolder
 * kept on the view tag.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.PayDetailBean;

import java.util.ArrayList;

/**
 * 库存审批详细的费用明细：每行费用项目、费用金额、备注
 */
public class CostFragmentAdapter extends BaseAdapter {
	private ArrayList<PayDetailBean> list;
	private Context context;

	public CostFragmentAdapter(ArrayList<PayDetailBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The null check lets the adapter be built before a list exists.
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
			// Views are found once per inflated row; recycled rows reuse the holder from the tag,
			// which every row of this adapter carries.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cost_fragment, parent, false);
			holder = new ViewHolder();
			holder.tv_FeeItemName = (TextView) convertView.findViewById(R.id.tv_FeeItemName);
			holder.tv_FeeSum = (TextView) convertView.findViewById(R.id.tv_FeeSum);
			holder.tv_Remarks = (TextView) convertView.findViewById(R.id.tv_Remarks);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PayDetailBean bean = list.get(position);
		holder.tv_FeeItemName.setText(bean.getFeeItemName());
		// The amount is shown with no currency prefix, unlike the ¥ totals in CostAdapter's
		// header.
		holder.tv_FeeSum.setText(bean.getFeeSum());
		holder.tv_Remarks.setText(bean.getRemarks());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_FeeItemName;
		TextView tv_FeeSum;
		TextView tv_Remarks;
	}
}
