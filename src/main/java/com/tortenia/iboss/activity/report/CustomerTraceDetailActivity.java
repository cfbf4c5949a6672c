/*
 * Displays the figures of one customer detail-report row, passed in the intent as the serializable
 * extra "CustomerTraceModel". initContentView only inflates the layout. findViewById sets the
 * title and back arrow and looks up one TextView per figure. setOnclick then copies each getter of
 * the model into its view and makes the back arrow finish the activity. No network call is made:
 * all data comes from the launching screen.
 */
package com.tortenia.iboss.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.CustomerTraceModel;

public class CustomerTraceDetailActivity extends IBossBaseActivity {
    /**
     * Title bar views, looked up by the ids tv_center and iv_left.
     */
    private TextView titleTxt;
    private ImageView iv_left;
    /**
     * One view per field of CustomerTraceModel, each filled once in setOnclick from the getter of
     * the same name.
     */
    private TextView tv_OrganizationName;
    private TextView tv_EstimateAmount;
    private TextView tv_ManufactureSum;
    private TextView tv_SalesSum;
    private TextView tv_OutSum;
    private TextView tv_ReceivableAccountSum;
    private TextView tv_ReturnMoneySum;
    private TextView tv_OrderGoodsSum;
    private TextView tv_OrderNoSalesSum;
    private TextView tv_SalesCostSum;
    private TextView tv_SalesProfitSum;
    private TextView tv_SalesNotOutSum;
    private TextView tv_SubtractSum;
    private TextView tv_OutCostSum;
    private TextView tv_OutProfitSum;
    private TextView tv_SalesNotReturnMoneySum;
    private TextView tv_OutNotReturnMoneySum;

    @Override
    protected void initContentView() {
// Only sets the layout; the views it contains are resolved in findViewById.
setContentView(R.layout.activity_customer_trace_detail);

    }

    @Override
    protected void findViewById() {
        // Must run before setOnclick, which writes to every field assigned here.
        titleTxt =	(TextView) findViewById(R.id.tv_center);
        iv_left =(ImageView)findViewById(R.id.iv_left);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("客户明细表详细");
        iv_left.setVisibility(View.VISIBLE);
        tv_OrganizationName = (TextView) findViewById(R.id.tv_OrganizationName);
        tv_EstimateAmount = (TextView) findViewById(R.id.tv_EstimateAmount);
        tv_ManufactureSum = (TextView) findViewById(R.id.tv_ManufactureSum);
        tv_SalesSum = (TextView) findViewById(R.id.tv_SalesSum);
        tv_OutSum = (TextView) findViewById(R.id.tv_OutSum);
        tv_ReceivableAccountSum = (TextView) findViewById(R.id.tv_ReceivableAccountSum);
        tv_ReturnMoneySum = (TextView) findViewById(R.id.tv_ReturnMoneySum);
        tv_OrderGoodsSum = (TextView) findViewById(R.id.tv_OrderGoodsSum);
        tv_OrderNoSalesSum = (TextView) findViewById(R.id.tv_OrderNoSalesSum);
        tv_SalesCostSum = (TextView) findViewById(R.id.tv_SalesCostSum);
        tv_SalesProfitSum = (TextView) findViewById(R.id.tv_SalesProfitSum);
        tv_SalesNotOutSum = (TextView) findViewById(R.id.tv_SalesNotOutSum);
        tv_SubtractSum = (TextView) findViewById(R.id.tv_SubtractSum);
        tv_OutCostSum = (TextView) findViewById(R.id.tv_OutCostSum);
        tv_OutProfitSum = (TextView) findViewById(R.id.tv_OutProfitSum);
        tv_SalesNotReturnMoneySum = (TextView) findViewById(R.id.tv_SalesNotReturnMoneySum);
        tv_OutNotReturnMoneySum = (TextView) findViewById(R.id.tv_OutNotReturnMoneySum);
    }

    @Override
    protected void setOnclick() {
        // The model is read here, after findViewById has set the view fields; the extra must be
        // present, since resultBean is used directly.
        CustomerTraceModel resultBean = (CustomerTraceModel) getIntent().getSerializableExtra("CustomerTraceModel");
        tv_OrganizationName.setText(resultBean.getOrganizationName());
        tv_EstimateAmount.setText(resultBean.getEstimateAmount());
        tv_ManufactureSum.setText(resultBean.getManufactureSum());
        tv_SalesSum.setText(resultBean.getSalesSum());
        tv_OutSum.setText(resultBean.getOutSum());
        tv_ReceivableAccountSum.setText(resultBean.getReceivableAccountSum());
        tv_ReturnMoneySum.setText(resultBean.getReturnMoneySum());
        tv_OrderGoodsSum.setText(resultBean.getOrderGoodsSum());
        tv_OrderNoSalesSum.setText(resultBean.getOrderNoSalesSum());
        tv_SalesCostSum.setText(resultBean.getSalesCostSum());
        tv_SalesProfitSum.setText(resultBean.getSalesProfitSum());
        tv_SalesNotOutSum.setText(resultBean.getSalesNotOutSum());
        tv_SubtractSum.setText(resultBean.getSubtractSum());
        tv_OutCostSum.setText(resultBean.getOutCostSum());
        tv_OutProfitSum.setText(resultBean.getOutProfitSum());
        tv_SalesNotReturnMoneySum.setText(resultBean.getSalesNotReturnMoneySum());
        tv_OutNotReturnMoneySum.setText(resultBean.getOutNotReturnMoneySum());
        // The back arrow closes this screen.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerTraceDetailActivity.this.finish();
            }
        });
    }

    /**
     * Left empty; the title and back arrow are set up in findViewById.
     */
    @Override
    protected void setTitleBar() {

    }
}
