/*
 * Shows day-account rows per department: the department name plus the receivable and receipt
 * amounts. An empty amount string is shown as 0.00 instead of a blank.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.DayAccountSearchInfo;

public class DayAccountAdapter extends IBossBaseAdapter<DayAccountSearchInfo>{

	
	public DayAccountAdapter(Context context) {
		super(context);
	}
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int itemViewType) {
		return R.layout.day_acount_adapter_item;
	}

	@Override
	public void handleItem(int itemViewType, int position, DayAccountSearchInfo item, ViewHolder holder, boolean isRecycle) {
		TextView OrganizationName = holder.get(R.id.tv_section);
		TextView ReceivableAmount = holder.get(R.id.ReceivableAmount);
		TextView ReceiptAmount = holder.get(R.id.ReceiptAmount);
		// length() is called directly, so both amount strings must be non-null. A non-empty value
		// is shown as given, without reformatting.
		if(mData.get(position).getReceiptAmount().length()==0)
		{
			ReceiptAmount.setText("0.00");
		}
		else
		{
			ReceiptAmount.setText(mData.get(position).getReceiptAmount());
		}
		if(mData.get(position).getReceivableAmount().length()==0)
		{
			ReceivableAmount.setText("0.00");
		}
		else
		{
			ReceivableAmount.setText(mData.get(position).getReceivableAmount());
		}
		OrganizationName.setText(mData.get(position).getOrganizationName());
	}

}
