/*
 * Holds one row of a no-receipt list tying a customer to an arrangement and a fixed record, with
 * dates, address, contacts, phone and remarks. Setters store values as given and getters return
 * them unchanged, with no validation.
 */
package com.tortenia.iboss.model;

public class CustomerProductNoReceiptListInfo {
	/**
	 * accountDate and arrangementDate are separate strings; nothing here parses or orders them.
	 */
	private String accountDate;
	private String address;
	private String arrangementDate;
	/**
	 * The arrangement and the fixed record each carry both an ID and a number set by separate
	 * calls; the class does not keep an ID in step with its number, so callers should set them
	 * together.
	 */
	private String arrangementID;
	private String arrangementNo;
	private String contacts;
	private String customerCode;
	private String customerName;
	private String fixedID;
	private String fixedNo;
	private String remarks;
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

	public String getArrangementDate() {
		return arrangementDate;
	}

	public void setArrangementDate(String arrangementDate) {
		this.arrangementDate = arrangementDate;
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

	public void setFixedID(String fixedID) {
		this.fixedID = fixedID;
	}

	public String getFixedNo() {
		return fixedNo;
	}

	public void setFixedNo(String fixedNo) {
		this.fixedNo = fixedNo;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
