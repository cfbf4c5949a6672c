/*
 * Shows frozen stock lines of InventoryUnfrozenGoodsModel, read-only. Each row lists a product's
 * codes and attributes, its place in the warehouse, and its frozen and releasable quantities.
 * getView inflates a row only when there is none to recycle and caches the row's text views in a
 * ViewHolder stored as the row's tag. On every call it then copies the item's fields into those
 * views, so a recycled row always shows the item at its new position.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.InventoryUnfrozenGoodsModel;

import java.util.List;

/**
 * 冻结产品明细列表，只显示不可编辑
 */
public class InventoryFrozenProductListAdapter extends BaseAdapter {
	/**
	 * The caller's own list, so rows follow its contents and order. It must not be null, because
	 * getCount reads its size directly.
	 */
	private List<InventoryUnfrozenGoodsModel> productList;
	private Context mContext;

	public InventoryFrozenProductListAdapter(Context context, List<InventoryUnfrozenGoodsModel> productList) {
		this.productList = productList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the model itself, so a caller that changes it changes what the next getView
		// shows.
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewhold;
		if (convertView == null) {
			// With null as the parent, inflate does not apply the row root's layout parameters
			// from the XML.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_inventory_frozen_goods_detail_item, null);
			viewhold = new ViewHolder();
			viewhold.tvCode = (TextView) convertView.findViewById(R.id.tvCode);
			viewhold.tvOnlyCode = (TextView) convertView.findViewById(R.id.tvOnlyCode);
			viewhold.tvBrandName = (TextView) convertView.findViewById(R.id.tvBrand);
			viewhold.tvColorNumber = (TextView) convertView.findViewById(R.id.tvColorNumber);
			viewhold.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
			viewhold.tvSpecification = (TextView) convertView.findViewById(R.id.tvSpecification);
			viewhold.tvKind = (TextView) convertView.findViewById(R.id.tvKind);
			viewhold.tvVariety = (TextView) convertView.findViewById(R.id.tvVariety);
			viewhold.tvSeries = (TextView) convertView.findViewById(R.id.tvSeries);
			viewhold.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
			viewhold.tvPackage = (TextView) convertView.findViewById(R.id.tvPackage);
			viewhold.tvWeight = (TextView) convertView.findViewById(R.id.tvWeight);
			viewhold.tvVolume = (TextView) convertView.findViewById(R.id.tv_volume);
			viewhold.tvAcreage = (TextView) convertView.findViewById(R.id.tv_acreage);
			viewhold.tvCirculateType = (TextView) convertView.findViewById(R.id.tv_circulate_type);
			viewhold.tvWarehouseArea = (TextView) convertView.findViewById(R.id.tv_warehouse_area);
			viewhold.tvPositionNumber = (TextView) convertView.findViewById(R.id.tvPositionNumber);
			viewhold.tvFrozenQuantity = (TextView) convertView.findViewById(R.id.tv_frozen_quantity);
			viewhold.tvUnFreezeQuantity = (TextView) convertView.findViewById(R.id.tv_unfreeze_quantity);
			viewhold.tvBoxQuantity = (TextView) convertView.findViewById(R.id.tv_box_quantity);
			viewhold.tvPiece = (TextView) convertView.findViewById(R.id.tv_piece);
			viewhold.tvExpandAttribute = (TextView) convertView.findViewById(R.id.tv_expand_attribute);
			viewhold.tvExpandAttribute2 = (TextView) convertView.findViewById(R.id.tv_expand_attribute2);
			// All lookups run once for each new row, and recycled rows get them back from the tag.
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHolder) convertView.getTag();
		}

		// Every field is set on each call, recycled rows included, so no text from a previous item
		// can remain.
		InventoryUnfrozenGoodsModel frozenModel = productList.get(position);
		viewhold.tvCode.setText(frozenModel.getCode());
		viewhold.tvOnlyCode.setText(frozenModel.getOnlyCode());
		viewhold.tvBrandName.setText(frozenModel.getBrandName());
		viewhold.tvColorNumber.setText(frozenModel.getColorNumber());
		// The level view shows the model's grade name.
		viewhold.tvLevel.setText(frozenModel.getGradeName());
		viewhold.tvSpecification.setText(frozenModel.getSpecification());
		viewhold.tvKind.setText(frozenModel.getKindName());
		viewhold.tvVariety.setText(frozenModel.getVarietyName());
		viewhold.tvSeries.setText(frozenModel.getSeriesName());
		viewhold.tvUnit.setText(frozenModel.getUnitName());
		viewhold.tvPackage.setText(frozenModel.getPackageValue());
		viewhold.tvWeight.setText(frozenModel.getWeight());
		viewhold.tvVolume.setText(frozenModel.getVolume());
		viewhold.tvAcreage.setText(frozenModel.getAcreage());
		viewhold.tvCirculateType.setText(frozenModel.getCirculateTypeName());
		viewhold.tvWarehouseArea.setText(frozenModel.getWarehouseArea());
		viewhold.tvPositionNumber.setText(frozenModel.getPositionNumber());
		//冻结数量
		viewhold.tvFrozenQuantity.setText(frozenModel.getFreezeQuantity());
		//可解冻数量
		viewhold.tvUnFreezeQuantity.setText(frozenModel.getUnFreezeQuantity());
		// Box and piece counts are shown exactly as the model returns them, with no conversion
		// here.
		viewhold.tvBoxQuantity.setText(frozenModel.getBox());
		viewhold.tvPiece.setText(frozenModel.getPiece());
		viewhold.tvExpandAttribute.setText(frozenModel.getExpandAttribute());
		viewhold.tvExpandAttribute2.setText(frozenModel.getExpandAttribute2());
		return convertView;
	}

	/**
	 * Used only as a tag holder. Its fields are filled once in getView and are not reassigned
	 * afterwards.
	 */
	private class ViewHolder {
		TextView tvCode; //区域码
		TextView tvOnlyCode; //追溯码
		TextView tvBrandName; //品牌
		TextView tvColorNumber; //色号
		TextView tvLevel; //等级
		TextView tvSpecification; //规格
		TextView tvKind; //种类
		TextView tvVariety; //品种
		TextView tvSeries; //系列
		TextView tvUnit; //单位
		TextView tvPackage; //包装
		TextView tvWeight; //重量
		TextView tvVolume; //体积
		TextView tvAcreage; //面积
		TextView tvCirculateType; //流通属性
		TextView tvWarehouseArea; //仓库
		TextView tvPositionNumber; //货位号
		TextView tvFrozenQuantity; //冻结量
		TextView tvUnFreezeQuantity; //可解冻量
		TextView tvBoxQuantity; //箱数量
		TextView tvPiece; //件数量
		TextView tvExpandAttribute; //扩展属性
		TextView tvExpandAttribute2; //扩展属性2
	}
}
