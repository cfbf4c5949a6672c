/*
 * Shows one fee-detail report record, read only. The record arrives as a Serializable
 * GsonFeesDetailReportBean.ResultBean extra under the key "GsonFeesDetailReportBean", and each of
 * its values is written into its own TextView. The hooks share the view fields, so findViewById
 * must have filled them before setOnclick binds the data. setOnclick reads the extra, sets every
 * text and wires the back arrow to finish(). Three amounts go through Double.valueOf and
 * NumberUtil.DoubleToString; every other value is shown as the bean returns it.
 */
package com.tortenia.iboss.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.GsonFeesDetailReportBean;
import com.tortenia.iboss.utils.NumberUtil;

/**
 * 费用明细表明细界面
 */
public class ParticularFeesDetailReportActivity extends IBossBaseActivity {
	/**
	 * title
	 */
	private TextView titleTxt;
	/**
	 * 返回
	 */
	private ImageView iv_left;

	/**
	 * 单位类型
	 */
	private TextView tv_bean_type;

	/**
	 * 费用编号
	 */
	private TextView tv_cost_number;
	/**
	 * 财务单位
	 */
	private TextView tv_finance_bean;
	/**
	 * 收支账户所属机构
	 */
	private TextView tv_close_an_account_organization;

	/**
	 * 费用方向
	 */
	private TextView tv_cost_direction;
	/**
	 * 费用项目
	 */
	private TextView tv_cost_project;
	/**
	 * 收支状态
	 */
	private TextView tv_receipts_status;

	/**
	 * 业务部门
	 */
	private TextView tv_business_department;
	/**
	 * 业务员
	 */
	private TextView tv_salesman;
	/**
	 * 商品品牌
	 */
	private TextView tv_commodity_brand;
	/**
	 * 商品分类
	 */
	private TextView tv_commodity_classification;
	/**
	 * 商品系列
	 */
	private TextView tv_commodity_series;
	/**
	 * 冲抵费用编号
	 */
	private TextView tv_Rush_is_cost_number;
	/**
	 * 费用金额
	 */
	private TextView tv_Cost_amount;
	/**
	 * 确认费用金额
	 */
	private TextView tv_affirm_Cost_amount;
	/**
	 * 业务类型
	 */
	private TextView tv_business_type;
	/**
	 * 来源单号
	 */
	private TextView tv_source_numbers;
	/**
	 * 客户编码
	 */
	private TextView tv_customer_code;
	/**
	 * 客户名称
	 */
	private TextView tv_customer_name;

	/**
	 * 支付标识
	 */
	private TextView tv_pay_identification;
	/**
	 * 金额 支付金额
	 */
	private TextView tv_pay_money;
	/**
	 * 审核人
	 */
	private TextView tv_auditor;

	/**
	 * 审核时间
	 */
	private TextView tv_Audit_time;

	/**
	 * 审批意见
	 */
	private TextView tv_approval_opinion;

	/**
	 * 备注
	 */
	private TextView tv_remark;

	/**
	 * 创建人
	 */
	private TextView tv_creator;
	/**
	 * 创建时间
	 */
	private TextView tv_creation_time;

	/**
	 * 最近更新人
	 */
	private TextView tv_recent_updates_person;

	/**
	 * 最近更新时间
	 */
	private TextView tv_recent_updates_time;

	/**
	 * The layout must hold every id looked up in findViewById. If an id is missing, findViewById
	 * returns null for it and the later setText on that field throws NullPointerException.
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_particular_fees_report);
	}


	/**
	 * Left empty because the title bar is set up in findViewById, right after its views are found.
	 */
	@Override
	protected void setTitleBar() {
	}

	/**
	 * Looks up the two title-bar views and the 29 detail views once. The detail views stay empty
	 * here and are filled later by setOnclick.
	 */
	@Override
	protected void findViewById() {
		// Both title-bar views are shown here, since this screen sets its title text in code
		// rather than in setTitleBar.
		titleTxt = (TextView) this.findViewById(R.id.tv_center);
		iv_left = (ImageView) this.findViewById(R.id.iv_left);
		titleTxt.setVisibility(View.VISIBLE);
		// The title is fixed text and does not come from the record.
		titleTxt.setText("费用明细表详细");
		iv_left.setVisibility(View.VISIBLE);

		// Each detail view's id has the same name as its field. Adding a row therefore needs four
		// things: a layout view, a field, a lookup here and a setText in setOnclick.
		tv_bean_type = (TextView) this
				.findViewById(R.id.tv_bean_type);
		tv_cost_number = (TextView) this
				.findViewById(R.id.tv_cost_number);
		tv_finance_bean = (TextView) this
				.findViewById(R.id.tv_finance_bean);
		tv_close_an_account_organization = (TextView) this
				.findViewById(R.id.tv_close_an_account_organization);
		tv_cost_direction = (TextView) this
				.findViewById(R.id.tv_cost_direction);
		tv_cost_project = (TextView) this
				.findViewById(R.id.tv_cost_project);
		tv_receipts_status = (TextView) this
				.findViewById(R.id.tv_receipts_status);
		tv_business_department = (TextView) this
				.findViewById(R.id.tv_business_department);
		tv_salesman = (TextView) this
				.findViewById(R.id.tv_salesman);

		tv_commodity_brand = (TextView) this
				.findViewById(R.id.tv_commodity_brand);

		tv_commodity_classification = (TextView) this
				.findViewById(R.id.tv_commodity_classification);

		tv_commodity_series = (TextView) this
				.findViewById(R.id.tv_commodity_series);
		tv_Rush_is_cost_number = (TextView) this
				.findViewById(R.id.tv_Rush_is_cost_number);
		// The two fee-amount views get formatted numbers in setOnclick, unlike the plain string
		// fields around them.
		tv_Cost_amount = (TextView) this
				.findViewById(R.id.tv_Cost_amount);

		tv_affirm_Cost_amount = (TextView) this
				.findViewById(R.id.tv_affirm_Cost_amount);

		tv_business_type = (TextView) this
				.findViewById(R.id.tv_business_type);

		tv_source_numbers = (TextView) this
				.findViewById(R.id.tv_source_numbers);

		tv_customer_code = (TextView) this
				.findViewById(R.id.tv_customer_code);

		tv_customer_name = (TextView) this
				.findViewById(R.id.tv_customer_name);

		tv_pay_identification = (TextView) this
				.findViewById(R.id.tv_pay_identification);

		// The payment-amount view is also given formatted text rather than the raw value.
		tv_pay_money = (TextView) this
				.findViewById(R.id.tv_pay_money);

		tv_auditor = (TextView) this
				.findViewById(R.id.tv_auditor);

		tv_Audit_time = (TextView) this
				.findViewById(R.id.tv_Audit_time);

		tv_approval_opinion = (TextView) this
				.findViewById(R.id.tv_approval_opinion);
		tv_remark = (TextView) this
				.findViewById(R.id.tv_remark);

		tv_creator = (TextView) this
				.findViewById(R.id.tv_creator);
		tv_creation_time = (TextView) this
				.findViewById(R.id.tv_creation_time);

		tv_recent_updates_person = (TextView) this
				.findViewById(R.id.tv_recent_updates_person);
		tv_recent_updates_time = (TextView) this
				.findViewById(R.id.tv_recent_updates_time);
	}

