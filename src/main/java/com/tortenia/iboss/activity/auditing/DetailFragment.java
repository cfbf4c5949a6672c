/*
 * Shows the header of one order, taken from the Serializable argument "bean", with each field
 * written into its own TextView of the layout. The other lifecycle hooks are left empty.
 */
package com.tortenia.iboss.activity.auditing;

import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;

/**
 * 订单审核详细的“总单明细”：参数 "bean" 中的订单表头
 */
public class DetailFragment extends IBossBaseFragment {

	private AuditingBean bean;

	@Override
	protected int initContentView() {
		return R.layout.fragment_auditing_detail;
	}

	@Override
	protected void findViewById() {
		// The argument "bean" has to be supplied when the fragment is created; the lines below
		// read it without a null check.
		bean = (AuditingBean) getArguments().getSerializable("bean");
		setText(R.id.tv_detail_OrderNo, bean.getOrderNo());
		setText(R.id.tv_detail_InvoiceStatusName, bean.getInvoiceStatusName());
		setText(R.id.tv_detail_OrderTypeName, bean.getOrderTypeName());
		setText(R.id.tv_detail_CustomerCode, bean.getCustomerCode());
		setText(R.id.tv_detail_CustomerName, bean.getCustomerName());
		setText(R.id.tv_detail_Contacts, bean.getContacts());
		setText(R.id.tv_detail_Telephone, bean.getTelephone());
		setText(R.id.tv_detail_Address, bean.getAddress());
		setText(R.id.tv_detail_OrganizationName, bean.getOrganizationName());
		setText(R.id.tv_detail_StaffName, bean.getStaffName());
		setText(R.id.tv_detail_AccountDate, bean.getAccountDate());
		// The amounts are not strings, so String.valueOf turns them into text with no formatting
		// or rounding.
		setText(R.id.tv_detail_GoodsAmount, String.valueOf(bean.getGoodsAmount()));
		setText(R.id.tv_detail_FeeAmount, String.valueOf(bean.getFeeAmount()));
		setText(R.id.tv_detail_TotalAmount, String.valueOf(bean.getTotalAmount()));
		setText(R.id.tv_detail_EarnestAmount, String.valueOf(bean.getEarnestAmount()));
		setText(R.id.tv_detail_CreateUser, bean.getCreateUser());
		setText(R.id.tv_detail_Remarks, bean.getRemarks());
	}

	/**
	 * The view under each id must be a TextView, or the cast throws ClassCastException.
	 */
	private void setText(int id, String text) {
		((TextView) findView(id)).setText(text);
	}

	@Override
	protected void setOnClick() {

	}

	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void initData() {

	}
}
