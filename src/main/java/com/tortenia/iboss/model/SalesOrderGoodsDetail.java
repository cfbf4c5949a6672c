/*
 * Holds one goods line of a sales order's outbound detail as a mutable bean. Each getter returns
 * its field and each setter overwrites it, with no validation, parsing or cross-field logic.
 * Quantities, settlement figures, promotion values and the marked price are kept as text, while
 * salesPrice, discount and amount are doubles, so callers convert between the two forms
 * themselves. Unset text fields read as null, whereas unset numbers read as 0.0 and unset flags as
 * false.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 销售订单管理出库明细的商品列表
 */
public class SalesOrderGoodsDetail implements Serializable {
    /**
     * Pinned so the serialization identifier does not change when fields are added or removed.
     * Changing a field's type can still break reading streams written earlier.
     */
    private static final long serialVersionUID = 1L;
    private String onlyCode;
    private String goodsCode;
    private String brandName;
    private String kindName;
    private String varietyName;
    private String seriesName;
    private String unitName;
    private String specification;
    private String gradeName;
    private String colorNumber;

    /**
     * Text rather than a number, so an unset quantity reads as null instead of 0 and any
     * arithmetic needs an explicit parse first, for example Double.parseDouble("12.5") giving
     * 12.5.
     */
    private String orderQuantity;
    /**
     * Capitalised unlike its neighbours, as is OutAmount. Bean introspection still names the
     * properties outQuantity and outAmount from the accessors, but anything that reads fields
     * directly by name sees the capitalised spelling.
     */
    private String OutQuantity;
    private String OutAmount;
    private String orderSalesTypeName;
    private String statusName;
    private String markedPrice;
    private String salesDetailType;
    private String invoiceType;
    private String invoiceNo;
    /**
     * Primitive doubles default to 0.0, so an unset price, discount or amount cannot be told apart
     * from a real zero. The String fields, by contrast, stay null until set.
     */
    private double salesPrice;
    private double discount;
    private String goodsSettlementPrice;
    private String salesQuantity;
    private String goodsSettlementAmount;
    private String promotionOrderSalesPrice;
    private String promotionRate;
    /**
     * Each promotion value has its own boolean flag, and both flags start false. The setters are
     * independent, so nothing here keeps a flag in step with its value; setting promotionRate
     * leaves promotionRateFlag unchanged.
     */
    private boolean promotionOrderSalesPriceFlag;
    private boolean promotionRateFlag;
    private double amount;



    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public boolean isPromotionOrderSalesPriceFlag() {
        return promotionOrderSalesPriceFlag;
    }

    public void setPromotionOrderSalesPriceFlag(boolean promotionOrderSalesPriceFlag) {
        this.promotionOrderSalesPriceFlag = promotionOrderSalesPriceFlag;
    }

    public boolean isPromotionRateFlag() {
        return promotionRateFlag;
    }

    public void setPromotionRateFlag(boolean promotionRateFlag) {
        this.promotionRateFlag = promotionRateFlag;
    }

    public String getPromotionOrderSalesPrice() {
        return promotionOrderSalesPrice;
    }

    public void setPromotionOrderSalesPrice(String promotionOrderSalesPrice) {
        this.promotionOrderSalesPrice = promotionOrderSalesPrice;
    }

    public String getPromotionRate() {
        return promotionRate;
    }

    public void setPromotionRate(String promotionRate) {
        this.promotionRate = promotionRate;
    }

    public String getOutQuantity() {
        return OutQuantity;
    }

    /**
     * Assigns without this. because the capitalised field name differs from the lower-case
     * parameter, so the parameter never shadows the field.
     */
    public void setOutQuantity(String outQuantity) {
        OutQuantity = outQuantity;
    }

    public String getOutAmount() {
        return OutAmount;
    }

    public void setOutAmount(String outAmount) {
        OutAmount = outAmount;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getSalesDetailType() {
        return salesDetailType;
    }

    public void setSalesDetailType(String salesDetailType) {
        this.salesDetailType = salesDetailType;
    }

    public String getOrderSalesTypeName() {
        return orderSalesTypeName;
    }

    public void setOrderSalesTypeName(String orderSalesTypeName) {
        this.orderSalesTypeName = orderSalesTypeName;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getColorNumber() {
        return colorNumber;
    }

    public void setColorNumber(String colorNumber) {
        this.colorNumber = colorNumber;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getSalesQuantity() {
        return salesQuantity;
    }

    public void setSalesQuantity(String salesQuantity) {
        this.salesQuantity = salesQuantity;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    /**
     * Stores the price exactly as given, with no rounding to a currency scale, so any binary
     * floating-point error in the caller's value is kept.
     */
    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getGoodsSettlementPrice() {
        return goodsSettlementPrice;
    }

    public void setGoodsSettlementPrice(String goodsSettlementPrice) {
        this.goodsSettlementPrice = goodsSettlementPrice;
    }

    public String getGoodsSettlementAmount() {
        return goodsSettlementAmount;
    }

    public void setGoodsSettlementAmount(String goodsSettlementAmount) {
        this.goodsSettlementAmount = goodsSettlementAmount;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Not derived from salesPrice, discount or a quantity. The value is whatever the caller last
     * stored, so it can disagree with those fields.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getMarkedPrice() {
        return markedPrice;
    }

    public void setMarkedPrice(String markedPrice) {
        this.markedPrice = markedPrice;
    }

    public double getDiscount() {
        return discount;
    }

    /**
     * Accepted as is, with no range check. Whether it holds a fraction or a percentage is decided
     * by the code that sets and reads it.
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }
}