	/**
	 * Despite its name, this hook fills the whole screen. It needs the views found in findViewById
	 * and an intent that carries the bean; without the extra, infoBean is null and the first
	 * setText throws NullPointerException. The fee, confirmed-fee and payment amounts pass through
	 * Double.valueOf and then NumberUtil.DoubleToString, so they appear in that helper's number
	 * style rather than as returned by the bean.
	 */
	@Override
	protected void setOnclick() {
		// 获取intent

		GsonFeesDetailReportBean.ResultBean infoBean = (GsonFeesDetailReportBean.ResultBean) getIntent()
				.getSerializableExtra("GsonFeesDetailReportBean");

		// 单位类型
		this.tv_bean_type.setText(infoBean.getObjectTypeName());

		// 费用编号
		this.tv_cost_number.setText(infoBean.getFeeNo());
		// 财务单位
		this.tv_finance_bean.setText(infoBean
				.getObjectName());
		// 收支账户所属机构
		this.tv_close_an_account_organization.setText(infoBean
				.getAccountOrganizationName());
		// 费用方向
		this.tv_cost_direction.setText(infoBean
				.getFeeDirectionName());

		// 费用项目
		this.tv_cost_project.setText(infoBean.getFeeItemName());
		// 收支状态
		this.tv_receipts_status.setText(infoBean.getStatusName());
		// 业务部门
		this.tv_business_department.setText(infoBean
				.getOrganizationName());
		// 业务员
		this.tv_salesman.setText(infoBean.getStaffName());
		// 商品品牌
		this.tv_commodity_brand.setText(infoBean.getBrandName());
		// 商品分类
		this.tv_commodity_classification.setText(infoBean.getKindName());
		// 商品系列
		this.tv_commodity_series.setText(infoBean.getSeriesName());
		// 冲抵费用编号
		this.tv_Rush_is_cost_number.setText(infoBean
				.getReversedFeeNo());
		// 费用金额
		this.tv_Cost_amount.setText(NumberUtil.DoubleToString(Double.valueOf(infoBean
				.getFeeSum())) );
		// 确认费用金额
		this.tv_affirm_Cost_amount.setText(NumberUtil.DoubleToString(Double.valueOf(infoBean
				.getConfirmFeeSum())));
		// 业务类型
		this.tv_business_type.setText(infoBean
				.getBusinessFunctionName());
		// 来源单号
		this.tv_source_numbers.setText(infoBean.getInvoiceNo());
		// 客户编码
		this.tv_customer_code.setText(infoBean
				.getCustomerCode());
		// 客户名称
		this.tv_customer_name.setText(infoBean
				.getCustomerName());
		// 支付标识
		this.tv_pay_identification.setText(infoBean.getFeePayName());
		// 金额 支付金额
		this.tv_pay_money.setText(NumberUtil.DoubleToString(Double.valueOf(infoBean
				.getPaySum())));
		// 审核人

		this.tv_auditor.setText(infoBean
				.getCheckUserName());
		// 审核时间
		this.tv_Audit_time.setText(infoBean
				.getCheckTime());
		// 审批意见
		this.tv_approval_opinion.setText(infoBean
				.getSuggestion());
		// 备注
		this.tv_remark.setText(infoBean.getRemarks());
		// 创建人
		this.tv_creator.setText(infoBean
				.getCreateUserName());
		// 创建时间
		this.tv_creation_time.setText(infoBean
				.getCreateTime());
		// 最近更新人
		this.tv_recent_updates_person.setText(infoBean
				.getUpdateUserName());
		// 最近更新时间
		this.tv_recent_updates_time.setText(infoBean
				.getUpdateTime());

		// The back arrow only closes this screen. No result is set, so nothing is handed back to
		// the caller.
		this.iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The qualified this is needed because a bare this here would refer to the
				// anonymous listener.
				ParticularFeesDetailReportActivity.this.finish();
			}
		});
	}

}
