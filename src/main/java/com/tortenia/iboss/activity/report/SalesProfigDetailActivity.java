/*
 * Shows the detail of one sales-profit record by copying a SalesProfigBean from the launching
 * Intent, field by field, into the TextViews of activity_sales_profig_detail. Most values are
 * shown as delivered, but three are derived here. The shipped quantity is split into whole boxes
 * and leftover pieces according to the circulate type, the account date is cut to its first ten
 * characters, and an amount is put into the six-decimal field. findViewById both looks up and
 * fills the views, and setOnclick and setTitleBar use the ivLeft and tvCenter it assigns, so they
 * need it to have run first.
 */
package com.tortenia.iboss.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.SalesProfigBean;
import com.tortenia.iboss.utils.CostUtils;
import com.tortenia.iboss.utils.CommonUtil;

/**
 * 销售利润明细
 *
 */
public class SalesProfigDetailActivity extends IBossBaseActivity{

    private TextView mTv_SalesTypeName; //销售单类型
    private TextView mTv_SalesNo; //销售单号
    private TextView mTv_ContractNumber; //合同编号
    private TextView mTv_CustomerName; //客户名称
    private TextView mTv_CustomerCode; //此客户编码
    private TextView mTv_quyu; //所在区域
    private TextView mTv_address; //地址
    private TextView mTv_Contacts; //联系人
    private TextView mTv_OtherContact; //其他联系信息
    private TextView mTv_OrganizationName;  //业务组织
    private TextView mTv_ChannelName; //渠道名称
    private TextView mTv_StaffName; //业务员
    private TextView mTv_InvoiceStatus; //出库状态
    private TextView mTv_goods_code; //商品编码
    private TextView mTv_onlycode; //唯一码
    private TextView mTv_brandname; //品牌
    private TextView mTv_kindname; //种类
    private TextView mTv_seriesname; //系列
    private TextView mTv_specification;//商品规格
    private TextView mTv_UnitName; //计量单位
    private TextView mTv_gradename; //商品等级
    private TextView mTv_colornumber; //色号
    private TextView mTv_warehousecode; //仓库代码
    private TextView mTv_warehousename; //仓库名称
    private TextView mTv_sositionnumber;  //库位编号
    private TextView mTv_SalesQuantity; //实出数量
    /**
     * Whole-box count, worked out in findViewById from the sales quantity and package size rather
     * than read from the bean.
     */
    private TextView mTv_box;
    /**
     * Leftover pieces after whole boxes are taken out; shows 1 when the circulate type is neither
     * "1" nor "2".
     */
    private TextView mTv_piece;
    private TextView mTv_SalesPrice; //销售单价
    private TextView mTv_SalesAmount; //销售金额
    private TextView mTv_PriceMarginSalesPrice; //含价差单价
    private TextView mTv_PriceMarginSalesAmount; //含价差金额
    private TextView mTv_MarkedPrice; //标记价
    private TextView mTv_CostAmount;  //成本
    private TextView mTv_ProfitAmount; //毛利润
    private TextView mTv_FactProfitAmount;  //实际利润
    private TextView mTv_ProfitMargin; //利润率
    private TextView mTv_CostPrice; //成本单价
    private TextView mTv_GoodsSettlementPrice; //商品结算单价
    private TextView mTv_GoodsSettlementAmount; //商品结算金额
    /**
     * Shows the raw package string from the bean; findViewById also parses the same string as the
     * per-box divisor for the box/piece split.
     */
    private TextView mTv_package;
    private TextView mTv_Weight;
    private TextView mTv_AccountDate; //过账日期
    private TextView mTv_DecimalPlaces;  //六位小数金额
    private TextView mTv_Remarks; //备注
    /**
     * Title-bar back arrow and title text, assigned in findViewById and used by setOnclick and
     * setTitleBar.
     */
    private ImageView ivLeft;
    private TextView tvCenter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sales_profig_detail);
    }

    @Override
    protected void findViewById() {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        // The launching Intent must carry a SalesProfigBean as a Serializable extra under "bean".
        // With no extras getExtras() returns null and this line throws, and a missing bean makes
        // the getter calls below throw NullPointerException.
        SalesProfigBean bean = (SalesProfigBean) getIntent().getExtras().getSerializable("bean");
        mTv_SalesTypeName = (TextView) findViewById(R.id.tv_SalesTypeName);
        mTv_SalesTypeName.setText(bean.getSalesTypeName());
        mTv_SalesNo = (TextView) findViewById(R.id.tv_SalesNo);
        mTv_SalesNo.setText(bean.getSalesNo());
        mTv_ContractNumber = (TextView) findViewById(R.id.tv_ContractNumber);
        mTv_ContractNumber.setText(bean.getContractNumber());
        mTv_CustomerName = (TextView) findViewById(R.id.tv_CustomerName);
        mTv_CustomerName.setText(bean.getCustomerName());
        mTv_CustomerCode = (TextView) findViewById(R.id.tv_CustomerCode);
        mTv_CustomerCode.setText(bean.getCustomerCode());
        mTv_quyu = (TextView) findViewById(R.id.tv_quyu);
        mTv_quyu.setText(bean.getDistrictName());
        mTv_address = (TextView) findViewById(R.id.tv_address);
        mTv_address.setText(bean.getAddress());
        mTv_Contacts = (TextView) findViewById(R.id.tv_Contacts);
        mTv_Contacts.setText(bean.getContacts());
        mTv_OtherContact = (TextView) findViewById(R.id.tv_OtherContact);
        mTv_OtherContact.setText(bean.getOtherContact());
        mTv_OrganizationName = (TextView) findViewById(R.id.tv_OrganizationName);
        mTv_OrganizationName.setText(bean.getOrganizationName());
        mTv_ChannelName = (TextView) findViewById(R.id.tv_ChannelName);
        mTv_ChannelName.setText(bean.getChannelName());
        mTv_StaffName = (TextView) findViewById(R.id.tv_StaffName);
        mTv_StaffName.setText(bean.getStaffName());
        mTv_InvoiceStatus = (TextView) findViewById(R.id.tv_InvoiceStatus);
        mTv_InvoiceStatus.setText(bean.getOutStatus());
        mTv_goods_code = (TextView) findViewById(R.id.tv_goods_code);
        mTv_goods_code.setText(bean.getCode());
        mTv_onlycode = (TextView) findViewById(R.id.tv_onlycode);
        mTv_onlycode.setText(bean.getOnlyCode());
        mTv_brandname = (TextView) findViewById(R.id.tv_brandname);
        mTv_brandname.setText(bean.getBrandName());
        mTv_kindname = (TextView) findViewById(R.id.tv_kindname);
        mTv_kindname.setText(bean.getKindName());
        mTv_seriesname = (TextView) findViewById(R.id.tv_seriesname);
        mTv_seriesname.setText(bean.getSeriesName());
        mTv_specification = (TextView) findViewById(R.id.tv_specification);
        mTv_specification.setText(bean.getSpecification());
        mTv_UnitName = (TextView) findViewById(R.id.tv_UnitName);
        mTv_UnitName.setText(bean.getUnitName());
        mTv_gradename = (TextView) findViewById(R.id.tv_gradename);
        mTv_gradename.setText(bean.getGradeName());
        mTv_colornumber = (TextView) findViewById(R.id.tv_colornumber);
        mTv_colornumber.setText(bean.getColorNumber());
        mTv_warehousecode = (TextView) findViewById(R.id.tv_warehousecode);
        mTv_warehousecode.setText(bean.getWarehouseCode());
        mTv_warehousename = (TextView) findViewById(R.id.tv_warehousename);
        mTv_warehousename.setText(bean.getWarehouseName());
        mTv_sositionnumber = (TextView) findViewById(R.id.tv_sositionnumber);
        mTv_sositionnumber.setText(bean.getPositionNumber());
        mTv_SalesQuantity = (TextView) findViewById(R.id.tv_SalesQuantity);
        mTv_SalesQuantity.setText(bean.getSalesQuantity());
//        拆分数量：箱数和片数
        mTv_box = (TextView) findViewById(R.id.tv_box);
        mTv_piece = (TextView) findViewById(R.id.tv_piece);
        double box = 0;
        double piece = 0;
        // All three strings are parsed before any branch, so a null value throws
        // NullPointerException and a non-numeric one throws NumberFormatException, even when the
        // circulate type never uses it (acreage is only needed for type "2").
        double Package = Double.parseDouble(bean.getPackage());
        double salesQuantity = Double.parseDouble(bean.getSalesQuantity());
        double acreage = Double.parseDouble(bean.getAcreage());
        // Type "1" treats the quantity as pieces already. E.g. quantity 25 with package 10 gives
        // box = floor(2.5) = 2 and piece = 25 % 10 = 5. For -25, ceil(-2.5) = -2, and Java's %
        // keeps the dividend's sign, giving -5, so boxes and pieces share a sign.
        if (bean.getCirculateType().equals("1")) {
            // A package of zero or less leaves both counts at 0, where dividing by it would give
            // Infinity or NaN.
            if (Package > 0) {
                if (salesQuantity >= 0) {
                    box = Math.floor(salesQuantity / Package);
                } else {
                    box = Math.ceil(salesQuantity / Package);
                }
                piece = (salesQuantity % Package);
            }
        } else if (bean.getCirculateType().equals("2")) {
//           先按面积换算成片数，再拆分
            if (Package > 0 && acreage > 0) {
                double quotient = CommonUtil.pieceQuotient(salesQuantity, acreage);
                if (salesQuantity >= 0) {
                    // E.g. a quotient of 23.2 becomes 24 pieces, and with package 10 that is box
                    // 2, piece 4.
                    double pieces = Math.ceil(quotient);
                    box = Math.floor((pieces) / Package);
                    piece = pieces % Package;
                } else {
                    // Mirror of the positive case: -23.2 floors to -24, giving box = ceil(-2.4) =
                    // -2 and piece = -24 % 10 = -4.
                    double pieces = Math.floor(quotient);
                    box = Math.ceil((pieces) / Package);
                    piece = pieces % Package;
                }
            }
        } else {
            // Any other circulate type shows 0 boxes and 1 piece, whatever the quantity.
            piece = 1;
        }
        // The counts are doubles, so String.valueOf yields text such as "2.0", which is handed to
        // CostUtils.AwayDot before display.
        mTv_box.setText(CostUtils.AwayDot(String.valueOf(box)));
        mTv_piece.setText(CostUtils.AwayDot(String.valueOf(piece)));
        mTv_SalesPrice = (TextView) findViewById(R.id.tv_SalesPrice);
        mTv_SalesPrice.setText(bean.getSalesPrice());
        mTv_SalesAmount = (TextView) findViewById(R.id.tv_SalesAmount);
        mTv_SalesAmount.setText(bean.getSalesAmount());
        mTv_PriceMarginSalesPrice = (TextView) findViewById(R.id.tv_PriceMarginSalesPrice);
        mTv_PriceMarginSalesPrice.setText(bean.getPriceMarginSalesPrice());
        mTv_PriceMarginSalesAmount = (TextView) findViewById(R.id.tv_PriceMarginSalesAmount);
        mTv_PriceMarginSalesAmount.setText(bean.getPriceMarginSalesAmount());
        mTv_MarkedPrice = (TextView) findViewById(R.id.tv_MarkedPrice);
        mTv_MarkedPrice.setText(bean.getMarkedPrice());
        mTv_CostAmount = (TextView) findViewById(R.id.tv_CostAmount);
        mTv_CostAmount.setText(bean.getCostAmount());
        mTv_ProfitAmount = (TextView) findViewById(R.id.tv_ProfitAmount);
        mTv_ProfitAmount.setText(bean.getProfitAmount());
        mTv_FactProfitAmount = (TextView) findViewById(R.id.tv_FactProfitAmount);
        mTv_FactProfitAmount.setText(bean.getFactProfitAmount());
        mTv_ProfitMargin = (TextView) findViewById(R.id.tv_ProfitMargin);
        mTv_ProfitMargin.setText(bean.getProfitMargin());
        mTv_CostPrice = (TextView) findViewById(R.id.tv_CostPrice);
        mTv_CostPrice.setText(bean.getCostPrice());
        mTv_GoodsSettlementPrice = (TextView) findViewById(R.id.tv_GoodsSettlementPrice);
        mTv_GoodsSettlementPrice.setText(bean.getGoodsSettlementPrice());
        mTv_GoodsSettlementAmount = (TextView) findViewById(R.id.tv_GoodsSettlementAmount);
        mTv_GoodsSettlementAmount.setText(bean.getGoodsSettlementAmount());
        mTv_package = (TextView) findViewById(R.id.tv_package);
        mTv_package.setText(bean.getPackage());
        mTv_Weight = (TextView) findViewById(R.id.tv_Weight);
        mTv_Weight.setText(bean.getWeight());
        mTv_AccountDate = (TextView) findViewById(R.id.tv_AccountDate);
        // Keeps only the first ten characters of the account date; a null value or one shorter
        // than ten characters throws.
        mTv_AccountDate.setText(bean.getAccountDate().substring(0,10));
        mTv_DecimalPlaces = (TextView) findViewById(R.id.tv_DecimalPlaces);
        // Acreage and quantity are parsed again, as boxed Doubles, for the amount shown in the
        // six-decimal field.
        Double ac = Double.parseDouble(bean.getAcreage());
        Double quantity = Double.parseDouble(bean.getSalesQuantity());
        if(bean.getAcreage() != null){
            // Type "1" shows acreage times quantity as printed by String.valueOf, e.g. 0.5 × 24
            // shows "12.0". Every other type shows the bean's sales amount string unchanged.
            if (bean.getCirculateType().equals("1")){
                mTv_DecimalPlaces.setText(String.valueOf(ac*quantity));
            }else{
                mTv_DecimalPlaces.setText(bean.getSalesAmount());
            }
        }
        mTv_Remarks = (TextView) findViewById(R.id.tv_Remarks);
        mTv_Remarks.setText(bean.getRemarks());
    }

    @Override
    protected void setOnclick() {
        // The back arrow closes the detail screen without calling setResult.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setTitleBar() {
        // tvCenter and ivLeft are null until findViewById has run, so calling this earlier throws
        // NullPointerException.
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("销售利润明细");
        ivLeft.setVisibility(View.VISIBLE);

    }
}
