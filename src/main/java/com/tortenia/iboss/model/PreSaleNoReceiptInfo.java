/*
 * Mutable row record for one pre-sale entry: its ID, number and date, a linked arrangement ID and
 * number, and the customer's code, name, contacts, telephone and address. It also holds an account
 * date and remarks, all stored as strings.
 */
package com.tortenia.iboss.model;

public class PreSaleNoReceiptInfo {
	private String accountDate;
	private String address;
	private String arrangementID;
	private String arrangementNo;
	private String contacts;
	private String customerCode;
	private String customerName;
	/**
	 * preSaleDate and accountDate are plain text, so their format comes from the caller, and
	 * nothing here parses or compares them.
	 */
	private String preSaleDate;
	/**
	 * preSaleID and preSaleNo are stored independently, so setting one does not update the other;
	 * the same holds for arrangementID and arrangementNo.
	 */
	private String preSaleID;
	private String preSaleNo;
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

	public String getPreSaleDate() {
		return preSaleDate;
	}

	public void setPreSaleDate(String preSaleDate) {
		this.preSaleDate = preSaleDate;
	}

	public void setPreSaleID(String preSaleID) {
		this.preSaleID = preSaleID;
	}

	public String getPreSaleNo() {
		return preSaleNo;
	}

	public void setPreSaleNo(String preSaleNo) {
		this.preSaleNo = preSaleNo;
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
