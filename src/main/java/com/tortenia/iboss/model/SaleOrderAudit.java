/*
 * Carries one sales invoice under audit: the invoice's identity and status, the customer and
 * organization, the staff member and creator, the amounts, and the audit's reason, result and
 * suggestion. The class implements Serializable, and each field here is a String, double or int,
 * so the object can be written out whole. The accessors store and return values with no checks.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class SaleOrderAudit implements Serializable {
	private String address;
	private String auditReason;
	/**
	 * The creation time is kept as text exactly as it was set; nothing here parses or formats it.
	 */
	private String createTime;
	private String createUser;
	private String customerCode;
	private String customerName;
	/**
	 * The discount and the fee and goods amounts are doubles, so sums and equality checks carry
	 * binary floating-point rounding.
	 */
	private double discount;
	private double feeAmount;
	private double goodsAmount;
	/**
	 * The int id is 0 until set. invoiceNo holds the invoice's text number separately, and the two
	 * are not linked.
	 */
	private int invoiceId;
	private String invoiceNo;
	private String invoiceStatusName;
	private String invoiceType;
	private String organizationCode;
	private String organizationName;
	/**
	 * The audit result and suggestion are free text; no fixed set of values is enforced.
	 */
	private String result;
	private String staffName;
	private String suggestion;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAuditReason() {
		return auditReason;
	}

	public void setAuditReason(String auditReason) {
		this.auditReason = auditReason;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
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

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public double getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(double goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public int getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(int invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public String getInvoiceStatusName() {
		return invoiceStatusName;
	}

	public void setInvoiceStatusName(String invoiceStatusName) {
		this.invoiceStatusName = invoiceStatusName;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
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

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}
}
