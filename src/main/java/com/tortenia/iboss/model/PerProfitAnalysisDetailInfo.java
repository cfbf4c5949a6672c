/*
 * Mutable row of string values for one profit analysis detail: the account date, customer code,
 * name, type, address and telephone, channel, invoice number and type, organization code and name,
 * and staff fields. It also holds a set of amounts covering sale, cost, customer, fee, margin,
 * profit, rebate, service and staff amounts, plus a margin rate. Every field is a String and is
 * stored exactly as set.
 */
package com.tortenia.iboss.model;

public class PerProfitAnalysisDetailInfo {
	/**
	 * accountDate is text, so its format comes from whoever fills it, and nothing here parses or
	 * sorts it.
	 */
	private String accountDate;
	private String channelName;
	private String customerAddress;
	private String customerCode;
	private String customerName;
	private String customerTypeName;
	/**
	 * intermediateStaff, staff and staffName are three separate strings; none is derived from
	 * another, so each must be set on its own.
	 */
	private String intermediateStaff;
	private String invoiceNo;
	private String invoiceTypeName;
	private String organizationCode;
	private String organizationName;
	private String staff;
	private String staffName;
	private String telephone;
	/**
	 * Each amount is stored as text rather than a number, so sums or comparisons need parsing by
	 * the caller, and a null or non-numeric value passes through unchanged.
	 */
	private String amount;
	private String costAmount;
	private String customerAmount;
	private String feeAmount;
	private String marginAmount;
	/**
	 * profitAmount, marginAmount and rateOfMargin are not computed from amount, costAmount or the
	 * other fields; each holds whatever its setter received, so they can disagree.
	 */
	private String profitAmount;
	private String rateOfMargin;
	private String rebateSum;
	private String serviceAmount;
	private String staffAmount;

	public String getAccountDate() {
		return accountDate;
	}

	public void setAccountDate(String accountDate) {
		this.accountDate = accountDate;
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

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerTypeName() {
		return customerTypeName;
	}

	public void setCustomerTypeName(String customerTypeName) {
		this.customerTypeName = customerTypeName;
	}

	public String getIntermediateStaff() {
		return intermediateStaff;
	}

	public void setIntermediateStaff(String intermediateStaff) {
		this.intermediateStaff = intermediateStaff;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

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

	public String getStaff() {
		return staff;
	}

	public void setStaff(String staff) {
		this.staff = staff;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * The amount getters return the stored string itself, which is null until the matching setter
	 * runs.
	 */
	public String getAmount() {
		return amount;
	}

	public String getCostAmount() {
		return costAmount;
	}

	public String getCustomerAmount() {
		return customerAmount;
	}

	public String getFeeAmount() {
		return feeAmount;
	}

	public String getMarginAmount() {
		return marginAmount;
	}

	public String getProfitAmount() {
		return profitAmount;
	}

	public String getRateOfMargin() {
		return rateOfMargin;
	}

	public String getRebateSum() {
		return rebateSum;
	}

	public String getServiceAmount() {
		return serviceAmount;
	}

	public String getStaffAmount() {
		return staffAmount;
	}
	/**
	 * The amount setters follow the getters as one group; they copy the reference only and do no
	 * formatting or rounding, so a value such as "12.50" keeps its trailing zero.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCostAmount(String costAmount) {
		this.costAmount = costAmount;
	}

	public void setCustomerAmount(String customerAmount) {
		this.customerAmount = customerAmount;
	}

	public void setFeeAmount(String feeAmount) {
		this.feeAmount = feeAmount;
	}

	public void setMarginAmount(String marginAmount) {
		this.marginAmount = marginAmount;
	}

	public void setProfitAmount(String profitAmount) {
		this.profitAmount = profitAmount;
	}

	public void setRateOfMargin(String rateOfMargin) {
		this.rateOfMargin = rateOfMargin;
	}

	public void setRebateSum(String rebateSum) {
		this.rebateSum = rebateSum;
	}

	public void setServiceAmount(String serviceAmount) {
		this.serviceAmount = serviceAmount;
	}

	public void setStaffAmount(String staffAmount) {
		this.staffAmount = staffAmount;
	}
}
