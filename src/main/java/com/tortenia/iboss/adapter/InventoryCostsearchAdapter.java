/*
 * Fills one row of an inventory cost search list from a SearchInfo, using a single fixed layout.
 * The base adapter supplies the holder and calls handleItem, and this class chooses the layout. It
 * copies code, unique code, specification, warehouse, brand, cost, amount, quantity, colour
 * number, position number and package from mData at the given position. The grade block appears
 * only when a grade is present.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.SearchInfo;
import com.tortenia.iboss.utils.StringUtils;

public class InventoryCostsearchAdapter extends IBossBaseAdapter<SearchInfo> {
	private Context context;

	public InventoryCostsearchAdapter(Context ctx) {
		super(ctx);
		this.context = ctx;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses the same layout, so the view type is always 0.
		return 0;
	}

	@Override
	public int getItemLayoutId(int viewType) {

		return R.layout.inventory_cost_search_adapter_item;
	}

	@Override
	public void handleItem(int viewType, int position, final SearchInfo item, final ViewHolder holder,
						   boolean isScrolling) {

		TextView tv_commodity_code = holder.get(R.id.tv_commodity_code);//商品编码
		TextView tv_only_code = holder.get(R.id.tv_only_code);// 唯一码
		TextView tv_specification = holder.get(R.id.tv_specification);//规格
		TextView tv_warehousename = holder.get(R.id.tv_warehousename);// 仓库
		TextView tv_brandname = holder.get(R.id.tv_brandname);// 品牌
		TextView tv_grade = holder.get(R.id.tv_grade);// 等级
		TextView tv_cansale_quantity = holder.get(R.id.tv_cansale_quantity);// 数量
		TextView tv_color_number = holder.get(R.id.tv_color_number);// 色号
		TextView tv_inventory_cost = holder.get(R.id.tv_inventory_cost);//成本价
		LinearLayout layoutgrade = holder.get(R.id.layoutgrade);
		TextView tv_inventory_amount = holder.get(R.id.tv_inventory_amount);// 金额
		TextView tv_position_number = holder.get(R.id.tv_position_number);// 货位号

		// Values are read from mData at the given position rather than from the item parameter;
		// each getter followed by toString must return a non-null value.
		tv_commodity_code.setText(mData.get(position).getCode().toString());
		tv_only_code.setText(mData.get(position).getOnlyCode().toString());
		tv_specification.setText(mData.get(position).getSpecification().toString());
		tv_warehousename.setText(mData.get(position).getWarehouseName().toString());
		tv_brandname.setText(mData.get(position).getBrandName().toString());
		tv_inventory_cost.setText(mData.get(position).getInventoryCost());
		tv_inventory_amount.setText(mData.get(position).getInventoryAmount());
		tv_cansale_quantity.setText(mData.get(position).getInventoryQuantity());
		tv_color_number.setText(mData.get(position).getColorNumber().toString());
		tv_position_number.setText(mData.get(position).getPositionNumber());

		// The grade block is shown only when StringUtils.isEmpty reports a value and hidden
		// otherwise. Setting it both ways makes the row depend only on the current item, whatever
		// state the view held before.
		if (!StringUtils.isEmpty(mData.get(position).getGrade())) {

			layoutgrade.setVisibility(View.VISIBLE);
			tv_grade.setText(mData.get(position).getGrade());

		} else {
			layoutgrade.setVisibility(View.GONE);
		}

		// The package text is looked up and set last, after the grade block is settled.
		TextView tv_package = holder.get(R.id.tv_package);
		tv_package.setText(mData.get(position).getPackage());

	}
}
