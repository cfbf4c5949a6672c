/*
 * Feeds a list of repair receipt records to a list view. For each position it inflates a row,
 * fills its text views from the record and shows a label for the receipt type. The list passed to
 * the constructor is stored as given, not copied, so the counts and rows follow the caller's list.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.RepairRceiptListInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RepairReceiptListAdapter extends BaseAdapter {
	private Context mContext;
	private List<RepairRceiptListInfo> mList;

	public RepairReceiptListAdapter(Context pContext,List<RepairRceiptListInfo> list){
		this.mContext=pContext;
		this.mList=list;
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
		// A new row is inflated on every call and convertView is not used, so view is non-null
		// here and each row gets a fresh holder stored as its tag.
		View view =LayoutInflater.from(mContext).inflate(R.layout.activity_reapir_item,null);
		ViewHold viewhold;
		if(view!=null){
			viewhold=new ViewHold();
			viewhold._ReceiptNo=(TextView)view.findViewById(R.id.receiptno);
			viewhold._ArrangementNo=(TextView)view.findViewById(R.id.ArrangementNo);
			viewhold._RepairNo=(TextView)view.findViewById(R.id.RepairNo);
			viewhold._CustomerName=(TextView)view.findViewById(R.id.RepairCustomerName);
			viewhold._ServiceStaffName=(TextView)view.findViewById(R.id.ServiceStaffName);
			viewhold._ReceiptTime=(TextView)view.findViewById(R.id.ReceiptTime);
			viewhold._RepairReceiptType=(TextView)view.findViewById(R.id.RepairReceiptType);
			view.setTag(viewhold);
		}else{
			viewhold = (ViewHold) view.getTag();
		}
		viewhold._ReceiptNo.setText(mList.get(position).getReceiptNo());
		viewhold._ArrangementNo.setText(mList.get(position).getArrangementNo());
		viewhold._RepairNo.setText(mList.get(position).getRepairNo());
		viewhold._CustomerName.setText(mList.get(position).getCustomerName());
		viewhold._ServiceStaffName.setText(mList.get(position).getServiceStaffName());
		// The staff name is set, but its view is hidden, so it does not appear in the row.
		viewhold._ServiceStaffName.setVisibility(View.GONE);
		viewhold._ReceiptTime.setText(FormatDate(mList.get(position).getReceiptTime()));
		// Type 0 shows the reschedule label and 1 the completed label. Other values leave the
		// freshly inflated view's text as the layout defines it.
		int status =mList.get(position).getRecReceiptType();
		switch (status) {
		case 0:
			viewhold._RepairReceiptType.setText("再安排");
			break;
		case 1:
			viewhold._RepairReceiptType.setText("完成");
			break;
		default:
			break;
		}

		return view;
	}


	/**
	 * An empty value gives an empty string. An unparseable value is returned as it is. A parsable
	 * value keeps only its leading year-month-day part. A null value fails on the equals call.
	 */
	private String FormatDate(String datestring) {
		String ReturnDate="";
		if(!datestring.equals(""))
		{
			Date EstimateDealDate=new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				EstimateDealDate=format.parse(datestring);
			} catch (ParseException e) {
				e.printStackTrace();
				return datestring;
			}
			ReturnDate=format.format(EstimateDealDate);
		}

		return  ReturnDate;
	}

	/**
	 * Caches the row's text views so they are looked up once per inflated row.
	 */
	public static class ViewHold {
		public TextView _ReceiptNo;
		public TextView _ArrangementNo;
		public TextView _RepairNo;
		public TextView _CustomerName;
		public TextView _ServiceStaffName;
		public TextView _ReceiptTime;
		public TextView _RepairReceiptType;//单据状态
	}


}
