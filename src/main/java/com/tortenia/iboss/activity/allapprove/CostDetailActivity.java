/*
 * Shows one cost record read-only. The record arrives as a serializable "bean" extra. findViewById
 * both binds every TextView and fills it from the bean, so nothing on screen changes after that
 * step. Seven fields are always set to empty text instead of being filled from the bean: customer
 * code, customer name, account date, invoice creator, invoice time, updater and update time.
 * setTitleBar fixes the header text.
 */
package com.tortenia.iboss.activity.allapprove;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.CostBean;

public class CostDetailActivity extends IBossBaseActivity {

	private TextView tv_center;
	private TextView mTv_type, mTv_code, mTv_status, mTv_CreateUser, mTv_result,
			mTv_Suggestion, mTv_CreateTime, mTv_ObjectTypeName, mTv_ObjectName,
			mTv_FeeSum, mTv_FeeDirection, mTv_FeeItemName, mTv_OrganizationName,
			mTv_SalesmanName, mTv_customer_name, mTv_customer_code,
			mTv_AccountDate, mTv_InvoiceCreateUserName, mTv_InvoiceCreateTime,
			mTv_UpdateUser, mTv_UpdateTime, mTv_Remarks;

	private ImageView iv_left;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_cost_detail);
	}

	@Override
	protected void findViewById() {
		// Requires extras holding a CostBean under "bean". The bean is read before any view
		// lookup, and it is used only inside this method.
		CostBean bean = (CostBean) getIntent().getExtras().getSerializable(
				"bean");
		tv_center = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);

		mTv_type = (TextView) findViewById(R.id.tv_type);
		mTv_code = (TextView) findViewById(R.id.tv_code);
		mTv_status = (TextView) findViewById(R.id.tv_status);
		mTv_CreateUser = (TextView) findViewById(R.id.tv_CreateUser);
		mTv_result = (TextView) findViewById(R.id.tv_result);
		mTv_Suggestion = (TextView) findViewById(R.id.tv_Suggestion);
		mTv_CreateTime = (TextView) findViewById(R.id.tv_CreateTime);
		mTv_ObjectTypeName = (TextView) findViewById(R.id.tv_ObjectTypeName);
		mTv_ObjectName = (TextView) findViewById(R.id.tv_ObjectName);
		mTv_FeeSum = (TextView) findViewById(R.id.tv_FeeSum);
		mTv_FeeDirection = (TextView) findViewById(R.id.tv_FeeDirection);
		mTv_FeeItemName = (TextView) findViewById(R.id.tv_FeeItemName);
		mTv_OrganizationName = (TextView) findViewById(R.id.tv_OrganizationName);
		mTv_SalesmanName = (TextView) findViewById(R.id.tv_SalesmanName);
		mTv_customer_code = (TextView) findViewById(R.id.tv_customer_code);
		mTv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
		mTv_AccountDate = (TextView) findViewById(R.id.tv_AccountDate);
		mTv_InvoiceCreateUserName = (TextView) findViewById(R.id.tv_InvoiceCreateUserName);
		mTv_InvoiceCreateTime = (TextView) findViewById(R.id.tv_InvoiceCreateTime);
		mTv_UpdateUser = (TextView) findViewById(R.id.tv_UpdateUser);
		mTv_UpdateTime = (TextView) findViewById(R.id.tv_UpdateTime);
		mTv_Remarks = (TextView) findViewById(R.id.tv_Remarks);

		// Bean values go to the views exactly as the getters return them. The type field shows the
		// business function name, and the code field shows the invoice number.
		mTv_type.setText(bean.getBusinessFunctionName());
		mTv_code.setText(bean.getInvoiceNo());
		mTv_status.setText(bean.getInvoiceStatusName());
		mTv_CreateUser.setText(bean.getCreateUserName());
		mTv_result.setText(bean.getResultName());
		mTv_Suggestion.setText(bean.getSuggestion());
		mTv_CreateTime.setText(bean.getCreateTime());
		mTv_ObjectTypeName.setText(bean.getObjectTypeName());
		mTv_ObjectName.setText(bean.getObjectName());
		mTv_FeeSum.setText(bean.getFeeSum());
		mTv_FeeDirection.setText(bean.getFeeDirectionName());
		mTv_FeeItemName.setText(bean.getFeeItemName());
		mTv_OrganizationName.setText(bean.getOrganizationName());
		mTv_SalesmanName.setText(bean.getSalesmanName());
		// These seven views are cleared to empty text no matter what the bean holds.
		mTv_customer_code.setText("");
		mTv_customer_name.setText("");
		mTv_AccountDate.setText("");
		mTv_InvoiceCreateUserName.setText("");
		mTv_InvoiceCreateTime.setText("");
		mTv_UpdateUser.setText("");
		mTv_UpdateTime.setText("");
		// Remarks is the only field after the cleared block that still comes from the bean.
		mTv_Remarks.setText(bean.getRemarks());
	}

	@Override
	protected void setOnclick() {
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CostDetailActivity.this.finish();
			}
		});
	}

	/**
	 * The header shows the fixed title "费用总表" with the back arrow visible.
	 */
	@Override
	protected void setTitleBar() {
		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("费用总表");
		iv_left.setVisibility(View.VISIBLE);
	}

}
