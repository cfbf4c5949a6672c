/*
 * Supplies a list view with one row per settlement method record, showing its name, receivable
 * sum, handling-fee flag, earnest fee and remarks. Unlike a recycling adapter, getView inflates
 * pay_type_item anew on every call and binds the record at that position into the fresh row's five
 * text views.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.PayTypeInfo;

import java.util.List;

/**
 * @Description 结算方式Adapter
 * 
 */
public class PayTypeInfoAdapter extends BaseAdapter
{

	/**
	 * Used only to obtain the inflater.
	 */
	private Context mContext;
	private List<PayTypeInfo> mList;

	public PayTypeInfoAdapter(Context pContext, List<PayTypeInfo> pList)
	{
		mContext = pContext;
		mList = pList;
	}

	public int getCount()
	{
		// One row per settlement method; an empty list shows none.
		return mList.size();
	}

	public Object getItem(int position)
	{
		return mList.get(position);
	}

	public long getItemId(int position)
	{
		// The row id is the position itself.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHold viewhold = null;
		LayoutInflater inflater = LayoutInflater.from(mContext);

		// Any recycled convertView passed in is replaced, so each call costs one inflation and
		// five lookups.
		convertView = inflater.inflate(R.layout.pay_type_item, null);
		if (convertView != null)
		{
			viewhold = new ViewHold();
			viewhold.SettlementTypeName = (TextView) convertView.findViewById(R.id.SettlementTypeName);
			viewhold.ReceivableSum = (TextView) convertView.findViewById(R.id.ReceivableSum);
			viewhold.ExistsHandlingFee = (TextView) convertView.findViewById(R.id.ExistsHandlingFee);
			viewhold.EarnestFee = (TextView) convertView.findViewById(R.id.EarnestFee);
			viewhold.Remarks = (TextView) convertView.findViewById(R.id.Remarks);
			convertView.setTag(viewhold);
		}
		else
		{
			viewhold = (ViewHold) convertView.getTag();
		}

		viewhold.SettlementTypeName.setText(mList.get(position).getSettlementTypeName());
		// String.valueOf turns the sum into its default text form for display.
		viewhold.ReceivableSum.setText(String.valueOf(mList.get(position).getReceivableSum()));
		// The boolean flag is shown as the Chinese word for yes when true and for no when false.
		boolean flag = mList.get(position).isExistsHandlingFee();
		if (flag)
		{
			viewhold.ExistsHandlingFee.setText("是");
		}
		else
		{
			viewhold.ExistsHandlingFee.setText("否");
		}
		viewhold.EarnestFee.setText(String.valueOf(mList.get(position).getEarnestFee()));
		viewhold.Remarks.setText(mList.get(position).getRemarks());
		return convertView;
	}

	public static class ViewHold
	{
		private TextView SettlementTypeName; // 结算方式
		private TextView ReceivableSum; // 金额
		private TextView ExistsHandlingFee; // 是否有手续费
		private TextView EarnestFee; // 定金
		private TextView Remarks; // 备注
	}

}
