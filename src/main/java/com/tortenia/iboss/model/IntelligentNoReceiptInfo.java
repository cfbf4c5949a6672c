/*
 * Holds one delivery row awaiting a receipt: customer and contacts, delivery address and date, an
 * int delivery id with its number, the arrangement, the organization, staff and service staff, the
 * truck, phone and remarks. Each setter stores its argument and each getter returns it, with no
 * checks.
 */
package com.tortenia.iboss.model;

public class IntelligentNoReceiptInfo {
	/**
	 * accountDate and deliveryDate are plain text, never parsed here.
	 */
	private String accountDate;
	private String arrangementID;
	private String arrangementNo;
	private String contacts;
	private String customerCode;
	private String customerName;
	private String deliveryAddress;
	private String deliveryDate;
	/**
	 * deliveryID is an int, unlike the other ids here which are strings, so an unset value reads
	 * as 0 rather than null; code that tests for a missing id must check for 0.
	 */
	private int deliveryID;
	private String deliveryNo;
	private String organizationName;
	private String remarks;
	/**
	 * serviceStaffName and staffName are two separate names; setting one leaves the other as it
	 * was.
	 */
	private String serviceStaffName;
	private String staffName;
	private String telephone;
	/**
	 * truckID and truckName are set by separate calls and not kept in step by the class.
	 */
	private String truckID;
	private String truckName;

	public void setAccountDate(String accountDate) {
		this.accountDate = accountDate;
	}

	public String getArrangementID() {
		return arrangementID;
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

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public int getDeliveryID() {
		return deliveryID;
	}

	public void setDeliveryID(int deliveryID) {
		this.deliveryID = deliveryID;
	}

	public String getDeliveryNo() {
		return deliveryNo;
	}

	public void setDeliveryNo(String deliveryNo) {
		this.deliveryNo = deliveryNo;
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

	public String getServiceStaffName() {
		return serviceStaffName;
	}

	public void setServiceStaffName(String serviceStaffName) {
		this.serviceStaffName = serviceStaffName;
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

	public void setTruckID(String truckID) {
		this.truckID = truckID;
	}

	public String getTruckName() {
		return truckName;
	}

	public void setTruckName(String truckName) {
		this.truckName = truckName;
	}
}
