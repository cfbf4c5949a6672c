/*
 * Shows one per-order profit record, passed in as a Serializable PerItemProfitInfo extra under
 * "info". initContentView reads the record into the info field. findViewById then locates the
 * views and immediately calls initData to fill them, while setOnclick only wires the back arrow.
 * So initContentView must run before findViewById, or info is still null when initData reads it.
 * Text values are copied as they are, while the eight amount strings are parsed with
 * Double.parseDouble and formatted with a ¥ pattern.
 */
package com.tortenia.iboss.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.PerItemProfitInfo;
import com.tortenia.iboss.utils.CommonUtil;

/**
 * 每单利润表详细界面
 */
public class PerItemProfitReportDetailActivity extends IBossBaseActivity {
	private ImageView ivBack;
	private TextView tvTitle;
	private TextView tvInvoiceNo;
	private TextView tvOrganizationCode;
	private TextView tvOrganizationName;
	private TextView tvCustomerCode;
	private TextView tvCustomerName;
	private TextView tvStaffName;
	private TextView tvTelephone;
	private TextView tvCustomerType;
	private TextView tvCustomerAddress;
	private TextView tvChannelName;
	private TextView tvIncome;
	private TextView tvCost;
	private TextView tvMargin;
	private TextView tvCustomerAmount;
	private TextView tvStaffAmount;
	private TextView tvServiceAmount;
	private TextView tvFees;
	private TextView tvProfit;
	private TextView tvAccountDate;
	private TextView tvRemarks;
	private TextView tvInvoiceTypeName;

	/**
	 * Record shown by this screen: set in initContentView and read by initData.
	 */
	private PerItemProfitInfo info;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_per_item_profit_report_detail);
		// getExtras() is null when the intent carries no extras at all, so the caller must always
		// put the record under "info". A value of another type fails at this cast with
		// ClassCastException.
		info = (PerItemProfitInfo) getIntent().getExtras().getSerializable(
				"info");
	}

	@Override
	protected void findViewById() {
		//发票信息
		tvInvoiceNo=(TextView)findViewById(R.id.tvInvoiceNo);
		tvInvoiceTypeName=(TextView)findViewById(R.id.tvInvoiceType);
		tvOrganizationCode=(TextView)findViewById(R.id.tvOrganizationCode);
		tvOrganizationName=(TextView)findViewById(R.id.tvOrganizationName);
		
		//客户信息
		tvCustomerCode=(TextView)findViewById(R.id.tvCustomerCode);
		tvCustomerName=(TextView)findViewById(R.id.tvCustomerName);
		tvStaffName=(TextView)findViewById(R.id.tvStaffName);
		tvTelephone=(TextView)findViewById(R.id.tvTelephone);
		tvCustomerType=(TextView)findViewById(R.id.tvCustomerTypeName);
		tvCustomerAddress=(TextView)findViewById(R.id.tvCustomerAddress);
		tvChannelName=(TextView)findViewById(R.id.tvChannelName);
		
		//财务信息
		tvIncome=(TextView)findViewById(R.id.tvIncome);
		tvCost=(TextView)findViewById(R.id.tvCost);
		tvMargin=(TextView)findViewById(R.id.tvMargin);
		tvCustomerAmount=(TextView)findViewById(R.id.tvCustomerAmount);
		tvStaffAmount=(TextView)findViewById(R.id.tvStaffAmount);
		tvServiceAmount=(TextView)findViewById(R.id.tvServiceAmount);
		tvFees=(TextView)findViewById(R.id.tvFees);
		tvProfit=(TextView)findViewById(R.id.tvProfit);
		tvAccountDate=(TextView)findViewById(R.id.tvAccountDate);
		tvRemarks=(TextView)findViewById(R.id.tvRemarks);
		
		// The title-bar views are found after the data views. The order does not matter, because
		// initData runs only after every lookup above.
		tvTitle = (TextView) findViewById(R.id.tv_center);
		ivBack = (ImageView) findViewById(R.id.iv_left);
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("每单利润详细表");

		// Filling the views here rather than in setOnclick relies on every field above already
		// being assigned.
		initData();

	}

	@Override
	protected void setTitleBar() {
	}

	/**
	 * Needs both info and all views set, so it must not run before findViewById has assigned them.
	 */
	public void initData() {
		//发票信息
		tvInvoiceNo.setText(info.getInvoiceNo());
		tvInvoiceTypeName.setText(info.getInvoiceType());
		tvOrganizationCode.setText(info.getOrganizationCode());
		tvOrganizationName.setText(info.getOrganizationName());
		//客户信息
		tvCustomerCode.setText(info.getCustomerCode());
		tvCustomerName.setText(info.getCustomerName());
		tvStaffName.setText(info.getStaffName());
		tvTelephone.setText(info.getTelephone());
		tvCustomerType.setText(info.getCustomerTypeName());
		tvCustomerAddress.setText(info.getCustomerAddress());
		tvChannelName.setText(info.getChannelName());
		//财务信息
		tvIncome.setText(CommonUtil.format("¥###,###.##",Double.parseDouble(info.getIncomeAmount())));
		tvCost.setText(CommonUtil.format("¥###,###.##",Double.parseDouble(info.getCostAmount())));
		tvMargin.setText(CommonUtil.format("¥###,###.##", Double.parseDouble(info.getMarginAmount())));
		tvCustomerAmount.setText(CommonUtil.format("¥###,###.##",Double.parseDouble(info.getCustomerAmount())));
		tvStaffAmount.setText(CommonUtil.format("¥###,###.##",Double.parseDouble(info.getStaffAmount())));
		tvServiceAmount.setText(CommonUtil.format("¥###,###.##",Double.parseDouble(info.getServiceAmount())));
		tvFees.setText(CommonUtil.format("¥###,###.##",Double.parseDouble(info.getFeesAmount())));
		tvProfit.setText(CommonUtil.format("¥###,###.##",Double.parseDouble(info.getProfitAmount())));
		// The account date and remarks are shown as raw strings, unformatted.
		tvAccountDate.setText(info.getAccountDate());
		tvRemarks.setText(info.getRemarks());
	}

	@Override
	protected void setOnclick() {
		// The back arrow closes the screen without setting a result.
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PerItemProfitReportDetailActivity.this.finish();
			}
		});
	}
}
