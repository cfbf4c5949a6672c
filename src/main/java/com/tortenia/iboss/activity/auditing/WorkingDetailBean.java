/*
 * Holds one detail row for display: an int decimal-place count plus text fields that
 * WorkingDetailAdapter copies into TextViews, running ManufactureSum and SellingSum through its
 * number formatter first. It implements Serializable so a list of these beans can be placed in
 * fragment arguments, which is how WorkingDetailFragment receives them. Every member is a plain
 * getter or setter without validation, so an unset text field reads back as null and PriceDecimal
 * as 0.
 */
package com.tortenia.iboss.activity.auditing;

import java.io.Serializable;

public class WorkingDetailBean implements Serializable {

    /**
     * Number of decimal places for this row's sums; the adapter copies it into its static
     * PriceDecimal before formatting. The default of 0 shows sums with no fractional part.
     */
    private int PriceDecimal;
    /**
     * Every display value is kept as text, including quantities, weight and sums, so no number
     * parsing happens in this class and all formatting is left to the adapter.
     */
    private String
            AfterOnlyCode,
            AfterCode,
            AfterBrandName,
            AfterKindName,
            AfterVarietyName,
            AfterSeriesName,
            AfterUnitName,
            AfterPackage,
            AfterWeight,
            AfterGradeName,
            AfterSpecification,
            AfterColorNumber,
            AfterWarehouseName,
            AfterPositionNumber,
            AfterAcreage,
            AfterVolume,
            EstimateAfterQuantity,
            FactAfterQuantity,
            ManufactureItemName,
            ManufactureQuantity,
            ManufactureSum,
            SellingSum,
            AfterGoodsName,
            AfterExpandAttribute,
            AfterExpandAttribute2,
            AfterRemarks;

    public int getPriceDecimal() {
        return PriceDecimal;
    }

    /**
     * No range check is made here. The adapter's formatter uses this value both as a substring end
     * and as a padding count, so it expects zero or more.
     */
    public void setPriceDecimal(int priceDecimal) {
        // The field name is capitalized, so the lowercase parameter does not shadow it and no
        // this. qualifier is needed; the other setters follow the same pattern.
        PriceDecimal = priceDecimal;
    }

    /**
     * The adapter reads each getter once whenever it binds this row and passes the result to
     * setText unchanged.
     */
    public String getAfterOnlyCode() {
        return AfterOnlyCode;
    }

    public void setAfterOnlyCode(String afterOnlyCode) {
        AfterOnlyCode = afterOnlyCode;
    }

    public String getAfterCode() {
        return AfterCode;
    }

    public void setAfterCode(String afterCode) {
        AfterCode = afterCode;
    }

    public String getAfterBrandName() {
        return AfterBrandName;
    }

    public void setAfterBrandName(String afterBrandName) {
        AfterBrandName = afterBrandName;
    }

    public String getAfterKindName() {
        return AfterKindName;
    }

    public void setAfterKindName(String afterKindName) {
        AfterKindName = afterKindName;
    }

    public String getAfterVarietyName() {
        return AfterVarietyName;
    }

    public void setAfterVarietyName(String afterVarietyName) {
        AfterVarietyName = afterVarietyName;
    }

    public String getAfterSeriesName() {
        return AfterSeriesName;
    }

    public void setAfterSeriesName(String afterSeriesName) {
        AfterSeriesName = afterSeriesName;
    }

    public String getAfterUnitName() {
        return AfterUnitName;
    }

    public void setAfterUnitName(String afterUnitName) {
        AfterUnitName = afterUnitName;
    }

    public String getAfterPackage() {
        return AfterPackage;
    }

    public void setAfterPackage(String afterPackage) {
        AfterPackage = afterPackage;
    }

    public String getAfterWeight() {
        return AfterWeight;
    }

    public void setAfterWeight(String afterWeight) {
        AfterWeight = afterWeight;
    }

    public String getAfterGradeName() {
        return AfterGradeName;
    }

    public void setAfterGradeName(String afterGradeName) {
        AfterGradeName = afterGradeName;
    }

    public String getAfterSpecification() {
        return AfterSpecification;
    }

    public void setAfterSpecification(String afterSpecification) {
        AfterSpecification = afterSpecification;
    }

    public String getAfterColorNumber() {
        return AfterColorNumber;
    }

    public void setAfterColorNumber(String afterColorNumber) {
        AfterColorNumber = afterColorNumber;
    }

    public String getAfterWarehouseName() {
        return AfterWarehouseName;
    }

    public void setAfterWarehouseName(String afterWarehouseName) {
        AfterWarehouseName = afterWarehouseName;
    }

    public String getAfterPositionNumber() {
        return AfterPositionNumber;
    }

    public void setAfterPositionNumber(String afterPositionNumber) {
        AfterPositionNumber = afterPositionNumber;
    }

    public String getAfterAcreage() {
        return AfterAcreage;
    }

    public void setAfterAcreage(String afterAcreage) {
        AfterAcreage = afterAcreage;
    }

    public String getAfterVolume() {
        return AfterVolume;
    }

    public void setAfterVolume(String afterVolume) {
        AfterVolume = afterVolume;
    }

    /**
     * Estimated and actual quantities are kept as separate fields and shown in separate TextViews;
     * nothing in this class compares them.
     */
    public String getEstimateAfterQuantity() {
        return EstimateAfterQuantity;
    }

    public void setEstimateAfterQuantity(String estimateAfterQuantity) {
        EstimateAfterQuantity = estimateAfterQuantity;
    }

    public String getFactAfterQuantity() {
        return FactAfterQuantity;
    }

    public void setFactAfterQuantity(String factAfterQuantity) {
        FactAfterQuantity = factAfterQuantity;
    }

    public String getManufactureItemName() {
        return ManufactureItemName;
    }

    public void setManufactureItemName(String manufactureItemName) {
        ManufactureItemName = manufactureItemName;
    }

    public String getManufactureQuantity() {
        return ManufactureQuantity;
    }

    public void setManufactureQuantity(String manufactureQuantity) {
        ManufactureQuantity = manufactureQuantity;
    }

    /**
     * The adapter reads this as plain decimal text such as "12.5", splitting it at the dot and
     * padding or cutting the fraction to PriceDecimal digits.
     */
    public String getManufactureSum() {
        return ManufactureSum;
    }

    public void setManufactureSum(String manufactureSum) {
        ManufactureSum = manufactureSum;
    }

    /**
     * Formatted the same way as ManufactureSum, using the same row's PriceDecimal.
     */
    public String getSellingSum() {
        return SellingSum;
    }

    public void setSellingSum(String sellingSum) {
        SellingSum = sellingSum;
    }

    public String getAfterGoodsName() {
        return AfterGoodsName;
    }

    public void setAfterGoodsName(String afterGoodsName) {
        AfterGoodsName = afterGoodsName;
    }

    public String getAfterExpandAttribute() {
        return AfterExpandAttribute;
    }

    public void setAfterExpandAttribute(String afterExpandAttribute) {
        AfterExpandAttribute = afterExpandAttribute;
    }

    public String getAfterExpandAttribute2() {
        return AfterExpandAttribute2;
    }

    public void setAfterExpandAttribute2(String afterExpandAttribute2) {
        AfterExpandAttribute2 = afterExpandAttribute2;
    }

    public String getAfterRemarks() {
        return AfterRemarks;
    }

    /**
     * This is the last field the adapter binds; its text fills tv_AfterRemarks at the end of
     * getView.
     */
    public void setAfterRemarks(String afterRemarks) {
        AfterRemarks = afterRemarks;
    }
}
