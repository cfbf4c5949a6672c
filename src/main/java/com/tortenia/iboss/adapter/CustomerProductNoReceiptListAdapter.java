/*
 * Lists product rows that have no receipt yet, binding the fixed number, customer, telephone,
 * arrangement date, address and arrangement number from mData by position. The arrangement date
 * passes through FormatDate, which normalises it to yyyy-MM-dd. A divider view named line is shown
 * only on the first row.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.CustomerProductNoReceiptListInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomerProductNoReceiptListAdapter extends IBossBaseAdapter<CustomerProductNoReceiptListInfo> {
	
	
	
	public CustomerProductNoReceiptListAdapter(Context context) {
		super(context);
	}

	/**
	 * Parses and formats with the same yyyy-MM-dd pattern, so a parsable value comes back
	 * zero-padded and cut to the date. A single-digit month and day gain leading zeros, and a
	 * trailing time part is dropped because DateFormat.parse reads only a leading prefix. An empty
	 * string gives an empty result and unparsable text is returned unchanged. datestring must be
	 * non-null because equals is called on it.
	 */
	private String FormatDate(String datestring)
	{
		String returnDate="";
		if (!datestring.equals("")) {
			Date parsedDate = new Date();
	    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    	try {
				parsedDate = simpleDateFormat.parse(datestring);
			} catch (ParseException e) {
				e.printStackTrace();
				return datestring;
			}
			returnDate=simpleDateFormat.format(parsedDate);
		}
	   	return returnDate;
	}
	
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int itemViewType) {
		return R.layout.customer_product_noreceipt_item;
	}

	@Override
	public void handleItem(int itemViewType, int position, CustomerProductNoReceiptListInfo item, ViewHolder holder, boolean isRecycle) {
		View line = holder.get(R.id.line);
		TextView FixedNo = holder.get(R.id.tv_presaleno);
		TextView CustomerName = holder.get(R.id.tv_customername);
		TextView Telephone = holder.get(R.id.tv_telephone);
		TextView ArrangementDate = holder.get(R.id.tv_presaledate);
		TextView Address = holder.get(R.id.tv_address);
		TextView ArrangementNo = holder.get(R.id.tv_arrangementno);
		
		// The else branch is needed because a recycled row view that was at position 0 would
		// otherwise keep the line visible.
		if(position ==0){
			line.setVisibility(View.VISIBLE);
		}else{
			line.setVisibility(View.GONE);
		}
		FixedNo.setText(mData.get(position).getFixedNo());
		CustomerName.setText(mData.get(position).getCustomerName());
		Telephone.setText(mData.get(position).getTelephone());
		ArrangementDate.setText(FormatDate(mData.get(position).getArrangementDate()));
		Address.setText(mData.get(position).getAddress());
		ArrangementNo.setText(mData.get(position).getArrangementNo());
	}
}
