/*
 * Binds OrderGoodsListModel entries to rows of adapter_sale_goods_item: handleItem fills one row
 * from the item, its position and a ViewHolder whose get looks views up by id. Each row shows
 * order and goods details, a status label worked out from the item's quantities, and a checkbox
 * whose clicks update the item and tell an optional onCheckListener whether every item is now
 * checked. setStatus changes the label rule: with status 10 every row reads 未占库.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.OrderGoodsListModel;

/**
 * 明细列表适配器
 * 
 */
public class SaleGoodsListAdapter extends IBossBaseAdapter<OrderGoodsListModel> {
	/**
	 * Optional; every call on it is guarded by a null check.
	 */
	private onCheckListener onCheckListener;

	/**
	 * Stays 0 until setStatus is called; only the value 10 changes how the status label is chosen.
	 */
	private int status;

	public void setOnCheckListener(onCheckListener listener) {
		this.onCheckListener = listener;
	}

	public interface onCheckListener {
		public void CheckChange(boolean isCheck);
	}

	public SaleGoodsListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		// A single view type, so every row uses the same layout.
		return 0;
	}

	@Override
	public int getItemLayoutId(int viewType) {
		return R.layout.adapter_sale_goods_item;
	}

	@Override
	public void handleItem(int itemViewType, int position, final OrderGoodsListModel item, ViewHolder holder,
			boolean isRecycle) {
		// 标题
		RelativeLayout rlTitle = holder.get(R.id.rl_title);
		// Only the first row shows the title bar; other rows hide it explicitly, since a recycled
		// view may have been row 0.
		if (position == 0) {
			rlTitle.setVisibility(View.VISIBLE);
		} else {
			rlTitle.setVisibility(View.GONE);
		}
		// 单号
		TextView tvCode = holder.get(R.id.tv_code);
		tvCode.setText(item.getOrderNo());
		// 商品名称
		TextView tvGoodsName = holder.get(R.id.tv_goods_name);
		tvGoodsName.setText(item.getGoodsName());
		// 状态
		TextView tvState = holder.get(R.id.tv_state);
		// 商品编号
		TextView tvGoodsNumber = holder.get(R.id.tv_goods_number);
		tvGoodsNumber.setText(item.getCode());
		// 唯一码
		TextView tvOnlyCode = holder.get(R.id.tv_only_code);
		tvOnlyCode.setText(item.getOnlyCode());
		// 下单价格
		TextView tvOrderPrice = holder.get(R.id.tv_order_price);
		tvOrderPrice.setText(item.getOrderPrice());
		// 下单数量
		TextView tvOrderNumber = holder.get(R.id.tv_order_number);
		// Appending an empty string turns the number into text for setText.
		tvOrderNumber.setText(item.getFactOrderQuantity() + "");
		// 规格
		TextView tvSpecification = holder.get(R.id.tv_specification);
		tvSpecification.setText(item.getSpecification());
		// 颜色编号
		TextView tvColorNumber = holder.get(R.id.tv_color_number);
		tvColorNumber.setText(item.getColorNumber());
		// 品牌
		TextView tvBrand = holder.get(R.id.tv_brand);
		tvBrand.setText(item.getBrandName());
		// 仓库
		TextView tvWarehouseArea = holder.get(R.id.tv_warehouse);
		tvWarehouseArea.setText(item.getWarehouseName());
		// 仓位
		TextView tvWarehousePosition = holder.get(R.id.tv_warehouse_position);
		tvWarehousePosition.setText(item.getPositionNumber());
		// 用途仓位
		TextView tvUsePosition = holder.get(R.id.tv_use_position);
		tvUsePosition.setText(item.getUsePositionName());
		// 设置状态
		if (status != 10) {
			// Checks run in order and the first match wins. Order 5 with to-sales 5 gives 完全转销售;
			// order 5, to-sales 2 gives 部分转销售单; to-sales 0, occupied 5 gives 完全占库; to-sales 0,
			// occupied 3 gives 未完全占库. The last two branches are reached only when nothing is
			// occupied, with 已请购 first if any quantity was applied for; order 0 with nothing
			// occupied gives 完全占库, since 0 <= 0.
			if (item.getFactToSalesQuantity() > 0 && item.getFactOrderQuantity() <= item.getFactToSalesQuantity()) {
				// 完全转销售
				tvState.setText("完全转销售");
				tvState.setTextColor(Color.parseColor("#234B0B"));
			} else if (item.getFactToSalesQuantity() > 0 && item.getFactOrderQuantity() > item.getFactToSalesQuantity()) {
				// 部分转销售单
				tvState.setText("部分转销售单");
				tvState.setTextColor(Color.parseColor("#3B587A"));
			} else if (item.getFactOrderQuantity() <= item.getFactOccupyQuantity()) {
				// 完全占库
				tvState.setText("完全占库");
				tvState.setTextColor(Color.parseColor("#3423C7"));
			} else if (item.getFactOccupyQuantity() > 0 && item.getFactOrderQuantity() > item.getFactOccupyQuantity()) {
				// 未完全占库
				tvState.setText("未完全占库");
				tvState.setTextColor(Color.parseColor("#EC8628"));
			} else if (item.getApplyQuantity() > 0) {
				// 已请购
				tvState.setText("已请购");
				tvState.setTextColor(Color.parseColor("#525151"));
			} else if (item.getFactOccupyQuantity() <= 0) {
				// 未占库
				tvState.setText("未占库");
				tvState.setTextColor(Color.parseColor("#000000"));
			}
		} else {
			tvState.setText("未占库");
			tvState.setTextColor(Color.parseColor("#000000"));
		}
		// 复选框
		final CheckBox checkBox = holder.get(R.id.checkbox);
		// A click listener is used, not a checked-change listener, so this setChecked call while
		// binding does not fire it.
		checkBox.setChecked(item.getIsCheck());
		// setOnClickListener replaces the listener left from the row's previous item, so the
		// closure always refers to this item.
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setIsCheck(checkBox.isChecked());
				if (checkBox.isChecked()) {
					// The item's new state is saved before this return, so only the notification
					// is skipped.
					if (onCheckListener == null) {
						return;
					}
					// Walks mData from the start, reporting true for each checked item and, at the
					// first unchecked one, reporting false and stopping, so the last call says
					// whether all items are checked. With three items all checked the listener
					// gets true three times.
					for (OrderGoodsListModel orderGoodsListModel : mData) {
						if (orderGoodsListModel.getIsCheck()) {
							onCheckListener.CheckChange(true);
						} else {
							onCheckListener.CheckChange(false);
							return;
						}
					}
				} else {
					if (onCheckListener != null) {
						onCheckListener.CheckChange(false);
					}
				}
			}
		});
	}

	/**
	 * 设置状态
	 */
	public void setStatus(int status) {
		// Rows already on screen keep their label until they are bound again, since status is read
		// only in handleItem.
		this.status = status;
	}

}
