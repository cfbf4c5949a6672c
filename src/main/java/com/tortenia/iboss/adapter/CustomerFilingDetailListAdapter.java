/*
 * A plain BaseAdapter that shows one row per PreOrderInfo in the list given to the constructor: a
 * code and three numeric fields. getView inflates the row layout only when no recycled view is
 * offered. It caches the four TextViews in a ViewHold stored as the view's tag, so later calls
 * reuse that holder and findViewById runs once per inflated row.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.PreOrderInfo;

import java.util.List;

public class CustomerFilingDetailListAdapter extends BaseAdapter {
	private Context mContext;
	private List<PreOrderInfo> mList;

	/**
	 * Keeps the caller's list by reference, so the caller must call notifyDataSetChanged after
	 * changing it.
	 */
	public CustomerFilingDetailListAdapter(Context pContext,
			List<PreOrderInfo> list) {
		mContext = pContext;
		mList = list;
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.customer_filling_detail_list_item, null);
			viewhold = new ViewHold();
			viewhold.onlyCodeTxt = (TextView) convertView
					.findViewById(R.id.onlyCode);
			viewhold.applyQuantityTxt = (TextView) convertView
					.findViewById(R.id.applyQuantity);
			viewhold.toOrderQuantityTxt = (TextView) convertView
					.findViewById(R.id.toOrderQuantity);
			viewhold.orderPriceTxt = (TextView) convertView
					.findViewById(R.id.orderPrice);

			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}

		PreOrderInfo preInfo = mList.get(position);
		viewhold.onlyCodeTxt.setText(preInfo.getOnlyCode());
		// Prefixing with an empty string turns the value into a String, so setText shows it as
		// text. Passed as a bare int, setText would read it as a resource id.
		viewhold.applyQuantityTxt.setText("" + preInfo.getApplyQuantity());
		viewhold.toOrderQuantityTxt.setText(""
				+ preInfo.getToOrderQuantity());
		viewhold.orderPriceTxt.setText(""
				+ preInfo.getOrderPrice());

		return convertView;
	}

	public class ViewHold {
		public TextView onlyCodeTxt;
		public TextView applyQuantityTxt;
		public TextView toOrderQuantityTxt;
		public TextView orderPriceTxt;
	}

}
