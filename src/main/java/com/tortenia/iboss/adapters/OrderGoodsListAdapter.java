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
 * Binds OrderGoodsListModel rows into adapter_order_goods_item cells for the inherited
 * IBossBaseAdapter, which calls handleItem with a ViewHolder whose get looks up child views by id.
 * handleItem fills the text fields and picks a colored status label from the row's quantities. It
 * also wires a checkbox that reports through onCheckListener whether every row in mData is
 * checked. setStatus changes how the status label is chosen.
 */
public class OrderGoodsListAdapter extends IBossBaseAdapter<OrderGoodsListModel> {
	private onCheckListener onCheckListener;
	
	/**
	 * Stays 0 until setStatus is called; a value of 10 gives every row the label 未占库.
	 */
	private int status;

	public static interface onCheckListener {
		public void CheckChange(boolean isCheck);
	}

	public void setOnCheckListener(onCheckListener listener) {
		this.onCheckListener = listener;
	}

	public OrderGoodsListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		// There is a single view type, so every row uses the layout returned below.
		return 0;
	}

	@Override
	public int getItemLayoutId(int itemViewType) {
		return R.layout.adapter_order_goods_item;
	}

	@Override
	public void handleItem(int itemViewType, final int position, final OrderGoodsListModel item, ViewHolder holder, boolean isRecycle) {
		RelativeLayout rlTitle = holder.get(R.id.rl_title);
		// Only the first row shows the title block, so it acts as a header above the list.
		if (position == 0) {
			rlTitle.setVisibility(View.VISIBLE);
		} else {
			rlTitle.setVisibility(View.GONE);
		}

		TextView tvCode = holder.get(R.id.tv_code);
		tvCode.setText(item.getOrderNo());
		
		TextView tvGoodsName = holder.get(R.id.tv_goods_name);
		tvGoodsName.setText(item.getGoodsName());
		
		TextView tvState = holder.get(R.id.tv_state);
		

		TextView tvGoodsNumber = holder.get(R.id.tv_goods_number);
		tvGoodsNumber.setText(item.getCode());

		TextView tvOnlyCode = holder.get(R.id.tv_only_code);
		tvOnlyCode.setText(item.getOnlyCode());

		TextView tvOrderPrice = holder.get(R.id.tv_order_price);
		tvOrderPrice.setText(item.getOrderPrice());

		TextView tvOrderNumber = holder.get(R.id.tv_order_number);
		// Appending "" turns the numeric quantity into text.
		tvOrderNumber.setText(item.getFactOrderQuantity() + "");

		TextView tvSpecification = holder.get(R.id.tv_specification);
		tvSpecification.setText(item.getSpecification());

		TextView tvColorNumber = holder.get(R.id.tv_color_number);
		tvColorNumber.setText(item.getColorNumber());

		TextView tvBrand = holder.get(R.id.tv_brand);
		tvBrand.setText(item.getBrandName());

		TextView tvWarehouseArea = holder.get(R.id.tv_warehouse);
		tvWarehouseArea.setText(item.getWarehouseName());

		TextView tvWarehousePosition = holder.get(R.id.tv_warehouse_position);
		tvWarehousePosition.setText(item.getPositionNumber());

		TextView tvUsePosition = holder.get(R.id.tv_use_position);
		tvUsePosition.setText(item.getUsePositionName());

		// The cases are tried in order, so sales conversion wins over stock occupation. For
		// example, 10 ordered with 10 to sales gives 完全转销售, with 4 to sales gives 部分转销售单, and with
		// 0 to sales but 12 occupied gives 完全占库.
		if (status!=10)
		{
			if (item.getFactToSalesQuantity() > 0 && item.getFactOrderQuantity()<=item.getFactToSalesQuantity())
			{
				tvState.setText("完全转销售");
				tvState.setTextColor(Color.parseColor("#234B0B"));
			}
			else if (item.getFactToSalesQuantity() > 0 && item.getFactOrderQuantity()>item.getFactToSalesQuantity())
			{
				tvState.setText("部分转销售单");
				tvState.setTextColor(Color.parseColor("#3B587A"));
			}
			else if(item.getFactOrderQuantity() <= item.getFactOccupyQuantity())
			{
				tvState.setText("完全占库");
				tvState.setTextColor(Color.parseColor("#3423C7"));
			}
			else if (item.getFactOccupyQuantity() > 0 && item.getFactOrderQuantity() > item.getFactOccupyQuantity())
			{
				tvState.setText("未完全占库");
				tvState.setTextColor(Color.parseColor("#EC8628"));
			}
			else if(item.getApplyQuantity() > 0)
			{
				tvState.setText("已请购");
				tvState.setTextColor(Color.parseColor("#525151"));
			}
			else if(item.getFactOccupyQuantity() <= 0)
			{
				tvState.setText("未占库");
				tvState.setTextColor(Color.parseColor("#000000"));
			}
		}
		else
		{
			tvState.setText("未占库");
			tvState.setTextColor(Color.parseColor("#000000"));
		}
		

		final CheckBox checkBox = holder.get(R.id.checkbox);
		checkBox.setChecked(item.getIsCheck());
		// A click listener is used rather than a checked-change listener, so setChecked during
		// binding reports no change.
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setIsCheck(checkBox.isChecked());
				if (checkBox.isChecked()) {
					// Reports true once for each checked row until the first unchecked row, which
					// reports false and stops, so the last call is true only when every row is
					// checked. This branch calls the listener without a null test, so one must be
					// set before a box can be checked.
					for (OrderGoodsListModel model : mData) {
						if (model.getIsCheck())
							onCheckListener.CheckChange(true);
						else {
							onCheckListener.CheckChange(false);
							break;
						}
					}
				}
				else
				{
					if (onCheckListener!=null)
					{
						onCheckListener.CheckChange(false);
					}
				}
			}
		});
	}
	
	public void setStatus(int value)
	{
		status = value;
	}
}
