/*
 * Carries one approval record as a plain bean. Every field is a String, including the amount,
 * times, step number and status, so any parsing or formatting happens in the code that uses it.
 * The class is not Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package com.tortenia.iboss.model;

/**
 * No constructor is declared, so every field starts as null until it is set.
 */
public class ApproveInfo {
	private String auditReason;
	private String auditTypeName;
	/**
	 * Stored as text, and no date parsing happens here.
	 */
	private String createTime;
	private String createUserName;
	private String customerAddress;
	private String customerName;
	private String flowCode;
	/**
	 * Several intermediate customers are held in one string rather than a list, and how entries
	 * are joined is not set here.
	 */
	private String intermediateCustomers;
	private String invoiceID;
	private String invoiceNo;
	private String organizationName;
	private String remarks;
	private String result;
	/**
	 * status and result are free text, and no set of allowed values is checked.
	 */
	private String status;
	/**
	 * Held as a String, so comparing steps compares text unless they are parsed first, e.g. "10"
	 * sorts before "9".
	 */
	private String stepNo;
	private String suggestion;
	/**
	 * The total is text, so sums need parsing first, e.g. "12.50" parsed to 12.5.
	 */
	private String totalAmount;
	private String userName;

	public String getAuditReason() {
		return auditReason;
	}

	public void setAuditReason(String auditReason) {
		this.auditReason = auditReason;
	}

	public String getAuditTypeName() {
		return auditTypeName;
	}

	public void setAuditTypeName(String auditTypeName) {
		this.auditTypeName = auditTypeName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getFlowCode() {
		return flowCode;
	}

	public void setFlowCode(String flowCode) {
		this.flowCode = flowCode;
	}

	public String getIntermediateCustomers() {
		return intermediateCustomers;
	}

	public void setIntermediateCustomers(String intermediateCustomers) {
		this.intermediateCustomers = intermediateCustomers;
	}

	public String getInvoiceID() {
		return invoiceID;
	}

	public void setInvoiceID(String invoiceID) {
		this.invoiceID = invoiceID;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStepNo() {
		return stepNo;
	}

	public void setStepNo(String stepNo) {
		this.stepNo = stepNo;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
