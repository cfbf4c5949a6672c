/*
 * Binds each ReportlistInfo to an item_review row that shows customer, review status, address,
 * phone, reporter and date, plus a checkbox for picking rows. Ticking a box writes the flag into
 * the model through setIschecked. The listener then recounts all models, writes the count into the
 * hosting activity's btnSure label, and sets btnCheckAll to match whether every row is ticked. The
 * context must be a ReviewandreviewActivity, because the listener casts it to reach those two
 * buttons.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.filling.ReviewandreviewActivity;
import com.tortenia.iboss.model.ReportlistInfo;

import java.util.List;

/**
 * Lists report entries with a selection checkbox. Selection is kept in each ReportlistInfo through
 * setIschecked, and getView restores it from there when a row is bound.
 */
public class ReviewAdapter extends BaseAdapter {

	private Context context;
	private List<ReportlistInfo> reportList;
	/**
	 * Holder of the row bound most recently; each getView call reassigns it, so it carries nothing
	 * between rows.
	 */
	ViewHolder holder = null;

	public ReviewAdapter(Context context, List<ReportlistInfo> reportList) {
		this.context = context;
		this.reportList = reportList;
	}

	@Override
	public int getCount() {
		return reportList == null ? 0 : reportList.size();
	}

	@Override
	public Object getItem(int position) {
		return reportList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// A new row gets a fresh ViewHolder stored as its tag, while a recycled row reuses the
		// holder from its tag; the lookups below refill it either way.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_review, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ll_content = (LinearLayout) convertView
				.findViewById(R.id.ll_content);
		holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
		holder.customerkehu = (TextView) convertView
				.findViewById(R.id.customerkehu);
		holder.tv_checkstatus = (TextView) convertView
				.findViewById(R.id.tv_checkstatus);
		holder.address = (TextView) convertView.findViewById(R.id.Address);
		holder.telephone = (TextView) convertView.findViewById(R.id.Telephone);
		holder.reporterLay = (LinearLayout) convertView
				.findViewById(R.id.reporterLay);
		holder.reporter = (TextView) convertView.findViewById(R.id.reporter);
		holder.dateLay = (LinearLayout) convertView.findViewById(R.id.dateLay);
		holder.reportDate = (TextView) convertView.findViewById(R.id.reportDate);
		holder.customerkehu.setText(reportList.get(position).getCustomerName());
		// The status label follows isCheckStatus, which is a separate flag from the isIschecked
		// selection shown by the checkbox.
		if (!reportList.get(position).isCheckStatus()) {
			holder.tv_checkstatus.setText("未审核");
		} else {
			holder.tv_checkstatus.setText("已审核");
		}
		holder.address.setText(reportList.get(position).getAddress());
		holder.telephone.setText(reportList.get(position).getTelephone());
		holder.reporter.setText(reportList.get(position).getReporter());
		holder.reportDate.setText(reportList.get(position).getReportDate());
		holder.checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						boolean checkflag = false;
						reportList.get(position).setIschecked(isChecked);
						// Counts ticked models over the whole list, not just the visible rows; for
						// example, flags true, false, true give 审核(2).
						int num = 0;
						for (int i = 0; i < reportList.size(); i++) {
							checkflag = reportList.get(i).isIschecked();
							if (checkflag)
								num++;
						}
						((ReviewandreviewActivity) context).btnSure.setText("审核("
								+ num + ")");
						// Stops at the first unticked model, so checkflag ends true only when
						// every model is ticked; for true, false, true it breaks at index 1 with
						// false and btnCheckAll is cleared.
						for (int i = 0; i < reportList.size(); i++) {
							checkflag = reportList.get(i).isIschecked();
							if (!checkflag)
								break;
						}
						if (checkflag)
							((ReviewandreviewActivity) context).btnCheckAll
									.setChecked(true);
						else
							((ReviewandreviewActivity) context).btnCheckAll
									.setChecked(false);
					}
				});
		// The new listener is attached before the state is restored. If setChecked changes a
		// recycled box, it therefore fires this position's listener, which writes back the same
		// value and refreshes the counts.
		holder.checkbox.setChecked(reportList.get(position).isIschecked());
		return convertView;
	}

	class ViewHolder {
		public TextView customerkehu, tv_checkstatus, address, telephone,
				reporter,reportDate;
		public LinearLayout ll_content,reporterLay,dateLay;
		public CheckBox checkbox;
	}
}
