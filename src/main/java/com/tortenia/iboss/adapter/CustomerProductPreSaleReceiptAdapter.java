/*
 * Binds pre-sale receipt rows: receipt number, date, customer, fixed number, address, telephone
 * and a status text. The receipt time goes through CommonUtil.commonDateConverter before display.
 * The line view appears only at position 0, and the status code string picks one of three fixed
 * labels.
 */
package com.tortenia.iboss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.CustomerProductPreSaleReceiptInfo;
import com.tortenia.iboss.utils.CommonUtil;

@SuppressLint("SimpleDateFormat")
public class CustomerProductPreSaleReceiptAdapter extends IBossBaseAdapter<CustomerProductPreSaleReceiptInfo> {
	
	
	
	public CustomerProductPreSaleReceiptAdapter(Context context) {
		super(context);
	}
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int itemViewType) {
		return R.layout.customer_presale_receipt_list_item;
	}

	@Override
	public void handleItem(int itemViewType, int position, CustomerProductPreSaleReceiptInfo item, ViewHolder holder, boolean isRecycle) {
		TextView ReceiptNo = holder.get(R.id.tv_receiptno);
		View line = holder.get(R.id.line);
		TextView ReceiptDate = holder.get(R.id.tv_receiptdate);
		TextView CustomerName = holder.get(R.id.tv_customername);
		TextView FixedNo = holder.get(R.id.tv_presaleno);
		TextView ReceiptStatus = holder.get(R.id.tv_receiptstatus);
		TextView Address = holder.get(R.id.tv_address);
		TextView Telephone = holder.get(R.id.tv_telephone);
		CustomerProductPreSaleReceiptInfo psrInfo = mData.get(position);
		Telephone.setText(psrInfo.getTelephone());
		Address.setText(psrInfo.getAddress());
		ReceiptNo.setText(psrInfo.getReceiptNo());
		ReceiptDate.setText(CommonUtil.commonDateConverter(psrInfo.getReceiptTime()));
		CustomerName.setText(psrInfo.getCustomerName());
		FixedNo.setText(psrInfo.getFixedNo());
		// Only the first row shows the line view; the else hides it again on reused row views.
		if(position == 0){
			line.setVisibility(View.VISIBLE);
		}else{
			line.setVisibility(View.GONE);
		}
		// Status codes map as follows: 0 gives the completed label, 1 the arrange-again label, and
		// -1 an empty text. Any other code leaves the TextView's current text as it was. equals is
		// called on getReceiptStatus, so the status must be non-null.
		if(psrInfo.getReceiptStatus().equals("0"))
		{
			ReceiptStatus.setText("完成");
		}
		else if(psrInfo.getReceiptStatus().equals("1"))
		{
			ReceiptStatus.setText("再次安排");
		}
		else if(psrInfo.getReceiptStatus().equals("-1"))
		{
			ReceiptStatus.setText("");
		}
	}
}
