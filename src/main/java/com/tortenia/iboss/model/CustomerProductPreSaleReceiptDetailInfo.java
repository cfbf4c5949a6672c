/*
 * Holds the descriptive values for one product entry as a mutable Serializable bean: codes, brand,
 * kind, variety, series, unit, package, weight, area and receipt text, all as Strings stored
 * unchanged by their setters. No field is derived from another, so each must be set separately.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class CustomerProductPreSaleReceiptDetailInfo implements Serializable {
    /**
     * With an explicit serialVersionUID the JVM does not compute one from the class shape, so
     * adding a field does not by itself make earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String productCode;
    private String productOnlyCode;
    private String brandName;
    private String kindName;
    private String varietyName;
    private String seriesName;
    private String unitName;
    /**
     * The field is named mPackage but its accessors are getPackage/setPackage, so getter-based
     * mappers see a property named package while field-based mappers see mPackage.
     */
    private String mPackage;
    /**
     * weight and area are text; any unit or numeric format is up to the caller.
     */
    private String weight;
    private String area;
    private String goodsName;
    private String receiptSpecification;
    private String receiptRemarks;
    /**
     * expandAttribute and expandAttribute2 are two independent free-text slots with no relation
     * enforced between them.
     */
    private String expandAttribute;
    private String expandAttribute2;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductOnlyCode() {
        return productOnlyCode;
    }

    public void setProductOnlyCode(String productOnlyCode) {
        this.productOnlyCode = productOnlyCode;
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

    public String getPackage() {
        return mPackage;
    }

    public void setPackage(String packageName) {
        this.mPackage = packageName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getReceiptSpecification() {
        return receiptSpecification;
    }

    public void setReceiptSpecification(String receiptSpecification) {
        this.receiptSpecification = receiptSpecification;
    }

    public String getReceiptRemarks() {
        return receiptRemarks;
    }

    public void setReceiptRemarks(String receiptRemarks) {
        this.receiptRemarks = receiptRemarks;
    }

    public String getExpandAttribute() {
        return expandAttribute;
    }

    public void setExpandAttribute(String expandAttribute) {
        this.expandAttribute = expandAttribute;
    }

    public String getExpandAttribute2() {
        return expandAttribute2;
    }

    public void setExpandAttribute2(String expandAttribute2) {
        this.expandAttribute2 = expandAttribute2;
    }
}
