/*
 * Serializable header record for a delivery or arrival receipt that joins the receipt's own number
 * and type, its arrangement and delivery references, customer contact, and the document's payment
 * state. It has only plain fields with get/set pairs, so every value is stored as set and nothing
 * is checked or derived. Money is held as double, while the same-named amounts in
 * DeliveryReceiptDetailInfo are int, so moving a value from here into a detail line needs an
 * explicit cast that truncates any fraction.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * specification 送货/到货单实体类
 */

public class DeliveryReceiptInfo implements Serializable
{

	/**
	 * Fixed at 1L, so field changes keep the same stream ID, and fields absent from older data
	 * load as 0, false or null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * receiptID is a String, while arrangementID and deliveryID are int, so an unset receipt ID is
	 * null but an unset int ID reads as 0.
	 */
	private String receiptID;//收款单ID
	private String recReceiptNo;//单据编号
	private String recReceiptType;//单据类型
	private String arrangementNo;//安排编号
	private String receiptTime;//到货时间
	private int arrangementID;//安排ID
	private int deliveryID;//依据单号关联ID
	private String deliveryNo;//依据单号
	private String customerName;//客户名称
	private String contacts;//联系人
	private String telephone;//联系电话
	private String deliveryDate;//到货日期
	private String deliveryAddress;//配送地址
	/**
	 * Stored as double, so amounts such as 0.1 are binary approximations, and a sum like 0.1 + 0.2
	 * gives 0.30000000000000004. Callers that compare or total these amounts need to round.
	 */
	private double receivables;//应收金额
	private double completeReceivables;//已收金额
	private double receiptAmount;//本次收款金额
	private int receivablesType;//收款类型
	/**
	 * Starts as false on a new instance, so a receipt counts as non-receipt until it is set to
	 * true.
	 */
	private boolean receiptFlag;//收款标志（false 非收款，true 收款）
	private int receiptType;//结算方式
	private String nextDeliveryDate;//预约时间
	private int recoverFlag;   //取回货品标志
	private String accountDate;   //入账日期
	private int sourceFrom;   //客户来源ID
	/**
	 * address is separate from deliveryAddress, and nothing here copies one into the other, so
	 * each must be set on its own.
	 */
	private String address;//地址

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getReceiptID() {
		return receiptID;
	}

	public void setReceiptID(String receiptID) {
		this.receiptID = receiptID;
	}

	public String getRecReceiptNo() {
		return recReceiptNo;
	}

	public void setRecReceiptNo(String recReceiptNo) {
		this.recReceiptNo = recReceiptNo;
	}

	public String getRecReceiptType() {
		return recReceiptType;
	}

	public void setRecReceiptType(String recReceiptType) {
		this.recReceiptType = recReceiptType;
	}

	public String getArrangementNo() {
		return arrangementNo;
	}

	public void setArrangementNo(String arrangementNo) {
		this.arrangementNo = arrangementNo;
	}

	public String getReceiptTime() {
		return receiptTime;
	}

	public void setReceiptTime(String receiptTime) {
		this.receiptTime = receiptTime;
	}

	public int getArrangementID() {
		return arrangementID;
	}
	public void setArrangementID(int arrangementID) {
		this.arrangementID = arrangementID;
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
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public String getDeliveryAddress() {
		return deliveryAddress;
	}
	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}
	public double getReceivables() {
		return receivables;
	}
	public void setReceivables(double receivables) {
		this.receivables = receivables;
	}
	public double getCompleteReceivables() {
		return completeReceivables;
	}
	public void setCompleteReceivables(double completeReceivables) {
		this.completeReceivables = completeReceivables;
	}
	public double getReceiptAmount() {
		return receiptAmount;
	}
	public void setReceiptAmount(double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}
	public int getReceivablesType() {
		return receivablesType;
	}
	public void setReceivablesType(int receivablesType) {
		this.receivablesType = receivablesType;
	}
	public boolean isReceiptFlag() {
		return receiptFlag;
	}
	public void setReceiptFlag(boolean receiptFlag) {
		this.receiptFlag = receiptFlag;
	}
	public int getReceiptType() {
		return receiptType;
	}
	public void setReceiptType(int receiptType) {
		this.receiptType = receiptType;
	}
	public String getNextDeliveryDate() {
		return nextDeliveryDate;
	}
	public void setNextDeliveryDate(String nextDeliveryDate) {
		this.nextDeliveryDate = nextDeliveryDate;
	}
	public int getRecoverFlag() {
		return recoverFlag;
	}
	public void setRecoverFlag(int recoverFlag) {
		this.recoverFlag = recoverFlag;
	}
	public String getAccountDate() {
		return accountDate;
	}
	public void setAccountDate(String accountDate) {
		this.accountDate = accountDate;
	}
	public int getSourceFrom() {
		return sourceFrom;
	}
	/**
	 * Stores any int as given. 0 is both the default and a possible ID, so an unset source cannot
	 * be told apart from source 0.
	 */
	public void setSourceFrom(int sourceFrom) {
		this.sourceFrom = sourceFrom;
	}
}
