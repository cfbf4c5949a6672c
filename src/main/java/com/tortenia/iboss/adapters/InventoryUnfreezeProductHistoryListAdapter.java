/*
 * Builds one read-only row per unfreeze history item: getView inflates a fresh row layout on every
 * call and copies about two dozen string fields from the InventoryUnfrozenGoodsModel at that
 * position into its TextViews. getCount, getItem and getItemId all index straight into the list
 * passed to the constructor, so the list and the positions the ListView asks for must agree. No
 * input is handled and no state is kept between calls beyond the stored list and context.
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
import com.tortenia.iboss.model.InventoryUnfrozenGoodsModel;

import java.io.Serializable;
import java.util.List;

@SuppressLint({"ViewHolder", "HandlerLeak"})
public class InventoryUnfreezeProductHistoryListAdapter extends BaseAdapter {
    // The caller's list reference is kept as is, so later changes to that list appear on the next
    // getView once the owning view redraws.
    private List<InventoryUnfrozenGoodsModel> productList;
    // Used here only to obtain a LayoutInflater for each row.
    private Context mContext;
    public View view;

    public InventoryUnfreezeProductHistoryListAdapter(Context context, List<InventoryUnfrozenGoodsModel> productList) {
        this.productList = productList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The list size is the row count, so an empty list yields an empty view and getView is
        // never called.
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes if the list is reordered or an
        // item is removed before it.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and ignores convertView, so no recycled row ever carries
        // text from another item, at the cost of a full inflation and about two dozen lookups per
        // row.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The holder is only a local grouping of the looked-up views; it is not stored on the row,
        // so nothing reuses it later.
        ViewHolder viewhold = new ViewHolder();
        // The null root is why the InflateParams lint warning is suppressed on this method.
        View view = inflater.inflate(R.layout.adapter_inventory_unfreeze_goods_detail_item, null);
        viewhold.tvCode = (TextView) view.findViewById(R.id.tvCode);
        viewhold.tvBrandName = (TextView) view.findViewById(R.id.tvBrand);
        viewhold.tvColorNumber = (TextView) view.findViewById(R.id.tvColorNumber);
        viewhold.tvOnlyCode = (TextView) view.findViewById(R.id.tvOnlyCode);
        viewhold.tvLevel = (TextView) view.findViewById(R.id.tvLevel);
        viewhold.tvSpecification = (TextView) view.findViewById(R.id.tvSpecification);
        viewhold.tvKind = (TextView) view.findViewById(R.id.tvKind);
        viewhold.tvVariety = (TextView) view.findViewById(R.id.tvVariety);
        viewhold.tvSeries = (TextView) view.findViewById(R.id.tvSeries);
        viewhold.tvUnit = (TextView) view.findViewById(R.id.tvUnit);
        viewhold.tvWeight = (TextView) view.findViewById(R.id.tvWeight);

        // The fields from here on use the snake_case ids of the detail layout, so a renamed id in
        // that layout turns the matching holder field null and its setText call fails.
        viewhold.tvVolume = (TextView) view.findViewById(R.id.tv_volume);
        viewhold.tvFrozenQuantity = (TextView) view.findViewById(R.id.tv_frozen_quantity);
        viewhold.tvAllUnFreezeQuantity = (TextView) view.findViewById(R.id.tv_all_unfreeze_quantity);
        viewhold.tvBoxQuantity = (TextView) view.findViewById(R.id.tv_box_quantity);
        viewhold.tvPiece = (TextView) view.findViewById(R.id.tv_piece);
        viewhold.tvPackage = (TextView) view.findViewById(R.id.tvPackage);
        viewhold.tvCirculateType = (TextView) view.findViewById(R.id.tv_circulate_type);
        viewhold.tvM2 = (TextView) view.findViewById(R.id.tvM2);
        viewhold.tvAcreage = (TextView) view.findViewById(R.id.tv_acreage);
        viewhold.tvExpandAttribute = (TextView) view.findViewById(R.id.tv_expand_attribute);
        viewhold.tvExpandAttribute2 = (TextView) view.findViewById(R.id.tv_expand_attribute2);
        viewhold.tvRemarks = (TextView) view.findViewById(R.id.tv_remarks);
        viewhold.tvUnFreezeQuantity = (TextView) view.findViewById(R.id.tv_unfreeze_quantity);

        // The position comes from the ListView and must lie between zero and getCount() minus one,
        // or get throws.
        final InventoryUnfrozenGoodsModel unfrozenModel = productList.get(position);

        //区域码
        String productCode = unfrozenModel.getCode();
        viewhold.tvCode.setText(productCode);
        //品牌名称
        String brandName= unfrozenModel.getBrandName();
        viewhold.tvBrandName.setText(brandName);
        //追溯码
        String onlyCode = unfrozenModel.getOnlyCode();
        viewhold.tvOnlyCode.setText(onlyCode);
        //色号
        String colorNumber = unfrozenModel.getColorNumber();
        viewhold.tvColorNumber.setText(colorNumber);
        //等级
        String level = unfrozenModel.getGradeName();
        viewhold.tvLevel.setText(level);
        //规格
        String specification = unfrozenModel.getSpecification();
        viewhold.tvSpecification.setText(specification);
        //容量
        String volume = unfrozenModel.getVolume();
        viewhold.tvVolume.setText(volume);
        //种类
        String kindName = unfrozenModel.getKindName();
        viewhold.tvKind.setText(kindName);
        //包装
        String packageStr = unfrozenModel.getPackageValue();
        viewhold.tvPackage.setText(packageStr);
        //品种
        String varietyName = unfrozenModel.getVarietyName();
        viewhold.tvVariety.setText(varietyName);
        //系列
        String seriesName = unfrozenModel.getSeriesName();
        viewhold.tvSeries.setText(seriesName);
        //单位
        String unitName = unfrozenModel.getUnitName();
        viewhold.tvUnit.setText(unitName);
        //重量
        String weight = unfrozenModel.getWeight();
        viewhold.tvWeight.setText(weight);

        //面积
        String acreage = unfrozenModel.getAcreage();
        viewhold.tvAcreage.setText(acreage);

        // Three quantities are shown side by side: the frozen amount, the amount in this unfreeze,
        // and getOkUnfreezeQuantity in the accumulated-unfreeze view, so a row with frozen 10,
        // this time 3 and accumulated 7 shows those three numbers unchanged.
        viewhold.tvFrozenQuantity.setText(unfrozenModel.getFreezeQuantity());
        viewhold.tvUnFreezeQuantity.setText(unfrozenModel.getUnFreezeQuantity());
        viewhold.tvAllUnFreezeQuantity.setText(unfrozenModel.getOkUnfreezeQuantity());
        viewhold.tvBoxQuantity.setText(unfrozenModel.getBox());
        viewhold.tvCirculateType.setText(unfrozenModel.getCirculateTypeName());
        viewhold.tvPiece.setText(unfrozenModel.getPiece());
        viewhold.tvRemarks.setText(unfrozenModel.getRemarks());
        viewhold.tvM2.setText(unfrozenModel.getM2());

        //扩展属性
        viewhold.tvExpandAttribute.setText(unfrozenModel.getExpandAttribute());
        //扩展属性2
        viewhold.tvExpandAttribute2.setText(unfrozenModel.getExpandAttribute2());

        return view;
    }

    // Holds the views looked up by id for one row so the binding code can set them by field name.
    public class ViewHolder implements Serializable {

        private static final long serialVersionUID = 1L;
        TextView tvCode; //区域码
        TextView tvOnlyCode; //追溯码
        TextView tvLevel; //等级
        TextView tvSpecification; //规格
        TextView tvVolume;//容量
        TextView tvKind;//种类
        TextView tvVariety; //品种
        TextView tvSeries; //系列
        TextView tvUnit; //单位
        TextView tvWeight; //重量

        TextView tvFrozenQuantity;//冻结量
        TextView tvUnFreezeQuantity;//本次解冻数量
        TextView tvAllUnFreezeQuantity;//累计解冻量
        TextView tvPackage;//包装
        TextView tvBoxQuantity;//箱数量
        TextView tvPiece;//件数量

        TextView tvCirculateType;//流通属性
        TextView tvM2;//M2
        TextView tvAcreage;//面积
        TextView tvExpandAttribute;//扩展属性

        TextView tvExpandAttribute2;//扩展属性2
        TextView tvRemarks;//备注

        TextView tvBrandName;//品牌
        TextView tvColorNumber;//色号
    }
}
