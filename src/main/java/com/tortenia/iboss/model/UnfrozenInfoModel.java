/*
 * Carries one row of freeze and unfreeze data as a serializable bean. Each field is private and is
 * reached only through a plain getter and setter, with no validation, conversion or derived
 * values. Status appears as a numeric code and also as display names, customer and salesman as
 * both id and name, and dates and periods as text. Callers must fill each of these pairs
 * themselves and keep them consistent.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class UnfrozenInfoModel implements Serializable {
	/**
	 * Fixed at 1L, so default Java serialization still accepts earlier streams after fields are
	 * added or removed. Changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private boolean isCheckedStatus;

	/**
	 * Uses the is prefix and pairs with setCheckedStatus, so JavaBeans introspection exposes the
	 * property as checkedStatus, not isCheckedStatus. The value is false until it is set.
	 */
	public boolean isCheckedStatus() {
		return isCheckedStatus;
	}

	public void setCheckedStatus(boolean isCheckedStatus) {
		this.isCheckedStatus = isCheckedStatus;
	}

	/**
	 * This numeric code is stored apart from invoiceStatusName, and nothing here maps one to the
	 * other, so setting one leaves the other unchanged.
	 */
	private int invoiceStatus;

	public int getInvoiceStatus() {
		return invoiceStatus;
	}

	public void setInvoiceStatus(int invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}

	private String approver;

	public String getApprover() {
		return approver;
	}

	public void setApprover(String approver) {
		this.approver = approver;
	}

	private String invoiceStyle;

	public String getInvoiceStyle() {
		return invoiceStyle;
	}

	public void setInvoiceStyle(String invoiceStyle) {
		this.invoiceStyle = invoiceStyle;
	}

	private String unfreezeFlag;

	public String getUnfreezeFlag() {
		return unfreezeFlag;
	}

	public void setUnfreezeFlag(String unfreezeFlag) {
		this.unfreezeFlag = unfreezeFlag;
	}

	private String unfreezeId;

	public String getUnfreezeId() {
		return unfreezeId;
	}

	public void setUnfreezeId(String unfreezeId) {
		this.unfreezeId = unfreezeId;
	}

	private String unfreezeNo;

	public String getUnfreezeNo() {
		return unfreezeNo;
	}

	public void setUnfreezeNo(String unfreezeNo) {
		this.unfreezeNo = unfreezeNo;
	}

	private String freezeId;

	public String getFreezeId() {
		return freezeId;
	}

	public void setFreezeId(String freezeId) {
		this.freezeId = freezeId;
	}

	private String invoiceStatusName;

	public String getInvoiceStatusName() {
		return invoiceStatusName;
	}

	public void setInvoiceStatusName(String invoiceStatusName) {
		this.invoiceStatusName = invoiceStatusName;
	}
	
	private String freezeNo;

	public String getFreezeNo() {
		return freezeNo;
	}

	public void setFreezeNo(String freezeNo) {
		this.freezeNo = freezeNo;
	}

	/**
	 * A primitive int, so an unset customer reads as 0 and cannot be told apart from a real id of
	 * 0. salesmanId behaves the same way.
	 */
	private int customerId;
	
	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	private String customerCode;

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	private String customerName;

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	private int salesmanId;
	private String salesmanName;
	/**
	 * freezePeriod and accountDate stay raw strings with no parsing or format check, so any date
	 * handling is left to callers.
	 */
	private String freezePeriod;
	private String unFreezeStatusName;
	private String freezeReason;
	private String accountDate;

	public int getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(int salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getSalesmanName() {
		return salesmanName;
	}

	public void setSalesmanName(String salesmanName) {
		this.salesmanName = salesmanName;
	}

	public String getFreezePeriod() {
		return freezePeriod;
	}

	public void setFreezePeriod(String freezePeriod) {
		this.freezePeriod = freezePeriod;
	}

	public String getUnFreezeStatusName() {
		return unFreezeStatusName;
	}

	public void setUnFreezeStatusName(String unFreezeStatusName) {
		this.unFreezeStatusName = unFreezeStatusName;
	}

	public String getFreezeReason() {
		return freezeReason;
	}

	public void setFreezeReason(String freezeReason) {
		this.freezeReason = freezeReason;
	}

	public String getAccountDate() {
		return accountDate;
	}

	public void setAccountDate(String accountDate) {
		this.accountDate = accountDate;
	}

}
