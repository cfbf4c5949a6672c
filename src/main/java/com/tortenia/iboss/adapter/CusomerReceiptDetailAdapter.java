/*
 * Binds CustomerProductPreSaleReceiptDetailInfo rows for IBossBaseAdapter, which asks this class
 * for a view type, a layout id and a per-row fill. One view type and one layout are used, and
 * handleItem copies fifteen product and receipt fields into the matching TextViews found through
 * the holder.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.CustomerProductPreSaleReceiptDetailInfo;

/**
 * 定制品现场回执明细adapter
 */
public class CusomerReceiptDetailAdapter extends IBossBaseAdapter<CustomerProductPreSaleReceiptDetailInfo> {

	public CusomerReceiptDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		// Every row has the same shape, so type 0 is returned for all positions.
		return 0;
	}

	@Override
	public int getItemLayoutId(int itemViewType) {
		return R.layout.customer_receipt_detail_item;
	}

	@Override
	public void handleItem(int itemViewType, int position, CustomerProductPreSaleReceiptDetailInfo item,
			ViewHolder holder, boolean isRecycle) {
		// Each TextView is fetched by id through the holder that the base adapter passes in.
		TextView tvCode = holder.get(R.id.tv_code);
		TextView tvOnlyCode = holder.get(R.id.tv_onlycode);
		TextView tvGoodsName = holder.get(R.id.tv_goodsname);
		TextView tvBrandName = holder.get(R.id.tv_brandname);
		TextView tvKindName = holder.get(R.id.tv_kindname);
		TextView tvVarietyName = holder.get(R.id.tv_varietyname);
		TextView tvSeriesName = holder.get(R.id.tv_seriesname);
		TextView tvUnitName = holder.get(R.id.tv_unitname);
		TextView tvPackage = holder.get(R.id.tv_package);
		TextView tvWeight = holder.get(R.id.tv_weight);
		TextView tvAcreage = holder.get(R.id.tv_acreage);
		TextView tvExpandAttribute = holder.get(R.id.tv_expandattribute);
		TextView tvExpandAttribute2 = holder.get(R.id.tv_expandattribute2);
		TextView tvReceiptSpecification = holder.get(R.id.tv_receiptspecification);
		TextView tvReceiptRemarks = holder.get(R.id.tv_receiptremarks);

		// The row is read from the inherited mData list at this position rather than from the item
		// parameter, so mData has to hold the rows the base adapter is showing.
		CustomerProductPreSaleReceiptDetailInfo info = mData.get(position);
		tvCode.setText(info.getProductCode());
		tvOnlyCode.setText(info.getProductOnlyCode());
		tvGoodsName.setText(info.getGoodsName());
		tvBrandName.setText(info.getBrandName());
		tvKindName.setText(info.getKindName());
		tvVarietyName.setText(info.getVarietyName());
		tvSeriesName.setText(info.getSeriesName());
		tvUnitName.setText(info.getUnitName());
		tvPackage.setText(info.getPackage());
		tvWeight.setText(info.getWeight());
		// The acreage view shows getArea, while tv_code and tv_onlycode show the product code and
		// product only code.
		tvAcreage.setText(info.getArea());
		tvExpandAttribute.setText(info.getExpandAttribute());
		tvExpandAttribute2.setText(info.getExpandAttribute2());
		tvReceiptSpecification.setText(info.getReceiptSpecification());
		tvReceiptRemarks.setText(info.getReceiptRemarks());
	}
}
