/*
 * Holds the full detail of one sales invoice: the invoice id, number and type, its status, the
 * customer and contact details, the organization, channel and staff member, and a set of money
 * amounts covering goods, fees, discount, receivables, deposits and earnest. Every amount is
 * stored exactly as set. None is derived from another here, so keeping totals consistent with
 * their parts is up to whoever fills the object. The accessors are plain copies with no
 * validation; numbers default to 0 or 0.0, text to null and the check flag to false.
 */
package com.tortenia.iboss.model;

public class SaleOrderDetail {
	/**
	 * The accounting date is text in whatever format it was set with.
	 */
	private String accountDate;
	/**
	 * Amounts are doubles, so sums and comparisons carry floating-point rounding. For example,
	 * adding 0.1 and 0.2 does not give exactly 0.3.
	 */
	private double accountReceivableAmount;
	private String channelName;
	/**
	 * The getter uses the is- prefix (isCheckFlag), so bean-style property tools see this as
	 * checkFlag; it defaults to false.
	 */
	private boolean checkFlag;
	private String contacts;
	private String customerAddress;
	private String customerCode;
	private String customerName;
	private double depositReceivedAmount;
	private double discountAmount;
	private double feeAmount;
	private double goodsAmount;
	/**
	 * The numeric invoice id and the text invoiceNo are separate fields; setting one does not
	 * update the other.
	 */
	private int invoiceId;
	private String invoiceNo;
	private String invoiceType;
	/**
	 * The marked-price amount is stored next to the discount and goods amounts, and no relation
	 * between them is computed here.
	 */
	private double markedPriceAmount;
	private String orderSalesTypeName;
	private String organizationCode;
	private String organizationName;
	private double outAmount;
	/**
	 * receivableAmount, receivableSum and accountReceivableAmount are three independent values.
	 * This class never totals or compares them.
	 */
	private double receivableAmount;
	private double receivableSum;
	private String staffName;
	/**
	 * The numeric status has its display text in statusName; the two are set separately and
	 * nothing keeps them in step.
	 */
	private int status;
	private String statusName;
	private String telephone;
	/**
	 * toFactSalesAmount and toSalesAmount are kept as given; neither is derived from the other.
	 */
	private double toFactSalesAmount;
	private double toSalesAmount;
	/**
	 * The total is stored, not computed, so it does not change when the goods, fee or discount
	 * amounts are changed.
	 */
	private double totalAmount;
	/**
	 * The total earnest and the used earnest are stored side by side. Any unused remainder has to
	 * be computed by the caller.
	 */
	private double totalEarnestAmount;
	private double useEarnestAmount;

	public String getAccountDate() {
		return accountDate;
	}

	public void setAccountDate(String accountDate) {
		this.accountDate = accountDate;
	}

	public double getAccountReceivableAmount() {
		return accountReceivableAmount;
	}

	public void setAccountReceivableAmount(double accountReceivableAmount) {
		this.accountReceivableAmount = accountReceivableAmount;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public boolean isCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(boolean checkFlag) {
		this.checkFlag = checkFlag;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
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

	public double getDepositReceivedAmount() {
		return depositReceivedAmount;
	}

	public void setDepositReceivedAmount(double depositReceivedAmount) {
		this.depositReceivedAmount = depositReceivedAmount;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public double getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(double goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public int getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(int invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public double getMarkedPriceAmount() {
		return markedPriceAmount;
	}

	public void setMarkedPriceAmount(double markedPriceAmount) {
		this.markedPriceAmount = markedPriceAmount;
	}

	public String getOrderSalesTypeName() {
		return orderSalesTypeName;
	}

	public void setOrderSalesTypeName(String orderSalesTypeName) {
		this.orderSalesTypeName = orderSalesTypeName;
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public double getOutAmount() {
		return outAmount;
	}

	public void setOutAmount(double outAmount) {
		this.outAmount = outAmount;
	}

	public double getReceivableAmount() {
		return receivableAmount;
	}

	public void setReceivableAmount(double receivableAmount) {
		this.receivableAmount = receivableAmount;
	}

	public double getReceivableSum() {
		return receivableSum;
	}

	public void setReceivableSum(double receivableSum) {
		this.receivableSum = receivableSum;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public double getToFactSalesAmount() {
		return toFactSalesAmount;
	}

	public void setToFactSalesAmount(double toFactSalesAmount) {
		this.toFactSalesAmount = toFactSalesAmount;
	}

	public double getToSalesAmount() {
		return toSalesAmount;
	}

	public void setToSalesAmount(double toSalesAmount) {
		this.toSalesAmount = toSalesAmount;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getTotalEarnestAmount() {
		return totalEarnestAmount;
	}

	public void setTotalEarnestAmount(double totalEarnestAmount) {
		this.totalEarnestAmount = totalEarnestAmount;
	}

	public double getUseEarnestAmount() {
		return useEarnestAmount;
	}

	public void setUseEarnestAmount(double useEarnestAmount) {
		this.useEarnestAmount = useEarnestAmount;
	}
}
