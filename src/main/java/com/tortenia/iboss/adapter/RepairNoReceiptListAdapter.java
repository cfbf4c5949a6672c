/*
 * Plain BaseAdapter over a caller-supplied list of pending repair records, showing six fields per
 * row of norepair_list_item. The list is kept by reference, so the caller must call
 * notifyDataSetChanged after changing it. getView inflates a row once and stores its TextViews in
 * a ViewHold set as the view's tag. Recycled rows reuse that holder.
 */
package com.tortenia.iboss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.NoRepairRceiptListInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint({ "ViewHolder", "DefaultLocale" })
public class RepairNoReceiptListAdapter extends BaseAdapter {

	private Context mContext;
	private List<NoRepairRceiptListInfo> mList;

	public RepairNoReceiptListAdapter(Context pContext,
			List<NoRepairRceiptListInfo> list) {
		this.mContext = pContext;
		this.mList = list;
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
		// Ids are just positions, so they are not stable across inserts or removals.
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold holder;
		// A null convertView means there is no row to recycle, so the row is inflated and the
		// lookups cached; otherwise the tag set here is read back.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.norepair_list_item, null);
			holder = new ViewHold();
			holder._ArrangementNo = (TextView) convertView
					.findViewById(R.id.NrArrangementNo);
			holder._RepairNo = (TextView) convertView.findViewById(R.id.NrRepairNo);
			holder._CustomerName = (TextView) convertView.findViewById(R.id.NrRepairCustomerName);
			holder._Address = (TextView) convertView.findViewById(R.id.NrAddress);
			holder._RepairDate = (TextView) convertView
					.findViewById(R.id.NrRepairDate);
			holder._Telephone = (TextView) convertView.findViewById(R.id.NrTelephone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}

		// Every shown field is set on each call so recycled rows never keep text from their
		// previous position.
		holder._ArrangementNo.setText(mList.get(position).getArrangementNo());
		holder._RepairNo.setText(mList.get(position).getRepairNo());
		holder._Address.setText(mList.get(position).getAddress());
		holder._CustomerName.setText(mList.get(position).getCustomerName());
		holder._RepairDate.setText(FormatDate(mList.get(position).getRepairDate()));
		holder._Telephone.setText(mList.get(position).getTelephone());
		return convertView;
	}

	// Holds the looked-up TextViews of one row; getView fills only six of these fields.
	public static class ViewHold {
		public TextView _AccountDate;
		public TextView _ArrangementNo;
		public TextView _RepairNo;
		public TextView _CustomerCode;
		public TextView _CustomerName;
		public TextView _RepairDate;
		public TextView _Contacts;
		public TextView _Telephone;
		public TextView _Address;
		public TextView Remarks;
	}

	/**
	 * @param datestring
	 * @return
	 * @Function 时间格式化
	 */
	private String FormatDate(String datestring) {
		// Empty input stays empty, unparseable text is returned unchanged, and parsed text is
		// reduced to its leading yyyy-MM-dd date.
		String returnDate = "";
		if (!datestring.equals("")) {
			Date parsedDate = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			try {
				parsedDate = simpleDateFormat.parse(datestring);
			} catch (ParseException e) {
				e.printStackTrace();
				return datestring;
			}
			returnDate = simpleDateFormat.format(parsedDate);
		}
		return returnDate;
	}
}
