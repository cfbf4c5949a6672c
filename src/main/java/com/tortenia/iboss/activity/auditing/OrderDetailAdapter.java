/*
 * Binds order-detail rows to a list view: each OrderDetailBean becomes one inflated
 * item_order_detail view whose text fields are filled from the bean. Yes/no flags are shown as 是
 * or 否, and prices and amounts are cut or padded to a set number of decimal places. getView copies
 * each row's PriceDecimal into a static field before it calls stringSpiltadd, which reads that
 * field, so a row's formatting depends on the value stored there just before. The list given to
 * the constructor is kept by reference, so later changes to it show up on the next bind.
 */
package com.tortenia.iboss.activity.auditing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.utils.CostUtils;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports zero rows.
     */
    private List<OrderDetailBean> list;
    private Context context;
    /**
     * Static, so every adapter instance and the static stringSpiltadd share one value. It holds
     * the decimal count of the row most recently bound by getView and starts at 0.
     */
    static int PriceDecimal;

    public OrderDetailAdapter(List<OrderDetailBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks for a row from it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check; position is expected to be below getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows are inserted or
        // removed before it.
        return position;
    }

    /**
     * This is an instance field rather than a local, and each getView call overwrites it with the
     * holder of the view being bound.
     */
    ViewHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A recycled convertView already carries its ViewHolder in its tag. Only a newly inflated
        // view gets a new holder attached.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_detail, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (OrderDetailAdapter.ViewHolder) convertView.getTag();
        }
        OrderDetailBean child = list.get(position);
        // This must run before the stringSpiltadd calls below, because they read the static
        // PriceDecimal and not the bean.
        PriceDecimal = child.getPriceDecimal();
        // Every view is looked up again with findViewById on each bind, so the holder's fields
        // always point into the convertView being filled.
        holder.tv_SalesDetailTypeName = (TextView) convertView.findViewById(R.id.tv_SalesDetailTypeName);
        holder.tv_SalesDetailTypeName.setText(child.getSalesDetailTypeName());
        holder.tv_OnlyCode = (TextView) convertView.findViewById(R.id.tv_OnlyCode);
        holder.tv_OnlyCode.setText(child.getOnlyCode());
        holder.tv_Code = (TextView) convertView.findViewById(R.id.tv_Code);
        holder.tv_Code.setText(child.getCode());
        holder.tv_CeaseFlag = (TextView) convertView.findViewById(R.id.tv_CeaseFlag);
        // Only the exact, case-sensitive string "true" shows 是; any other value shows 否. The flag
        // must not be null, because equals is called on it.
        if (child.getCeaseFlag().equals("true")) {
            holder.tv_CeaseFlag.setText("是");
        } else {
            holder.tv_CeaseFlag.setText("否");
        }
        holder.tv_BrandName = (TextView) convertView.findViewById(R.id.tv_BrandName);
        holder.tv_BrandName.setText(child.getBrandName());
        holder.tv_KindName = (TextView) convertView.findViewById(R.id.tv_KindName);
        holder.tv_KindName.setText(child.getKindName());
        holder.tv_VarietyName = (TextView) convertView.findViewById(R.id.tv_VarietyName);
        holder.tv_VarietyName.setText(child.getVarietyName());
        holder.tv_SeriesName = (TextView) convertView.findViewById(R.id.tv_SeriesName);
        holder.tv_SeriesName.setText(child.getSeriesName());
        holder.tv_UnitName = (TextView) convertView.findViewById(R.id.tv_UnitName);
        holder.tv_UnitName.setText(child.getUnitName());
        holder.tv_GoodsCirculateTypeName = (TextView) convertView.findViewById(R.id.tv_GoodsCirculateTypeName);
        holder.tv_GoodsCirculateTypeName.setText(child.getGoodsCirculateTypeName());
        holder.tv_Specification = (TextView) convertView.findViewById(R.id.tv_Specification);
        holder.tv_Specification.setText(child.getSpecification());
        holder.tv_GradeName = (TextView) convertView.findViewById(R.id.tv_GradeName);
        holder.tv_GradeName.setText(child.getGradeName());
        holder.tv_GoodsName = (TextView) convertView.findViewById(R.id.tv_GoodsName);
        holder.tv_GoodsName.setText(child.getGoodsName());
        holder.tv_ColorNumber = (TextView) convertView.findViewById(R.id.tv_ColorNumber);
        holder.tv_ColorNumber.setText(child.getColorNumber());
        holder.tv_OrderQuantity = (TextView) convertView.findViewById(R.id.tv_OrderQuantity);
        holder.tv_OrderQuantity.setText(child.getOrderQuantity());
        holder.tv_M3 = (TextView) convertView.findViewById(R.id.tv_M3);
        // M3 is formatted by CostUtils.stringSpiltadd, not by this class's stringSpiltadd, so it
        // does not use PriceDecimal.
        holder.tv_M3.setText(CostUtils.stringSpiltadd(child.getM3()));
        holder.tv_FactOrderQuantity = (TextView) convertView.findViewById(R.id.tv_FactOrderQuantity);
        holder.tv_FactOrderQuantity.setText(child.getFactOrderQuantity());
        holder.tv_ToSalesQuantity = (TextView) convertView.findViewById(R.id.tv_ToSalesQuantity);
        holder.tv_ToSalesQuantity.setText(child.getToSalesQuantity());
        holder.tv_FactOccupyQuantity = (TextView) convertView.findViewById(R.id.tv_FactOccupyQuantity);
        holder.tv_FactOccupyQuantity.setText(child.getFactOccupyQuantity());
        holder.tv_FactToSalesQuantity = (TextView) convertView.findViewById(R.id.tv_FactToSalesQuantity);
        holder.tv_FactToSalesQuantity.setText(child.getFactToSalesQuantity());
        holder.tv_GoodsAmount = (TextView) convertView.findViewById(R.id.tv_GoodsAmount);
        // With PriceDecimal 2, a GoodsAmount of "100.5" shows as "100.50" and "100.567" shows as
        // "100.56".
        holder.tv_GoodsAmount.setText(stringSpiltadd(child.getGoodsAmount()));
        holder.tv_FactGoodsAmount = (TextView) convertView.findViewById(R.id.tv_FactGoodsAmount);
        holder.tv_FactGoodsAmount.setText(stringSpiltadd(child.getFactGoodsAmount()));
        holder.tv_WarehouseCode = (TextView) convertView.findViewById(R.id.tv_WarehouseCode);
        holder.tv_WarehouseCode.setText(child.getWarehouseCode());
        holder.tv_WarehouseName = (TextView) convertView.findViewById(R.id.tv_WarehouseName);
        holder.tv_WarehouseName.setText(child.getWarehouseName());
        holder.tv_WarehouseFullName = (TextView) convertView.findViewById(R.id.tv_WarehouseFullName);
        holder.tv_WarehouseFullName.setText(child.getWarehouseFullName());
        holder.tv_PositionNumber = (TextView) convertView.findViewById(R.id.tv_PositionNumber);
        holder.tv_PositionNumber.setText(child.getPositionNumber());
        holder.tv_Weight = (TextView) convertView.findViewById(R.id.tv_Weight);
        holder.tv_Weight.setText(child.getWeight());
        holder.tv_Volume = (TextView) convertView.findViewById(R.id.tv_Volume);
        holder.tv_Volume.setText(child.getVolume());
        holder.tv_SupplierName = (TextView) convertView.findViewById(R.id.tv_SupplierName);
        holder.tv_SupplierName.setText(child.getSupplierName());
        holder.tv_OrderPrice = (TextView) convertView.findViewById(R.id.tv_OrderPrice);
        holder.tv_OrderPrice.setText(stringSpiltadd(child.getOrderPrice()));
        // The layout id has a trailing 1 that the holder field name does not.
        holder.tv_MarkedPrice = (TextView) convertView.findViewById(R.id.tv_MarkedPrice1);
        holder.tv_MarkedPrice.setText(stringSpiltadd(child.getMarkedPrice()));
        holder.tv_Discount = (TextView) convertView.findViewById(R.id.tv_Discount);
        holder.tv_Discount.setText(child.getDiscount());
        holder.tv_UsePositionName = (TextView) convertView.findViewById(R.id.tv_UsePositionName);
        holder.tv_UsePositionName.setText(child.getUsePositionName());
        holder.tv_ExistPromotionFlagDetail = (TextView) convertView.findViewById(R.id.tv_ExistPromotionFlagDetail);
        // This flag and ManuFlag are compared with "1", unlike the other flags, which compare with
        // "true". A value of "true" here shows 否.
        if (child.getExistPromotionFlagDetail().equals("1")) {
            holder.tv_ExistPromotionFlagDetail.setText("是");
        } else {
            holder.tv_ExistPromotionFlagDetail.setText("否");
        }
        holder.tv_ManuFlag = (TextView) convertView.findViewById(R.id.tv_ManuFlag);
        if (child.getManuFlag().equals("1")) {
            holder.tv_ManuFlag.setText("是");
        } else {
            holder.tv_ManuFlag.setText("否");
        }
        holder.tv_ManufactureStatus = (TextView) convertView.findViewById(R.id.tv_ManufactureStatus);
        if (child.getManufactureStatus().equals("true")) {
            holder.tv_ManufactureStatus.setText("是");
        } else {
            holder.tv_ManufactureStatus.setText("否");
        }
        holder.tv_DeliveryFlag = (TextView) convertView.findViewById(R.id.tv_DeliveryFlag);
        if (child.getDeliveryFlag().equals("true")) {
            holder.tv_DeliveryFlag.setText("是");
        } else {
            holder.tv_DeliveryFlag.setText("否");
        }
        holder.tv_InstallationFlag = (TextView) convertView.findViewById(R.id.tv_InstallationFlag);
        if (child.getInstallationFlag().equals("true")) {
            holder.tv_InstallationFlag.setText("是");
        } else {
            holder.tv_InstallationFlag.setText("否");
        }
        holder.tv_ExpandAttribute = (TextView) convertView.findViewById(R.id.tv_ExpandAttribute);
        holder.tv_ExpandAttribute.setText(child.getExpandAttribute());
        holder.tv_ExpandAttribute2 = (TextView) convertView.findViewById(R.id.tv_ExpandAttribute2);
        holder.tv_ExpandAttribute2.setText(child.getExpandAttribute2());
        holder.tv_CodeRemarks = (TextView) convertView.findViewById(R.id.tv_CodeRemarks);
        holder.tv_CodeRemarks.setText(child.getCodeRemarks());
        holder.tv_Remarks = (TextView) convertView.findViewById(R.id.tv_Remarks);
        holder.tv_Remarks.setText(child.getRemarks());

        return convertView;
    }

    /**
     * One holder exists per inflated row view and is kept in that view's tag so recycled views can
     * reuse it.
     */
    class ViewHolder {

        public TextView tv_SalesDetailTypeName; // 商品来源
        public TextView tv_OnlyCode;//条码
        public TextView tv_Code;//商品编码
        public TextView tv_CeaseFlag;//是否禁用
        public TextView tv_BrandName;//品牌名称
        public TextView tv_KindName;//品类名称
        public TextView tv_VarietyName;//品种名称
        public TextView tv_SeriesName;//系列名称
        public TextView tv_UnitName;//计量单位名称
        public TextView tv_GoodsCirculateTypeName;//商品流通分类名称
        public TextView tv_Specification;//规格
        public TextView tv_GradeName;//等级名称
        public TextView tv_GoodsName;//商品名称
        public TextView tv_ColorNumber;//色号
        public TextView tv_OrderQuantity;//订单数量
        public TextView tv_M3;//M3
        public TextView tv_FactOrderQuantity;//确认数量
        public TextView tv_ToSalesQuantity;//可变销量数量
        public TextView tv_FactOccupyQuantity;//占用数量
        public TextView tv_FactToSalesQuantity;//可变销量
        public TextView tv_GoodsAmount;//金额
        public TextView tv_FactGoodsAmount;//确认金额
        public TextView tv_WarehouseCode;//仓库编码
        public TextView tv_WarehouseName;//仓库名称
        public TextView tv_WarehouseFullName;//仓库全称
        public TextView tv_PositionNumber;//货位号码
        public TextView tv_Weight;//重量
        public TextView tv_Volume;//体积
        public TextView tv_SupplierName;//首选供应商
        public TextView tv_OrderPrice;//订货价格
        public TextView tv_MarkedPrice;//标准价格
        public TextView tv_Discount;//折扣
        public TextView tv_UsePositionName;//使用位置名称
        public TextView tv_ExistPromotionFlagDetail;//是否是促销品
        public TextView tv_ManuFlag;//是否制造型号
        public TextView tv_ManufactureStatus;//是否需存放生产
        public TextView tv_DeliveryFlag;//是否需要单独配送
        public TextView tv_InstallationFlag;//是否需要安排安装
        public TextView tv_ExpandAttribute;//扩展属性1
        public TextView tv_ExpandAttribute2;//扩展属性2
        public TextView tv_CodeRemarks;//商品备注
        public TextView tv_Remarks;//备注
    }

    /**
     * 截取价格的小数位
     */
    public static String stringSpiltadd(String text) {
        // The text must not be null. Whether it contains a dot picks between fixing the fractional
        // part and adding one.
        if (text.contains(".")) {
            String[] temp;
            // The argument is a regex, so the dot is escaped. temp[0] is the integer part and
            // temp[1] the digits after the first dot.
            temp = text.split("\\.");
            String str = temp[1];//小数部分
            // Extra digits are cut, not rounded. With PriceDecimal 2, "3.14159" becomes "3.14" and
            // "2.999" becomes "2.99".
            if (temp[1].length() > PriceDecimal) {//大于设置的小数位数，就进行截取
                String pointStr = temp[1].substring(0, PriceDecimal);
                // When PriceDecimal is 0, pointStr is empty and the dot is dropped as well, so
                // "3.5" becomes "3".
                text = PriceDecimal > 0 ? temp[0] + "." + pointStr : temp[0];
            } else {//小于设置的小数位数，就进行补0
                // temp[1] is never changed, so the loop bound stays fixed while text grows. With
                // PriceDecimal 3, "3.5" gets two zeros and becomes "3.500". Adding the int 0
                // appends the character '0'.
                for (int i = 0; i < PriceDecimal - temp[1].length(); i++) {
                    text += 0;
                }
            }
        } else {//金额整数部分
            // A whole number gets a dot and PriceDecimal zeros when PriceDecimal is above zero:
            // with PriceDecimal 2, "12" becomes "12.00".
            if (PriceDecimal > 0) {
                text += ".";
            }
            for (int i = 0; i < PriceDecimal; i++) {
                text += "0";
            }
        }
        // A value that already has exactly PriceDecimal digits after the dot comes back unchanged,
        // such as "3.14" with PriceDecimal 2.
        return text;
    }


}
