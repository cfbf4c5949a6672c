/*
 * Serializable, mutable set of lookup values for a customer, channel, district, organization and
 * staff, each as a name plus a code or ID. It also holds the customer's address, telephone and
 * type, a filing ID and a purview flag.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and any
 * field change makes earlier serialized instances unreadable.
 */
public class OrderSearchInfoModel implements Serializable {
	private String address;
	/**
	 * channelId, customerId, customerType, organizationId, staffId and purviewFlag are primitive
	 * ints, so each reads 0 until set, and 0 cannot be told apart from an unset value.
	 */
	private int channelId;
	private String channelName;
	private String customerCode;
	private int customerId;
	private String customerName;
	private int customerType;
	private String customerTypeName;
	private String districtCode;
	/**
	 * Unlike the other IDs, districtId and filingId are strings, so they can be null and compare
	 * by text rather than by number.
	 */
	private String districtId;
	private String districtName;
	private String filingId;
	private String organizationCode;
	private int organizationId;
	private String organizationName;
	/**
	 * purviewFlag accepts any int; this class gives its values no meaning and checks none.
	 */
	private int purviewFlag;
	private int staffId;
	private String staffName;
	private String telephone;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public int getCustomerId() {
		return customerId;
	}

	/**
	 * Stores the int as given, so negative or zero IDs are accepted unchanged.
	 */
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * customerType and customerTypeName are independent, so setting the number does not update the
	 * name.
	 */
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

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public int getPurviewFlag() {
		return purviewFlag;
	}

	public void setPurviewFlag(int purviewFlag) {
		this.purviewFlag = purviewFlag;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getFilingId() {
		return filingId;
	}

	public void setFilingId(String filingId) {
		this.filingId = filingId;
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public int getStaffId() {
		return staffId;
	}

	public void setStaffId(int staffId) {
		this.staffId = staffId;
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
