/*
 * Holds the header of an invoice together with its customer, salesperson and organization details
 * as a serializable bean whose every field is a String. Each getter and setter passes the value
 * through unchanged, so amounts, discount and dates arrive as text and are neither parsed nor
 * checked here. The fields start with a capital letter while the accessors use the usual get/set
 * form, so each setter assigns its lower-case parameter to the field without this. No
 * serialVersionUID is declared, so Java serialization derives one from the class structure, and
 * adding, removing or retyping a field makes objects written before the change fail to
 * deserialize.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 上传业务员与代销单实体类
 *
 */
public class SalerAndOrderBean implements Serializable {

    //签收开具发票id
    private String InvoiceID;
    //签收开具发票单号
    private String InvoiceNo;
    //销售方式名称
    private String SalesFunctionTypeName;
    //当前单据状态
    private String Status;
    /**
     * Kept beside Status, which holds the current document state; the class does not link the two,
     * so setting one leaves the other as it was.
     */
    private String InvoiceStatusName;
    /**
     * Suggestion and Result start as null and are only filled in by a caller; this bean never sets
     * them itself.
     */
    private String Suggestion;//要填写的内容
    private String Result;//要填写的内容
    private String CustomerID;//客户ID
    private String CustomerCode;//客户code
    private String CustomerName;//客户名称
    private String Contacts;//联系人
    /**
     * Like FeeAmount, this may be left null; the getters return null as is, so callers must handle
     * it before formatting or parsing.
     */
    private String Telephone;//电话，可空
    private String OtherContact;//其他联系人
    private String Address;//地址
    private String ContractNumber;//合同号
    private String OtherInvoiceNo;//其他单据号
    /**
     * Total amount as text, for example "1200.50"; any sum or comparison has to convert it first,
     * since plain String ordering would put "900" after "1200".
     */
    private String GoodsAmount;//总金额
    private String FeeAmount;//易耗品金额，可空
    /**
     * Planned settlement date as a plain string in whatever format the caller supplies; no date
     * type or format is enforced.
     */
    private String AccountDate;//拟结算日期
    private String Remarks;//备注
    private String SalesFunctionID;
    private String CreateUserID;//创建人id
    private String CreateUser;//创建人name
    /**
     * A String here, whereas SaleOrderAuditDetail keeps its discount as a double, so moving a
     * value between the two needs an explicit conversion.
     */
    private String Discount;//折扣
    private String CreateTime;//创建时间
    /**
     * The invoicing time, user ID and user name are set independently of the CreateTime and
     * CreateUser pair, so a record can carry a creator and an invoicer that differ.
     */
    private String InvoiceCreateTime;//开票人时间
    private String InvoiceCreateUserID;
    private String InvoiceCreateUser;//开票人
    private String AuditReason;
    private String SalesType;//销售方式
    private String StaffName;
    private String OrganizationName;
    private String OrganizationCode;

    /**
     * Bean tools that go by accessor names see this property as invoiceID, not InvoiceID, even
     * though the field name is capitalized.
     */
    public String getInvoiceID() {
        return InvoiceID;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment reaches the field; a parameter with exactly the field's name would shadow it and
     * turn the assignment into a no-op.
     */
    public void setInvoiceID(String invoiceID) {
        InvoiceID = invoiceID;
    }

    public String getInvoiceNo() {
        return InvoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        InvoiceNo = invoiceNo;
    }

    public String getSalesFunctionID() {
        return SalesFunctionID;
    }

    public void setSalesFunctionID(String salesFunctionID) {
        SalesFunctionID = salesFunctionID;
    }

    public String getSalesFunctionTypeName() {
        return SalesFunctionTypeName;
    }

    public void setSalesFunctionTypeName(String salesFunctionTypeName) {
        SalesFunctionTypeName = salesFunctionTypeName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getInvoiceStatusName() {
        return InvoiceStatusName;
    }

    public void setInvoiceStatusName(String invoiceStatusName) {
        InvoiceStatusName = invoiceStatusName;
    }

    public String getSuggestion() {
        return Suggestion;
    }

    public void setSuggestion(String suggestion) {
        Suggestion = suggestion;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getContacts() {
        return Contacts;
    }

    public void setContacts(String contacts) {
        Contacts = contacts;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getOtherContact() {
        return OtherContact;
    }

    public void setOtherContact(String otherContact) {
        OtherContact = otherContact;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContractNumber() {
        return ContractNumber;
    }

    public void setContractNumber(String contractNumber) {
        ContractNumber = contractNumber;
    }

    public String getOtherInvoiceNo() {
        return OtherInvoiceNo;
    }

    public void setOtherInvoiceNo(String otherInvoiceNo) {
        OtherInvoiceNo = otherInvoiceNo;
    }

    public String getGoodsAmount() {
        return GoodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        GoodsAmount = goodsAmount;
    }

    public String getFeeAmount() {
        return FeeAmount;
    }

    public void setFeeAmount(String feeAmount) {
        FeeAmount = feeAmount;
    }

    public String getAccountDate() {
        return AccountDate;
    }

    public void setAccountDate(String accountDate) {
        AccountDate = accountDate;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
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

    public String getCreateUser() {
        return CreateUser;
    }

    public void setCreateUser(String createUser) {
        CreateUser = createUser;
    }

    public String getInvoiceCreateTime() {
        return InvoiceCreateTime;
    }

    public void setInvoiceCreateTime(String invoiceCreateTime) {
        InvoiceCreateTime = invoiceCreateTime;
    }

    public String getInvoiceCreateUserID() {
        return InvoiceCreateUserID;
    }

    public void setInvoiceCreateUserID(String invoiceCreateUserID) {
        InvoiceCreateUserID = invoiceCreateUserID;
    }

    public String getInvoiceCreateUser() {
        return InvoiceCreateUser;
    }

    public void setInvoiceCreateUser(String invoiceCreateUser) {
        InvoiceCreateUser = invoiceCreateUser;
    }

    public String getAuditReason() {
        return AuditReason;
    }

    public void setAuditReason(String auditReason) {
        AuditReason = auditReason;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getSalesType() {
        return SalesType;
    }

    public void setSalesType(String salesType) {
        SalesType = salesType;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }


    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String organizationName) {
        OrganizationName = organizationName;
    }

    public String getOrganizationCode() {
        return OrganizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        OrganizationCode = organizationCode;
    }
}
