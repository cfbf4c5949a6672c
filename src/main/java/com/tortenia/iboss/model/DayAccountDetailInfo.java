/*
 * Serializable data holder for one day-end detail row: customer fields, document fields and four
 * money amounts, all kept as String with plain get/set pairs and no checks or logic. Nothing is
 * computed here, so callers must parse or total the amount strings themselves, and every field
 * stays null until it is set.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * specification 日结明细信息
 */

public class DayAccountDetailInfo implements Serializable
{
	/**
	 * Fixed at 1L, so adding or removing fields keeps the same stream ID and older serialized rows
	 * still load, with any new fields left null.
	 */
	private static final long serialVersionUID = 1L;
	private String depositAmount;   //保证金
	private String earnestAmount;  //定金
	private String receiptAmount;  //预收款
	private String customerCode;   //客户编码
	private String customerName;   //客户名称
	private String customerAddress;  //客户地址
	private String telephone;  //客户电话
	private String receivableAmount;  //当日新增应收账款
	private String businessNumber;  //业务单号
	private String typeDocument; //单据类型
	private String accountDate; //日结日期
	private String billOperation; //单据名称
	private String settleAccountsWay; //结算方式

	public String getAccountDate() {
		return accountDate;
	}
	public void setAccountDate(String accountDate) {
		this.accountDate = accountDate;
	}
	public String getCustomerAddress() {
		return customerAddress;
	}
	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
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
	/**
	 * Both setBusinessNumber and setbusinessnumber write the same businessNumber field. Bean tools
	 * match the property businessNumber only to this setter, because setbusinessnumber maps to a
	 * property named businessnumber that has no getter.
	 */
	public void setBusinessNumber(String businessNumber) {
		this.businessNumber = businessNumber;
	}
	public String getReceivableAmount() {
		return receivableAmount;
	}
	public void setReceivableAmount(String receivableAmount) {
		this.receivableAmount = receivableAmount;
	}
	public String getReceiptAmount() {
		return receiptAmount;
	}
	public void setReceiptAmount(String receiptAmount) {
		this.receiptAmount = receiptAmount;
	}
	public String getEarnestAmount() {
		return earnestAmount;
	}
	public void setEarnestAmount(String earnestAmount) {
		this.earnestAmount = earnestAmount;
	}
	public String getDepositAmount() {
		return depositAmount;
	}
	public void setDepositAmount(String depositAmount) {
		this.depositAmount = depositAmount;
	}
	public String getTypeDocument() {
		return typeDocument;
	}
	public void setTypeDocument(String typeDocument) {
		this.typeDocument = typeDocument;
	}
	public String getBusinessNumber() {
		return businessNumber;
	}
	public void setbusinessnumber(String businessNumber) {
		this.businessNumber = businessNumber;
	}
	public String getBillOperation() {
		return billOperation;
	}
	public void setBillOperation(String billOperation) {
		this.billOperation = billOperation;
	}
	/**
	 * Reads settleAccountsWay, but the JavaBeans property derived from this get/set pair is
	 * jiesuanWay, so bindings or mappers that match by property name must use jiesuanWay rather
	 * than the field name.
	 */
	public String getJiesuanWay() {
		return settleAccountsWay;
	}
	public void setJiesuanWay(String jiesuanWay) {
		this.settleAccountsWay = jiesuanWay;
	}
}
