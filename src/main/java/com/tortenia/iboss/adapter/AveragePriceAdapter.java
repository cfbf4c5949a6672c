/*
 * Fills average_price_item rows through IBossBaseAdapter, which asks this class for the view type,
 * the layout and the per-row binding. A single view type is used, and setFlag switches the three
 * labels between sales and order wording for every row bound afterwards.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.AveragePriceModel;

/**
 * 均价监控表列表：每行一个部门的一个货品类别；单据类型1为订单，2为销售单
 */
public class AveragePriceAdapter extends IBossBaseAdapter<AveragePriceModel> {
	private String flag;//单据类型

	public AveragePriceAdapter(Context context) {
		super(context);
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	@Override
	public int getItemViewType(int position) {
		// One layout serves all rows, so every position reports type 0.
		return 0;
	}

	@Override
	public int getItemLayoutId(int itemViewType) {
		return R.layout.average_price_item;
	}

	@Override
	public void handleItem(int itemViewType, int position, AveragePriceModel item, ViewHolder holder, boolean isRecycle) {
		// Only the exact string "2" selects sales wording; "1", any other value or a null flag
		// falls back to order wording, e.g. flag "2" gives the label 销售数量：.
		String type = "2".equals(flag) ? "销售" : "订货";
		((TextView) holder.get(R.id.tv_organization_name)).setText(item.getOrganizationName());
		((TextView) holder.get(R.id.tv_kind_name)).setText(item.getKindName());
		((TextView) holder.get(R.id.tv_order_quantity_title)).setText(type + "数量：");
		((TextView) holder.get(R.id.tv_order_quantity)).setText(item.getQuantity());
		((TextView) holder.get(R.id.tv_order_amount_title)).setText(type + "金额：");
		((TextView) holder.get(R.id.tv_order_amount)).setText(item.getGoodsAmount());
		((TextView) holder.get(R.id.tv_order_average_price_title)).setText(type + "均价：");
		((TextView) holder.get(R.id.tv_order_average_price)).setText(item.getAveragePrice());
		((TextView) holder.get(R.id.tv_cost_amount)).setText(item.getCostAmount());
		((TextView) holder.get(R.id.tv_cost_average_price)).setText(item.getCostAveragePrice());
		((TextView) holder.get(R.id.tv_gross_profit)).setText(item.getProfit());
	}
}
