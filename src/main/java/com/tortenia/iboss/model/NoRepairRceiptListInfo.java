/*
 * Mutable row record for one repair entry in a list: the repair's ID, number and date, a linked
 * arrangement ID and number, and the customer's code, name, contacts, telephone and address. It
 * also holds an organization, staff name, account date and remarks, all as strings.
 */
package com.tortenia.iboss.model;

public class NoRepairRceiptListInfo {
	/**
	 * accountDate and repairDate are plain text, so their format is set by the caller, and nothing
	 * here parses, compares or orders them.
	 */
	private String accountDate;
	private String address;
	private String arrangementID;
	private String arrangementNo;
	private String contacts;
	private String customerCode;
	private String customerName;
	private String organizationName;
	private String remarks;
	private String repairDate;
	/**
	 * repairID and repairNo are stored independently and nothing keeps them consistent; the same
	 * holds for arrangementID and arrangementNo.
	 */
	private String repairID;
	private String repairNo;
	private String staffName;
	/**
	 * telephone is free text, and no format or length check is made on it.
	 */
	private String telephone;

	public void setAccountDate(String accountDate) {
		this.accountDate = accountDate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArrangementID(String arrangementID) {
		this.arrangementID = arrangementID;
	}

	public String getArrangementNo() {
		return arrangementNo;
	}

	public void setArrangementNo(String arrangementNo) {
		this.arrangementNo = arrangementNo;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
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

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getRepairDate() {
		return repairDate;
	}

	public void setRepairDate(String repairDate) {
		this.repairDate = repairDate;
	}

	public String getRepairID() {
		return repairID;
	}

	public void setRepairID(String repairID) {
		this.repairID = repairID;
	}

	public String getRepairNo() {
		return repairNo;
	}

	public void setRepairNo(String repairNo) {
		this.repairNo = repairNo;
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
}
