/*
 * Shows a read-only summary of one WorkingBean record passed in the launching Intent under "bean";
 * nothing is fetched from the network. findViewById looks up every TextView and copies the bean's
 * values into them, cutting three date values to their first 10 characters. setOnclick makes the
 * back icon finish the activity, and setTitleBar shows the title text and the back icon.
 */
package com.tortenia.iboss.activity.allapprove;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.WorkingBean;

public class WorkingDetailActivity extends IBossBaseActivity {

    private TextView tv_center;
    private ImageView iv_left;

    private TextView mTv_type;
    private TextView mTv_code;
    private TextView mTv_status;
    private TextView mTv_CreateUser;
    private TextView mTv_result;
    private TextView mTv_Suggestion;
    private TextView mTv_CreateTime;
    private TextView mTv_OrderNo;
    private TextView mTv_CompanyName;
    private TextView mTv_ManufactureSum;
    private TextView mTv_EstimateFinishDate;
    private TextView mTv_FactFinishDate;
    private TextView mTv_num;
    private TextView mTv_FeeSettledFlag;
    private TextView mTv_PaySum;
    private TextView mTv_AccountDate;
    private TextView mTv_InvoiceCreateUserName;
    private TextView mTv_InvoiceCreateTime;
    private TextView mTv_UpdateUser;
    private TextView mTv_UpdateTime;
    private TextView mTv_Remarks;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_working_detail);
    }

    @Override
    protected void findViewById() {
        tv_center= (TextView) findViewById(R.id.tv_center);
        iv_left= (ImageView) findViewById(R.id.iv_left);

        // The launcher must supply a WorkingBean under "bean". Its three date getters used below
        // must return non-null strings, because their length() is called directly.
        WorkingBean bean= (WorkingBean) getIntent().getExtras().getSerializable("bean");
        mTv_type= (TextView) findViewById(R.id.tv_type);
        mTv_code= (TextView) findViewById(R.id.tv_code);
        mTv_status= (TextView) findViewById(R.id.tv_status);
        mTv_CreateUser= (TextView) findViewById(R.id.tv_CreateUser);
        mTv_result= (TextView) findViewById(R.id.tv_result);
        mTv_Suggestion= (TextView) findViewById(R.id.tv_Suggestion);
        mTv_CreateTime= (TextView) findViewById(R.id.tv_CreateTime);
        mTv_OrderNo= (TextView) findViewById(R.id.tv_OrderNo);
        mTv_CompanyName= (TextView) findViewById(R.id.tv_CompanyName);
        mTv_ManufactureSum= (TextView) findViewById(R.id.tv_ManufactureSum);
        mTv_EstimateFinishDate= (TextView) findViewById(R.id.tv_EstimateFinishDate);
        mTv_FactFinishDate= (TextView) findViewById(R.id.tv_FactFinishDate);
        mTv_num= (TextView) findViewById(R.id.tv_num);
        mTv_FeeSettledFlag= (TextView) findViewById(R.id.tv_FeeSettledFlag);
        mTv_PaySum= (TextView) findViewById(R.id.tv_PaySum);
        mTv_AccountDate= (TextView) findViewById(R.id.tv_AccountDate);
        mTv_InvoiceCreateUserName= (TextView) findViewById(R.id.tv_InvoiceCreateUserName);
        mTv_InvoiceCreateTime= (TextView) findViewById(R.id.tv_InvoiceCreateTime);
        mTv_UpdateUser= (TextView) findViewById(R.id.tv_UpdateUser);
        mTv_UpdateTime= (TextView) findViewById(R.id.tv_UpdateTime);
        mTv_Remarks= (TextView) findViewById(R.id.tv_Remarks);

        mTv_type.setText(bean.getManufactureTypeName());
        mTv_code.setText(bean.getManufactureNo());
        mTv_status.setText(bean.getInvoiceStatusName());
        // The view with id tv_CreateUser receives the reviewer, while the record's creator goes to
        // tv_InvoiceCreateUserName further down.
        mTv_CreateUser.setText(bean.getReviewer());
        mTv_result.setText(bean.getResult());
        mTv_Suggestion.setText(bean.getSuggestion());
        mTv_CreateTime.setText(bean.getCreateTime());
        mTv_OrderNo.setText(bean.getOrderNo());
        mTv_CompanyName.setText(bean.getCompanyName());
        mTv_ManufactureSum.setText(bean.getManufactureSum());

        // A value of 11 or more characters keeps only its first 10 (a 19-character timestamp shows
        // characters 0 to 9); exactly 10 or fewer is shown unchanged. The same rule is applied to
        // FactFinishDate and AccountDate.
        if (bean.getEstimateFinishDate().length()>=11){
            mTv_EstimateFinishDate.setText(bean.getEstimateFinishDate().substring(0,10));
        }else {
            mTv_EstimateFinishDate.setText(bean.getEstimateFinishDate());
        }
        if (bean.getFactFinishDate().length()>=11){
            mTv_FactFinishDate.setText(bean.getFactFinishDate().substring(0,10));
        }else {
            mTv_FactFinishDate.setText(bean.getFactFinishDate());
        }
        // tv_num shows the bean's row number, not a quantity.
        mTv_num.setText(bean.getRowNum());
        mTv_FeeSettledFlag.setText(bean.getFeeSettledFlag());
        mTv_PaySum.setText(bean.getPaySum());
        if (bean.getAccountDate().length()>=11){
            mTv_AccountDate.setText(bean.getAccountDate().substring(0,10));
        }else {
            mTv_AccountDate.setText(bean.getAccountDate());
        }
        mTv_InvoiceCreateUserName.setText(bean.getCreateUser());
        // InvoiceCreateTime and UpdateTime are shown untrimmed, unlike the three dates above.
        mTv_InvoiceCreateTime.setText(bean.getInvoiceCreateTime());
        mTv_UpdateUser.setText(bean.getUpdateUser());
        mTv_UpdateTime.setText(bean.getUpdateTime());
        mTv_Remarks.setText(bean.getRemarks());
    }

    @Override
    protected void setOnclick() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setTitleBar() {
        // tv_center is assigned in findViewById, so that method must have run first.
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("加工总表");
        iv_left.setVisibility(View.VISIBLE);
    }
}
