/*
 * Shows the candidate goods of a combination promotion as a single-choice radio list. When one
 * candidate is chosen, its data is copied onto the entry currently marked checked in the host
 * activity's goods detail fragment. The selection is kept in each model's checkStatus flag:
 * checkPosition makes the tapped row the only true one, and notifyDataSetChanged redraws every row
 * so the radio buttons follow those flags. The context must be an
 * OptionCombinationPromotionDetailHomeActivity, because the click handler casts it to reach
 * promotionGoodsDetailFragment, edits that fragment's list in place and then reloads the fragment
 * through loadData.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.OptionCombinationPromotionDetailHomeActivity;
import com.tortenia.iboss.model.OrderGoodsDetailModel;

import java.io.Serializable;
import java.util.List;

@SuppressLint("InflateParams")
public class SalesOrderCombinationPromotionGoodsListAdapter extends BaseAdapter {

    public View view;
    private Context mContext;
    private List<OrderGoodsDetailModel> promotionGoodsList; // 组合包-促销商品列表
    private boolean isCanChoose;
    private int mCurrentIndex = -1;
    private int mCurrentCombinationIndex = -1;

    /**
     * 组合包促销商品列表适配器
     *
     * @param context            上下文
     * @param promotionGoodsList 组合包-促销商品列表
     * @param isCanChoose        是否可以选择
     */
    public SalesOrderCombinationPromotionGoodsListAdapter(Context context, List<OrderGoodsDetailModel> promotionGoodsList,
                                                          boolean isCanChoose) {
        this.promotionGoodsList = promotionGoodsList;
        this.mContext = context;
        this.isCanChoose = isCanChoose;
    }

    @Override
    public int getCount() {
        // The adapter holds the caller's list by reference, so changes the caller makes, and the
        // checkStatus changes made by checkPosition, appear on the next redraw. An empty list
        // gives zero rows.
        return promotionGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return promotionGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not tied to items if the list order
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not used, so no state from
        // another item can carry over. Passing null as the parent means the root's layout
        // parameters are not resolved against the list.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final ViewHolder viewhold = new ViewHolder();
        View view = layoutInflater.inflate(R.layout.adapter_order_goods_combination_promotion_list_item, null);
        viewhold.llGoodsCate = (LinearLayout) view.findViewById(R.id.llGoodsCate);
        viewhold.rbPromotion = (RadioButton) view.findViewById(R.id.promotionCheck);
        viewhold.tvGiftFlag = (TextView) view.findViewById(R.id.tvGiftFlag);
        viewhold.tvCode = (TextView) view.findViewById(R.id.tvCode);
        viewhold.tvGoodsCate = (TextView) view.findViewById(R.id.tvGoodsCateName);
        viewhold.tvCodeName = (TextView) view.findViewById(R.id.tvCodeName);
        viewhold.tvVariety = (TextView) view.findViewById(R.id.tvVariety);
        viewhold.tvOnlyCode = (TextView) view.findViewById(R.id.tvOnlyCode);
        viewhold.tvBrand = (TextView) view.findViewById(R.id.tvBrand);
        viewhold.tvTitleGoodsQuantity = (TextView) view.findViewById(R.id.tvTitleGoodsQuantity);
        viewhold.tvGoodsQuantity = (TextView) view.findViewById(R.id.tvGoodsQuantity);
        viewhold.tvColorNumber = (TextView) view.findViewById(R.id.tvColorNumber);
        viewhold.tvSpecification = (TextView) view.findViewById(R.id.tvSpecification);
        viewhold.tvLevel = (TextView) view.findViewById(R.id.tvLevel);
        viewhold.tvWarehouseArea = (TextView) view.findViewById(R.id.tvWarehouseArea);
        viewhold.tvKind = (TextView) view.findViewById(R.id.tvKind);
        viewhold.tvSeries = (TextView) view.findViewById(R.id.tvSeries);
        viewhold.tvPromotionPrice = (TextView) view.findViewById(R.id.tvPromotionPrice);
        viewhold.tvMarkedPrice = (TextView) view.findViewById(R.id.tvMarkedPrice);
        viewhold.tvInventoryQuantity = (TextView) view.findViewById(R.id.tvInventoryQuantity);
        viewhold.tvSalesQuantity = (TextView) view.findViewById(R.id.tvSalesQuantity);

        // The position is stored as the radio button's tag, while the click handler uses the
        // captured position.
        viewhold.rbPromotion.setTag(position);

        // This is final so the handler, which runs later, copies from this row's candidate.
        final OrderGoodsDetailModel detailModel = promotionGoodsList.get(position);

        // The handler acts only when the button ends up checked. A RadioButton that is tapped
        // while already checked stays checked, so tapping the selected row runs the copy again.
        viewhold.rbPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = viewhold.rbPromotion.isChecked();
                if (isChecked) {
                    // Makes this candidate the only selected one, then redraws so every radio
                    // button is reset from its model's checkStatus.
                    checkPosition(position);
                    notifyDataSetChanged();
                    // 点里面的单选按钮时，将选择的值保存到商品列表里面
                    List<OrderGoodsDetailModel> orderGoodsDetailList = ((OptionCombinationPromotionDetailHomeActivity) mContext).promotionGoodsDetailFragment.orderGoodsDetailList;
                    OrderGoodsDetailModel currentPromotionGoods = null;
                    int currentPosition = 0;
                    // The target is the first entry in the fragment's list whose isChecked() is
                    // true. If the list is null or empty, or no entry is checked, nothing is
                    // copied and only the radio selection changes.
                    if (orderGoodsDetailList != null && orderGoodsDetailList.size() > 0) {
                        for (int i = 0; i < orderGoodsDetailList.size(); i++) {
                            OrderGoodsDetailModel orderGoodsDetailModel = orderGoodsDetailList.get(i);
                            if (orderGoodsDetailModel.isChecked()) {
                                currentPromotionGoods = orderGoodsDetailModel;
                                currentPosition = i;
                                break;
                            }
                        }
                    }
                    // Copies the identity, description, pricing, stock and quantity fields of the
                    // chosen candidate onto the target object in place. The set call below
                    // therefore puts the same object back at its index.
                    if (currentPromotionGoods != null) {
                        currentPromotionGoods.setPromotionGoodsId(detailModel.getPromotionGoodsId());
                        currentPromotionGoods.setPromotionDetailId(detailModel.getPromotionDetailId());
                        currentPromotionGoods.setCombinationId(detailModel.getCombinationId());
                        currentPromotionGoods.setCodeId(detailModel.getCodeId());

                        currentPromotionGoods.setGoodsCode(detailModel.getGoodsCode());
                        currentPromotionGoods.setGoodsName(detailModel.getGoodsName());

                        currentPromotionGoods.setGoodsCateName(detailModel.getGoodsCateName());
                        currentPromotionGoods.setOnlyCode(detailModel.getOnlyCode());
                        currentPromotionGoods.setSpecification(detailModel.getSpecification());

                        currentPromotionGoods.setBrandId(detailModel.getBrandId());
                        currentPromotionGoods.setBrandName(detailModel.getBrandName());

                        currentPromotionGoods.setGradeId(detailModel.getGradeId());
                        currentPromotionGoods.setGradeName(detailModel.getGradeName());
                        currentPromotionGoods.setKindId(detailModel.getKindId());
                        currentPromotionGoods.setKindName(detailModel.getKindName());
                        currentPromotionGoods.setSeriesId(detailModel.getSeriesId());
                        currentPromotionGoods.setSeriesName(detailModel.getSeriesName());
                        currentPromotionGoods.setVarietyId(detailModel.getVarietyId());
                        currentPromotionGoods.setVarietyName(detailModel.getVarietyName());

                        currentPromotionGoods.setUnitId(detailModel.getUnitId());
                        currentPromotionGoods.setUnitName(detailModel.getUnitName());

                        currentPromotionGoods.setWarehouseAreaId(detailModel.getWarehouseAreaId());
                        currentPromotionGoods.setWarehouseAreaName(detailModel.getWarehouseAreaName());
                        currentPromotionGoods.setPositionNumber(detailModel.getPositionNumber());

                        currentPromotionGoods.setSalesPrice(detailModel.getSalesPrice());
                        currentPromotionGoods.setGiftFlag(detailModel.isGiftFlag());


                        currentPromotionGoods.setColorNumber(detailModel.getColorNumber());
                        currentPromotionGoods.setAcreage(detailModel.getAcreage());
                        currentPromotionGoods.setWeight(detailModel.getWeight());
                        currentPromotionGoods.setVolumn(detailModel.getVolumn());
                        currentPromotionGoods.setDecimalPlaces(detailModel.getDecimalPlaces());
                        currentPromotionGoods.setPromotionTypeDetailId(detailModel.getPromotionTypeDetailId());
                        currentPromotionGoods.setCirculateType(detailModel.getCirculateType());
                        currentPromotionGoods.setPackageValue(detailModel.getPackageValue());
                        currentPromotionGoods.setMarkedPrice(detailModel.getMarkedPrice());//标准售价
                        currentPromotionGoods.setInventoryQuantity(detailModel.getInventoryQuantity());//库存数量
                        currentPromotionGoods.setCanSalesQuantity(detailModel.getCanSalesQuantity());//可售数量

                        currentPromotionGoods.setAcreageFlag(detailModel.getAcreageFlag());
                        currentPromotionGoods.setInventoryId(detailModel.getInventoryId());
                        currentPromotionGoods.setGoodsQuantityHide(detailModel.getGoodsQuantityHide());
                        currentPromotionGoods.setMinimumPurchaseQuantity(detailModel.getMinimumPurchaseQuantity());

                        String combinationQuantity = detailModel.getCombinationQuantity();//组合数量
                        String goodsNumberHide = detailModel.getGoodsQuantityHide(); //商品的实际件数

                        int decimalPlaces = detailModel.getDecimalPlaces();
                        // The sales quantity is the combination quantity times the actual item
                        // count, formatted to the candidate's decimalPlaces. For example, "2" and
                        // "1.5" with 2 places give "3.00". When the combination quantity is zero
                        // or negative, the target keeps its previous sales quantity. Both strings
                        // must parse as numbers, because null or non-numeric text makes
                        // parseDouble throw.
                        if (Double.parseDouble(combinationQuantity) > 0) {
                            double salesQuantity = Double.parseDouble(combinationQuantity) * Double.parseDouble(goodsNumberHide);
                            String salesQuantityStr = String.format("%." + decimalPlaces + "f", salesQuantity);
                            currentPromotionGoods.setSalesQuantity(salesQuantityStr);
                        }
                        // Puts the target back at the index where it was found, then asks the
                        // fragment to reload from the edited list so its rows show the newly
                        // copied goods.
                        orderGoodsDetailList.set(currentPosition, currentPromotionGoods);
                        ((OptionCombinationPromotionDetailHomeActivity) mContext).promotionGoodsDetailFragment.loadData(orderGoodsDetailList);
                    }
                }
            }
        });


        // The radio state comes from the model flag and not from the view. This is how
        // checkPosition's changes reach every row on redraw, and setChecked does not fire the
        // click listener.
        viewhold.rbPromotion.setChecked(detailModel.isCheckStatus());
        viewhold.tvCode.setText(detailModel.getGoodsCode());
        viewhold.tvGoodsCate.setText(detailModel.getGoodsCateName());
        viewhold.tvCodeName.setText(detailModel.getGoodsName());
        viewhold.tvVariety.setText(detailModel.getVarietyName());
        viewhold.tvOnlyCode.setText(detailModel.getOnlyCode());
        if (detailModel.isGiftFlag())
            viewhold.tvGiftFlag.setText("是");
        else
            viewhold.tvGiftFlag.setText("否");
        viewhold.tvBrand.setText(detailModel.getBrandName());
        viewhold.tvGoodsQuantity.setText(detailModel.getSalesQuantity());//数量
        viewhold.tvColorNumber.setText(detailModel.getColorNumber());
        viewhold.tvSpecification.setText(detailModel.getSpecification());
        viewhold.tvLevel.setText(detailModel.getGradeName());
        viewhold.tvWarehouseArea.setText(detailModel.getWarehouseAreaName());
        viewhold.tvKind.setText(detailModel.getKindName());
        viewhold.tvSeries.setText(detailModel.getSeriesName());
        viewhold.tvPromotionPrice.setText(detailModel.getSalesPrice());//单价
        viewhold.tvMarkedPrice.setText(detailModel.getMarkedPrice());
        viewhold.tvInventoryQuantity.setText(detailModel.getInventoryQuantity());
        viewhold.tvSalesQuantity.setText(detailModel.getCanSalesQuantity());

        return view;
    }

    /**
     * 只选中指定位置的item，其余取消选中
     */
    private void checkPosition(int i) {
        // The loop walks the whole list, so a valid i leaves exactly one item with checkStatus
        // true. An out-of-range i clears every item.
        for (int j = 0; j < promotionGoodsList.size(); j++) {
            OrderGoodsDetailModel detailModel = promotionGoodsList.get(j);
            if (i == j) {
                detailModel.setCheckStatus(true);
            } else {
                detailModel.setCheckStatus(false);
            }
        }
    }

    /**
     * Holds the views looked up in one getView call. The holder is final there so the click
     * handler can read its radio button's checked state.
     */
    public class ViewHolder implements Serializable {
        LinearLayout llGoodsCate;
        RadioButton rbPromotion;
        TextView tvCode, tvCodeName, tvGiftFlag, tvOnlyCode, tvVariety, tvBrand,
                tvGoodsCate, tvGoodsQuantity, tvSpecification, tvColorNumber, tvLevel,
                tvWarehouseArea, tvKind, tvSeries, tvPromotionPrice, tvMarkedPrice, tvInventoryQuantity,
                tvSalesQuantity, tvTitleGoodsQuantity;
    }

}
