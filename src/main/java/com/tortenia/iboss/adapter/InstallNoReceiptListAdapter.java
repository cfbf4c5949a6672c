/*
 * Plain BaseAdapter that shows a list of InstallNoReceiptInfo records in the install-receipt row
 * layout. Each row's TextViews are looked up once and cached in a ViewHold stored as the view's
 * tag. The list is kept by reference, so changes to it appear only after the adapter is notified.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.InstallNoReceiptInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 安装收款情况 -列表适配器
 * 
 */
public class InstallNoReceiptListAdapter extends BaseAdapter {
	
	public static class ViewHold {
		public TextView _arrangementNo;
		public TextView _InstallNo;
		public TextView _InstallDate;	
		public TextView _CustomerName;
		public TextView _Telephone;
		public TextView _InstallAddress;
	}
	
	private Context mContext;
	private List<InstallNoReceiptInfo> mList;

	public InstallNoReceiptListAdapter(Context pContext, List<InstallNoReceiptInfo> list) {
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
		// The position doubles as the row id, so ids do not stay with an item when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold;
		// A fresh row is inflated only when there is no recycled view, and its view lookups are
		// done once and kept in the tag.
		if (convertView == null) {
			// Inflating with a null parent means the root layout parameters from the row layout
			// are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_noreceipt_install_item, null);
			viewhold = new ViewHold();
			viewhold._arrangementNo = (TextView) convertView.findViewById(R.id.inarrangementNo);//安排单号
			viewhold._InstallNo= (TextView) convertView.findViewById(R.id.installNo);//安装单号
			viewhold._InstallDate = (TextView) convertView.findViewById(R.id.InstallDate);//安装日期
			viewhold._CustomerName = (TextView) convertView.findViewById(R.id.installreceiptname);//客户名称
			viewhold._Telephone = (TextView) convertView.findViewById(R.id.innoreceiptphone);//电话
			viewhold._InstallAddress = (TextView) convertView.findViewById(R.id.innoreceiptaddress);//安装地址
			convertView.setTag(viewhold);
		} else {
			// Recycled rows reuse their holder, so every field is overwritten below to replace the
			// previous item's text.
			viewhold = (ViewHold) convertView.getTag();
		}
       
		/**填充数据*/
		viewhold._arrangementNo.setText(mList.get(position).getArrangementNo());
		viewhold._InstallNo.setText(mList.get(position).getInstallationNo());
		viewhold._InstallDate.setText(FormatDate(mList.get(position).getInstallationDate()));
		viewhold._CustomerName.setText(mList.get(position).getCustomerName());
		viewhold._Telephone.setText(mList.get(position).getTelephone());
		viewhold._InstallAddress.setText(mList.get(position).getAddress());
		
		return convertView;
	}
	
	/**
	* 
	* @param datestring 日期字符串
	* @return 返回String格式化日期
	*/
	private String FormatDate(String datestring)
	{
		String returnDate = "";
		// A null date string is not accepted; empty text is returned as empty.
		if(!datestring.equals(""))
		{
		 
			Date parsedDate = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// Trailing text after the date, such as a time, is ignored by parse. On failure,
				// the text is shown as it came.
				parsedDate = simpleDateFormat.parse(datestring);
			} catch (ParseException e) {
				e.printStackTrace();
				return datestring;
			}	
			// The parsed date is printed back as yyyy-MM-dd. Because parsing is lenient, an
			// out-of-range day such as 32 becomes the first day of the next month.
			returnDate = simpleDateFormat.format(parsedDate);
		}
		return returnDate;
	}
}
