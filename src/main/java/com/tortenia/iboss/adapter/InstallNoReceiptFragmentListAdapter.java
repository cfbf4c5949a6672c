/*
 * Binds InstallNoReceiptInfo records to a single row layout through IBossBaseAdapter's ViewHolder.
 * Each row shows the arrangement number, installation number, reformatted installation date,
 * customer, telephone and address. The department and staff rows are shown or hidden together, and
 * a telephone icon opens the dialer with the customer's number.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.InstallNoReceiptInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 安装未收款列表适配器 
 */
public class InstallNoReceiptFragmentListAdapter extends IBossBaseAdapter<InstallNoReceiptInfo> {

	
	public InstallNoReceiptFragmentListAdapter(Context context) {
		super(context);
	}
	
	private String FormatDate(String datestring)
	{
		String returnDate = "";
		// datestring must be non-null; an empty string is returned as empty without parsing.
		if(!datestring.equals(""))
		{
		 
			Date parsedDate = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// On a parse failure the text is shown as it came.
				parsedDate = simpleDateFormat.parse(datestring);
			} catch (ParseException e) {
				e.printStackTrace();
				return datestring;
			}	
			
			// Parsing reads only the date, so printing it back drops any trailing time text.
			// Because parsing is lenient, an out-of-range month such as 13 rolls into the
			// following year.
			returnDate = simpleDateFormat.format(parsedDate);
		}
		return returnDate;
	}

	@Override
	public int getItemViewType(int position) {
		// There is only one row type, so getItemLayoutId ignores its argument.
		return 0;
	}

	@Override
	public int getItemLayoutId(int getItemViewType) {
		return R.layout.install_no_receipt_list_item;
	}

	@Override
	public void handleItem(int itemViewType, int position, InstallNoReceiptInfo item, ViewHolder holder, boolean isRecycle) {
		
		// view
		TextView tvArrangementNo = (TextView) holder.get(R.id.tv_install_no_receipt_list_item_arrangementNo);
		TextView tvDeliveryNo = (TextView) holder.get(R.id.tv_install_no_receipt_list_item_receiptsaleno);
		TextView tvAccountDate = (TextView) holder.get(R.id.tv_install_no_receipt_list_item_noreceiptdate);
		TextView tvCustomerName = (TextView) holder.get(R.id.tv_install_no_receipt_list_item_noreceiptname);
		TextView tvTelephone = (TextView) holder.get(R.id.tv_install_no_receipt_list_item_noreceipttelephone);
		TextView tvDeliveryAddress = (TextView) holder.get(R.id.tv_install_no_receipt_list_item_noreceiptaddress);
		View line = holder.get(R.id.v_install_no_receipt_list_item_line);
		TextView tvDepartement = (TextView) holder.get(R.id.tv_department);
		TextView tvStaff = (TextView) holder.get(R.id.tv_staff);
		LinearLayout llDepartment = (LinearLayout) holder.get(R.id.ll_department);
		LinearLayout llStaff = (LinearLayout) holder.get(R.id.ll_staff);
		ImageView tvTel = (ImageView) holder.get(R.id.icon_tel);
		
		// logic 
		if (position == 0) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}
		InstallNoReceiptInfo info = mData.get(position);
		// fill
		tvArrangementNo.setText(info.getArrangementNo());
		tvDeliveryNo.setText(info.getInstallationNo());
		tvAccountDate.setText(FormatDate(info.getInstallationDate()));
		tvCustomerName.setText(info.getCustomerName());
		tvTelephone.setText(info.getTelephone());
		tvDeliveryAddress.setText(info.getAddress());
		
		String organizationName = info.getOrganizationName();
		String staffName = info.getStaffName();
		
		// Both rows hide only when both names are empty. If either has text, both rows show, and
		// one of them may be blank.
		if (TextUtils.isEmpty(organizationName) && TextUtils.isEmpty(staffName)) {
			llDepartment.setVisibility(View.GONE);
			llStaff.setVisibility(View.GONE);
		} else {
			llDepartment.setVisibility(View.VISIBLE);
			llStaff.setVisibility(View.VISIBLE);
			tvDepartement.setText(organizationName);
			tvStaff.setText(staffName);
		}
		
		// 拨打电话
		tvTel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call. The listener is replaced on each bind, so a recycled row dials its current
				// item.
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + info.getTelephone()));
				// NEW_TASK allows the activity to be started from a context that is not an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
	}
}
