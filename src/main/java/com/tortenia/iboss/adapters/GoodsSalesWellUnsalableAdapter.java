/*
 * Shows one row per GoodsSalesWellUnsalableModel for the sales analysis. Each row holds the rank,
 * goods name, code, brand, kind, color number, specification, grade, and the sales quantity,
 * amount and times. The list is held by reference, so changes the caller makes to it appear after
 * notifyDataSetChanged.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.GoodsSalesWellUnsalableModel;

import java.util.List;

/**
 * 商品畅滞销分析列表：每行一个商品的名次、货品信息和销售数量、金额、次数
 */
public class GoodsSalesWellUnsalableAdapter extends BaseAdapter {
	private List<GoodsSalesWellUnsalableModel> goodsSalesList;
	private Context mContext;

	public GoodsSalesWellUnsalableAdapter(Context context, List<GoodsSalesWellUnsalableModel> goodsSalesList) {
		this.goodsSalesList = goodsSalesList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return goodsSalesList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsSalesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created and filled only when a new row is inflated, and the inflation uses
		// the parent for layout params without attaching the row. A recycled row returns its
		// holder from the tag, so the eleven lookups run once per row view.
		ViewHolder viewhold;
		if (convertView == null) {
			viewhold = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_goods_sales_well_unsalable_item, parent, false);
			viewhold.tvRank = (TextView) convertView.findViewById(R.id.tvRank);
			viewhold.tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
			viewhold.tvOnlyCode = (TextView) convertView.findViewById(R.id.tvOnlyCode);
			viewhold.tvBrandName = (TextView) convertView.findViewById(R.id.tvBrandName);
			viewhold.tvKindName = (TextView) convertView.findViewById(R.id.tvKindName);
			viewhold.tvColorNumber = (TextView) convertView.findViewById(R.id.tvColorNumber);
			viewhold.tvSpecification = (TextView) convertView.findViewById(R.id.tvSpecification);
			viewhold.tvGrade = (TextView) convertView.findViewById(R.id.tvGrade);
			viewhold.tvSalesQuantity = (TextView) convertView.findViewById(R.id.tvSalesQuantity);
			viewhold.tvSalesAmount = (TextView) convertView.findViewById(R.id.tvSalesAmount);
			viewhold.tvSalesTimes = (TextView) convertView.findViewById(R.id.tvSalesTimes);
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each bind, so no text from the row's previous item remains.
		GoodsSalesWellUnsalableModel model = goodsSalesList.get(position);
		viewhold.tvRank.setText(model.getRank());
		viewhold.tvProductName.setText(model.getGoodsName());
		viewhold.tvOnlyCode.setText(model.getOnlyCode());
		viewhold.tvBrandName.setText(model.getBrandName());
		viewhold.tvKindName.setText(model.getKindName());
		viewhold.tvColorNumber.setText(model.getColorNumber());
		viewhold.tvSpecification.setText(model.getSpecification());
		viewhold.tvGrade.setText(model.getGrade());
		viewhold.tvSalesQuantity.setText(model.getSalesQuantity());
		viewhold.tvSalesAmount.setText(model.getSalesAmount());
		viewhold.tvSalesTimes.setText(model.getSalesTimes());
		return convertView;
	}

	/**
	 * Keeps the eleven TextViews of one row, in the same order as they are bound in getView.
	 */
	class ViewHolder {
		TextView tvRank;
		TextView tvProductName;
		TextView tvOnlyCode;
		TextView tvBrandName;
		TextView tvKindName;
		TextView tvColorNumber;
		TextView tvSpecification;
		TextView tvGrade;
		TextView tvSalesQuantity;
		TextView tvSalesAmount;
		TextView tvSalesTimes;
	}
}
