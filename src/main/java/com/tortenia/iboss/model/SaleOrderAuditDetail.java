/*
 * Carries one line of a sale order audit as a plain serializable bean, where each getter and
 * setter stores and returns its value unchanged with no validation, parsing or derived values.
 * Quantities, settlement figures and the marked price are held as strings, while sales price,
 * amount and discount are doubles, so any arithmetic across them needs the caller to convert the
 * strings first.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 销售订单审核明细
 *
 */
public class SaleOrderAuditDetail implements Serializable{

    /**
     * Fixed at 1 so instances serialized earlier still deserialize after the class is recompiled;
     * changing it makes Java serialization reject previously written objects with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String invoiceNo;//单号
    private String invoiceType;//销售订单类型
    private String salesDetailType;//销售明细类型
    private String orderSalesTypeName;//销售明细类型名称
    private String onlyCode;//唯一编码
    private String goodsCode;//商品编码
    private String brandName;//品牌名称
    private String kindName;//种类名称
    private String varietyName;//类别名称
    private String seriesName;//系列名称
    private String unitName;//单位名称
    private String specification;//规格
    private String gradeName;//等级
    private String goodName;//商品名称
    private String colorNumber;//色号
    /**
     * Held as text like the other quantities here; nothing in this class checks that it is
     * numeric, and an unset value is null rather than zero.
     */
    private String orderQuantity;//订购数量
    private String salesQuantity;//销售数量
    /**
     * Unlike the string-typed settlement and marked prices, this is a primitive double: an unset
     * value reads back as 0.0 rather than null, so a caller cannot tell a missing price from a
     * zero one.
     */
    private double salesPrice;//销售价格
    private String goodsSettlementPrice;//商品结算价
    private String goodsSettlementAmount;//商品结算总价
    /**
     * Also a primitive double defaulting to 0.0; the class never computes it from salesPrice and a
     * quantity, so it holds whatever the caller last set.
     */
    private double amount;//金额
    private String markedPrice;
    /**
     * Primitive double, 0.0 until set, stored exactly as given with no range check.
     */
    private double discount;//折扣
    /**
     * These two fields start with a capital letter, which lets the setters assign them without
     * this.; bean tools that go by accessor names see the properties as expandAttribute and
     * expandAttribute2.
     */
    private String ExpandAttribute;//配方
    private String ExpandAttribute2;//改色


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

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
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

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getExpandAttribute() {
        return ExpandAttribute;
    }

    /**
     * Parameter and field differ only in the case of the first letter, which is why the bare
     * assignment writes the field rather than the parameter itself.
     */
    public void setExpandAttribute(String expandAttribute) {
        ExpandAttribute = expandAttribute;
    }

    public String getExpandAttribute2() {
        return ExpandAttribute2;
    }

    public void setExpandAttribute2(String expandAttribute2) {
        ExpandAttribute2 = expandAttribute2;
    }
}
