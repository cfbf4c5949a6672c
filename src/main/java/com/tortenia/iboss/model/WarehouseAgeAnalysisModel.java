/*
 * Holds one row of an inventory-age report for a single item in a warehouse. The row has
 * descriptive fields, an age value, six quantity buckets with six matching amount buckets, and a
 * total inventory quantity. Every value, numeric or not, is stored as a String and passed through
 * plain getters and setters. The class does no arithmetic, and nothing here checks that the
 * buckets add up to inventoryQuantity.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class WarehouseAgeAnalysisModel implements Serializable {

    /**
     * Fixed at 1L so that default serialization stays compatible across field changes. Altering it
     * breaks reading rows serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    private String goodsName;
    private String onlyCode;
    private String specification;
    private String colorNumber;
    private String gradeName;
    /**
     * Kept as free text. The class neither parses it nor links it to any quantity or amount
     * bucket.
     */
    private String inventoryAge;
    /**
     * 数量一
     */
    private String quantityOne;
    /**
     * 数量二
     */
    private String quantityTwo;
    /**
     * 数量三
     */
    private String quantityThree;
    /**
     * 数量四
     */
    private String quantityFour;
    /**
     * 数量五
     */
    private String quantityFive;
    /**
     * 数量六
     */
    private String quantitySix;
    /**
     * 金额一
     */
    private String amountOne;
    /**
     * 金额二
     */
    private String amountTwo;
    /**
     * 金额三
     */
    private String amountThree;
    /**
     * 金额四
     */
    private String amountFour;
    /**
     * 金额五
     */
    private String amountFive;
    /**
     * 金额六
     */
    private String amountSix;

    /**
     * The total quantity as text, set independently of quantityOne through quantitySix. A caller
     * that needs the total to match the buckets must compute and set it itself.
     */
    private String inventoryQuantity;
    /**
     * Stored as a display name only, with no accompanying id field.
     */
    private String warehouseName;

    /**
     * The quantity getters return the stored string unchanged, or null if it was never set.
     * Callers that parse these values as numbers must handle both null and non-numeric text.
     */
    public String getQuantityOne() {
        return quantityOne;
    }

    public void setQuantityOne(String quantityOne) {
        this.quantityOne = quantityOne;
    }

    public String getQuantityTwo() {
        return quantityTwo;
    }

    public void setQuantityTwo(String quantityTwo) {
        this.quantityTwo = quantityTwo;
    }

    public String getQuantityThree() {
        return quantityThree;
    }

    public void setQuantityThree(String quantityThree) {
        this.quantityThree = quantityThree;
    }

    public String getQuantityFour() {
        return quantityFour;
    }

    public void setQuantityFour(String quantityFour) {
        this.quantityFour = quantityFour;
    }

    public String getQuantityFive() {
        return quantityFive;
    }

    public void setQuantityFive(String quantityFive) {
        this.quantityFive = quantityFive;
    }

    public String getQuantitySix() {
        return quantitySix;
    }

    public void setQuantitySix(String quantitySix) {
        this.quantitySix = quantitySix;
    }

    /**
     * Amount buckets pair with quantity buckets by suffix, One with One through Six with Six. That
     * pairing exists only in the names, since each field is set on its own.
     */
    public String getAmountOne() {
        return amountOne;
    }

    public void setAmountOne(String amountOne) {
        this.amountOne = amountOne;
    }

    public String getAmountTwo() {
        return amountTwo;
    }

    public void setAmountTwo(String amountTwo) {
        this.amountTwo = amountTwo;
    }

    public String getAmountThree() {
        return amountThree;
    }

    public void setAmountThree(String amountThree) {
        this.amountThree = amountThree;
    }

    public String getAmountFour() {
        return amountFour;
    }

    public void setAmountFour(String amountFour) {
        this.amountFour = amountFour;
    }

    public String getAmountFive() {
        return amountFive;
    }

    public void setAmountFive(String amountFive) {
        this.amountFive = amountFive;
    }

    public String getAmountSix() {
        return amountSix;
    }

    public void setAmountSix(String amountSix) {
        this.amountSix = amountSix;
    }

    public String getInventoryQuantity() {
        return inventoryQuantity;
    }

    public void setInventoryQuantity(String inventoryQuantity) {
        this.inventoryQuantity = inventoryQuantity;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getColorNumber() {
        return colorNumber;
    }

    public void setColorNumber(String colorNumber) {
        this.colorNumber = colorNumber;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * onlyCode is stored and returned exactly as given, with no format check.
     */
    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public String getInventoryAge() {
        return inventoryAge;
    }

    public void setInventoryAge(String inventoryAge) {
        this.inventoryAge = inventoryAge;
    }

    /**
     * The accessors are ordered differently from the field declarations. This has no effect,
     * because Java resolves fields by name.
     */
    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
