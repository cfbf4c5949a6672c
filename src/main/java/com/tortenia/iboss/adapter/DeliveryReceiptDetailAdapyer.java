/*
 * Shows one delivery receipt detail record per list row. IBossBaseAdapter calls handleItem for
 * each row; it finds the views in the holder by resource id, reads the record from mData at that
 * position and copies the record's fields into the views. The out, receipt and delivery quantities
 * are all formatted with the record's single decimal-places value. Weight and acreage always get
 * six decimals. Numeric codes for the sales detail type and the receipt type are turned into fixed
 * Chinese labels.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.DeliveryReceiptDetailInfo;

/**
 * 送货单签收明细adapter
 *
 */
public class DeliveryReceiptDetailAdapyer extends
        IBossBaseAdapter<DeliveryReceiptDetailInfo> {

    public DeliveryReceiptDetailAdapyer(Context context) {
        super(context);
    }

    /**
     * There is only one row type, so every position returns 0 and getItemLayoutId always gets 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.delivery_receipt_detail_item;
    }

    @Override
    public void handleItem(int itemViewType, final int position, final DeliveryReceiptDetailInfo item,
            ViewHolder holder, boolean isRecycle) {
        TextView tvSourceFromName = holder.get(R.id.tv_ourcefromname);
        TextView tvInvoiceNo = holder.get(R.id.tv_invoiceno);
        TextView tvOutQuantity = holder.get(R.id.tv_qutquantity);
        TextView tvReceiptQuantity = holder.get(R.id.tv_receiptquantity);
        TextView tvDeliveryQuantity = holder.get(R.id.tv_deliveryquantity);
        TextView tvReceiptRemarks = holder.get(R.id.tv_receiptremarks);
        TextView tvCode = holder.get(R.id.tv_code);
        TextView tvOnlyCode = holder.get(R.id.tv_onlycode);
        TextView tvExpandAttribute = holder.get(R.id.tv_expandattribute);
        TextView tvExpandAttribute2 = holder.get(R.id.tv_expandattribute2);
        TextView tvBrandName = holder.get(R.id.tv_brandname);
        TextView tvKindName = holder.get(R.id.tv_kindname);
        TextView tvDetailReceiptTypeName = holder.get(R.id.tv_receipttype);
        TextView tvUnitName = holder.get(R.id.tv_unitname);
        TextView tvPackage = holder.get(R.id.tv_package);
        TextView tvWeight = holder.get(R.id.tv_weight);
        TextView tvAcreage = holder.get(R.id.tv_acreage);
        TextView tvGradeName = holder.get(R.id.tv_gradename);
        TextView tvSpecification = holder.get(R.id.tv_specification);
        TextView tvColorNumber = holder.get(R.id.tv_colornumber);
        TextView tvWarehouseName = holder.get(R.id.tv_warehousename);
        TextView tvPositionNumber = holder.get(R.id.tv_positionnumber);
        TextView tvRemarks = holder.get(R.id.tv_remarks);
        TextView tvSalesDetailType = holder.get(R.id.tv_salesdetailtype);
        TextView tvVarietyName = holder.get(R.id.tv_varietyname);

        // The row is read from mData by position; the item argument is not used in this method.
        DeliveryReceiptDetailInfo info = mData.get(position);
        tvSourceFromName.setText(info.getSourceFromName());
        tvInvoiceNo.setText(info.getInvoiceNo());
        //出货数量
        String decimalPlaces = info.getDecimalPlaces();
        String quantity = info.getOutQuantity();
        // The view is cleared before the checks so that a recycled row does not keep an earlier
        // quantity when this record has none.
        tvOutQuantity.setText("");
        if (quantity != null && quantity.length() > 0) {
            double places = new Double(decimalPlaces).doubleValue();
            // Example: if places is 0, "12.7" shows "12" because intValue truncates. If
            // decimalPlaces is "2", the pattern becomes "%.2f" and "12.7" shows "12.70", using the
            // default locale's decimal mark.
            if (places == 0) {
                tvOutQuantity.setText(String.valueOf(new Double(quantity).intValue()));
            } else {
                quantity = String.format("%." + decimalPlaces + "f", Double.parseDouble(quantity));
                tvOutQuantity.setText(quantity);
            }
        }
        //签收数量
        String receiptquantity = info.getReceiptQuantity();
        // This follows the same rule as the out quantity and uses the same decimalPlaces.
        tvReceiptQuantity.setText("");
        if (receiptquantity != null && receiptquantity.length() > 0) {
            double places = new Double(decimalPlaces).doubleValue();
            if (places == 0) {
                tvReceiptQuantity
                        .setText(String.valueOf(new Double(receiptquantity).intValue()));
            } else {
                receiptquantity = String.format("%." + decimalPlaces + "f", Double.parseDouble(receiptquantity));
                tvReceiptQuantity.setText(receiptquantity);
            }
        }
        //配送数量
        String deliveryQuantity = info.getDeliveryQuantity();
        tvDeliveryQuantity.setText("");
        // Same rule again. A null or empty quantity leaves the view empty.
        if (deliveryQuantity != null && deliveryQuantity.length() > 0) {
            double places = new Double(decimalPlaces).doubleValue();
            if (places == 0) {
                tvDeliveryQuantity.setText(String
                        .valueOf(new Double(deliveryQuantity).intValue()));
            } else {
                deliveryQuantity = String.format("%." + decimalPlaces + "f", Double.parseDouble(deliveryQuantity));
                tvDeliveryQuantity.setText(deliveryQuantity);
            }
        }
        // These plain text fields are copied unchanged.
        tvReceiptRemarks.setText(info.getReceiptRemarks());
        tvCode.setText(info.getCode());
        tvOnlyCode.setText(info.getOnlyCode());
        tvExpandAttribute.setText(info.getExpandAttribute());
        tvExpandAttribute2.setText(info.getExpandAttribute2());
        tvBrandName.setText(info.getBrandName());
        tvKindName.setText(info.getKindName());
        tvUnitName.setText(info.getUnitName());
        tvPackage.setText(info.getPackage());
        String weight = info.getWeight();
        // Weight does not use decimalPlaces and is always fixed at six decimals, so "1.5" shows
        // "1.500000". A non-numeric value throws in parseDouble.
        tvWeight.setText("");
        if (weight != null && weight.length() > 0) {
            weight = String.format("%.6f", Double.parseDouble(weight));
            tvWeight.setText(weight);
        }
        String acreage = info.getAcreage();
        // Acreage follows the same fixed six-decimal rule as weight.
        tvAcreage.setText("");
        if (acreage != null && acreage.length() > 0) {
            acreage = String.format("%.6f", Double.parseDouble(acreage));
            tvAcreage.setText(acreage);
        }
        tvGradeName.setText(info.getGradeName());
        tvSpecification.setText(info.getSpecification());
        tvColorNumber.setText(info.getColorNumber());
        tvWarehouseName.setText(info.getWarehouseName());
        tvPositionNumber.setText(info.getPositionNumber());
        tvRemarks.setText(info.getRemarks());
        tvVarietyName.setText(info.getVarietyName());

        // "1" shows 是 (yes) and "2" shows 否 (no). Any other value sets nothing, so the view keeps
        // the text it already had. The two checks call equals on the value, so it must not be
        // null.
        if (info.getSalesDetailType().equals("1")) {
            tvSalesDetailType.setText("是");
        }
        if (info.getSalesDetailType().equals("2")) {
            tvSalesDetailType.setText("否");
        }

        //签收类型
        switch (info.getReceiptType()) {
            case 1:
                tvDetailReceiptTypeName.setText("完成");
                break;
            case 2:
                tvDetailReceiptTypeName.setText("再送");
                break;
            case 3:
                tvDetailReceiptTypeName.setText("换货");
                break;
            case 4:
                tvDetailReceiptTypeName.setText("退货");
                break;
        }
    }

}
