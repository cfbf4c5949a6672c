/*
 * Carries one manufacturing work order, with its invoice and review details, as a serializable
 * bean. Every field is a String, including sums, flags, dates and the row number. Each is reached
 * only through a plain getter and setter, with no parsing or checks. Fields use capitalized names
 * while accessors use camel case, so bean introspection and field-level reflection see different
 * property names.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class structure. Any change to the members alters that value and makes instances serialized
 * before the change unreadable.
 */
public class WorkingBean implements Serializable {
    /**
     * The capitalized field names differ in case from the setter parameters. Assignments such as
     * ManufactureNo = manufactureNo therefore need no this prefix and cause no shadowing.
     */
    private String ManufactureID;
    private String ManufactureNo;
    private String ManufactureTypeName;
    /**
     * The row number is kept as a String, so sorting it as text places "10" before "2".
     */
    private String RowNum;
    private String SalesFunctionTypeName;
    private String CreateUser;
    private String CreateUserID;
    private String CreateTime;
    private String InvoiceNo;
    private String Suggestion;
    private String InvoiceStatusName;
    private String Result;
    private String Reviewer;
    private String OrderNo;
    private String CompanyName;
    /**
     * ManufactureSum and PaySum are amounts held as text. Nothing here relates the two or checks
     * their format.
     */
    private String ManufactureSum;
    private String PaySum;
    private String EstimateFinishDate;
    private String FactFinishDate;
    /**
     * FeeSettledFlag and FeePayFlag are text flags, and this class does not enforce their allowed
     * values.
     */
    private String FeeSettledFlag;
    private String FeePayFlag;
    /**
     * AccountDate, CreateTime, InvoiceCreateTime and the two finish dates are plain strings with
     * no parsing or format check.
     */
    private String AccountDate;
    private String InvoiceCreateTime;
    private String InvoiceCreateUserName;

    /**
     * getManufactureNo maps to the bean property manufactureNo, while the backing field is
     * ManufactureNo. Binding by field name and binding by accessor name therefore use different
     * keys.
     */
    public String getManufactureNo() {
        return ManufactureNo;
    }

    public void setManufactureNo(String manufactureNo) {
        ManufactureNo = manufactureNo;
    }

    public String getManufactureTypeName() {
        return ManufactureTypeName;
    }

    public void setManufactureTypeName(String manufactureTypeName) {
        ManufactureTypeName = manufactureTypeName;
    }

    public String getRowNum() {
        return RowNum;
    }

    public void setRowNum(String rowNum) {
        RowNum = rowNum;
    }

    public String getCreateUser() {
        return CreateUser;
    }

    public void setCreateUser(String createUser) {
        CreateUser = createUser;
    }

    public String getManufactureID() {
        return ManufactureID;
    }

    public void setManufactureID(String manufactureID) {
        ManufactureID = manufactureID;
    }

    public String getSalesFunctionTypeName() {
        return SalesFunctionTypeName;
    }

    public void setSalesFunctionTypeName(String salesFunctionTypeName) {
        SalesFunctionTypeName = salesFunctionTypeName;
    }

    /**
     * Declared among the methods rather than with the other fields. Placement does not matter in
     * Java, and the field is used like the rest.
     */
    private String InvoiceID;

    public String getInvoiceID() {
        return InvoiceID;
    }

    public void setInvoiceID(String invoiceID) {
        InvoiceID = invoiceID;
    }

    public String getInvoiceNo() {
        return InvoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        InvoiceNo = invoiceNo;
    }

    public String getSuggestion() {
        return Suggestion;
    }

    public void setSuggestion(String suggestion) {
        Suggestion = suggestion;
    }

    public String getInvoiceStatusName() {
        return InvoiceStatusName;
    }

    public void setInvoiceStatusName(String invoiceStatusName) {
        InvoiceStatusName = invoiceStatusName;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getReviewer() {
        return Reviewer;
    }

    public void setReviewer(String reviewer) {
        Reviewer = reviewer;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getManufactureSum() {
        return ManufactureSum;
    }

    public void setManufactureSum(String manufactureSum) {
        ManufactureSum = manufactureSum;
    }

    public String getEstimateFinishDate() {
        return EstimateFinishDate;
    }

    public void setEstimateFinishDate(String estimateFinishDate) {
        EstimateFinishDate = estimateFinishDate;
    }

    public String getFactFinishDate() {
        return FactFinishDate;
    }

    public void setFactFinishDate(String factFinishDate) {
        FactFinishDate = factFinishDate;
    }

    public String getFeeSettledFlag() {
        return FeeSettledFlag;
    }

    public void setFeeSettledFlag(String feeSettledFlag) {
        FeeSettledFlag = feeSettledFlag;
    }

    public String getPaySum() {
        return PaySum;
    }

    public void setPaySum(String paySum) {
        PaySum = paySum;
    }

    public String getFeePayFlag() {
        return FeePayFlag;
    }

    public void setFeePayFlag(String feePayFlag) {
        FeePayFlag = feePayFlag;
    }

    public String getAccountDate() {
        return AccountDate;
    }

    public void setAccountDate(String accountDate) {
        AccountDate = accountDate;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(String createUserID) {
        CreateUserID = createUserID;
    }

    public String getInvoiceCreateUserName() {
        return InvoiceCreateUserName;
    }

    public void setInvoiceCreateUserName(String invoiceCreateUserName) {
        InvoiceCreateUserName = invoiceCreateUserName;
    }

    public String getInvoiceCreateTime() {
        return InvoiceCreateTime;
    }

    public void setInvoiceCreateTime(String invoiceCreateTime) {
        InvoiceCreateTime = invoiceCreateTime;
    }

    /**
     * UpdateUser, UpdateTime and Remarks are declared after their accessors. This is legal, since
     * field order does not affect method bodies.
     */
    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String updateUser) {
        UpdateUser = updateUser;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    /**
     * Like the other fields, these three stay null until their setters run.
     */
    private String UpdateUser;
    private String UpdateTime;
    private String Remarks;
}
