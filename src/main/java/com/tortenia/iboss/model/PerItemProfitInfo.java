/*
 * Carries one row of a per-document profit listing: organization and staff, account date, document
 * number and type, customer details, channel and a set of monetary figures. Every figure, amounts
 * included, is held as a String and passed through unchanged, so no arithmetic, formatting or
 * rounding happens here. Callers that sum or compare amounts must parse them first and handle
 * null, empty or non-numeric text themselves. Fields start as null, and the class keeps no
 * relation between them, so profit, margin, income and cost are not derived from one another.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class PerItemProfitInfo implements Serializable {

    /**
     * Constant version id; Java serialization accepts instances written by any class version that
     * keeps this value and compatible fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 组织名称
     */
    private String organizationName;

    /**
     * 员工名称
     */
    private String staffName;

    /**
     * 账务日期
     */
    private String accountDate;

    /**
     * 单据号码
     */
    private String invoiceNo;

    /**
     * 客户名称
     */
    private String customerName;

    /**
     * 客户地址
     */
    private String customerAddress;

    /**
     * 客户联系方式
     */
    private String telephone;

    /**
     * 利润金额
     */
    private String profitAmount;

    /**
     * 渠道名称
     */
    private String channelName;

    /**
     * 毛利额
     */
    private String marginAmount;

    /**
     * 收入金额
     */
    private String incomeAmount;

    /**
     * 客户金额
     */
    private String customerAmount;

    /**
     * 备注
     */
    private String remarks;

    /**
     * 服务金额
     */
    private String serviceAmount;

    /**
     * 返利金额
     */
    private String rebateSum;

    /**
     * 员工金额
     */
    private String staffAmount;

    /**
     * 组织代码
     */
    private String organizationCode;

    /**
     * 客户编码
     */
    private String customerCode;

    /**
     * 费用
     */
    private String feesAmount;

    /**
     * 单据类型
     */
    private String invoiceType;

    /**
     * 成本金额
     */
    private String costAmount;

    /**
     * 客户类型
     */
    private String customerTypeName;

    /**
     * The property is named feesAmount here, while the analysis model in the same package calls
     * its fee field feeAmount, so code that copies between the two by property name must map this
     * one explicitly.
     */
    public String getFeesAmount() {
        return feesAmount;
    }

    public void setFeesAmount(String feesAmount) {
        this.feesAmount = feesAmount;
    }

    /**
     * The document type is kept as raw text with no accompanying name field, unlike the analysis
     * model, which holds both invoiceType and invoiceTypeName.
     */
    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Stored as supplied; nothing here checks that it matches income minus cost or any other
     * combination of the amount fields.
     */
    public String getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(String profitAmount) {
        this.profitAmount = profitAmount;
    }

    public String getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(String costAmount) {
        this.costAmount = costAmount;
    }

    public String getMarginAmount() {
        return marginAmount;
    }

    public void setMarginAmount(String marginAmount) {
        this.marginAmount = marginAmount;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getCustomerAmount() {
        return customerAmount;
    }

    public void setCustomerAmount(String customerAmount) {
        this.customerAmount = customerAmount;
    }

    /**
     * Free text with no format or length check, so an empty or null value passes straight through.
     */
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(String serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * Named rebateSum rather than following the Amount suffix of the sibling fields; use the name
     * as it stands when referring to this property.
     */
    public String getRebateSum() {
        return rebateSum;
    }

    public void setRebateSum(String rebateSum) {
        this.rebateSum = rebateSum;
    }

    public String getStaffAmount() {
        return staffAmount;
    }

    public void setStaffAmount(String staffAmount) {
        this.staffAmount = staffAmount;
    }

    /**
     * The organization code and name are separate fields, and so are customerCode and
     * customerName; setting one never updates the other.
     */
    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerTypeName() {
        return customerTypeName;
    }

    public void setCustomerTypeName(String customerTypeName) {
        this.customerTypeName = customerTypeName;
    }

}
