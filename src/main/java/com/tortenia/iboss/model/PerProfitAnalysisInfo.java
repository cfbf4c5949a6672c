/*
 * Holds one row of a profit analysis: organization code and name, staff, account date, a document
 * type with its display name and document id, and amounts such as income, cost, profit, margin,
 * fees, rebates and a margin rate. All values are Strings that are set and returned without
 * conversion, so the margin rate is not computed from margin and income, and any numeric work
 * happens in callers. A new instance has every field null.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class PerProfitAnalysisInfo implements Serializable {

    /**
     * Kept at 1 so serialized forms stay readable across class changes that Java serialization
     * treats as compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 组织编码
     */
    private String organizationCode;

    /**
     * 组织名称
     */
    private String organizationName;

    /**
     * 员工名称
     */
    private String staffName;

    /**
     * 金额
     */
    private String amount;

    /**
     * 收入金额
     */
    private String incomeAmount;

    /**
     * 成本
     */
    private String costAmount;

    /**
     * 利润
     */
    private String profitAmount;

    /**
     * 毛利额
     */
    private String marginAmount;

    /**
     * 员工金额
     */
    private String staffAmount;

    /**
     * 服务金额
     */
    private String serviceAmount;

    /**
     * 费用
     */
    private String feeAmount;

    /**
     * 返利金额
     */
    private String rebateSum;

    /**
     * 客户金额
     */
    private String customerAmount;

    /**
     * 毛利率
     */
    private String rateOfMargin;

    /**
     * 账务日期
     */
    private String accountDate;

    /**
     * 票据类型
     */
    private String invoiceType;

    /**
     * 票据类型名称
     */
    private String invoiceTypeName;

    /**
     * 单据id
     */
    private String invoiceID;

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * The type code and its display name are independent fields, and nothing keeps them
     * consistent, so both must be set together to match.
     */
    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * A general amount kept alongside the more specific income, cost and profit fields; the class
     * does not relate it to them.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(String costAmount) {
        this.costAmount = costAmount;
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

    public String getMarginAmount() {
        return marginAmount;
    }

    public void setMarginAmount(String marginAmount) {
        this.marginAmount = marginAmount;
    }

    public String getStaffAmount() {
        return staffAmount;
    }

    public void setStaffAmount(String staffAmount) {
        this.staffAmount = staffAmount;
    }

    public String getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(String serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public String getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(String profitAmount) {
        this.profitAmount = profitAmount;
    }

    /**
     * Named feeAmount, while the per-item profit model uses feesAmount, so bean-based copying
     * between the two needs an explicit mapping for this value.
     */
    public String getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public String getCustomerAmount() {
        return customerAmount;
    }

    public void setCustomerAmount(String customerAmount) {
        this.customerAmount = customerAmount;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getRebateSum() {
        return rebateSum;
    }

    public void setRebateSum(String rebateSum) {
        this.rebateSum = rebateSum;
    }

    /**
     * Held as text exactly as supplied, so its scale and any rounding are decided by whatever sets
     * it, not by this class.
     */
    public String getRateOfMargin() {
        return rateOfMargin;
    }

    public void setRateOfMargin(String rateOfMargin) {
        this.rateOfMargin = rateOfMargin;
    }

    /**
     * A String here, unlike the int document ids in the presale detail model, so an empty or
     * non-numeric value is accepted.
     */
    public String getInvoiceID() {
        return invoiceID;
    }

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }

}
