/*
 * Shows inventory goods in checkable rows for choosing what to freeze and keeps the hosting
 * fragment's save label and check-all box in step with the selection. getView reuses convertView
 * through a ViewHolder kept in the row's tag, rebinds every text field and the checked flag from
 * the InventoryUnfrozenGoodsModel at that position, and attaches a fresh listener. That listener
 * writes the flag into the shared list, recounts the checked items for the save button, and sets
 * the check-all box. The context must be an InventoryFrozenFragmentActivity, whose
 * unFrozenGoodsSearchFragment the listener reaches through a cast.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.inventory.InventoryFrozenFragmentActivity;
import com.tortenia.iboss.model.InventoryUnfrozenGoodsModel;

import java.io.Serializable;
import java.util.List;

@SuppressLint({"ViewHolder", "HandlerLeak"})
public class InventoryUnfrozenProductListAdapter extends BaseAdapter {
    // The shared list holds each item's checked flag, which the listener updates, so the selection
    // outlives recycled rows and can be read by whoever holds the list.
    private List<InventoryUnfrozenGoodsModel> productList;
    // Used to inflate rows and, inside the listener, cast to InventoryFrozenFragmentActivity;
    // another context type fails when a box is ticked.
    private Context mContext;
    public View view;

    public InventoryUnfrozenProductListAdapter(Context context, List<InventoryUnfrozenGoodsModel> productList) {
        this.productList = productList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not follow an item when the list changes order.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewhold;
        // Rows are inflated and looked up only the first time; after that the ListView hands back
        // a scrolled-off row whose holder is read from its tag, so every field below must be set
        // again for each bind.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            viewhold = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_inventory_unfrozen_item, null);
            viewhold.cbStatus = (CheckBox) convertView.findViewById(R.id.ckUnfrozen);
            viewhold.tvCode = (TextView) convertView.findViewById(R.id.tvCode);
            viewhold.tvBrandName = (TextView) convertView.findViewById(R.id.tvBrand);
            viewhold.tvColorNumber = (TextView) convertView.findViewById(R.id.tvColorNumber);
            viewhold.tvOnlyCode = (TextView) convertView.findViewById(R.id.tvOnlyCode);
            viewhold.tvFreezeQuantity = (TextView) convertView.findViewById(R.id.tv_freeze_quantity);
            viewhold.tvWarehouseArea = (TextView) convertView.findViewById(R.id.tv_warehouse_area);
            viewhold.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
            viewhold.tvSpecification = (TextView) convertView.findViewById(R.id.tvSpecification);
            viewhold.tvKind = (TextView) convertView.findViewById(R.id.tvKind);
            viewhold.tvVariety = (TextView) convertView.findViewById(R.id.tvVariety);
            viewhold.tvSeries = (TextView) convertView.findViewById(R.id.tvSeries);
            viewhold.tvPositionNumber = (TextView) convertView.findViewById(R.id.tvPositionNumber);
            viewhold.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
            viewhold.tvWeight = (TextView) convertView.findViewById(R.id.tvWeight);

            viewhold.tvInventoryQuantity = (TextView) convertView.findViewById(R.id.tvInventoryQuantity);//库存量
            viewhold.tvBalanceQuantity = (TextView) convertView.findViewById(R.id.tvBalanceQuantity);//冻结余量
            viewhold.tvAcreage = (TextView) convertView.findViewById(R.id.tv_acreage);

            // Storing the holder here is what lets the else branch find the views of a recycled
            // row without calling findViewById again.
            convertView.setTag(viewhold);
        } else {
            viewhold = (ViewHolder) convertView.getTag();
        }
        // Set again on every bind because a recycled checkbox still carries the position of the
        // row it showed before.
        viewhold.cbStatus.setTag(position);

        // The position must lie between zero and getCount() minus one, or get throws.
        final InventoryUnfrozenGoodsModel unfrozenModel = productList.get(position);
        boolean isCheckedStatus = unfrozenModel.isChecked();
        // 复用的视图仍带有上一行的监听器，先移除以免改写上一行的数据
        viewhold.cbStatus.setOnCheckedChangeListener(null);
        viewhold.cbStatus.setChecked(isCheckedStatus);
        //区域码
        String productCode = unfrozenModel.getCode();
        viewhold.tvCode.setText(productCode);

        //面积
        String acreage = unfrozenModel.getAcreage();
        viewhold.tvAcreage.setText(acreage);
        //品牌名称
        String brandName = unfrozenModel.getBrandName();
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
        //种类
        String kindName = unfrozenModel.getKindName();
        viewhold.tvKind.setText(kindName);
        //品种
        String varietyName = unfrozenModel.getVarietyName();
        viewhold.tvVariety.setText(varietyName);
        //系列
        String seriesName = unfrozenModel.getSeriesName();
        viewhold.tvSeries.setText(seriesName);
        //冻结量
        String freezeQuantity = unfrozenModel.getFreezeQuantity();
        viewhold.tvFreezeQuantity.setText(freezeQuantity);
        //货位号
        String positionNumber = unfrozenModel.getPositionNumber();
        viewhold.tvPositionNumber.setText(positionNumber);
        //单位
        String unitName = unfrozenModel.getUnitName();
        viewhold.tvUnit.setText(unitName);
        //重量
        String weight = unfrozenModel.getWeight();
        viewhold.tvWeight.setText(weight);
        //仓库和区域
        String warehouseArea = unfrozenModel.getWarehouseArea();
        viewhold.tvWarehouseArea.setText(warehouseArea);

        //库存余量
        String inventoryQuantity = unfrozenModel.getInventoryQuantity();
        viewhold.tvInventoryQuantity.setText(inventoryQuantity);

        //冻结余量
        String balanceQuantity = unfrozenModel.getBalanceQuantity();
        viewhold.tvBalanceQuantity.setText(balanceQuantity);

        // It is attached only after setChecked, so binding a row never triggers the count or
        // changes the check-all box; only a user tick does.
        viewhold.cbStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //设置当前数据的选中状态
                unfrozenModel.setChecked(isChecked);
                // The same model returns to its own index, so the list keeps its items and only
                // the flag set just above changes.
                productList.set(position, unfrozenModel);

                // Counts checked items across the whole list, including rows not on screen; for
                // example, 3 checked of 8 gives 确定(3).
                int num = 0; //解冻数量
                for (int i = 0; i < productList.size(); i++) {
                    boolean checkflag = productList.get(i).isChecked();
                    if (checkflag) {
                        num++;
                    }
                }
                //显示已选择的捆包数量
                ((InventoryFrozenFragmentActivity) mContext).unFrozenGoodsSearchFragment.btnSave.setText("确定(" + num + ")");

                // The loop breaks at the first unchecked item, so checkall is true only when all
                // items are checked, and stays false for an empty list.
                boolean checkall = false;
                for (int i = 0; i < productList.size(); i++) {
                    checkall = productList.get(i).isChecked();
                    if (!checkall) {
                        break;
                    }
                }
                // The check-all box follows the list's state after each tick.
                if (checkall) {
                    ((InventoryFrozenFragmentActivity) mContext).unFrozenGoodsSearchFragment.btnCheckAll.setChecked(true);
                } else {
                    ((InventoryFrozenFragmentActivity) mContext).unFrozenGoodsSearchFragment.btnCheckAll.setChecked(false);
                }
            }
        });

        // The same recycled view is returned, so the ListView can hand it back as convertView for
        // a later position.
        return convertView;
    }

    // Carries the looked-up views of one row between binds through the row's tag.
    public class ViewHolder implements Serializable {

        private static final long serialVersionUID = 1L;
        CheckBox cbStatus;
        TextView tvCode;//区域码
        TextView tvOnlyCode;//追溯码
        TextView tvLevel;//等级
        TextView tvSpecification;//规格
        TextView tvKind;//种类
        TextView tvVariety;//品种
        TextView tvSeries;//系列
        TextView tvFreezeQuantity; //冻结量
        TextView tvUnit; //单位
        TextView tvPositionNumber;//货位号
        TextView tvWeight; //重量
        TextView tvWarehouseArea; //仓库和区域
        TextView tvBrandName;//品牌
        TextView tvColorNumber;//色号
        TextView tvInventoryQuantity; //库存量
        TextView tvBalanceQuantity;//冻结余量
        TextView tvAcreage;//面积
    }
}
