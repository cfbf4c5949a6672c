/*
 * Shows one sales detail record as a read-only screen. findViewById takes a SalesCollectDetailBean
 * from the intent's "bean" extra and binds its string fields to TextViews. It also derives box and
 * piece counts from the total quantity before showing them. setOnclick and setTitleBar use the
 * title-bar views that findViewById assigns, so findViewById must run before them. The back arrow
 * closes the screen, and nothing is written back to the bean.
 */
package com.tortenia.iboss.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.SalesCollectDetailBean;
import com.tortenia.iboss.utils.CostUtils;
import com.tortenia.iboss.utils.CommonUtil;

/**
 * 销售明细详情信息
 * 
 */
public class SalesCollectDetailActivity extends IBossBaseActivity {

	private TextView tv_center;// 标题栏中间栏
	private ImageView iv_left;// 标题栏左栏

	private TextView mTv_OrganizationCode, mTv_OrganizationName, mTv_OrganizationFullName, mTv_SubOrganizationName;// 组织
	private TextView mTv_StaffName, mTv_StaffCode, mTv_SubSalesMan, mTv_StaffJobType, mTv_StaffPosition;// 人员
	private TextView mTv_CustomerCode, mTv_CustomerName, mTv_CustomerChannel, mTv_CustomerType, mTv_Address;// 客户
	/**
	 * Invoice header fields, including the delivery and installation flags that are shown as
	 * yes/no text.
	 */
	private TextView mTv_AccountDate, mTv_InvoiceStatus, mTv_InvoiceBusinessType, mTv_InvoiceDetailType, mTv_DocumentationClerk, mTv_Delivery, mTv_Installation, mTv_Remarks;
	private TextView mTv_GoodsName, mTv_brandname, mTv_GoodsVariety, mTv_kindname, mTv_seriesname, mTv_specification, mTv_GoodsGrade, mTv_GoodsColorNumber, mTv_GoodsWarehouse, mTv_PositionNumber, mTv_Package, mTv_Weight, mTv_Acreage, mTv_Volume, mTv_goods_code, mTv_onlycode;// 货品
	private TextView mTv_Quantity, mTv_Box, mTv_Piece;// 数件
	private TextView mTv_Price, mTv_Amount, mTv_PriceMarginSalesPrice, mTv_FactSalesAmount, mTv_CostPrice, mTv_CostAmount,mTv_Discount,mTv_DictionaryValue;// 金额
	private TextView mTv_OutQuantity, mTv_DeliveryQuantity, mTv_ReturnQuantity, mTv_InstallationQuantity, mTv_FactOccupyQuantity, mTv_FactToSalesQuantity;// 数量
	private TextView mTv_InvoiceNo,mTv_type;// 基本信息
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_sales_collect_list_detail);
	}

	@Override
	protected void findViewById() {
		tv_center = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);

		// The bean is read once here and not kept in a field, so every view is filled in this one
		// pass. The caller must put the bean under the key "bean" as a Serializable.
		SalesCollectDetailBean bean = (SalesCollectDetailBean) getIntent().getExtras().getSerializable("bean");

		mTv_type = (TextView) findViewById(R.id.tv_type);
		mTv_type.setText(bean.getDocType());
		
		mTv_InvoiceNo = (TextView) findViewById(R.id.tv_InvoiceNo);
		mTv_InvoiceNo.setText(bean.getInvoiceNO());

		// 货品
		mTv_goods_code = (TextView) findViewById(R.id.tv_goods_code);
		mTv_goods_code.setText(bean.getGoodsCode());
		
		mTv_onlycode = (TextView) findViewById(R.id.tv_onlycode);
		mTv_onlycode.setText(bean.getGoodsOnlyCode());
		
		mTv_GoodsName = (TextView) findViewById(R.id.tv_GoodsName);
		mTv_GoodsName.setText(bean.getGoodsName());
		
		mTv_brandname = (TextView) findViewById(R.id.tv_brandname);
		mTv_brandname.setText(bean.getGoodsBrand());
		
		mTv_GoodsVariety = (TextView) findViewById(R.id.tv_GoodsVariety);
		mTv_GoodsVariety.setText(bean.getGoodsVariety());
		
		mTv_kindname = (TextView) findViewById(R.id.tv_kindname);
		mTv_kindname.setText(bean.getGoodsKind());
		
		mTv_seriesname = (TextView) findViewById(R.id.tv_seriesname);
		mTv_seriesname.setText(bean.getGoodsSeries());
		
		mTv_GoodsGrade = (TextView) findViewById(R.id.tv_GoodsGrade);
		mTv_GoodsGrade.setText(bean.getGoodsGrade());
		
		mTv_GoodsColorNumber = (TextView) findViewById(R.id.tv_GoodsColorNumber);
		mTv_GoodsColorNumber.setText(bean.getGoodsColorNumber());
		
		// 规格型号
		mTv_specification = (TextView) findViewById(R.id.tv_specification);
		mTv_specification.setText(bean.getGoodsSpecification());
		
		mTv_GoodsWarehouse = (TextView) findViewById(R.id.tv_GoodsWarehouse);
		mTv_GoodsWarehouse.setText(bean.getGoodsWarehouse());
		
		mTv_PositionNumber = (TextView) findViewById(R.id.tv_PositionNumber);
		mTv_PositionNumber.setText(bean.getPositionNumber());
		
		mTv_Package = (TextView) findViewById(R.id.tv_Package);
		mTv_Package.setText(bean.getPackage());
		
		mTv_Weight = (TextView) findViewById(R.id.tv_Weight);
		mTv_Weight.setText(bean.getWeight());
		
		mTv_Acreage = (TextView) findViewById(R.id.tv_Acreage);
		mTv_Acreage.setText(bean.getAcreage());
		
		mTv_Volume = (TextView) findViewById(R.id.tv_Volume);
		mTv_Volume.setText(bean.getVolume());

		// 数量，箱，件
		mTv_Quantity = (TextView) findViewById(R.id.tv_Quantity);
		// Quantity is shown exactly as given. The box and piece views found below are filled only
		// after the split is computed.
		mTv_Quantity.setText(bean.getQuantity());
		mTv_Box = (TextView) findViewById(R.id.tv_Box);
		mTv_Piece = (TextView) findViewById(R.id.tv_Piece);

		// 每箱件数
		double CubeQuantity = 0;
		// 箱数
		double Qty = 0;
		// 件数
		double Pcs = 0;
		// Package is used as the number of pieces per box. Package, quantity and acreage must all
		// parse as numbers, since Double.parseDouble throws on any other text before a branch is
		// chosen.
		CubeQuantity = Double.parseDouble(bean.getPackage());
		// 总数
		double quantity = Double.parseDouble(bean.getQuantity());
		// Acreage matters only when the circulate type is "2". Any type other than "1" or "2"
		// falls through to the last branch.
		double acreage = Double.parseDouble(bean.getAcreage());

		// 按流通方式把总数拆分为箱数和件数
		if (bean.getCirculateType().equals("1")) {
			// For type "1" with a positive package, boxes are the quotient rounded toward zero and
			// pieces are the remainder. For example, 25 with package 10 gives 2 boxes and 5
			// pieces, and -25 gives -2 and -5, because Java's % keeps the sign of the dividend. A
			// package of 0 or less leaves both counts at 0.
			if (CubeQuantity > 0) {
				if (quantity >= 0) {
					Qty = Math.floor(quantity / CubeQuantity);
				} else {
					Qty = Math.ceil(quantity / CubeQuantity);
				}
				Pcs = quantity % CubeQuantity;
			}

		} else if (bean.getCirculateType().equals("2")) {
			// Type "2" needs both package and acreage to be positive; otherwise both counts stay
			// 0.
			if (CubeQuantity > 0 && acreage > 0) {
				// The quotient is rounded away from zero into whole pieces and then split into
				// boxes and leftover pieces. For example, a quotient of 23.2 with package 10 gives
				// 24 pieces, which is 2 boxes and 4 pieces. A quotient of -23.2 gives -24, which
				// is -2 boxes and -4 pieces.
				double quotient = CommonUtil.pieceQuotient(quantity, acreage);
				if (quantity >= 0) {
					Pcs = Math.ceil(quotient);
					Qty = Math.floor(Pcs / CubeQuantity);
				} else {
					Pcs = Math.floor(quotient);
					Qty = Math.ceil(Pcs / CubeQuantity);
				}
				// Pcs is cut to the remainder only after Qty was taken from the full piece count.
				// Doing it in the other order would make Qty 0.
				Pcs = Pcs % CubeQuantity;
			}
		} else {
			// Any other circulate type shows a fixed 0 boxes and 1 piece, whatever the quantity
			// is.
			Qty = 0;
			Pcs = 1;
		}
		// String.valueOf renders a double with a decimal part, such as 2.0, so both counts pass
		// through CostUtils.AwayDot before display.
		mTv_Box.setText(CostUtils.AwayDot(String.valueOf(Qty)));
		mTv_Piece.setText(CostUtils.AwayDot(String.valueOf(Pcs)));

		mTv_Price = (TextView) findViewById(R.id.tv_Price);
		mTv_Price.setText(bean.getPrice());
		mTv_Amount = (TextView) findViewById(R.id.tv_Amount);
		mTv_Amount.setText(bean.getAmount());
		mTv_PriceMarginSalesPrice = (TextView) findViewById(R.id.tv_PriceMarginSalesPrice);
		mTv_PriceMarginSalesPrice.setText(bean.getPriceMarginSalesPrice());
		mTv_FactSalesAmount = (TextView) findViewById(R.id.tv_FactSalesAmount);
		mTv_FactSalesAmount.setText(bean.getFactSalesAmount());
		mTv_CostPrice = (TextView) findViewById(R.id.tv_CostPrice);
		mTv_CostPrice.setText(bean.getCostPrice());
		mTv_CostAmount = (TextView) findViewById(R.id.tv_CostAmount);
		mTv_CostAmount.setText(bean.getCostAmount());

		// OutQuantity,DeliveryQuantity,ReturnQuantity,InstallationQuantity,FactOccupyQuantity,FactToSalesQuantity
		mTv_OutQuantity = (TextView) findViewById(R.id.tv_OutQuantity);
		mTv_OutQuantity.setText(bean.getOutQuantity());
		mTv_DeliveryQuantity = (TextView) findViewById(R.id.tv_DeliveryQuantity);
		mTv_DeliveryQuantity.setText(bean.getDeliveryQuantity());
		mTv_ReturnQuantity = (TextView) findViewById(R.id.tv_ReturnQuantity);
		mTv_ReturnQuantity.setText(bean.getReturnQuantity());
		mTv_InstallationQuantity = (TextView) findViewById(R.id.tv_InstallationQuantity);
		mTv_InstallationQuantity.setText(bean.getInstallationQuantity());
		mTv_FactOccupyQuantity = (TextView) findViewById(R.id.tv_FactOccupyQuantity);
		mTv_FactOccupyQuantity.setText(bean.getFactOccupyQuantity());
		mTv_FactToSalesQuantity = (TextView) findViewById(R.id.tv_FactToSalesQuantity);
		mTv_FactToSalesQuantity.setText(bean.getFactToSalesQuantity());
		
		//折扣
		mTv_Discount = (TextView) findViewById(R.id.tv_Discount);
		mTv_Discount.setText(bean.getDiscount());
		mTv_DictionaryValue = (TextView) findViewById(R.id.tv_DictionaryValue);
		mTv_DictionaryValue.setText(bean.getDictionaryValue());

		// 组织
		mTv_OrganizationCode = (TextView) findViewById(R.id.tv_OrganizationCode);
		mTv_OrganizationCode.setText(bean.getOrganizationCode());
		mTv_OrganizationName = (TextView) findViewById(R.id.tv_OrganizationName);
		mTv_OrganizationName.setText(bean.getOrganizationName());
		mTv_OrganizationFullName = (TextView) findViewById(R.id.tv_OrganizationFullName);
		mTv_OrganizationFullName.setText(bean.getOrganizationFullName());
		mTv_SubOrganizationName = (TextView) findViewById(R.id.tv_SubOrganizationName);
		mTv_SubOrganizationName.setText(bean.getSubOrganizationName());

		// 人员
		mTv_StaffName = (TextView) findViewById(R.id.tv_StaffName);
		mTv_StaffName.setText(bean.getStaffName());
		mTv_StaffCode = (TextView) findViewById(R.id.tv_StaffCode);
		mTv_StaffCode.setText(bean.getStaffCode());
		mTv_SubSalesMan = (TextView) findViewById(R.id.tv_SubSalesMan);
		mTv_SubSalesMan.setText(bean.getSubSalesMan());
		mTv_StaffJobType = (TextView) findViewById(R.id.tv_StaffJobType);
		mTv_StaffJobType.setText(bean.getStaffJobType());
		mTv_StaffPosition = (TextView) findViewById(R.id.tv_StaffPosition);
		mTv_StaffPosition.setText(bean.getStaffPosition());

		// 客户
		mTv_CustomerCode = (TextView) findViewById(R.id.tv_CustomerCode);
		mTv_CustomerCode.setText(bean.getCustomerCode());
		mTv_CustomerName = (TextView) findViewById(R.id.tv_CustomerName);
		mTv_CustomerName.setText(bean.getCustomerName());
		mTv_CustomerChannel = (TextView) findViewById(R.id.tv_CustomerChannel);
		mTv_CustomerChannel.setText(bean.getCustomerChannel());
		mTv_CustomerType = (TextView) findViewById(R.id.tv_CustomerType);
		mTv_CustomerType.setText(bean.getCustomerType());
		mTv_Address = (TextView) findViewById(R.id.tv_Address);
		mTv_Address.setText(bean.getCustomerAddress());

		mTv_AccountDate = (TextView) findViewById(R.id.tv_AccountDate);
		mTv_AccountDate.setText(bean.getAccountDate());
		mTv_InvoiceStatus = (TextView) findViewById(R.id.tv_InvoiceStatus);
		mTv_InvoiceStatus.setText(bean.getInvoiceStatus());
		mTv_InvoiceBusinessType = (TextView) findViewById(R.id.tv_InvoiceBusinessType);
		mTv_InvoiceBusinessType.setText(bean.getInvoiceBusinessType());
		mTv_InvoiceDetailType = (TextView) findViewById(R.id.tv_InvoiceDetailType);
		mTv_InvoiceDetailType.setText(bean.getInvoiceDetailType());
		mTv_DocumentationClerk = (TextView) findViewById(R.id.tv_DocumentationClerk);
		mTv_DocumentationClerk.setText(bean.getDocumentationClerk());

		mTv_Delivery = (TextView) findViewById(R.id.tv_Delivery);
		// The comparison is exact and case-sensitive: only the string "true" shows 是 (yes), and
		// any other value shows 否 (no).
		if (bean.getDelivery().equals("true")) {
			mTv_Delivery.setText("是");
		} else {
			mTv_Delivery.setText("否");
		}

		mTv_Installation = (TextView) findViewById(R.id.tv_Installation);
		// Same rule as delivery: only the exact string "true" maps to 是.
		if (bean.getInstallation().equals("true")) {
			mTv_Installation.setText("是");
		} else {
			mTv_Installation.setText("否");
		}

		mTv_Remarks = (TextView) findViewById(R.id.tv_Remarks);
		mTv_Remarks.setText(bean.getRemarks());

	}

	@Override
	protected void setOnclick() {

		// The back arrow only finishes this activity, which returns to whatever started it.
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void setTitleBar() {
		// Relies on tv_center and iv_left already being assigned in findViewById; if they are not,
		// these calls throw NullPointerException.
		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("销售明细表");
		iv_left.setVisibility(View.VISIBLE);
	}

}
