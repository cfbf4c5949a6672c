/*
 * Base data for a sub-order: the channel, customer type, organization and staff member, each given
 * as an int id plus one or more text forms. The accessors are plain copies, so ids default to 0
 * and text fields to null.
 */
package com.tortenia.iboss.model;

public class SubOrderBaseInfo {
	/**
	 * Each entity is stored as separate id and text fields that nothing links. When one of them
	 * changes, its partner fields must be updated too.
	 */
	private int channelID;
	private String channelName;
	/**
	 * The customer type is an int code with its label in customerTypeName, and the two are set
	 * separately.
	 */
	private int customerType;
	private String customerTypeName;
	private String organizationCode;
	private String organizationFullName;
	/**
	 * The organization appears four ways (id, code, short name, full name), and each is set on its
	 * own.
	 */
	private int organizationID;
	private String organizationName;
	private String staffCode;
	/**
	 * The staff member is given as an int id plus a code and a name, independent of each other.
	 */
	private int staffID;
	private String staffName;

	public int getChannelID() {
		return channelID;
	}

	public void setChannelID(int channelID) {
		this.channelID = channelID;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public int getCustomerType() {
		return customerType;
	}

	public void setCustomerType(int customerType) {
		this.customerType = customerType;
	}

	public String getCustomerTypeName() {
		return customerTypeName;
	}

	public void setCustomerTypeName(String customerTypeName) {
		this.customerTypeName = customerTypeName;
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public void setOrganizationFullName(String organizationFullName) {
		this.organizationFullName = organizationFullName;
	}

	public int getOrganizationID() {
		return organizationID;
	}

	public void setOrganizationID(int organizationID) {
		this.organizationID = organizationID;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getStaffCode() {
		return staffCode;
	}

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public int getStaffID() {
		return staffID;
	}

	public void setStaffID(int staffID) {
		this.staffID = staffID;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
}
