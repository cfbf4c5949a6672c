/*
 * Holds one row of a customer filing report: the customer's contact details and district, the
 * staff member and organization, filing and validity dates, follow-up settings and the expected
 * versus actual turnover. Every value is a String stored exactly as set; the class computes and
 * checks nothing.
 */
package com.tortenia.iboss.model;

public class CustomerFillingReportListInfo {
	private String contacts;
	private String customerAddress;
	private String customerName;
	private String customerSource;
	private String customerType;
	private String districtName;
	/**
	 * estimateTransactionAmount and turnoverAmount are separate text values; the class never
	 * compares or subtracts them, so any gap between estimate and turnover must be worked out by
	 * callers after parsing both.
	 */
	private String estimateTransactionAmount;
	/**
	 * filingDate and filingValidDate are strings with no parsing, so the class cannot tell whether
	 * a filing has lapsed; callers comparing them must parse both in the format the data uses.
	 */
	private String filingDate;
	private String filingId;
	private String filingValidDate;
	/**
	 * followFlag and followMethod are stored as raw text, not as a boolean or enum, so callers
	 * must compare them against whatever codes the data carries.
	 */
	private String followFlag;
	private String followMethod;
	private String organizationName;
	private String staffName;
	private String telephone;
	private String turnoverAmount;
	/**
	 * turnoverStatus is independent of turnoverAmount; setting one leaves the other unchanged.
	 */
	private String turnoverStatus;

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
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

	public void setCustomerSource(String customerSource) {
		this.customerSource = customerSource;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getEstimateTransactionAmount() {
		return estimateTransactionAmount;
	}

	public void setEstimateTransactionAmount(String estimateTransactionAmount) {
		this.estimateTransactionAmount = estimateTransactionAmount;
	}

	public String getFilingDate() {
		return filingDate;
	}

	public void setFilingDate(String filingDate) {
		this.filingDate = filingDate;
	}

	public String getFilingId() {
		return filingId;
	}

	public void setFilingId(String filingId) {
		this.filingId = filingId;
	}

	public String getFilingValidDate() {
		return filingValidDate;
	}

	public void setFilingValidDate(String filingValidDate) {
		this.filingValidDate = filingValidDate;
	}

	public void setFollowFlag(String followFlag) {
		this.followFlag = followFlag;
	}

	public void setFollowMethod(String followMethod) {
		this.followMethod = followMethod;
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

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setTurnoverAmount(String turnoverAmount) {
		this.turnoverAmount = turnoverAmount;
	}

	public String getTurnoverStatus() {
		return turnoverStatus;
	}

	public void setTurnoverStatus(String turnoverStatus) {
		this.turnoverStatus = turnoverStatus;
	}
}
