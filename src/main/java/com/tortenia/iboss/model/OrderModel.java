/*
 * Serializable, mutable record of one order's full detail. It covers identity (order ID and
 * number, type and type name, status, contract number and reversed order number), customer and
 * contact data, and channel, organization, staff and intermediate customer names. It also holds
 * delivery and installation flags with their estimated dates and area or floor names; money fields
 * such as totals, discounts, and earnest amounts and rates; goods count, volume and weight;
 * invoice status name; and the create and update user and time. Values are stored exactly as set,
 * and no field is derived from another.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure;
 * adding, removing or retyping a field changes it, and instances serialized before such a change
 * then fail to deserialize with InvalidClassException.
 */
public class OrderModel implements Serializable {
	/**
	 * Dates and timestamps (accountDate, createTime, updateTime and the estimated delivery and
	 * installation dates) are kept as strings, so their format is set by whoever fills them, and
	 * nothing here parses or orders them.
	 */
	private String accountDate;
	private String address;
	private String channelName;
	private String contacts;
	private String contactsInfo;
	private String contractNumber;
	private String createTime;
	private String createUser;
	private String customerCode;
	private String customerID;
	private String customerName;
	private String customerTypeName;
	private String deliveryAreaName;
	/**
	 * deliveryFlag and installationFlag are primitive booleans, so an order whose flags were never
	 * set reads as false rather than unknown.
	 */
	private boolean deliveryFlag;
	/**
	 * Most money, rate and count fields are strings; only goodsAmount and useEarnest are Double.
	 * Adding or comparing the string fields needs parsing by the caller, and null or non-numeric
	 * text is kept as given.
	 */
	private String discount;
	private String discountAmount;
	private String earnestAmount;
	private String earnestRate;
	private String estimateDeliveryDate;
	private String estimateInstallationDate;
	private String floorsName;
	/**
	 * goodsAmount is a boxed Double, so it can be null; unboxing it in arithmetic, for example
	 * goodsAmount + 1.0, throws NullPointerException while it is unset.
	 */
	private Double goodsAmount;
	private String goodsCount;
	private boolean installationFlag;
	private String intermediateCustomersName;
	private String invoiceStatusName;
	private String orderID;
	private String orderNo;
	/**
	 * orderType is a primitive int defaulting to 0 and is stored apart from orderTypeName, so
	 * setting one leaves the other unchanged.
	 */
	private int orderType;
	private String orderTypeName;
	private String organizationName;
	private String priceTotal;
	private String remarks;
	private String reversedOrderNo;
	private String staffName;
	/**
	 * status is a primitive int that reads 0 until set; this class gives no meaning to its values
	 * and accepts any int.
	 */
	private int status;
	/**
	 * surplusEarnest and surplusEarnestRate are set separately, and nothing recomputes the rate
	 * when the amount changes.
	 */
	private String surplusEarnest;
	private String surplusEarnestRate;
	private String telephone;
	private String toOrderAmount;
	private String totalAmount;
	private String updateTime;
	private String updateUser;
	/**
	 * useEarnest is a boxed Double like goodsAmount, and likewise reads null until set.
	 */
	private Double useEarnest;
	private String volume;
	private String weight;

	public String getAccountDate() {
		return accountDate;
	}

	public void setAccountDate(String accountDate) {
		this.accountDate = accountDate;
	}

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

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getContactsInfo() {
		return contactsInfo;
	}

	public void setContactsInfo(String contactsInfo) {
		this.contactsInfo = contactsInfo;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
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

	public String getDeliveryAreaName() {
		return deliveryAreaName;
	}

	public void setDeliveryAreaName(String deliveryAreaName) {
		this.deliveryAreaName = deliveryAreaName;
	}

	/**
	 * The is prefix follows the JavaBeans naming rule for primitive boolean properties, so bean
	 * introspection reports this as the property deliveryFlag.
	 */
	public boolean isDeliveryFlag() {
		return deliveryFlag;
	}

	public void setDeliveryFlag(boolean deliveryFlag) {
		this.deliveryFlag = deliveryFlag;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getEarnestAmount() {
		return earnestAmount;
	}

	public void setEarnestAmount(String earnestAmount) {
		this.earnestAmount = earnestAmount;
	}

	public String getEarnestRate() {
		return earnestRate;
	}

	public void setEarnestRate(String earnestRate) {
		this.earnestRate = earnestRate;
	}

	public String getEstimateDeliveryDate() {
		return estimateDeliveryDate;
	}

	public void setEstimateDeliveryDate(String estimateDeliveryDate) {
		this.estimateDeliveryDate = estimateDeliveryDate;
	}

	public String getEstimateInstallationDate() {
		return estimateInstallationDate;
	}

	public void setEstimateInstallationDate(String estimateInstallationDate) {
		this.estimateInstallationDate = estimateInstallationDate;
	}

	public String getFloorsName() {
		return floorsName;
	}

	public void setFloorsName(String floorsName) {
		this.floorsName = floorsName;
	}

	/**
	 * Returns the stored Double object itself, which may be null; callers that need a primitive
	 * must check for null before unboxing.
	 */
	public Double getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(Double goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	/**
	 * Follows the same JavaBeans boolean convention as isDeliveryFlag, and reads false until
	 * setInstallationFlag(true) is called.
	 */
	public boolean isInstallationFlag() {
		return installationFlag;
	}

	public void setInstallationFlag(boolean installationFlag) {
		this.installationFlag = installationFlag;
	}

	public String getIntermediateCustomersName() {
		return intermediateCustomersName;
	}

	public void setIntermediateCustomersName(String intermediateCustomersName) {
		this.intermediateCustomersName = intermediateCustomersName;
	}

	public String getInvoiceStatusName() {
		return invoiceStatusName;
	}

	public void setInvoiceStatusName(String invoiceStatusName) {
		this.invoiceStatusName = invoiceStatusName;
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

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public void setOrderTypeName(String orderTypeName) {
		this.orderTypeName = orderTypeName;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getPriceTotal() {
		return priceTotal;
	}

	public void setPriceTotal(String priceTotal) {
		this.priceTotal = priceTotal;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getReversedOrderNo() {
		return reversedOrderNo;
	}

	public void setReversedOrderNo(String reversedOrderNo) {
		this.reversedOrderNo = reversedOrderNo;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	/**
	 * Returns 0 for an order whose status was never set, which cannot be told apart from an
	 * explicit 0.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSurplusEarnest() {
		return surplusEarnest;
	}

	public void setSurplusEarnest(String surplusEarnest) {
		this.surplusEarnest = surplusEarnest;
	}

	public String getSurplusEarnestRate() {
		return surplusEarnestRate;
	}

	public void setSurplusEarnestRate(String surplusEarnestRate) {
		this.surplusEarnestRate = surplusEarnestRate;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getToOrderAmount() {
		return toOrderAmount;
	}

	public void setToOrderAmount(String toOrderAmount) {
		this.toOrderAmount = toOrderAmount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public Double getUseEarnest() {
		return useEarnest;
	}

	/**
	 * Accepts null, which clears the amount; a later getUseEarnest then returns null.
	 */
	public void setUseEarnest(Double useEarnest) {
		this.useEarnest = useEarnest;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
