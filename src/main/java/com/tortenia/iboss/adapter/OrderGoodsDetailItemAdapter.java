/*
 * Supplies a list view with one row per goods line of a sales order. Each row shows document and
 * type text, product attributes such as brand, kind, series, unit, specification, grade and color,
 * and quantity and price figures. getView builds a row from the order_goods_detail_list_item
 * layout only when it receives no recycled row, caches its 22 text views in a ViewHold kept as the
 * row's tag, and then writes every field of the record at that position into them. The list is
 * kept by reference and read on each call, so it must be non-null and the list view must be
 * refreshed after it changes.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.SalesOrderGoodsDetail;

import java.util.List;

public class OrderGoodsDetailItemAdapter extends BaseAdapter {

	/**
	 * The only use is to get the inflater for new rows.
	 */
	private Context mContext;
	/**
	 * Goods lines indexed by row position; they are never copied or modified here.
	 */
	private List<SalesOrderGoodsDetail> mList;

	public OrderGoodsDetailItemAdapter(Context pContext, List<SalesOrderGoodsDetail> pList) {
		mContext = pContext;
		mList = pList;
	}

	public int getCount() {
		// One row per goods line; an empty list shows nothing.
		return mList.size();
	}

	public Object getItem(int position) {
		// An out-of-range position throws IndexOutOfBoundsException from List.get.
		return mList.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so they are stable only while the list order stays unchanged.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHold viewhold = null;
		LayoutInflater inflater = LayoutInflater.from(mContext);

		// The record is fetched before the row is resolved, so an out-of-range position throws
		// here before any inflation happens.
		SalesOrderGoodsDetail salesOrderGoodsDetailItem = mList.get(position);
		// Without a recycled row, a new one is inflated and its views are looked up once. With
		// one, its cached holder is taken from the tag.
		if (convertView == null) {
			viewhold = new ViewHold();

			// A null root leaves the row unattached until the list view adds it and gives it
			// layout parameters.
			convertView = inflater.inflate(R.layout.order_goods_detail_list_item, null);

			viewhold.invoiceNoTxt = (TextView) convertView.findViewById(R.id.invoiceNo);// 单据编号
			viewhold.invoiceTypeTxt = (TextView) convertView.findViewById(R.id.invoiceType);// 单据类型
			viewhold.orderSalesTypeNameTxt = (TextView) convertView.findViewById(R.id.saleOrderTypeName);// 销售订单类型
																											// Name
			viewhold.salesDetailTypeTxt = (TextView) convertView.findViewById(R.id.salesDetailType);// 销货明细类型
			viewhold.onlyCodeTxt = (TextView) convertView.findViewById(R.id.onlyCode);// 唯一码
			viewhold.goodsCodeTxt = (TextView) convertView.findViewById(R.id.goodsCode);// 商品编码
			viewhold.brandNameTxt = (TextView) convertView.findViewById(R.id.brandName);// 品牌名称
			viewhold.kindNameTxt = (TextView) convertView.findViewById(R.id.kindName);// 商品种类
			viewhold.varietyNameTxt = (TextView) convertView.findViewById(R.id.varietyName);// 商品品类
			viewhold.seriesNameTxt = (TextView) convertView.findViewById(R.id.seriesName);// 商品系列
			viewhold.unitNameTxt = (TextView) convertView.findViewById(R.id.unitName);// 单位名称
			viewhold.specificationTxt = (TextView) convertView.findViewById(R.id.specification);// 商品规格
			// This view's id is tv_grade rather than a name matching its field. The layout must
			// keep that id, or the lookup returns null and the setText below throws.
			viewhold.gradeNameTxt = (TextView) convertView.findViewById(R.id.tv_grade);// 商品等级
			viewhold.colorNumberTxt = (TextView) convertView.findViewById(R.id.colorNumber);// 商品颜色
			viewhold.orderQuantityTxt = (TextView) convertView.findViewById(R.id.orderQuantity);// 下单数量
			viewhold.salesQuantityTxt = (TextView) convertView.findViewById(R.id.salesQuantity);// 销售数量
			viewhold.salesPriceTxt = (TextView) convertView.findViewById(R.id.salesPrice);// 销售单价
			viewhold.goodsSettlementPriceTxt = (TextView) convertView.findViewById(R.id.goodsSettlementPrice);// 商品结算单价
			viewhold.goodsSettlementAmountTxt = (TextView) convertView.findViewById(R.id.goodsSettlementAmount);// 商品结算金额
			viewhold.amountTxt = (TextView) convertView.findViewById(R.id.amount);// 总金额
			viewhold.markedPriceTxt = (TextView) convertView.findViewById(R.id.markedPrice);// 标价
			viewhold.discountTxt = (TextView) convertView.findViewById(R.id.discount);// 折扣
			// The tag carries the holder into later calls that receive this row back for reuse.
			convertView.setTag(viewhold);
		} else {
			// The cast assumes the recycled row was built by this adapter; any other tag type
			// throws ClassCastException.
			viewhold = (ViewHold) convertView.getTag();
		}

		// All 22 views are set on every bind so no text from a previously shown goods line
		// survives recycling. Adding a column means adding both a lookup and a setText.
		viewhold.invoiceNoTxt.setText(salesOrderGoodsDetailItem.getInvoiceNo());
		viewhold.invoiceTypeTxt.setText(salesOrderGoodsDetailItem.getInvoiceType());
		viewhold.orderSalesTypeNameTxt.setText(salesOrderGoodsDetailItem.getOrderSalesTypeName());
		viewhold.salesDetailTypeTxt.setText(salesOrderGoodsDetailItem.getSalesDetailType());
		viewhold.onlyCodeTxt.setText(salesOrderGoodsDetailItem.getOnlyCode());
		viewhold.goodsCodeTxt.setText(salesOrderGoodsDetailItem.getGoodsCode());
		viewhold.brandNameTxt.setText(salesOrderGoodsDetailItem.getBrandName());
		viewhold.kindNameTxt.setText(salesOrderGoodsDetailItem.getKindName());
		viewhold.varietyNameTxt.setText(salesOrderGoodsDetailItem.getVarietyName());
		viewhold.seriesNameTxt.setText(salesOrderGoodsDetailItem.getSeriesName());
		viewhold.unitNameTxt.setText(salesOrderGoodsDetailItem.getUnitName());
		viewhold.specificationTxt.setText(salesOrderGoodsDetailItem.getSpecification());
		viewhold.gradeNameTxt.setText(salesOrderGoodsDetailItem.getGradeName());
		viewhold.colorNumberTxt.setText(salesOrderGoodsDetailItem.getColorNumber());
		// Numeric values are concatenated with an empty string to get their default text form. For
		// example, a quantity of 3 shows as 3.
		viewhold.orderQuantityTxt.setText("" + salesOrderGoodsDetailItem.getOrderQuantity());
		viewhold.salesQuantityTxt.setText("" + salesOrderGoodsDetailItem.getSalesQuantity());
		viewhold.salesPriceTxt.setText("" + salesOrderGoodsDetailItem.getSalesPrice());
		viewhold.goodsSettlementPriceTxt.setText("" + salesOrderGoodsDetailItem.getGoodsSettlementPrice());
		viewhold.goodsSettlementAmountTxt.setText("" + salesOrderGoodsDetailItem.getGoodsSettlementAmount());
		viewhold.amountTxt.setText("" + salesOrderGoodsDetailItem.getAmount());
		viewhold.markedPriceTxt.setText("" + salesOrderGoodsDetailItem.getMarkedPrice());
		viewhold.discountTxt.setText("" + salesOrderGoodsDetailItem.getDiscount());

		// The returned row is either freshly inflated or the recycled one, now filled for this
		// position.
		return convertView;

	}

	/**
	 * Holds one row's 22 text views so rebinding a recycled row needs no findViewById calls.
	 */
	public static class ViewHold {
		private TextView invoiceNoTxt;
		private TextView invoiceTypeTxt;
		private TextView orderSalesTypeNameTxt;
		private TextView salesDetailTypeTxt;
		private TextView onlyCodeTxt;
		private TextView goodsCodeTxt;
		private TextView brandNameTxt;
		private TextView kindNameTxt;
		private TextView varietyNameTxt;
		private TextView seriesNameTxt;
		private TextView unitNameTxt;
		private TextView specificationTxt;
		private TextView gradeNameTxt;
		private TextView colorNumberTxt;
		private TextView orderQuantityTxt;
		private TextView salesQuantityTxt;
		private TextView salesPriceTxt;
		private TextView goodsSettlementPriceTxt;
		private TextView goodsSettlementAmountTxt;
		private TextView amountTxt;
		private TextView markedPriceTxt;
		private TextView discountTxt;
	}

}
