/*
 * Holds one installation row awaiting a receipt: the customer and contacts, address and phone, the
 * arrangement it belongs to, the installation's id, number and date, the organization and staff,
 * and remarks. Values are stored as given by each setter and returned unchanged by the getters.
 */
package com.tortenia.iboss.model;

public class InstallNoReceiptInfo {
	/**
	 * accountDate and installationDate are plain strings; nothing here parses, validates or
	 * compares them.
	 */
	private String accountDate;
	private String address;
	/**
	 * The arrangement and the installation each carry an ID and a number set by separate calls;
	 * the class does not check that they match.
	 */
	private String arrangementID;
	private String arrangementNo;
	private String contacts;
	private String customerCode;
	private String customerName;
	private String installationDate;
	private String installationID;
	private String installationNo;
	private String organizationName;
	private String remarks;
	/**
	 * staffName and organizationName are free text set independently of each other.
	 */
	private String staffName;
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

	public String getInstallationDate() {
		return installationDate;
	}

	public void setInstallationDate(String installationDate) {
		this.installationDate = installationDate;
	}

	public void setInstallationID(String installationID) {
		this.installationID = installationID;
	}

	public String getInstallationNo() {
		return installationNo;
	}

	public void setInstallationNo(String installationNo) {
		this.installationNo = installationNo;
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
