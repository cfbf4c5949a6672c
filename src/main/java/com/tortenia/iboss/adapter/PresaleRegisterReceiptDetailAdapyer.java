/*
 * Fills each row of a pre-sale registration receipt detail list from a
 * PresaleRegisterReceiptDetailInfo in the base adapter's mData. IBossBaseAdapter takes the single
 * row layout from getItemLayoutId and calls handleItem with a holder that finds views by id.
 * handleItem copies contact details, receipt result and remarks into their text views. It does the
 * same for the goods' code, attributes, brand, series, kind, unit, package, weight, area, grade,
 * specification, colour number, warehouse, position and variety. It hides the sales number block
 * when the record has none.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.PresaleRegisterReceiptDetailInfo;
import com.tortenia.iboss.utils.StringUtils;

public class PresaleRegisterReceiptDetailAdapyer extends IBossBaseAdapter<PresaleRegisterReceiptDetailInfo> {
    public PresaleRegisterReceiptDetailAdapyer(Context context) { super(context);}

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so getItemLayoutId returns the same layout whatever it is
        // passed.
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.presale_register_receipt_detail_item;
    }

    @Override
    public void handleItem(int itemViewType, int position, PresaleRegisterReceiptDetailInfo item, ViewHolder holder, boolean isRecycle) {
        // Shown or hidden as a whole depending on whether the record has a sales number.
        final LinearLayout llSalesNo = (LinearLayout) holder.get(R.id.ll_salesno); //销售单号布局
        final TextView tvSalesNo = (TextView) holder.get(R.id.tv_salesno); //销售单号
        final TextView tvReceiptRemarks = (TextView) holder.get(R.id.tv_receipt_remarks); // 接待备注
        final TextView tvReceiptResult = (TextView) holder.get(R.id.tv_receipt_result); // 接待结果
        final TextView tvContacts = (TextView) holder.get(R.id._Contacts); // 联系人
        final TextView tvCode = (TextView) holder.get(R.id.tv_code); // 商品编码
        final TextView tvOnlyCode = (TextView) holder.get(R.id.tv_onlycode); // 唯一码
        final TextView tvExpandAttribute = (TextView) holder.get(R.id.tv_expand_attribute); // 自定义属性
        final TextView tvExpandAttribute2 = (TextView) holder.get(R.id.tv_expand_attribute2); // 自定义属性2
        final TextView tvBrandName = (TextView) holder.get(R.id.tv_brandname); // 品牌名称
        final TextView tvSeriesName = (TextView) holder.get(R.id.tv_seriesname); // 系列名称
        final TextView tvKindName = (TextView) holder.get(R.id.tv_kindname); // 品类
        final TextView tvUnitName = (TextView) holder.get(R.id.tv_unitname); // 单位名称
        final TextView tvPackage = (TextView) holder.get(R.id.tv_package); // 包装规格
        final TextView tvWeight = (TextView) holder.get(R.id.tv_weight); // 重量
        final TextView tvAcreage = (TextView) holder.get(R.id.tv_acreage); // 面积
        final TextView tvGradeName = (TextView) holder.get(R.id.tv_gradename); // 等级名称
        final TextView tvOtherContact = (TextView) holder.get(R.id.tv_other_contact); // 其它联系方式
        final TextView tvSpecification = (TextView) holder.get(R.id.tv_specification); // 规格
        final TextView tvColorNumber = (TextView) holder.get(R.id.tv_colornumber); // 颜色号
        final TextView tvWarehouseName = (TextView) holder.get(R.id.tv_warehousename); // 仓库名称
        final TextView tvPositionNumber = (TextView) holder.get(R.id.tv_position_number); // 仓位名称
        final TextView tvVarietyName = (TextView) holder.get(R.id.tv_varietname); // 品种名称
        final TextView tvTelephone = (TextView) holder.get(R.id._Telephone); // 电话
        final TextView tvCustomerAddress = (TextView) holder.get(R.id._CustomerAddress); // 地址
        // These ask for the same ids as tvBrandName and tvGradeName, so the brand and grade text
        // is set twice from the same getters.
        final TextView tvBrandname = (TextView) holder.get(R.id.tv_brandname); // 品牌
        final TextView tvGradename = (TextView) holder.get(R.id.tv_gradename); // 等级

        // Every text view is written from mData at this position on each call, so a reused holder
        // carries nothing over from its previous row.
        tvGradename.setText(mData.get(position).getGradeName());
        tvBrandname.setText(mData.get(position).getBrandName());
        tvContacts.setText(mData.get(position).getContacts());
        tvTelephone.setText(mData.get(position).getTelephone());
        tvCustomerAddress.setText(mData.get(position).getAddress());
        // Visibility is set in both branches because a reused holder may come from a row in the
        // other state; the sales number text is written only when the block is shown.
        if (StringUtils.isEmpty(mData.get(position).getSalesNo())) {
            llSalesNo.setVisibility(View.GONE);
        } else {
            llSalesNo.setVisibility(View.VISIBLE);
            tvSalesNo.setText(mData.get(position).getSalesNo());
        }
        tvReceiptResult.setText(mData.get(position).getReceiptResult());
        tvReceiptRemarks.setText(mData.get(position).getReceiptRemarks());
        tvCode.setText(mData. get(position).getCode());
        tvOnlyCode.setText(mData.get(position).getOnlyCode());
        tvExpandAttribute.setText(mData.get(position).getExpandAttribute());
        tvExpandAttribute2.setText(mData.get(position).getExpandAttribute2());
        tvBrandName.setText(mData.get(position).getBrandName());
        tvKindName.setText(mData.get(position).getKindName());
        tvSeriesName.setText(mData.get(position).getSeriesName());
        tvUnitName.setText(mData.get(position).getUnitName());
        tvPackage.setText(mData.get(position).getPackage());
        tvWeight.setText(mData.get(position).getWeight());
        tvAcreage.setText(mData.get(position).getAcreage());
        tvGradeName.setText(mData.get(position).getGradeName());
        tvOtherContact.setText(mData.get(position).getOtherContact());
        tvSpecification.setText(mData.get(position).getSpecification());
        tvColorNumber.setText(mData.get(position).getColorNumber());
        tvWarehouseName.setText(mData.get(position).getWarehouseName());
        tvPositionNumber.setText(mData.get(position).getPositionNumber());
        tvVarietyName.setText(mData.get(position).getVarietyName());
    }
}
