/*
 * Plain holder for one backlog entry: a customer, their delivery address and area, expected
 * delivery dates, floors, invoice status, type and remarks. Setters store values as given and
 * getters return them; nothing is derived or checked.
 */
package com.tortenia.iboss.model;

public class BackLogBean {
	private String address;
	private String contacts;
	private String customerCode;
	private String customerName;
	private String deliveryArea;
	private String deliveryDescription;
	/**
	 * Both delivery dates are plain strings, so the class neither parses them nor compares
	 * distanceDeliveryDate with estimateDeliveryDate; any ordering or date arithmetic is up to
	 * callers.
	 */
	private String distanceDeliveryDate;
	private String estimateDeliveryDate;
	/**
	 * Kept as text rather than an int, so it must be parsed before any arithmetic, and it stays
	 * null until set.
	 */
	private String floors;
	private String iD;
	private String invoiceStatusName;
	private String nO;
	private String organizationName;
	private String remarks;
	/**
	 * type and typeName are set by separate calls and the class does not keep them in step, so a
	 * caller changing one should set the other as well.
	 */
	private String type;
	private String typeName;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setDeliveryArea(String deliveryArea) {
		this.deliveryArea = deliveryArea;
	}

	public void setDeliveryDescription(String deliveryDescription) {
		this.deliveryDescription = deliveryDescription;
	}

	public void setDistanceDeliveryDate(String distanceDeliveryDate) {
		this.distanceDeliveryDate = distanceDeliveryDate;
	}

	public void setEstimateDeliveryDate(String estimateDeliveryDate) {
		this.estimateDeliveryDate = estimateDeliveryDate;
	}

	public void setFloors(String floors) {
		this.floors = floors;
	}

	public void setID(String iD) {
		this.iD = iD;
	}

	public void setInvoiceStatusName(String invoiceStatusName) {
		this.invoiceStatusName = invoiceStatusName;
	}

	public void setNO(String nO) {
		this.nO = nO;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getAddress() {
		return address;
	}

	public String getContacts() {
		return contacts;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getDeliveryArea() {
		return deliveryArea;
	}

	public String getDeliveryDescription() {
		return deliveryDescription;
	}

	public String getDistanceDeliveryDate() {
		return distanceDeliveryDate;
	}

	public String getEstimateDeliveryDate() {
		return estimateDeliveryDate;
	}

	public String getFloors() {
		return floors;
	}

	public String getNO() {
		return nO;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getType() {
		return type;
	}

	public String getTypeName() {
		return typeName;
	}
}
