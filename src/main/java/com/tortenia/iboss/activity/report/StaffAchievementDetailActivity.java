/*
 * Shows the detail of one salesperson performance record by copying a StaffAchievementBean from
 * the launching Intent into the TextViews of activity_staff_achievement_detail, one getter per
 * view, with no conversion or calculation. findViewById both looks up and fills the views.
 * setOnclick and setTitleBar use the ivLeft and tvCenter it assigns, so they need it to have run
 * first.
 */
package com.tortenia.iboss.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.StaffAchievementBean;

/**
 * 业务员业绩明细
 *
 */
public class StaffAchievementDetailActivity extends IBossBaseActivity {

    private TextView tv_InvoiceType; //表单类型
    private TextView tv_MappingNo; //销售单编号
    private TextView tv_InvoiceStatus; //出库状态
    private TextView tv_CustomerName; //客户名称
    private TextView tv_CustomerCode; //客户编码
    private TextView tv_Telephone; //电话
    private TextView tv_address; //地址
    private TextView tv_PerformanceTypeName; //价格来源
    private TextView tv_PerformanceObjectName;//商品
    private TextView tv_MarkedPriceAmount; //标记价金额
    private TextView tv_GoodsAmount; //销售金额
    private TextView tv_PrimeCost; //销售成本
    private TextView tv_SalProfit; //销售利润
    private TextView tv_Commission; //业务员业绩
    private TextView tv_Discount;  //折扣
    private TextView tv_DiscountAmount; //折扣金额
    private TextView tv_Promotion; //促销费用
    private TextView tv_EarnestAmount; //已收款
    private TextView tv_ReceiveAmount; //剩余
    private TextView tv_SettlementStatusName; //状态
    private TextView tv_Remark; //备注
    /**
     * Title-bar back arrow and title text, null until findViewById assigns them.
     */
    private ImageView ivLeft;
    private TextView tvCenter;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_staff_achievement_detail);
    }

    @Override
    protected void findViewById() {
        // The bean is read before any view is looked up. The launching Intent must carry a
        // StaffAchievementBean as a Serializable extra under "bean", or this line or the setText
        // calls below throw NullPointerException.
        StaffAchievementBean bean = (StaffAchievementBean) getIntent().getExtras().getSerializable("bean");
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tv_InvoiceType = (TextView) findViewById(R.id.tv_InvoiceType);
        tv_InvoiceType.setText(bean.getInvoiceType());
        tv_MappingNo = (TextView) findViewById(R.id.tv_MappingNo);
        tv_MappingNo.setText(bean.getMappingNo());
        tv_InvoiceStatus = (TextView) findViewById(R.id.tv_InvoiceStatus);
        tv_InvoiceStatus.setText(bean.getInvoiceStatus());
        tv_CustomerName = (TextView) findViewById(R.id.tv_CustomerName);
        tv_CustomerName.setText(bean.getCustomerName());
        tv_CustomerCode = (TextView) findViewById(R.id.tv_CustomerCode);
        tv_CustomerCode.setText(bean.getCustomerCode());
        tv_Telephone = (TextView) findViewById(R.id.tv_Telephone);
        tv_Telephone.setText(bean.getTelephone());
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setText(bean.getCustomerAddress());
        tv_PerformanceTypeName = (TextView) findViewById(R.id.tv_PerformanceTypeName);
        tv_PerformanceTypeName.setText(bean.getPerformanceTypeName());
        tv_PerformanceObjectName = (TextView) findViewById(R.id.tv_PerformanceObjectName);
        tv_PerformanceObjectName.setText(bean.getPerformanceObjectName());
        tv_MarkedPriceAmount = (TextView) findViewById(R.id.tv_MarkedPriceAmount);
        tv_MarkedPriceAmount.setText(bean.getMarkedPriceAmount());
        tv_GoodsAmount = (TextView) findViewById(R.id.tv_GoodsAmount);
        tv_GoodsAmount.setText(bean.getGoodsAmount());
        tv_PrimeCost = (TextView) findViewById(R.id.tv_PrimeCost);
        tv_PrimeCost.setText(bean.getPrimeCost());
        tv_SalProfit = (TextView) findViewById(R.id.tv_SalProfit);
        tv_SalProfit.setText(bean.getSalProfit());
        // Each view is filled right after its lookup and apart from the others, so these pairs can
        // be reordered freely. Their order here differs from the field order, with commission and
        // discount amount coming last.
        tv_Discount = (TextView) findViewById(R.id.tv_Discount);
        tv_Discount.setText(bean.getDiscount());
        tv_Promotion = (TextView) findViewById(R.id.tv_Promotion);
        tv_Promotion.setText(bean.getPromotion());
        tv_EarnestAmount = (TextView) findViewById(R.id.tv_EarnestAmount);
        tv_EarnestAmount.setText(bean.getEarnestAmount());
        tv_ReceiveAmount = (TextView) findViewById(R.id.tv_ReceiveAmount);
        tv_ReceiveAmount.setText(bean.getReceiveAmount());
        tv_SettlementStatusName = (TextView) findViewById(R.id.tv_SettlementStatusName);
        tv_SettlementStatusName.setText(bean.getSettlementStatusName());
        tv_Commission = (TextView) findViewById(R.id.tv_Commission);
        tv_Commission.setText(bean.getCommission());
        tv_DiscountAmount = (TextView) findViewById(R.id.tv_DiscountAmount);
        tv_DiscountAmount.setText(bean.getDiscountAmount());
        tv_Remark = (TextView) findViewById(R.id.tv_Remark);
        tv_Remark.setText(bean.getRemark());
    }

    @Override
    protected void setOnclick() {
        // The back arrow closes the screen without calling setResult.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setTitleBar() {
        // Both views must already be assigned by findViewById, or these calls throw
        // NullPointerException.
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("业务员业绩详细");
        ivLeft.setVisibility(View.VISIBLE);
    }
}
