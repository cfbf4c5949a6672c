/*
 * Displays one customer balance record that arrives through the Intent as a serialized
 * CustomerCurrentBalance. initContentView reads the record, findViewById binds the views and then
 * calls loadData, and loadData copies the text fields unchanged and formats the three money
 * fields. The screen makes no network request and offers no editing; the back arrow closes it.
 */
package com.tortenia.iboss.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.CustomerCurrentBalance;
import com.tortenia.iboss.utils.CommonUtil;

/**
 * 客户往来余额表详情界面
 */
public class CustomerBalanceReportDetailActivity extends IBossBaseActivity {

    private TextView tvCustomeCode;
    private TextView tvCustomerName;
    private TextView tvChannelName;
    private TextView tvDictionaryValue;
    private TextView tvAccountName;
    private TextView tvOrganizationName;
    private TextView tvDistrictName;
    private TextView tvSalesmanName;
    private TextView tvCreditline;
    private TextView tvTelephone;
    private TextView tvAdress;
    private TextView tvDepositReceived;
    private TextView tvAccountReceivable;
    private TextView tvEarnest;
    private TextView tvOverdraftstatus;
    private TextView tvSecondaryStaff;
    /**
     * Set in initContentView and read in loadData; if the extra is missing, it stays null.
     */
    private CustomerCurrentBalance currentBalance;


    private ImageView ivBack;
    private TextView tvCenter;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_customer_balance_report_detail);
        currentBalance = (CustomerCurrentBalance)getIntent().getSerializableExtra("CustomerCurrentBalance");

    }

    @Override
    protected void findViewById() {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivBack = (ImageView) findViewById(R.id.iv_left);
        tvCustomeCode = (TextView) findViewById(R.id.customerCode);
        tvCustomerName = (TextView) findViewById(R.id.tv_cosname);
        tvChannelName = (TextView) findViewById(R.id.tv_channel_name);
        tvDictionaryValue = (TextView) findViewById(R.id.tv_dictionaryvalue);
        tvAccountName = (TextView) findViewById(R.id.tv_account_name);
        tvOrganizationName = (TextView) findViewById(R.id.tv_organization_name);
        tvDistrictName = (TextView) findViewById(R.id.tv_district_name);
        tvSalesmanName = (TextView) findViewById(R.id.tv_salesman_name);
        tvCreditline = (TextView) findViewById(R.id.tv_creditline);
        tvTelephone = (TextView) findViewById(R.id.tv_telephone);
        tvAdress = (TextView) findViewById(R.id.tv_adress);
        tvDepositReceived = (TextView) findViewById(R.id.tv_depositreceived);
        tvAccountReceivable = (TextView) findViewById(R.id.tv_able);
        tvEarnest = (TextView) findViewById(R.id.tv_earnest);
        tvOverdraftstatus = (TextView) findViewById(R.id.tv_overdraftstatus);
        tvSecondaryStaff = (TextView) findViewById(R.id.tv_secondary_salesman);
        // Called only after every view is bound, because loadData writes into all of them.
        loadData();
    }

    private void loadData() {
        // Text fields are copied exactly as stored in the record, with no formatting or
        // defaulting.
        tvCustomeCode.setText(currentBalance.getCustomerCode());
        tvCustomerName.setText(currentBalance.getCustomerName());
        tvChannelName.setText(currentBalance.getChannelName());
        tvDictionaryValue.setText(currentBalance.getDictionaryValue());
        tvAccountName.setText(currentBalance.getAccountOrganizationName());
        tvOrganizationName.setText(currentBalance.getOrganizationName());
        tvSalesmanName.setText(currentBalance.getSalesMan());
        tvSecondaryStaff.setText(currentBalance.getSeondaryStaff());
        tvDistrictName.setText(currentBalance.getDistrictName());
        tvCreditline.setText(currentBalance.getCreditLine());
        tvTelephone.setText(currentBalance.getTelephone());
        tvAdress.setText(currentBalance.getAddress());
        //预收款
        String advancesReceived = CommonUtil.format("¥###,###.##", Double.parseDouble(
                currentBalance.getAdvancesReceived()));
        // Each amount is parsed with Double.parseDouble, which throws on a null or non-numeric
        // string, and nothing here catches it. The pattern asks for a ¥ sign, comma grouping and
        // at most two fraction digits.
        tvDepositReceived.setText(advancesReceived);
        //应收款
        String accountReceivable = CommonUtil.format("¥###,###.##", Double.parseDouble(
                currentBalance.getAccountReceivable()));
        // Receivable uses the same parse and pattern as the advance above, so the same input rules
        // apply.
        tvAccountReceivable.setText(accountReceivable);
        //保证金
        String earnest = CommonUtil.format("¥###,###.##", Double.parseDouble(
                currentBalance.getEarnest()));
        // The deposit follows the same parse and pattern; the overdraft status after it is plain
        // text and is shown as stored.
        tvEarnest.setText(earnest);
        //透支状态
        tvOverdraftstatus.setText(currentBalance.getOverdraftStatus());


    }

    @Override
    protected void setOnclick() {
        // The back arrow only finishes the screen and sets no result for the caller.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void setTitleBar() {
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("客户往来余额表详细");
        ivBack.setVisibility(View.VISIBLE);
    }
}
