/*
 * Links a photo to an order by order number, order id and a code id, and adds a local file path
 * and a checked flag that starts false.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure,
 * and changes to its members can alter that value and make earlier serialized instances
 * unreadable.
 */
public class PhotoBean implements Serializable {

    private String OrderNo;
    private String OrderID;
    private String CodeID;
    private String Photo;
    private String localPath;
    private boolean checkFlag;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    public String getPhoto() {
        return Photo;
    }

    /**
     * The parameter name differs in case from the capitalised field, which is what lets the
     * unqualified assignment target the field.
     */
    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getCodeID() {
        return CodeID;
    }

    public void setCodeID(String codeID) {
        CodeID = codeID;
    }
}
