/*
 * Shows a read-only detail screen for one inventory cost record. The record arrives as a
 * Serializable SearchInfo extra under the key "bean". The findViewById hook reads it, binds the
 * views and then calls loadData, so the extra must already be in the launching intent. loadData
 * copies identity and quantity strings straight into views, and turns each monetary string into a
 * number formatted with a grouping pattern and prefixed with "¥". The back icon in the title bar
 * closes the screen.
 */
package com.tortenia.iboss.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.SearchInfo;
import com.tortenia.iboss.utils.CommonUtil;

/**
 * The lifecycle hooks overridden here are invoked by IBossBaseActivity; this class only fills them
 * in.
 */
public class InventoryCostDetailActivity extends IBossBaseActivity {
    /**
     * Holds the record taken from the intent. It is null if the caller passed no "bean" extra, in
     * which case loadData fails on its first line and nothing is filled.
     */
    private SearchInfo bean;
    private TextView tvNoBookOccupyQuantity;
    private TextView tvNoBookOccupyQuantityAmount;
    private TextView tvOccupyQuantity;
    private TextView tvCenter;
    private ImageView ivLeft;
    private TextView tvCode;
    private TextView tvOnlycode;
    private TextView tvGoodsName;
    private TextView tvBrand;
    private TextView tvColorCode;
    private TextView tvSpecification;
    private TextView tvGradeName;
    private TextView tvPositionNumber;
    private TextView tvKind;
    private TextView tvVarietyName;
    private TextView tvSeriesName;
    private TextView tvStockName;
    private TextView tvWarehouseAreaName;
    private TextView tvCansaleQuantity;
    private TextView tvLastInventoryQuantity;
    private TextView tvLastInventoryAmount;
    private TextView tvThisInventoryQuantity;
    private TextView tvThisInventoryAmount;
    private TextView tvCanSalesQuantity;
    private TextView tvTimelyCost;
    private TextView tvInventoryTimelyAmount;
    private TextView tvCanSalesAmount;
    private TextView tvStandardPrice;
    private TextView mNoDeliveryQuantity;
    private TextView mNoDeliveryQuantityAmount;
    private TextView tvOccupyQuantityAmount;
    private TextView tvDeliveryQuantity;
    private TextView tvPriceName;
    private TextView tvExpandAttribute;
    private TextView tvExpandAttribute2;
    private TextView tvCostPrice;
    private TextView tvRemarks;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_inventory_cost_detail);
    }

    @Override
    protected void findViewById() {
        // Read before the views are bound so that the record is available when loadData runs at
        // the end of this method.
        bean = (SearchInfo) getIntent().getSerializableExtra("bean");
        tvNoBookOccupyQuantity = (TextView) findViewById(R.id.tv_no_book_occupy_quantity);
        tvNoBookOccupyQuantityAmount = (TextView) findViewById(R.id.tv_no_book_occupy_quantity_amount);
        tvOccupyQuantity = (TextView) findViewById(R.id.tv_OccupyQuantity);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvOnlycode = (TextView) findViewById(R.id.tv_onlycode);
        tvGoodsName = (TextView) findViewById(R.id.tv_Goods_name);
        tvSpecification = (TextView) findViewById(R.id.tv_specification);
        tvWarehouseAreaName = (TextView) findViewById(R.id.tv_warehouse_area);
        tvBrand = (TextView) findViewById(R.id.tv_brand);
        tvColorCode = (TextView) findViewById(R.id.tv_color_number);
        tvGradeName = (TextView) findViewById(R.id.tv_level);
        tvPositionNumber = (TextView) findViewById(R.id.tv_position);
        tvKind = (TextView) findViewById(R.id.tv_kind);
        tvVarietyName = (TextView) findViewById(R.id.tv_variety);
        // The view with id tv_stock is filled with the inventory quantity, not a stock name (see
        // loadData).
        tvStockName = (TextView) findViewById(R.id.tv_stock);
        tvPriceName = (TextView) findViewById(R.id.tv_price_name);
        tvSeriesName = (TextView) findViewById(R.id.tv_series);
        tvCansaleQuantity = (TextView) findViewById(R.id.tv_can_sales_quantity);
        tvLastInventoryQuantity = (TextView) findViewById(R.id.tv_last_inventory_quantity);
        tvLastInventoryAmount = (TextView) findViewById(R.id.tv_last_inventory_amount);
        tvThisInventoryQuantity = (TextView) findViewById(R.id.tv_this_inventory_quantity);
        tvThisInventoryAmount = (TextView) findViewById(R.id.tv_this_inventory_amount);
        tvCanSalesQuantity = (TextView) findViewById(R.id.tv_can_sales_quantity);
        tvTimelyCost = (TextView) findViewById(R.id.tv_timely_cost);
        tvInventoryTimelyAmount = (TextView) findViewById(R.id.tv_inventory_timely_amount);
        tvCanSalesAmount = (TextView) findViewById(R.id.tv_can_sales_amount);
        tvStandardPrice = (TextView) findViewById(R.id.tv_standard_procurement_price);
        mNoDeliveryQuantity = (TextView) findViewById(R.id.tv_no_delivery_quantity);
        mNoDeliveryQuantityAmount = (TextView) findViewById(R.id.tv_no_delivery_quantity_amount);
        tvOccupyQuantityAmount = (TextView) findViewById(R.id.tv_OccupyQuantityAmount);
        tvDeliveryQuantity = (TextView) findViewById(R.id.tv_delivery_quantity);
        tvExpandAttribute = (TextView) findViewById(R.id.tv_expandAttribute);
        tvExpandAttribute2 = (TextView) findViewById(R.id.tv_expandAttribute2);
        tvCostPrice = (TextView) findViewById(R.id.tv_cost_price);
        tvRemarks = (TextView) findViewById(R.id.tv_remarks);
        // Must stay after every assignment above because loadData writes through these fields. If
        // it ran earlier, the first null field would throw, the exception would be swallowed, and
        // the screen would stay empty.
        loadData();
    }

    @Override
    protected void setOnclick() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity returns the user to whichever screen launched this one.
                finish();
            }
        });
    }

    @Override
    protected void setTitleBar() {
        // Sets the fixed title and shows both the title and the back icon in the title bar.
        tvCenter.setText("库存成本详细");
        tvCenter.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);

    }

    /**
     * Fills the views in a fixed order: plain text fields first, then quantity and amount pairs. A
     * failure part-way leaves the views already written in place.
     */
    private void loadData() {
        // A single try covers every assignment, so the first exception stops all remaining writes.
        // For example, if getThisInventoryAmount returns "n/a", parseDouble throws
        // NumberFormatException. This view and every view after it keep their layout text, while
        // the code, names and last-period figures above are already shown.
        try {
            tvCode.setText(bean.getCode());
            tvOnlycode.setText(bean.getOnlyCode());
            tvGoodsName.setText(bean.getGoodsName());
            tvBrand.setText(bean.getBrandName());
            tvColorCode.setText(bean.getColorNumber());
            tvSpecification.setText(bean.getSpecification());
            tvGradeName.setText(bean.getGrade());
            tvKind.setText(bean.getKindName());
            tvVarietyName.setText(bean.getVarietyName());
            tvSeriesName.setText(bean.getSeriesName());
            tvWarehouseAreaName.setText(bean.getWarehouseName());
            tvPositionNumber.setText(bean.getPositionNumber());

            // Quantity strings are shown exactly as received, with no parsing. A null quantity
            // shows as empty text rather than throwing.
            tvLastInventoryQuantity.setText(bean.getLastInventoryQuantity());
            // Amounts are parsed to double before formatting. Double.parseDouble throws
            // NullPointerException on null and accepts forms such as " 12.5 " or "1e3". Each
            // amount below repeats this parse-format-prefix step.
            String lastInventoryAmount = CommonUtil.format("###,###.##", Double.parseDouble(bean.getLastInventoryAmount()));
            tvLastInventoryAmount.setText("¥" + lastInventoryAmount);
            tvThisInventoryQuantity.setText(bean.getThisInventoryQuantity());
            String thisInventoryAmount = CommonUtil.format("###,###.##", Double.parseDouble(bean.getThisInventoryAmount()));
            tvThisInventoryAmount.setText("¥" + thisInventoryAmount);
            // The balance quantity goes to the can-sell quantity view, and its amount,
            // getBalanceAmount, goes to tvCanSalesAmount.
            tvCansaleQuantity.setText(bean.getBalanceQuantity());
            // The inventory quantity is written into the view bound as tvStockName.
            tvStockName.setText(bean.getInventoryQuantity());
            String timelyCost = CommonUtil.format("###,###.##", Double.parseDouble(bean.getTimelyCost()));
            tvTimelyCost.setText("¥" + timelyCost);
            String inventoryTimelyAmount = CommonUtil.format("###,###.##", Double.parseDouble(bean.getInventoryTimelyAmount()));
            tvInventoryTimelyAmount.setText("¥" + inventoryTimelyAmount);
            String balanceAmount = CommonUtil.format("###,###.##", Double.parseDouble(bean.getBalanceAmount()));
            tvCanSalesAmount.setText("¥" + balanceAmount);
            tvOccupyQuantity.setText(bean.getOccupyQuantity());
            String occupyQuantityAmount = CommonUtil.format("###,###.##", Double.parseDouble(bean.getOccupyQuantityAmount()));
            tvOccupyQuantityAmount.setText("¥" + occupyQuantityAmount);
            tvNoBookOccupyQuantity.setText(bean.getNoBookOccupyQuantity());
            String noBookOccupyQuantityAmount = CommonUtil.format("###,###.##", Double.parseDouble(bean.getNoBookOccupyQuantityAmount()));
            tvNoBookOccupyQuantityAmount.setText("¥" + noBookOccupyQuantityAmount);
            mNoDeliveryQuantity.setText(bean.getNoDeliveryQuantity());
            String noDeliveryQuantityAmount = CommonUtil.format("###,###.##", Double.parseDouble(bean.getNoDeliveryQuantityAmount()));
            mNoDeliveryQuantityAmount.setText("¥" + noDeliveryQuantityAmount);
            // The standard procurement price is the last value written, so it is the first to be
            // left unset by any earlier failure.
            String standardProcurementPrice = CommonUtil.format("###,###.##", Double.parseDouble(bean.getStandardProcurementPrice()));
            tvStandardPrice.setText("¥" + standardProcurementPrice);

        } catch (Exception e) {
            // The failure is only logged. The user sees a partly filled screen with no message.
            e.printStackTrace();
        }
    }
}
