/*
 * Shows the frozen goods that can be unfrozen as a list of checkable rows and keeps a selection
 * count in the hosting screen. getView inflates a new row for each call, fills it from the
 * InventoryUnfrozenGoodsModel at that position, and enables the checkbox only while the frozen
 * quantity exceeds the amount already unfrozen. Ticking a box writes the flag back into the shared
 * model list, then recounts the checked items to relabel the fragment's save button and sets its
 * check-all box. The context must be an InventoryUnfreezeFragmentActivity, because the listener
 * casts it to reach that fragment.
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
import com.tortenia.iboss.activity.inventory.InventoryUnfreezeFragmentActivity;
import com.tortenia.iboss.model.InventoryUnfrozenGoodsModel;

import java.io.Serializable;
import java.util.List;

@SuppressLint({"ViewHolder", "HandlerLeak"})
public class InventoryUnfreezeProductListAdapter extends BaseAdapter {
    // The models in this list are the selection state: the checkbox listener sets their checked
    // flag, so code holding the same list reads the user's choices from it.
    private List<InventoryUnfrozenGoodsModel> productList;
    // Besides inflating rows, this is cast to InventoryUnfreezeFragmentActivity inside the
    // listener, so any other context type fails with a ClassCastException on the first tick.
    private Context mContext;
    public View view;

    public InventoryUnfreezeProductListAdapter(Context context, List<InventoryUnfrozenGoodsModel> productList) {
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
        // Ids equal positions, so they do not stay with an item when the list changes order.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder viewhold = new ViewHolder();
        // A new row is inflated on every call and convertView is ignored, so each checkbox starts
        // with no listener and cannot carry one left over from another item.
        View view = inflater.inflate(R.layout.adapter_inventory_unfreeze_item, null);
        viewhold.cbStatus=view.findViewById(R.id.ckUnfrozen);
        viewhold.tvCode = (TextView) view.findViewById(R.id.tvCode);
        viewhold.tvBrandName = (TextView) view.findViewById(R.id.tvBrand);
        viewhold.tvColorNumber = (TextView) view.findViewById(R.id.tvColorNumber);
        viewhold.tvOnlyCode = (TextView) view.findViewById(R.id.tvOnlyCode);
        viewhold.tvFrozenQuantity = (TextView) view.findViewById(R.id.tvFrozenQuantity);

        viewhold.tvUnFreezeQuantity = (TextView) view.findViewById(R.id.tvUnfreezeQuantity);
        viewhold.tvWarehouseArea = (TextView) view.findViewById(R.id.tv_warehouse_area);
        viewhold.tvLevel = (TextView) view.findViewById(R.id.tvLevel);
        viewhold.tvSpecification = (TextView) view.findViewById(R.id.tvSpecification);
        viewhold.tvKind = (TextView) view.findViewById(R.id.tvKind);
        viewhold.tvVariety = (TextView) view.findViewById(R.id.tvVariety);
        viewhold.tvSeries = (TextView) view.findViewById(R.id.tvSeries);
        viewhold.tvPositionNumber =(TextView) view.findViewById(R.id.tvPositionNumber);
        viewhold.tvUnit = (TextView) view.findViewById(R.id.tvUnit);
        viewhold.tvWeight = (TextView) view.findViewById(R.id.tvWeight);
        viewhold.tvAcreage = (TextView) view.findViewById(R.id.tv_acreage);

        view.setTag(viewhold);
        viewhold.cbStatus.setTag(position);

        final InventoryUnfrozenGoodsModel unfrozenModel = productList.get(position);

        // The saved flag is applied before the listener is attached further down, so restoring it
        // does not run the counting code or change the save button.
        boolean isCheckedStatus = unfrozenModel.isChecked();
        viewhold.cbStatus.setChecked(isCheckedStatus);
        //区域码
        String productCode = unfrozenModel.getCode();
        viewhold.tvCode.setText(productCode);

        //面积
        String acreage = unfrozenModel.getAcreage();
        viewhold.tvAcreage.setText(acreage);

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
        viewhold.tvFrozenQuantity.setText(freezeQuantity);
        //解冻量
        String unfreezeQuantity=unfrozenModel.getOkUnfreezeQuantity();
        // Both strings must parse as numbers; a null or non-numeric value makes parseDouble throw.
        // With frozen 10 and already unfrozen 4, 10 > 4 enables the box; with 10 and 10 the box is
        // disabled, so a fully unfrozen item cannot be selected.
        if(Double.parseDouble(freezeQuantity)>Double.parseDouble(unfreezeQuantity)) {
            viewhold.cbStatus.setEnabled(true);
        }else {
            viewhold.cbStatus.setEnabled(false);
        }
        viewhold.tvUnFreezeQuantity.setText(unfreezeQuantity);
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

        // The listener captures this row's model and position, so a tick always updates the item
        // it was bound with.
        viewhold.cbStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //设置当前数据的选中状态
                unfrozenModel.setChecked(isChecked);
                // The same object goes back to the same index; the list's contents do not change,
                // only the flag already set on the model.
                productList.set(position, unfrozenModel);

                // Counts every checked item in the whole list, not only the visible rows. For
                // example, 2 checked out of 5 produces the label 确定(2).
                int num = 0; //解冻数量
                for (int i = 0; i < productList.size(); i++) {
                    boolean checkflag= productList.get(i).isChecked();
                    if (checkflag) {
                        num++;
                    }
                }
                //显示已选择的捆包数量
                ((InventoryUnfreezeFragmentActivity)mContext).unFreezeOrderSearchFragment.btnSave.setText("确定(" + num + ")");

                // Stops at the first unchecked item, so checkall stays true only if every item is
                // checked. With an empty list the loop never runs and checkall stays false.
                boolean checkall = false;
                for (int i = 0; i < productList.size(); i++) {
                    checkall = productList.get(i).isChecked();
                    if (!checkall) {
                        break;
                    }
                }
                // The check-all box is set to match the list, so it turns on when the last item is
                // ticked and off as soon as any item is unticked.
                if (checkall) {
                    ((InventoryUnfreezeFragmentActivity)mContext).unFreezeOrderSearchFragment.btnCheckAll.setChecked(true);
                } else {
                    ((InventoryUnfreezeFragmentActivity)mContext).unFreezeOrderSearchFragment.btnCheckAll.setChecked(false);
                }
            }
        });

        return view;
    }

    // Groups the row's checkbox and text views; it is attached to the row as its tag.
    public class ViewHolder implements Serializable {

        private static final long serialVersionUID = 1L;
        CheckBox cbStatus;
        TextView tvCode;
        TextView tvOnlyCode;
        TextView tvLevel;
        TextView tvSpecification;
        TextView tvKind;
        TextView tvVariety;
        TextView tvSeries;
        TextView tvFrozenQuantity;
        TextView tvUnFreezeQuantity;
        TextView tvPositionNumber;
        TextView tvUnit;
        TextView tvWeight;
        TextView tvWarehouseArea;
        TextView tvBrandName;//品牌
        TextView tvColorNumber;//色号
        TextView tvAcreage;//面积
    }
}
