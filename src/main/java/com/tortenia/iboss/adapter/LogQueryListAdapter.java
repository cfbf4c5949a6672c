/*
 * Lists LogQuerylistInfo entries, showing each entry's create time, record source and record
 * status in the three texts of log_list_item. The create time goes through FormatDate, which keeps
 * only its leading date part. The source and status are shown as they come.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.LogQuerylistInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LogQueryListAdapter extends BaseAdapter {

	private Context mContext;
	private List<LogQuerylistInfo> mList;

	public LogQueryListAdapter(Context pContext, List<LogQuerylistInfo> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no holder caching
		// is needed.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.log_list_item, null);
		if (convertView != null) {
			TextView tvCreateTime = (TextView) convertView
					.findViewById(R.id.ittext1);
			TextView tvRecordSource = (TextView) convertView
					.findViewById(R.id.ittext2);
			TextView tvRecordStatus = (TextView) convertView
					.findViewById(R.id.ittext3);

			
			// Only the create time is reformatted.
			tvCreateTime.setText(FormatDate(mList.get(position).getCreateTime()));
			tvRecordSource.setText(mList.get(position).getRecordSourch());
			tvRecordStatus.setText(mList.get(position).getRecordStatus());
		}
		return convertView;
	}

	/**
	 * datestring must be non-null, because equals is called on it. An empty string returns an
	 * empty string.
	 */
	private String FormatDate(String datestring) {

		String returnDate = "";
		// parse reads only the leading yyyy-MM-dd part, so any trailing time is dropped in the
		// output. If parsing fails, the text is shown as it came.
		if (!datestring.equals("")) {
			// This initial value is replaced when parsing succeeds, and on failure the method
			// returns before formatting, so it is never shown.
			Date parsedDate = new Date();
			// A new formatter on each call, so no formatter is shared between rows.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd"); //实例化时间格式   
			try {
				parsedDate = simpleDateFormat.parse(datestring);
			} catch (ParseException e) {
				// On failure, the stack trace is printed and the caller gets the raw input.
				e.printStackTrace();
				return datestring;
			}
			returnDate = simpleDateFormat.format(parsedDate); // 获取时间,转换为需要的字符串格式   
		}
		return returnDate;

	}
}
