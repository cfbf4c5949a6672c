/*
 * Serializable, mutable summary row for one order in a list: order ID and number, creation time,
 * and customer code, name, type name, address and telephone. It also holds channel, organization
 * and staff names, remarks, and the discount, goods amount and marked price amount, all as
 * strings.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class OrderListModel implements Serializable {
	/**
	 * A fixed serialVersionUID of 1L stops Java serialization from deriving one from the class
	 * shape, so adding a field keeps older streams readable; changing this value makes instances
	 * written earlier fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String channelName;
	/**
	 * createTime is text, so ordering rows by it compares characters, not instants.
	 */
	private String createTime;
	private String customerCode;
	private String customerName;
	private String customerTypeName;
	/**
	 * discount, goodsAmount and markedPriceAmount are text, so the caller must parse them for
	 * arithmetic or sorting; a null or non-numeric string is stored unchanged.
	 */
	private String discount;
	private String goodsAmount;
	private String markedPriceAmount;
	/**
	 * orderID and orderNo are independent strings, so setting one leaves the other as it was.
	 */
	private String orderID;
	private String orderNo;
	private String organizationName;
	private String remarks;
	private String staffName;
	private String telephone;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCustomerCode() {
		return customerCode;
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

	public String getCustomerTypeName() {
		return customerTypeName;
	}

	public void setCustomerTypeName(String customerTypeName) {
		this.customerTypeName = customerTypeName;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public String getMarkedPriceAmount() {
		return markedPriceAmount;
	}

	public void setMarkedPriceAmount(String markedPriceAmount) {
		this.markedPriceAmount = markedPriceAmount;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrganizationName() {
		return organizationName;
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
