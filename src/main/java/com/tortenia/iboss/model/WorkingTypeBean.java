/*
 * Holds a business function's code, name and display number as strings behind plain accessors,
 * with no validation.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class. Any
 * change to the members then breaks reading instances serialized earlier.
 */
public class WorkingTypeBean implements Serializable {
    private String DisplayNo;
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
