/*
 * Shows a read-only detail screen for one order goods line handed over through the launching
 * Intent. The overridden base-activity hooks set the layout, bind the views, wire the back arrow
 * to close the screen and set up the title bar. The title-bar step also calls loadData, which
 * copies each model field into its view and derives a colored state label. loadData reads views
 * that findViewById assigns, so findViewById must have run before setTitleBar.
 */
package com.tortenia.iboss.activity.salesorder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.OrderGoodsListModel;

public class OrderGoodsDetailActivity extends IBossBaseActivity {

	/**
	 * All of these view fields stay null until findViewById assigns them, so no method may touch
	 * them before that.
	 */
	private TextView titleTxt;
	private ImageView iv_left;
	private TextView tvOnlyCode;
	private TextView tvState;
	private TextView tvCode;
	private TextView tvDetailType;
	private TextView tvGoodsNumber;
	private TextView tvGoodsBrand;
	private TextView tvGoodsType;
	private TextView tvOrderNumber;
	private TextView tvBox;
	private TextView tvSlice;
	private TextView tvCompany;
	private TextView tvSpecification;
	private TextView tvAreaCode;
	private TextView tvAreaName;
	private TextView tvSupplier;
	private TextView tvPositionNumber;
	private TextView tvGrade;
	private TextView tvColorNumber;
	private TextView tvToSalesNumber;
	private TextView tvPurchaseAmount;
	private TextView tvOccupancyNumber;
	private TextView tvCirculationMode;
	private TextView tvPackage;
	private TextView tvAcreage;
	private TextView tvOrderAcreage;
	private TextView tvUnitVolume;
	private TextView tvOrderVolume;
	private TextView tvPrice;
	private TextView tvDiscount;
	private TextView tvPosition;
	private TextView tvCommodityVariety;
	private TextView tvCommoditySeries;
	private TextView tvCommodityName;
	private TextView tvExpandAttribute;
	private TextView tvExpandAttribute2;
	private TextView tvGoodsRemarks;
	private TextView tvRemarks;
	private TextView tvOrderPrice;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_order_goods_detail);
	}

	@Override
	protected void findViewById() {
		// tv_center and iv_left are the title-bar views that setTitleBar shows and setOnclick
		// wires.
		titleTxt = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);

		tvOnlyCode = (TextView) findViewById(R.id.tv_only_code);
		tvState = (TextView) findViewById(R.id.tv_state);
		tvCode = (TextView) findViewById(R.id.tv_code);
		tvDetailType = (TextView) findViewById(R.id.tv_detail_type);
		tvGoodsNumber = (TextView) findViewById(R.id.tv_goods_number);
		tvGoodsBrand = (TextView) findViewById(R.id.tv_goods_brand);
		tvGoodsType = (TextView) findViewById(R.id.tv_goods_type);
		tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
		tvBox = (TextView) findViewById(R.id.tv_box);
		tvSlice = (TextView) findViewById(R.id.tv_slice);
		tvCompany = (TextView) findViewById(R.id.tv_company);
		tvSpecification = (TextView) findViewById(R.id.tv_specification);
		tvAreaCode = (TextView) findViewById(R.id.tv_area_code);
		tvAreaName = (TextView) findViewById(R.id.tv_area_name);
		tvSupplier = (TextView) findViewById(R.id.tv_supplier);
		tvPositionNumber = (TextView) findViewById(R.id.tv_position_number);
		tvGrade = (TextView) findViewById(R.id.tv_grade);
		tvColorNumber = (TextView) findViewById(R.id.tv_color_number);
		tvToSalesNumber = (TextView) findViewById(R.id.tv_to_order_number);
		tvPurchaseAmount = (TextView) findViewById(R.id.tv_purchase_amount);
		tvOccupancyNumber = (TextView) findViewById(R.id.tv_occupancy_number);
		tvCirculationMode = (TextView) findViewById(R.id.tv_circulation_mode);
		tvPackage = (TextView) findViewById(R.id.tv_package);
		tvAcreage = (TextView) findViewById(R.id.tv_acreage);
		tvOrderAcreage = (TextView) findViewById(R.id.tv_order_acreage);
		tvUnitVolume = (TextView) findViewById(R.id.tv_unit_volume);
		tvOrderVolume = (TextView) findViewById(R.id.tv_order_volume);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvDiscount = (TextView) findViewById(R.id.tv_discount);
		tvPosition = (TextView) findViewById(R.id.tv_position);
		tvCommodityVariety = (TextView) findViewById(R.id.tv_commodity_variety);
		tvCommoditySeries = (TextView) findViewById(R.id.tv_commodity_series);
		tvCommodityName = (TextView) findViewById(R.id.tv_commodity_name);
		tvExpandAttribute = (TextView) findViewById(R.id.tv_expand_attribute);
		tvExpandAttribute2 = (TextView) findViewById(R.id.tv_expand_attribute2);
		tvGoodsRemarks = (TextView) findViewById(R.id.tv_goods_remarks);
		tvRemarks = (TextView) findViewById(R.id.tv_remarks);
		tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
	}

	@Override
	protected void setOnclick() {
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the activity is the only action the back arrow triggers.
				finish();
			}
		});
	}

	@Override
	protected void setTitleBar() {
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("订单商品明细信息");
		iv_left.setVisibility(View.VISIBLE);

		// Filling the fields here ties data loading to title setup, so it runs once the views are
		// bound.
		loadData();
	}

	private void loadData() {
		// The caller must put a serializable OrderGoodsListModel under this key, because nothing
		// checks for null and the first getter call would throw without it.
		OrderGoodsListModel model = (OrderGoodsListModel) getIntent().getSerializableExtra("OrderGoodsListModel");

		tvCode.setText(model.getOrderNo());
		tvOnlyCode.setText(model.getOnlyCode());
		tvDetailType.setText(model.getSalesDetailTypeName());
		tvGoodsNumber.setText(model.getCode());
		tvGoodsBrand.setText(model.getBrandName());
		tvGoodsType.setText(model.getKindName());
		// Appending "" turns the numeric quantity into a string, because TextView.setText with an
		// int treats the value as a string resource id, not as text.
		tvOrderNumber.setText(model.getFactOrderQuantity() + "");
		tvBox.setText(model.getBox());
		tvSlice.setText(model.getPiece());
		tvSupplier.setText(model.getSupplier());
		tvCompany.setText(model.getUnitName());
		tvSpecification.setText(model.getSpecification());
		tvAreaCode.setText(model.getWarehouseCode());
		tvAreaName.setText(model.getWarehouseName());
		tvPositionNumber.setText(model.getPositionNumber());
		tvGrade.setText(model.getGradeName());
		tvColorNumber.setText(model.getColorNumber());
		tvToSalesNumber.setText(model.getFactToSalesQuantity() + "");
		tvPurchaseAmount.setText(model.getApplyQuantity() + "");
		tvOccupancyNumber.setText(model.getFactOccupyQuantity() + "");
		tvCirculationMode.setText(model.getGoodsCirculateTypeName());
		tvPackage.setText(model.getPackager());
		tvAcreage.setText(model.getAcreage());
		tvOrderAcreage.setText(model.getM2());
		tvUnitVolume.setText(model.getVolume());
		tvOrderPrice.setText(model.getOrderPrice());
		tvOrderVolume.setText(model.getM3());
		tvPrice.setText(model.getMarkedPrice());
		// A null or empty discount shows "0%". Otherwise the raw text gets a percent sign, so "95"
		// becomes "95%".
		if (!TextUtils.isEmpty(model.getDiscount()))
			tvDiscount.setText(model.getDiscount() + "%");
		else
			tvDiscount.setText("0%");
		tvPosition.setText(model.getUsePositionName());
		tvCommodityVariety.setText(model.getVarietyName());
		tvCommoditySeries.setText(model.getSeriesName());
		tvCommodityName.setText(model.getGoodsName());
		tvExpandAttribute.setText(model.getExpandAttribute());
		tvExpandAttribute2.setText(model.getExpandAttribute2());
		tvGoodsRemarks.setText(model.getCodeRemarks());
		tvRemarks.setText(model.getRemarks());

		// If the extra is absent, the value defaults to 4. Only the value 10 changes the logic
		// below.
		int status = getIntent().getIntExtra("Status", 4);

		// Derive the state label and color from the order, sales, occupancy and purchase quantities
		if (status == 10) {
			tvState.setText("未占库");
			tvState.setTextColor(Color.parseColor("#000000"));
		} else {
			// The branch order matters: to-sales quantity is checked before occupancy, so a line
			// that is both occupied and converted shows the conversion state. Example: order 10
			// with to-sales 10 falls here, while to-sales 4 falls into the next branch.
			if (model.getFactToSalesQuantity() > 0 && model.getFactOrderQuantity() <= model.getFactToSalesQuantity()) {
				tvState.setText("完全转销售");
				tvState.setTextColor(Color.parseColor("#234B0B"));
			} else if (model.getFactToSalesQuantity() > 0 && model.getFactOrderQuantity() > model.getFactToSalesQuantity()) {
				tvState.setText("部分转销售单");
				tvState.setTextColor(Color.parseColor("#3B587A"));
			} else if (model.getFactOrderQuantity() <= model.getFactOccupyQuantity()) {
				tvState.setText("完全占库");
				tvState.setTextColor(Color.parseColor("#3423C7"));
			} else if (model.getFactOccupyQuantity() > 0 && model.getFactOrderQuantity() > model.getFactOccupyQuantity()) {
				tvState.setText("未完全占库");
				tvState.setTextColor(Color.parseColor("#EC8628"));
			} else if (model.getApplyQuantity() > 0) {
				tvState.setText("已请购");
				tvState.setTextColor(Color.parseColor("#525151"));
			} else if (model.getFactOccupyQuantity() <= 0) {
				tvState.setText("未占库");
				tvState.setTextColor(Color.parseColor("#000000"));
			}
		}
	}

}
