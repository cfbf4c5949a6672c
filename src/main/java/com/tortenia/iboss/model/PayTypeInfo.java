/*
 * Holds one payment method entry as a serializable value object: a numeric method code with its
 * display name, amounts, a handling-fee flag, remarks, a value flag and the sales document it
 * belongs to. Every accessor reads or writes its field directly with no checks, so values are
 * stored exactly as given, including null for the text and amount fields.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class PayTypeInfo implements Serializable {

    /**
     * Kept constant, so Java serialization treats later versions of the class as compatible; a
     * field change that breaks older serialized data needs a new value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 付款方式ID
     */
    private int settlementType;

    /**
     * 付款方式名称
     */
    private String settlementTypeName;

    /**
     * 应收款
     */
    private Double receivableSum;

    /**
     * 定金
     */
    private Double earnestFee;

    /**
     * 是否存在手续费
     */
    private boolean existsHandlingFee;

    /**
     * 备注
     */
    private String remarks;

    /**
     * 值标识
     */
    private int valueFlag;

    /**
     * 销售单据ID
     */
    private int salesID;

    public int getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public String getSettlementTypeName() {
        return settlementTypeName;
    }

    public void setSettlementTypeName(String settlementTypeName) {
        this.settlementTypeName = settlementTypeName;
    }

    /**
     * Both amounts are boxed Double, so they start as null, and unboxing a null result into a
     * double throws NullPointerException; the int and boolean fields instead default to 0 and
     * false.
     */
    public Double getReceivableSum() {
        return receivableSum;
    }

    public void setReceivableSum(Double receivableSum) {
        this.receivableSum = receivableSum;
    }

    public Double getEarnestFee() {
        return earnestFee;
    }

    public void setEarnestFee(Double earnestFee) {
        this.earnestFee = earnestFee;
    }

    public boolean isExistsHandlingFee() {
        return existsHandlingFee;
    }

    public void setExistsHandlingFee(boolean existsHandlingFee) {
        this.existsHandlingFee = existsHandlingFee;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getSalesID() {
        return salesID;
    }

    public void setSalesID(int salesID) {
        this.salesID = salesID;
    }

    public int getValueFlag() {
        return valueFlag;
    }

    public void setValueFlag(int valueFlag) {
        this.valueFlag = valueFlag;
    }

}
