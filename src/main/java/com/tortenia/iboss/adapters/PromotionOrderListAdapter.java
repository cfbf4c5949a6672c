/*
 * Shows each PromotionOrderModel in a list as a row of fourteen text fields: names and type,
 * prices and amounts, two yes/no flags, the gift goods count, the audit flag and remarks. getView
 * inflates adapter_promotion_order_list_item for a new row and stores its looked-up views in a
 * ViewHolder tag, or takes the holder from a recycled row's tag, then writes every field of the
 * entry at that position. Numbers go through String.valueOf, so doubles appear in Java's default
 * form with no grouping or currency sign.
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
import com.tortenia.iboss.model.PromotionOrderModel;

import java.io.Serializable;
import java.util.List;

/**
 * These only suppress lint warnings and have no effect at run time.
 */
@SuppressLint({ "ViewHolder", "HandlerLeak" })
public class PromotionOrderListAdapter extends BaseAdapter {

	private List<PromotionOrderModel> promotionOrderList;
	// Kept so getView can build a LayoutInflater on each call.
	private Context mContext;
	public View view;

	public PromotionOrderListAdapter(Context context, List<PromotionOrderModel> promotionOrderList) {
		this.promotionOrderList = promotionOrderList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return promotionOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return promotionOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is looked up again on every call rather than cached in a field.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// A fresh holder is built even for recycled rows; in that case the else branch replaces it
		// with the row's tag and this one is dropped.
		ViewHolder hold = new ViewHolder();
		if (convertView == null) {
			// A null root means the row's root layout params are not taken from the list view at
			// inflation time.
			convertView = inflater.inflate(R.layout.adapter_promotion_order_list_item, null);
			hold.tvPromotionName = (TextView) convertView.findViewById(R.id.tv_promotion_name);
			hold.tvPromotionDetailName = (TextView) convertView.findViewById(R.id.tv_promotion_detail_name);
			hold.tvPromotionsType = (TextView) convertView.findViewById(R.id.tv_promotions_type);
			hold.tvPromotionPrice = (TextView) convertView.findViewById(R.id.tv_promotion_price);
			hold.tvAddAmount = (TextView) convertView.findViewById(R.id.tv_add_amount);
			hold.tvReachAmount = (TextView) convertView.findViewById(R.id.tv_reach_amount);
			hold.tvReachAmountFlag = (TextView) convertView.findViewById(R.id.tv_reach_amount_flag);
			hold.tvReachDiscount = (TextView) convertView.findViewById(R.id.tv_reach_discount);
			hold.tvReachDiscountFlag = (TextView) convertView.findViewById(R.id.tv_reach_discount_flag);
			hold.tvGiftAmount = (TextView) convertView.findViewById(R.id.tv_gift_amount);
			hold.tvGiftDiscount = (TextView) convertView.findViewById(R.id.tv_gift_discount);
			hold.tvGiftGoodsNumber = (TextView) convertView.findViewById(R.id.tv_gift_goods_number);
			hold.tvAuditFlags = (TextView) convertView.findViewById(R.id.tv_audit_flags);
			hold.tvRemarks = (TextView) convertView.findViewById(R.id.tv_remarks);
			// The else branch casts the tag back, so a recycled view must have been inflated by
			// this adapter.
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		// All fourteen views are written on every call, so a recycled row never keeps text from
		// the entry it showed before.
		PromotionOrderModel promotionModel = promotionOrderList.get(position);
		String promotionName = promotionModel.getPromotionName();
		hold.tvPromotionName.setText(promotionName);
		String promotionDetailName = promotionModel.getPromotionDetailName();
		hold.tvPromotionDetailName.setText(promotionDetailName);
		String promotionsType = promotionModel.getPromotionsTypeName();
		hold.tvPromotionsType.setText(promotionsType);
		// A price of 100 is shown as 100.0, since String.valueOf(double) always keeps at least one
		// decimal digit; the other double fields below read the same way.
		double promotionPrice = promotionModel.getPromotionPrice();
		hold.tvPromotionPrice.setText(String.valueOf(promotionPrice));
		double addAmount = promotionModel.getAddAmount();
		hold.tvAddAmount.setText(String.valueOf(addAmount));
		double reachAmount = promotionModel.getReachAmount();
		hold.tvReachAmount.setText(String.valueOf(reachAmount));
		// The boolean is shown as "是" when true and "否" when false. The reach-discount flag
		// below follows the same rule.
		String reachAmountFlagStr = "";
		if (promotionModel.isReachAmountFlag()) {
			reachAmountFlagStr = "是";
		} else {
			reachAmountFlagStr = "否";
		}
		hold.tvReachAmountFlag.setText(reachAmountFlagStr);
		double reachDiscount = promotionModel.getReachDiscount();
		hold.tvReachDiscount.setText(String.valueOf(reachDiscount));
		String reachDiscountFlagStr = "";
		if (promotionModel.isReachDiscountFlag()) {
			reachDiscountFlagStr = "是";
		} else {
			reachDiscountFlagStr = "否";
		}
		hold.tvReachDiscountFlag.setText(reachDiscountFlagStr);
		double giftAmount = promotionModel.getGiftAmount();
		hold.tvGiftAmount.setText(String.valueOf(giftAmount));
		double giftDiscount = promotionModel.getGiftDiscount();
		hold.tvGiftDiscount.setText(String.valueOf(giftDiscount));
		// The count is an int, so it shows with no decimal part, unlike the doubles above.
		int giftGoodsNumber = promotionModel.getGiftGoodsNumber();
		hold.tvGiftGoodsNumber.setText(String.valueOf(giftGoodsNumber));
		// The audit flag is already a string and is shown as is, unlike the two boolean flags.
		String auditFlags = promotionModel.getAuditFlag();
		hold.tvAuditFlags.setText(auditFlags);
		String remarks = promotionModel.getRemarks();
		hold.tvRemarks.setText(remarks);
		return convertView;
	}

	// A non-static inner class, so each holder keeps a reference to its adapter; in this file its
	// fields are set only in getView.
	public class ViewHolder implements Serializable {
		private static final long serialVersionUID = 1L;
		TextView tvPromotionName;
		TextView tvPromotionDetailName;
		TextView tvPromotionsType;
		TextView tvPromotionPrice;
		TextView tvAddAmount;
		TextView tvReachAmount;
		TextView tvReachAmountFlag;
		TextView tvReachDiscount;
		TextView tvReachDiscountFlag;
		TextView tvGiftAmount;
		TextView tvGiftDiscount;
		TextView tvGiftGoodsNumber;
		TextView tvAuditFlags;
		TextView tvRemarks;
	}

}
