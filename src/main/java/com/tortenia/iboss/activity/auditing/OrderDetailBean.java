/*
 * Holds one order-detail line as plain fields with getters and setters, and is read by
 * OrderDetailAdapter to fill one list row. PriceDecimal is an int; every other field is a String,
 * including quantities, amounts and yes/no flags, so the adapter shows them as received and
 * decides flags by string comparison. The class is Serializable so a list of these can be stored
 * in a Bundle and read back by OrderDetailFragment under the "orderdetaillist" key.
 */
package com.tortenia.iboss.activity.auditing;

import java.io.Serializable;

/**
 * Implementing Serializable is what lets a list of these travel through Bundle.putSerializable and
 * getSerializable between the caller and the fragment.
 */
public class OrderDetailBean implements Serializable {
    /**
     * Shown as-is in the row; like most text fields here, a null value reaches TextView.setText
     * unchanged.
     */
    private String SalesDetailTypeName; // 商品来源
    private String OnlyCode;//条码
    private String Code;//商品编码
    /**
     * The adapter shows 是 only when this is exactly "true", shows 否 for any other text, and needs
     * it non-null because it calls equals on it.
     */
    private String CeaseFlag;//是否禁用
    private String BrandName;//品牌名称
    private String KindName;//品类名称
    private String VarietyName;//品种名称
    private String SeriesName;//系列名称
    private String UnitName;//计量单位名称
    private String GoodsCirculateTypeName;//商品流通分类名称
    private String Specification;//规格
    private String GradeName;//等级名称
    private String GoodsName;//商品名称
    private String ColorNumber;//色号
    /**
     * Quantities are kept as strings and displayed without any decimal formatting, unlike the
     * price and amount fields.
     */
    private String OrderQuantity;//订单数量
    /**
     * Formatted for display by CostUtils.stringSpiltadd rather than by the adapter's own decimal
     * rule.
     */
    private String M3;//M3
    private String FactOrderQuantity;//确认数量
    private String ToSalesQuantity;//可变销量数量
    private String FactOccupyQuantity;//占用数量
    private String FactToSalesQuantity;//可变销量
    /**
     * This amount and FactGoodsAmount are passed through OrderDetailAdapter.stringSpiltadd, so
     * they must be non-null. They are cut or padded to PriceDecimal places; with PriceDecimal 2,
     * "8" shows as "8.00".
     */
    private String GoodsAmount;//金额
    private String FactGoodsAmount;//确认金额
    private String WarehouseCode;//仓库编码
    private String WarehouseName;//仓库名称
    private String WarehouseFullName;//仓库全称
    private String PositionNumber;//货位号码
    private String Weight;//重量
    private String Volume;//体积
    private String SupplierName;//首选供应商
    /**
     * This price and MarkedPrice use the same decimal rule as the amounts. With PriceDecimal 1,
     * "19.99" shows as "19.9", since the digits are cut and not rounded.
     */
    private String OrderPrice;//订货价格
    private String MarkedPrice;//标准价格
    /**
     * Displayed as received, with no decimal formatting.
     */
    private String Discount;//折扣
    private String CostPrice;//成本价格
    private String UsePositionName;//使用位置名称
    /**
     * The adapter compares this with "1", not "true", so "true" shows as 否. It must be non-null.
     */
    private String ExistPromotionFlagDetail;//是否是促销品
    /**
     * Like ExistPromotionFlagDetail, only "1" shows as 是.
     */
    private String ManuFlag;//是否制造型号
    /**
     * This flag, DeliveryFlag and InstallationFlag show 是 only for the exact string "true", and
     * each must be non-null.
     */
    private String ManufactureStatus;//是否需存放生产
    private String DeliveryFlag;//是否需要单独配送
    private String InstallationFlag;//是否需要安排安装
    private String ExpandAttribute;//扩展属性1
    private String ExpandAttribute2;//扩展属性2
    private String CodeRemarks;//商品备注
    private String Remarks;//备注

    /**
     * As an int it defaults to 0 when never set. In that case the adapter drops the fractional
     * part and the dot, so "12.345" shows as "12".
     */
    private int PriceDecimal;//金额截取小数位

    /**
     * The adapter copies this into its static PriceDecimal before it formats this row's prices and
     * amounts.
     */
    public int getPriceDecimal() {
        return PriceDecimal;
    }

    /**
     * A negative value makes the adapter's substring call fail when a value has digits after the
     * dot, so a count of 0 or more is expected.
     */
    public void setPriceDecimal(int priceDecimal) {
        PriceDecimal = priceDecimal;
    }

    public String getSalesDetailTypeName() {
        return SalesDetailTypeName;
    }

    public void setSalesDetailTypeName(String salesDetailTypeName) {
        SalesDetailTypeName = salesDetailTypeName;
    }

