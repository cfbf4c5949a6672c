/*
 * Holds the header values of one receipt as a mutable Serializable bean with two int ids and
 * String text fields, each setter storing its argument unchanged.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class CustomerProductPreSaleReceiptInfo implements Serializable {

    /**
     * Fixed so the serialized form keeps the same id across changes that stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * fixedId and arrangementId are primitives, so an unset bean holds 0 rather than null, and a
     * reader cannot tell an unset id from an id of 0.
     */
    private int fixedId;
    private int arrangementId;
    private String address;
    private String telephone;
    /**
     * fixedNo and receiptNo are Strings kept apart from the int ids; nothing checks that they
     * match.
     */
    private String fixedNo;
    private String receiptNo;
    private String customerName;
    private String receiptTime;
    private String receiptStatus;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(String receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public int getArrangementId() {
        return arrangementId;
    }

    public void setArrangementId(int arrangementId) {
        this.arrangementId = arrangementId;
    }

    public int getFixedId() {
        return fixedId;
    }

    public void setFixedId(int fixedId) {
        this.fixedId = fixedId;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getFixedNo() {
        return fixedNo;
    }

    public void setFixedNo(String fixedNo) {
        this.fixedNo = fixedNo;
    }

}
