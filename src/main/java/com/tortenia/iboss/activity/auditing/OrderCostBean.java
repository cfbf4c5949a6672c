/*
 * Carries one fee line of an order: fee number, what it is charged to, the fee item, three
 * amounts, audit flag, checker, status and remarks, each with a getter and a setter. Being
 * Serializable lets a whole List of these travel in a fragment's arguments.
 */
package com.tortenia.iboss.activity.auditing;

import java.io.Serializable;

/**
 * 订单费用：审核详细的订单费用页经参数收到整个列表，故可序列化
 */
public class OrderCostBean implements Serializable {

	/** 金额的小数位数 */
	private int PriceDecimal;
	private String FeeNo;
	private String ObjectTypeName;
	private String ObjectName;
	private String FeeItemName;
	/**
	 * Amounts are held as strings, so they are shown exactly as received, without number
	 * formatting.
	 */
	private String FeeSum;
	private String ConfirmFeeSum;
	private String FactManufactureSum;
	private String FeeAuditFlag;
	private String CheckUserName;
	private String InvoiceStatusName;
	private String Remarks;

	public int getPriceDecimal() {
		return PriceDecimal;
	}

	public void setPriceDecimal(int priceDecimal) {
		PriceDecimal = priceDecimal;
	}

	public String getFeeNo() {
		return FeeNo;
	}

	public void setFeeNo(String feeNo) {
		FeeNo = feeNo;
	}

	public String getObjectTypeName() {
		return ObjectTypeName;
	}

	public void setObjectTypeName(String objectTypeName) {
		ObjectTypeName = objectTypeName;
	}

	public String getObjectName() {
		return ObjectName;
	}

	public void setObjectName(String objectName) {
		ObjectName = objectName;
	}

	public String getFeeItemName() {
		return FeeItemName;
	}

	public void setFeeItemName(String feeItemName) {
		FeeItemName = feeItemName;
	}

	public String getFeeSum() {
		return FeeSum;
	}

	public void setFeeSum(String feeSum) {
		FeeSum = feeSum;
	}

	public String getConfirmFeeSum() {
		return ConfirmFeeSum;
	}

	public void setConfirmFeeSum(String confirmFeeSum) {
		ConfirmFeeSum = confirmFeeSum;
	}

	public String getFactManufactureSum() {
		return FactManufactureSum;
	}

	public void setFactManufactureSum(String factManufactureSum) {
		FactManufactureSum = factManufactureSum;
	}

	public String getFeeAuditFlag() {
		return FeeAuditFlag;
	}

	public void setFeeAuditFlag(String feeAuditFlag) {
		FeeAuditFlag = feeAuditFlag;
	}

	public String getCheckUserName() {
		return CheckUserName;
	}

	public void setCheckUserName(String checkUserName) {
		CheckUserName = checkUserName;
	}

	public String getInvoiceStatusName() {
		return InvoiceStatusName;
	}

	public void setInvoiceStatusName(String invoiceStatusName) {
		InvoiceStatusName = invoiceStatusName;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
}