    public String getOnlyCode() {
        return OnlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        OnlyCode = onlyCode;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    /**
     * Returns the raw string. Callers that compare it, as the adapter does, need it to be
     * non-null.
     */
    public String getCeaseFlag() {
        return CeaseFlag;
    }

    public void setCeaseFlag(String ceaseFlag) {
        CeaseFlag = ceaseFlag;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getKindName() {
        return KindName;
    }

    public void setKindName(String kindName) {
        KindName = kindName;
    }

    public String getVarietyName() {
        return VarietyName;
    }

    public void setVarietyName(String varietyName) {
        VarietyName = varietyName;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getGoodsCirculateTypeName() {
        return GoodsCirculateTypeName;
    }

    public void setGoodsCirculateTypeName(String goodsCirculateTypeName) {
        GoodsCirculateTypeName = goodsCirculateTypeName;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getColorNumber() {
        return ColorNumber;
    }

    public void setColorNumber(String colorNumber) {
        ColorNumber = colorNumber;
    }

    public String getOrderQuantity() {
        return OrderQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        OrderQuantity = orderQuantity;
    }

    public String getM3() {
        return M3;
    }

    public void setM3(String m3) {
        M3 = m3;
    }

    public String getFactOrderQuantity() {
        return FactOrderQuantity;
    }

    public void setFactOrderQuantity(String factOrderQuantity) {
        FactOrderQuantity = factOrderQuantity;
    }

    public String getToSalesQuantity() {
        return ToSalesQuantity;
    }

    public void setToSalesQuantity(String toSalesQuantity) {
        ToSalesQuantity = toSalesQuantity;
    }

    public String getFactOccupyQuantity() {
        return FactOccupyQuantity;
    }

    public void setFactOccupyQuantity(String factOccupyQuantity) {
        FactOccupyQuantity = factOccupyQuantity;
    }

    public String getFactToSalesQuantity() {
        return FactToSalesQuantity;
    }

    public void setFactToSalesQuantity(String factToSalesQuantity) {
        FactToSalesQuantity = factToSalesQuantity;
    }

    public String getGoodsAmount() {
        return GoodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        GoodsAmount = goodsAmount;
    }

    public String getFactGoodsAmount() {
        return FactGoodsAmount;
    }

    public void setFactGoodsAmount(String factGoodsAmount) {
        FactGoodsAmount = factGoodsAmount;
    }

    public String getWarehouseCode() {
        return WarehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        WarehouseCode = warehouseCode;
    }

    public String getWarehouseName() {
        return WarehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        WarehouseName = warehouseName;
    }

    public String getWarehouseFullName() {
        return WarehouseFullName;
    }

    public void setWarehouseFullName(String warehouseFullName) {
        WarehouseFullName = warehouseFullName;
    }

    public String getPositionNumber() {
        return PositionNumber;
    }

    public void setPositionNumber(String positionNumber) {
        PositionNumber = positionNumber;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String volume) {
        Volume = volume;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    public String getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        OrderPrice = orderPrice;
    }

    public String getMarkedPrice() {
        return MarkedPrice;
    }

    public void setMarkedPrice(String markedPrice) {
        MarkedPrice = markedPrice;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(String costPrice) {
        CostPrice = costPrice;
    }

    public String getUsePositionName() {
        return UsePositionName;
    }

    public void setUsePositionName(String usePositionName) {
        UsePositionName = usePositionName;
    }

    /**
     * Returns the raw flag text. The adapter treats only "1" as yes for this field.
     */
    public String getExistPromotionFlagDetail() {
        return ExistPromotionFlagDetail;
    }

    public void setExistPromotionFlagDetail(String existPromotionFlagDetail) {
        ExistPromotionFlagDetail = existPromotionFlagDetail;
    }

    public String getManuFlag() {
        return ManuFlag;
    }

    public void setManuFlag(String manuFlag) {
        ManuFlag = manuFlag;
    }

    /**
     * Returns the raw flag text. The adapter treats only "true" as yes for this field.
     */
    public String getManufactureStatus() {
        return ManufactureStatus;
    }

    public void setManufactureStatus(String manufactureStatus) {
        ManufactureStatus = manufactureStatus;
    }

    public String getDeliveryFlag() {
        return DeliveryFlag;
    }

    public void setDeliveryFlag(String deliveryFlag) {
        DeliveryFlag = deliveryFlag;
    }

    public String getInstallationFlag() {
        return InstallationFlag;
    }

    public void setInstallationFlag(String installationFlag) {
        InstallationFlag = installationFlag;
    }

    public String getExpandAttribute() {
        return ExpandAttribute;
    }

    public void setExpandAttribute(String expandAttribute) {
        ExpandAttribute = expandAttribute;
    }

    public String getExpandAttribute2() {
        return ExpandAttribute2;
    }

    public void setExpandAttribute2(String expandAttribute2) {
        ExpandAttribute2 = expandAttribute2;
    }

    public String getCodeRemarks() {
        return CodeRemarks;
    }

    public void setCodeRemarks(String codeRemarks) {
        CodeRemarks = codeRemarks;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
