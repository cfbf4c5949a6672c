/*
 * Fills one row of an inventory search list from a SearchInfo, showing or hiding optional blocks
 * per item. The hosting InventoryListActivity's settingValue decides whether the cost price block
 * appears. Visibility is settled from the inside out. Occupied quantity, box and piece, cost,
 * ending stock, bid price and saleable quantity are decided first. The ll1 group then follows from
 * two of those blocks, and rl_quantity from three, so those later checks read states set earlier
 * in the same call.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.InventoryListActivity;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.SearchInfo;
import com.tortenia.iboss.utils.StringUtils;

public class InventorysearchAdapter extends IBossBaseAdapter<SearchInfo> {
	private Context context;

	public InventorysearchAdapter(Context ctx) {
		super(ctx);
		this.context = ctx;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int viewType) {

		return R.layout.inventory_search_adapter_item;
	}

	@Override
	public void handleItem(int viewType, int position, final SearchInfo item, final ViewHolder holder,
			boolean isScrolling) {

		// The context given to the constructor must be an InventoryListActivity, otherwise this
		// cast throws ClassCastException.
		String settingValue = ((InventoryListActivity) context).settingValue;

		RelativeLayout rl_quantity = holder.get(R.id.rl_quantity);

		LinearLayout ll_cansale_quantity = holder.get(R.id.ll_cansale_quantity);
		LinearLayout ll1 = holder.get(R.id.ll1);
		LinearLayout ll_bid_price = holder.get(R.id.ll_bid_price);
		LinearLayout ll_cost_price = holder.get(R.id.ll_cost_price);
		LinearLayout ll_ending_stocks = holder.get(R.id.ll_ending_stocks);
		LinearLayout ll_OccupyQuantity = holder.get(R.id.ll_OccupyQuantity);

		TextView tv_OccupyQuantity = holder.get(R.id.tv_OccupyQuantity);
		TextView tv_commodity_code = holder.get(R.id.tv_commodity_code);
		TextView tv_only_code = holder.get(R.id.tv_only_code);// 唯一码
		TextView tv_specification = holder.get(R.id.tv_specification);
		TextView tv_warehousename = holder.get(R.id.tv_warehousename);// 仓库

		TextView tv_brandname = holder.get(R.id.tv_brandname);// 品牌
		TextView tv_grade = holder.get(R.id.tv_grade);// 等级
		TextView tv_inventory_quantity = holder.get(R.id.tv_inventory_quantity);// 结算
		TextView tv_cansale_quantity = holder.get(R.id.tv_cansale_quantity);// 可售
		TextView tv_color_number = holder.get(R.id.tv_color_number);// 色号
		TextView tv_cost_price = holder.get(R.id.tv_cost_price);// 成本
		LinearLayout ll_box_piece = holder.get(R.id.ll_box_piece);
		LinearLayout layoutgrade = holder.get(R.id.layoutgrade);

		TextView tv_bid_price = holder.get(R.id.tv_bid_price);
		TextView tv_position_number = holder.get(R.id.tv_position_number);// 货位号
		TextView tv_commodity_edit = holder.get(R.id.tv_commodity_edit);
		TextView tv_box = holder.get(R.id.tv_box);// 箱数
		TextView tv_piece = holder.get(R.id.tv_piece);// 件数
		
		

		tv_commodity_code.setText(mData.get(position).getCode().toString());
		tv_only_code.setText(mData.get(position).getOnlyCode().toString());
		tv_specification.setText(mData.get(position).getSpecification().toString());
		tv_warehousename.setText(mData.get(position).getWarehouseName().toString());
		tv_brandname.setText(mData.get(position).getBrandName().toString());

		// Both a null and an empty occupied quantity hide its block.
		if (mData.get(position).getOccupyQuantity() == null || mData.get(position).getOccupyQuantity().equals("")) {

			ll_OccupyQuantity.setVisibility(View.GONE);

		} else {

			tv_OccupyQuantity.setText(mData.get(position).getOccupyQuantity());
			ll_OccupyQuantity.setVisibility(View.VISIBLE);
		}
		
		// Box and piece text is filled only when the flag is set; otherwise the block is hidden
		// and its old text is left in place.
		if(mData.get(position).isBoxPieceFlag()){
			
			ll_box_piece.setVisibility(View.VISIBLE);
			tv_box.setText(mData.get(position).getBox());
			tv_piece.setText(mData.get(position).getPiece());
			
			
		}else{
			
			ll_box_piece.setVisibility(View.GONE);
			
		}

		// settingValue must parse as an integer: 0 hides the cost block and any other value shows
		// it. The cost text below is set in either case.
		if (Integer.parseInt(settingValue) == 0) {

			ll_cost_price.setVisibility(View.GONE);

		} else {

			ll_cost_price.setVisibility(View.VISIBLE);
		}

		tv_cost_price.setText(mData.get(position).getCostPrice());

		if (mData.get(position).getInventoryQuantity() == null) {

			ll_ending_stocks.setVisibility(View.GONE);

		} else {

			tv_inventory_quantity.setText(mData.get(position).getInventoryQuantity());
			ll_ending_stocks.setVisibility(View.VISIBLE);

		}

		// A missing kcprice hides the bid price block and writes "0.00" into its hidden text.
		if (mData.get(position).getKcprice() != null) {

			tv_bid_price.setText(mData.get(position).getKcprice());
			ll_bid_price.setVisibility(View.VISIBLE);

		} else {

			ll_bid_price.setVisibility(View.GONE);
			tv_bid_price.setText("0.00");

		}

		// ll1 groups bid price and ending stock, so this check must run after both are decided; it
		// hides only when both are gone.
		if (ll_bid_price.getVisibility() == View.GONE && ll_ending_stocks.getVisibility() == View.GONE) {

			ll1.setVisibility(View.GONE);

		} else {

			ll1.setVisibility(View.VISIBLE);

		}

		if (mData.get(position).getCanSaleQuantity() == null) {

			ll_cansale_quantity.setVisibility(View.GONE);

		} else {

			tv_cansale_quantity.setText(mData.get(position).getCanSaleQuantity().toString());
			ll_cansale_quantity.setVisibility(View.VISIBLE);

		}

		// rl_quantity hides only when bid price, ending stock and saleable quantity are all gone.
		// For example, an item with only a saleable quantity keeps rl_quantity visible while ll1
		// hides.
		if (ll_bid_price.getVisibility() == View.GONE && ll_ending_stocks.getVisibility() == View.GONE
				&& ll_cansale_quantity.getVisibility() == View.GONE) {

			rl_quantity.setVisibility(View.GONE);

		} else {
			rl_quantity.setVisibility(View.VISIBLE);
		}

		tv_color_number.setText(mData.get(position).getColorNumber().toString());

		tv_position_number.setText(mData.get(position).getPositionNumber());

		tv_commodity_edit.setText(mData.get(position).getGoodsName());

		// Grade shows only when StringUtils.isEmpty reports a value, and it is set both ways so
		// the row reflects only the current item.
		if (!StringUtils.isEmpty(mData.get(position).getGrade())) {

			layoutgrade.setVisibility(View.VISIBLE);
			tv_grade.setText(mData.get(position).getGrade());

		} else {
			layoutgrade.setVisibility(View.GONE);
		}

		TextView tv_package = holder.get(R.id.tv_package);
		tv_package.setText(mData.get(position).getPackage());

	}
}
