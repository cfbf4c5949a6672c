/*
 * Lists GoodsDetailModel entries in order_goods_list_item rows, using the list passed to the
 * constructor as its data. getView inflates a row only when no recycled view is given and stores a
 * ViewHolder as its tag. initializeViews copies the model's text fields and formats its numeric
 * fields with NumberUtil.DoubleToString.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.GoodsDetailModel;
import com.tortenia.iboss.utils.NumberUtil;

import java.util.List;

public class OrderGoodsListItemAdapter extends BaseAdapter {
	/**
	 * Held by reference; getCount and getItem read it on each call.
	 */
	private List<GoodsDetailModel> lists;
	private LayoutInflater layoutInflater;

	public OrderGoodsListItemAdapter(Context context, List<GoodsDetailModel> lists) {
		super();
		this.lists = lists;
		layoutInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return lists.size();
	}

	/**
	 * Narrows the return type to GoodsDetailModel, so getView needs no cast.
	 */
	public GoodsDetailModel getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With a null root, the row's own root layout parameters are not resolved against the
			// list; the holder stored as the tag saves repeated findViewById calls.
			convertView = layoutInflater.inflate(R.layout.order_goods_list_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		// Every call rewrites all seventeen fields, so a recycled row keeps nothing from the item
		// it showed before.
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}

	/**
	 * The numeric getters are wrapped with new Double, which the lint rule UseValueOf flags; the
	 * annotation silences that warning for this method.
	 */
	@SuppressLint("UseValueOf")
	private void initializeViews(GoodsDetailModel object, ViewHolder holder) {
		holder.tvCode.setText(object.getmCode());

		holder.tvOnlyCode.setText(object.getmOnlyCode());
		holder.tvBrandName.setText(object.getmBrandName());
		holder.tvKindName.setText(object.getmKindName());
		holder.tvVarietyName.setText(object.getmVarietyName());
		holder.tvSeriesName.setText(object.getmSeriesName());
		holder.tvWarehouseName.setText(object.getmWarehouseName());
		holder.tvPositionNumber.setText(object.getmPositionNumber());
		holder.tvColorNumber.setText(object.getmColorNumber());
		holder.tvSpecification.setText(object.getmSpecification());
		// Five fields go through DoubleToString: area, volume, quantity, sales price and marked
		// price. The others are set as their getters return them.
		holder.tvAcreage.setText(NumberUtil.DoubleToString(new Double(object.getmAcreage())));
		holder.tvVolume.setText(NumberUtil.DoubleToString(new Double(object.getmVolume())));
		holder.tvUnitName.setText(object.getmUnitName());
		holder.tvQuantity.setText(NumberUtil.DoubleToString(new Double(object.getmQuantity())));
		holder.tvSalesPrice.setText(NumberUtil.DoubleToString(new Double(object.getmSalesPrice())));
		holder.tvMarkedPrice.setText(NumberUtil.DoubleToString(new Double(object.getmMarkedPrice())));
		holder.tvRemark.setText(object.getmRemark());
	}

	/**
	 * Caches the seventeen TextViews of one row, looked up once when the row is inflated.
	 */
	protected class ViewHolder {
		private TextView tvCode;

		private TextView tvOnlyCode;
		private TextView tvBrandName;
		private TextView tvKindName;
		private TextView tvVarietyName;
		private TextView tvSeriesName;
		private TextView tvWarehouseName;
		private TextView tvPositionNumber;
		private TextView tvColorNumber;
		private TextView tvSpecification;
		private TextView tvAcreage;
		private TextView tvVolume;
		private TextView tvUnitName;
		private TextView tvQuantity;
		private TextView tvSalesPrice;
		private TextView tvMarkedPrice;
		private TextView tvRemark;

		public ViewHolder(View view) {
			tvCode = (TextView) view.findViewById(R.id.tvCode);
			tvOnlyCode = (TextView) view.findViewById(R.id.tvOnlyCode);
			tvBrandName = (TextView) view.findViewById(R.id.tvBrandName);
			tvKindName = (TextView) view.findViewById(R.id.tvKindName);
			tvVarietyName = (TextView) view.findViewById(R.id.tvVarietyName);
			tvSeriesName = (TextView) view.findViewById(R.id.tvSeriesName);
			tvWarehouseName = (TextView) view.findViewById(R.id.tvWarehouseName);
			tvPositionNumber = (TextView) view.findViewById(R.id.tvPositionNumber);
			tvColorNumber = (TextView) view.findViewById(R.id.tvColorNumber);
			tvSpecification = (TextView) view.findViewById(R.id.tvSpecification);
			tvAcreage = (TextView) view.findViewById(R.id.tvAcreage);
			tvVolume = (TextView) view.findViewById(R.id.tvVolume);
			tvUnitName = (TextView) view.findViewById(R.id.tvUnitName);
			tvQuantity = (TextView) view.findViewById(R.id.tvQuantity);
			tvSalesPrice = (TextView) view.findViewById(R.id.tvSalesPrice);
			tvMarkedPrice = (TextView) view.findViewById(R.id.tvMarkedPrice);
			tvRemark = (TextView) view.findViewById(R.id.tvRemark);
		}
	}
}
