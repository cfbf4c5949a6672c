/*
 * Holds one purchase type entry as three String properties, a display number and a business
 * function name with its code, each with a plain getter and setter and no checks.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class PurchaseTypeBean implements Serializable {
    /**
     * Kept as text, so a plain string sort puts "10" before "9" unless the caller parses the
     * value.
     */
    private String  DisplayNo;
    private String BusinessFunctionName;
    private String BusinessFunctionCode;

    public String getDisplayNo() {
        return DisplayNo;
    }

    public void setDisplayNo(String displayNo) {
        DisplayNo = displayNo;
    }

    public String getBusinessFunctionName() {
        return BusinessFunctionName;
    }

    public void setBusinessFunctionName(String businessFunctionName) {
        BusinessFunctionName = businessFunctionName;
    }

    public String getBusinessFunctionCode() {
        return BusinessFunctionCode;
    }

    public void setBusinessFunctionCode(String businessFunctionCode) {
        BusinessFunctionCode = businessFunctionCode;
    }

}
