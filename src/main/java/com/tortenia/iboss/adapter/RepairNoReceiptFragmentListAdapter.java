/*
 * Binds pending repair records into a single row layout, using the base adapter's holder and data
 * list mData. Each row shows identifiers, a formatted repair date and contact details. Department
 * and staff rows are shown or hidden as a pair.
 */
package com.tortenia.iboss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.NoRepairRceiptListInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({ "ViewHolder", "DefaultLocale" })
public class RepairNoReceiptFragmentListAdapter extends IBossBaseAdapter<NoRepairRceiptListInfo> {

	public RepairNoReceiptFragmentListAdapter(Context context) {
		super(context);
	}
	
	/**
	 * @param datestring
	 * @return
	 * @Function 时间格式化
	 */
	private String FormatDate(String datestring) {
		// Empty input gives empty text, text that does not parse as yyyy-MM-dd comes back
		// unchanged, and parsed text keeps only its leading yyyy-MM-dd part, so a trailing time is
		// dropped.
		String returnDate = "";
		if (!datestring.equals("")) {
			Date parsedDate = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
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

	@Override
	public int getItemViewType(int position) {
		// A single view type; getItemLayoutId ignores its argument.
		return 0;
	}

	@Override
	public int getItemLayoutId(int getItemViewType) {
		return R.layout.repair_no_receipt_list_item;
	}

	@Override
	public void handleItem(int itemViewType, int position, NoRepairRceiptListInfo item, ViewHolder holder,
			boolean isRecycle) {
		TextView tvArrangementNo, tvRepairNo, tvRepairDate, tvCustomerName, tvTelephone, tvDeliveryAddress, tvDepartement, tvStaff;
		LinearLayout llDepartment, llStaff;
		tvArrangementNo = (TextView) holder.get(R.id.tv_repair_no_receipt_list_item_arrangementNo);
		tvRepairNo = (TextView) holder.get(R.id.tv_repair_no_receipt_list_item_RepairNo);
		tvRepairDate = (TextView) holder.get(R.id.tv_repair_no_receipt_list_item_RepairDate);
		tvCustomerName = (TextView) holder.get(R.id.tv_repair_no_receipt_list_item_CustomerName);
		tvTelephone = (TextView) holder.get(R.id.tv_repair_no_receipt_list_item_Telephone);
		tvDeliveryAddress = (TextView) holder.get(R.id.tv_repair_no_receipt_list_item_DeliveryAddress);
		tvDepartement = (TextView) holder.get(R.id.tv_department);
		tvStaff = (TextView) holder.get(R.id.tv_staff);
		llDepartment = (LinearLayout) holder.get(R.id.ll_department);
		llStaff = (LinearLayout) holder.get(R.id.ll_staff);
		
		View line = holder.get(R.id.v_repair_no_receipt_list_item_line);
		// Only the first row shows the top line; the else branch resets rows recycled from
		// position 0.
		if(position == 0) {
			line.setVisibility(View.VISIBLE);
		}else {
			line.setVisibility(View.GONE);
		}
		//赋值
		NoRepairRceiptListInfo info = mData.get(position);
		tvArrangementNo.setText(info.getArrangementNo());
		tvRepairNo.setText(info.getRepairNo());
		tvRepairDate.setText(FormatDate(info.getRepairDate()));
		tvCustomerName.setText(info.getCustomerName());
		tvTelephone.setText(info.getTelephone());
		tvDeliveryAddress.setText(info.getAddress());
		String departmentName = info.getOrganizationName();
		String staffName = info.getStaffName();
		// TextUtils.isEmpty counts null as empty. Both rows are hidden only when department and
		// staff are both empty; if either has text, both rows show, so one of them may be blank.
		if(TextUtils.isEmpty(departmentName) && TextUtils.isEmpty(staffName)) {
			llDepartment.setVisibility(View.GONE);
			llStaff.setVisibility(View.GONE);
		}else {
			llDepartment.setVisibility(View.VISIBLE);
			llStaff.setVisibility(View.VISIBLE);
			tvDepartement.setText(departmentName);
			tvStaff.setText(staffName);
		}
	}
	
}
