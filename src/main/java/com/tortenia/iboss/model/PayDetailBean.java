/*
 * Carries one fee line, an item name, an amount and a remark, all as strings with plain accessors;
 * the amount is never parsed, and the class is not Serializable.
 */
package com.tortenia.iboss.model;

public class PayDetailBean {

    private String FeeItemName;//费用项目名称
    private String FeeSum;//费用金额
    private String Remarks;//备注

    public String getFeeSum() {
        return FeeSum;
    }

    public void setFeeSum(String feeSum) {
        FeeSum = feeSum;
    }

    public String getFeeItemName() {
        return FeeItemName;
    }

    public void setFeeItemName(String feeItemName) {
        FeeItemName = feeItemName;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
