/*
 * Holds a variety id and name as two strings behind plain accessors. Unlike the other models here,
 * it does not implement Serializable.
 */
package com.tortenia.iboss.model;

/**
 * Description:品种型号
 */
public class VarietyBean {
    private String VarietyID;
    private String VarietyName;

    public String getVarietyID() {
        return VarietyID;
    }

    public void setVarietyID(String varietyID) {
        VarietyID = varietyID;
    }

    public String getVarietyName() {
        return VarietyName;
    }

    public void setVarietyName(String varietyName) {
        VarietyName = varietyName;
    }
}
