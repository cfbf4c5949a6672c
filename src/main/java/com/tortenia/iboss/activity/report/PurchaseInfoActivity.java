/*
 * Shows the header fields of one purchase request as read-only text. The calling screen passes a
 * PurchaseBean in the intent extras under the key bean, and findViewById copies its values into
 * the matching TextViews one by one. No data is loaded from the network here, so the screen shows
 * exactly the values held by the bean when it was opened. The back arrow is the only control with
 * a listener, and it closes the screen.
 */
package com.tortenia.iboss.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.PurchaseBean;

/**
 * Description: 请购总表详细
 */
public class PurchaseInfoActivity extends IBossBaseActivity {
	private TextView mTv_applyno;//申请单号
	private TextView mTv_ApplyTitle;//主题
	private TextView mTv_orderno;//审批单号
	private TextView mTv_CustomerCode;//客户代码
	private TextView mTv_CustomerName;//客户名称
	private TextView mTv_contractnumber;//合同号
	private TextView mTv_ArrivalDate;//要货日
	private TextView mTv_OrganizationName;//部门
	private TextView mTv_ApplicantName;//申请人
	private TextView mTv_Remarks;//备注
	private TextView mTv_Status;//状态
	private TextView mTv_ReviewerName;//审核人
	private TextView mTv_ReversedApply;//来源
	private TextView mTv_AccountDate;//入账日期
	private TextView mTv_CreateUser;//制单人
	private TextView mTv_createtime;//创建日期
	private TextView mTv_updatename;//修改人
	private TextView mTv_updatetime;//修改日期
	private TextView mTv_districtname;//地区
	private TextView mTv_sourceno;//来源单号
	private TextView mTv_PrintTimes;//打印次数      暂时没有用
	private TextView mTv_StepNo;//制单             暂时没有用
	private TextView mTv_InvoiceLayoutID;//布局ID  暂时没有用
	private TextView mTv_OrganizationFullName;//全称 暂时没有用
	private TextView mTv_ReversedApplyID;//来源ID   暂时没有用

	private ImageView iv_left;
	private TextView tv_center;

	// 初始化UI，加载布局
	protected void initContentView() {
		setContentView(R.layout.activity_purchase_info);
	}

	// 查找布局
	protected void findViewById() {
		// Every setText below reads from this bean, so the extras must carry it under the key
		// bean, and the layout must contain each view ID looked up here.
		PurchaseBean bean = (PurchaseBean) getIntent().getExtras().getSerializable("bean");
		tv_center = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);

		//申请单号
		mTv_applyno=(TextView)findViewById(R.id.tv_applyno);
		mTv_applyno.setText(bean.getApplyNo());
		//主题
		mTv_ApplyTitle=(TextView)findViewById(R.id.tv_ApplyTitle);
		mTv_ApplyTitle.setText(bean.getApplyTitle());
		//审批单号
		mTv_orderno=(TextView)findViewById(R.id.tv_orderno);
		mTv_orderno.setText(bean.getOrderNo());
		//客户代码
		mTv_CustomerCode=(TextView)findViewById(R.id.tv_CustomerCode);
		mTv_CustomerCode.setText(bean.getCustomerCode());
		//客户名称
		mTv_CustomerName=(TextView)findViewById(R.id.tv_CustomerName);
		mTv_CustomerName.setText(bean.getCustomerName());
		//合同号
		mTv_contractnumber=(TextView)findViewById(R.id.tv_contractnumber);
		mTv_contractnumber.setText(bean.getContractNumber());
		//要货日
		mTv_ArrivalDate=(TextView)findViewById(R.id.tv_ArrivalDate);
		mTv_ArrivalDate.setText(bean.getArrivalDate());
		//部门
		mTv_OrganizationName=(TextView)findViewById(R.id.tv_OrganizationName);
		mTv_OrganizationName.setText(bean.getOrganizationName());
		//申请人
		mTv_ApplicantName=(TextView)findViewById(R.id.tv_ApplicantName);
		mTv_ApplicantName.setText(bean.getApplicantName());
		//备注
		mTv_Remarks=(TextView)findViewById(R.id.tv_Remarks);
		mTv_Remarks.setText(bean.getRemarks());
		//状态
		mTv_Status=(TextView)findViewById(R.id.tv_Status);
		// The status view shows the bean's status name text rather than a status code.
		mTv_Status.setText(bean.getInvoiceStatusName());
		//审核人
		mTv_ReviewerName=(TextView)findViewById(R.id.tv_ReviewerName);
		mTv_ReviewerName.setText(bean.getReviewerName());
		//来源
		mTv_ReversedApply=(TextView)findViewById(R.id.tv_ReversedApply);
		mTv_ReversedApply.setText(bean.getReversedApply());
		//入账日期
		mTv_AccountDate=(TextView)findViewById(R.id.tv_AccountDate);
		mTv_AccountDate.setText(bean.getAccountDate());
		//制单人
		mTv_CreateUser=(TextView)findViewById(R.id.tv_CreateUser);
		mTv_CreateUser.setText(bean.getCreateUser());
		//创建日期
		mTv_createtime=(TextView)findViewById(R.id.tv_createtime);
		mTv_createtime.setText(bean.getCreateTime());
		//修改人
		mTv_updatename=(TextView)findViewById(R.id.tv_updatename);
		mTv_updatename.setText(bean.getUpdateUser());
		//修改日期
		mTv_updatetime=(TextView)findViewById(R.id.tv_updatetime);
		mTv_updatetime.setText(bean.getUpdateTime());
		//地区
		mTv_districtname=(TextView)findViewById(R.id.tv_districtname);
		mTv_districtname.setText(bean.getDistrictName());
		//来源单号
		mTv_sourceno=(TextView)findViewById(R.id.tv_sourceno);
		mTv_sourceno.setText(bean.getSourceNo());
	}

	// 设置布局监听
	protected void setOnclick() {
		// The back arrow finishes the activity without setting a result, returning to the screen
		// that opened it.
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 设置通用标题栏类
	protected void setTitleBar() {
		// The title bar views used here are looked up in findViewById, so that method must have
		// run before this one.
		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("请购总表详细");
		iv_left.setVisibility(View.VISIBLE);
	}


}
