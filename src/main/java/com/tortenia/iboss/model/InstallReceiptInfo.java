/*
 * Holds one installation receipt record as a mutable, serializable bean: customer contact text,
 * receipt, install and arrangement identifiers, money amounts as doubles, and several integer
 * status codes. Each instance field has a plain getter and setter that stores or returns the value
 * with no checks, so callers own any validation. Dates and times are kept as strings, so callers
 * also own their format. Unset fields keep Java defaults: 0 for numbers, false for the flag and
 * null for strings.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class InstallReceiptInfo implements Serializable{

	/**
	 * The serial version is fixed, so adding a field stays compatible with instances serialized
	 * before; change it only to reject the old serialized form.
	 */
	private static final long serialVersionUID = 1L;
	private String customerName;//客户名称
	private int receiptID;//安装收款单ID
	private String receiptTime;//安装收款时间
	private int installID;//安装安排Id
	private String installNo;//安装编号
	private boolean receiptFlag;//是否已收款
	/**
	 * Like the other amounts, this is a binary double, so sums can carry small rounding errors; no
	 * scale or rounding is applied here.
	 */
	private double receiptAmount;
	/**
	 * This integer code sits beside the separate receiptTypeName string, and setting one never
	 * updates the other.
	 */
	private int receiptType;//收款方式
	private int receivablesType;//赊欠类型
	private double receivables;//安装应收
	private double completeReceivables;//安装应收完工
	private String nextInstallDate;
	private String receiptTypeName;
	/**
	 * The field is capitalized, but the bean property is still "telephone" from its accessor
	 * names; code that reads fields directly sees "Telephone".
	 */
	private String Telephone; //联系电话
	private String Address;//联系地址
	private String recReceiptNo;
	private String recReceiptType;
	private int arrangementID;
	private String arrangementNo;//指派单号
	private String accountDate;
	private int printTimes;//打印次数
	/**
	 * This is an int status code, not a boolean, so values other than 0 and 1 pass through
	 * unchanged.
	 */
	private int settlementCheckFlag;//安装结算审核
	private String remarks;//备注
	private int  invoiceLayoutID;//票据样式
	private String serviceStaffName;
	private int feeAuditFlag;//费用审核状态
	
	public int getFeeAuditFlag() {
		return feeAuditFlag;
	}
	public void setFeeAuditFlag(int feeAuditFlag) {
		this.feeAuditFlag = feeAuditFlag;
	}

	public String getServiceStaffName() {
		return serviceStaffName;
	}
	public void setServiceStaffName(String serviceStaffName) {
		this.serviceStaffName = serviceStaffName;
	}
	public String getTelephone() {
		return Telephone;
	}
	/**
	 * No "this." is needed because the lowercase parameter does not shadow the capitalized field.
	 */
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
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
	public String getReceiptTime() {
		return receiptTime;
	}
	public void setReceiptTime(String receiptTime) {
		this.receiptTime = receiptTime;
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
	public int getInstallID() {
		return installID;
	}
	public void setInstallID(int installID) {
		this.installID = installID;
	}
	public int getReceiptID() {
		return receiptID;
	}
	public void setReceiptID(int receiptID) {
		this.receiptID = receiptID;
	}
	public String getInstallNo() {
		return installNo;
	}
	public void setInstallNo(String installNo) {
		this.installNo = installNo;
	}
	/**
	 * The boolean uses the "is" getter prefix, so bean tools still expose it as the property
	 * receiptFlag.
	 */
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
	public String getNextInstallDate() {
		return nextInstallDate;
	}
	public void setNextInstallDate(String nextInstallDate) {
		this.nextInstallDate = nextInstallDate;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getReceiptTypeName() {
		return receiptTypeName;
	}
	public void setReceiptTypeName(String receiptTypeName) {
		this.receiptTypeName = receiptTypeName;
	}
	public int getArrangementID() {
		return arrangementID;
	}
	public void setArrangementID(int arrangementID) {
		this.arrangementID = arrangementID;
	}
	public String getArrangementNo() {
		return arrangementNo;
	}
	public void setArrangementNo(String arrangementNo) {
		this.arrangementNo = arrangementNo;
	}
	public String getAccountDate() {
		return accountDate;
	}
	public void setAccountDate(String accountDate) {
		this.accountDate = accountDate;
	}
	public int getPrintTimes() {
		// Nothing here counts prints, so callers must read, increment and set this value
		// themselves.
		return printTimes;
	}
	public void setPrintTimes(int printTimes) {
		this.printTimes = printTimes;
	}
	public int getSettlementCheckFlag() {
		return settlementCheckFlag;
	}
	public void setSettlementCheckFlag(int settlementCheckFlag) {
		this.settlementCheckFlag = settlementCheckFlag;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public int getInvoiceLayoutID() {
		return invoiceLayoutID;
	}
	public void setInvoiceLayoutID(int invoiceLayoutID) {
		this.invoiceLayoutID = invoiceLayoutID;
	}
	
	
}
