/*
 * Shows one purchase-request line, passed in as a serialized bean under the "bean" extra.
 * findViewById copies the bean's text fields into their views, then derives box and piece counts
 * from the apply quantity, the package size and, for circulate type 2, the acreage value. It
 * finishes by filling the area views. Those numbers are parsed with Double.parseDouble, so the
 * bean must carry numeric package and apply-quantity strings and a non-null circulate type.
 * setTitleBar and setOnclick use views looked up in findViewById.
 */
package com.tortenia.iboss.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.PurchaseDetailListBean;
import com.tortenia.iboss.utils.CostUtils;
import com.tortenia.iboss.utils.CommonUtil;

import java.math.BigDecimal;

/**
 * 请购明细表
 */
public class PurchaseDetailActivity extends IBossBaseActivity{

    private TextView tv_center;
    private ImageView iv_left;
    private TextView mTv_applyno;
    private TextView mTv_orderno;
    private TextView mTv_organizationname;
    private TextView mTv_contractnumber;
    private TextView mTv_brandname;
    private TextView mTv_onlycode;
    private TextView mTv_code;
    private TextView mTv_kindname;
    private TextView mTv_varietyname;
    private TextView mTv_seriesname;
    private TextView mTv_specification;
    private TextView mTv_gradename;
    private TextView mTv_unitname;
    private TextView mTv_goodsremarks;
    private TextView mTv_colorno;
    private TextView mTv_applicantname;
    private TextView mTv_applyquantity;
    private TextView mTv_approvedquantity;
    private TextView mTv_toorderquantity;
    private TextView mTv_verificationquantity;
    private TextView mTv_remarks;
    private TextView mTv_m2;
    private TextView mTv_weight;
    private TextView mTv_goodsname;
    private TextView mTv_box;
    private TextView mTv_piece;
    private TextView mTv_package;
    private TextView mTv_acreage;
    private TextView mTv_applyid;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_purchase_detail);
    }

    @Override
    protected void findViewById() {
        // Both getExtras() and the "bean" entry must be present. The whole screen is filled from
        // this one object, and it is not read again later.
        PurchaseDetailListBean bean = (PurchaseDetailListBean) getIntent().getExtras().getSerializable("bean");

        tv_center = (TextView) findViewById(R.id.tv_center);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        mTv_applyno = (TextView) findViewById(R.id.tv_applyno);
        mTv_applyno.setText(bean.getApplyNo());
        mTv_orderno = (TextView) findViewById(R.id.tv_orderno);
        mTv_orderno.setText(bean.getOrderNo());
        mTv_organizationname = (TextView) findViewById(R.id.tv_organizationname);
        mTv_organizationname.setText(bean.getOrganizationName());
        mTv_contractnumber = (TextView) findViewById(R.id.tv_contractnumber);
        mTv_contractnumber.setText(bean.getContractNumber());
        mTv_brandname = (TextView) findViewById(R.id.tv_brandname);
        mTv_brandname.setText(bean.getBrandName());
        mTv_onlycode = (TextView) findViewById(R.id.tv_onlycode);
        mTv_onlycode.setText(bean.getOnlyCode());
        mTv_code = (TextView) findViewById(R.id.tv_code);
        mTv_code.setText(bean.getCode());
        mTv_kindname = (TextView) findViewById(R.id.tv_kindname);
        mTv_kindname.setText(bean.getKindName());
        mTv_varietyname = (TextView) findViewById(R.id.tv_varietyname);
        mTv_varietyname.setText(bean.getVarietyName());
        mTv_seriesname = (TextView) findViewById(R.id.tv_seriesname);
        mTv_seriesname.setText(bean.getSeriesName());
        mTv_specification = (TextView) findViewById(R.id.tv_specification);
        mTv_specification.setText(bean.getSpecification());
        mTv_gradename = (TextView) findViewById(R.id.tv_gradename);
        mTv_gradename.setText(bean.getGradeName());
        mTv_unitname = (TextView) findViewById(R.id.tv_unitname);
        mTv_unitname.setText(bean.getUnitName());
        mTv_goodsremarks = (TextView) findViewById(R.id.tv_goodsremarks);
        mTv_goodsremarks.setText(bean.getGoodsRemarks());
        mTv_colorno = (TextView) findViewById(R.id.tv_colorno);
        mTv_colorno.setText(bean.getColorNo());
        mTv_applyquantity = (TextView) findViewById(R.id.tv_applyquantity);
        mTv_applyquantity.setText(bean.getApplyQuantity());
        mTv_approvedquantity = (TextView) findViewById(R.id.tv_approvedquantity);
        mTv_approvedquantity.setText(bean.getApprovedQuantity());
        mTv_toorderquantity = (TextView) findViewById(R.id.tv_toorderquantity);
        mTv_toorderquantity.setText(bean.getToOrderQuantity());
        mTv_verificationquantity = (TextView) findViewById(R.id.tv_verificationquantity);
        mTv_verificationquantity.setText(bean.getVerificationQuantity());
        mTv_applicantname = (TextView) findViewById(R.id.tv_applicantname);
        mTv_applicantname.setText(bean.getApplicantName());
        mTv_remarks = (TextView) findViewById(R.id.tv_remarks);
        mTv_remarks.setText(bean.getRemarks());
        mTv_package = (TextView) findViewById(R.id.tv_package);
        mTv_package.setText(bean.getPackage());
        // Looked up here but filled only at the end, once the acreage text has been normalised.
        mTv_acreage = (TextView) findViewById(R.id.tv_acreage);
        mTv_weight = (TextView) findViewById(R.id.tv_weight);
        mTv_weight.setText(bean.getWeight());
        mTv_goodsname = (TextView) findViewById(R.id.tv_goodsname);
        mTv_goodsname.setText(bean.getGoodsName());


        mTv_box = (TextView) findViewById(R.id.tv_box);
        mTv_piece = (TextView) findViewById(R.id.tv_piece);

        // Both stay 0 when the matching branch's size checks fail, for example a package of 0 with
        // type 1.
        double boxDouble = 0;
        double pieceDouble = 0;

        // A null or non-numeric package or apply quantity throws here, before any count or area
        // view is filled.
        double Package = Double.parseDouble(bean.getPackage());
        double applyQuantity = Double.parseDouble(bean.getApplyQuantity());
        // the list reads the area with optString, so a null area arrives as "null"
        String acreageText = "null".equals(bean.getAcreage()) ? null : bean.getAcreage();
        double acreage = acreageText != null ? Double.parseDouble(acreageText) : 0;
        // Type 1: the apply quantity is already a piece count, split into whole packages and
        // leftover pieces.
        if (bean.getCirculateType().equals("1"))
        {

            if (Package > 0)
            {

                if (applyQuantity >= 0)
                {
                    // Floor for non-negative quantities and ceil for negative ones both round
                    // toward zero. For example, 25 with package 8 gives 3, and -25 gives -3.
                    boxDouble = Math.floor(applyQuantity / Package);
                }
                else
                {
                    boxDouble = Math.ceil(applyQuantity / Package);
                }

                // Java's % keeps the sign of the dividend, so with package 8 the leftover is 1 for
                // 25 and -1 for -25.
                pieceDouble = applyQuantity % Package;

            }
        }
        else if (bean.getCirculateType().equals("2"))
        {
            // Type 2: CommonUtil.pieceQuotient first turns the quantity and the acreage into a
            // piece count, which is then split as in type 1. Without a positive package and
            // acreage, both counts stay 0.
            double pieces = 0;

            if (Package > 0 && acreage > 0)
            {
                double quotient = CommonUtil.pieceQuotient(applyQuantity, acreage);
                if (applyQuantity >= 0)
                {
                    // Non-negative quotients round up to whole pieces and negative ones round
                    // down, so pieces round away from zero. For example, a quotient of 10.2 with
                    // package 4 gives 11 pieces, box 2 and piece 3.
                    pieces = Math.ceil(quotient);

                    boxDouble = Math.floor(pieces / Package);
                }
                else
                {
                    pieces = Math.floor(quotient);

                    boxDouble = Math.ceil(pieces / Package);
                }

                pieceDouble = pieces % Package;
            }
        }
        else
        {

            // Any other circulate type shows 0 boxes and 1 piece, whatever the quantity.
            pieceDouble = 1;
            boxDouble = 0;
        }

        //转换系数
        mTv_box.setText(CostUtils.AwayDot(String.valueOf(boxDouble)));
        // String.valueOf turns a count such as 3.0 into "3.0" before CostUtils.AwayDot formats it;
        // the box text above is set the same way.
        mTv_piece.setText(CostUtils.AwayDot(String.valueOf(pieceDouble)));

        mTv_m2 = (TextView) findViewById(R.id.tv_m2);
        // Building a BigDecimal from the text and using toPlainString keeps the area in plain
        // notation, so "1E+1" becomes "10". An absent area becomes "0".
        BigDecimal bd = acreageText != null ? new BigDecimal(acreageText) : BigDecimal.ZERO;
        String Acreage = bd.toPlainString();
        Double ac = Double.parseDouble(Acreage);
        Double quantity=Double.parseDouble(bean.getApplyQuantity());
        // With no area, the square-metre view keeps its layout text. With an area, type 1 shows
        // area times apply quantity, and every other type shows the apply quantity itself.
        if (acreageText != null) {
            if(bean.getCirculateType().equals("1")) {
                // The double product is turned into text before the BigDecimal is built, so 0.5
                // times 10 arrives as "5.0". toPlainString then avoids exponent form for very
                // large or very small products.
                BigDecimal bd2 = new BigDecimal(ac * quantity + "");
                mTv_m2.setText(CostUtils.stringSpiltadd(bd2.toPlainString()));
            }
            else{
                mTv_m2.setText(CostUtils.stringSpiltadd(bean.getApplyQuantity()));
            }
        }
        // Set for every circulate type; it shows "0" when the area is absent.
        mTv_acreage.setText(CostUtils.stringSpiltadd(Acreage));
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
        // tv_center and iv_left are assigned in findViewById, which must have run first.
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("请购明细表");
        iv_left.setVisibility(View.VISIBLE);
    }
}
