/*
 * Serializable result row of a day-end query for one organization: the date, the organization name
 * and ID, and four amounts, all as String with get/set pairs only. There is no parsing or
 * validation, so callers format and sum the amount strings themselves.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 日结查询的结果
 */
public class DayAccountSearchInfo implements Serializable
{
	/**
	 * Kept at 1L, so later field changes do not change the stream ID, and fields missing from
	 * older data deserialize as null.
	 */
	private static final long serialVersionUID = 1L;
	private String accountDate;
	private String organizationName; // 机构
	private String organizationID; // 机构ID

	/**
	 * The amounts are strings, so an empty or non-numeric value is stored exactly as given.
	 */
	private String receivableAmount; // 新增应收金额
	private String receiptAmount; // 预收款
	private String earnestAmount;// 定金
	private String depositAmount;// 保证金

	public String getAccountDate()
	{
		return accountDate;
	}

	public void setAccountDate(String accountDate)
	{
		this.accountDate = accountDate;
	}

	public String getOrganizationName()
	{
		return organizationName;
	}

	public void setOrganizationName(String organizationName)
	{
		this.organizationName = organizationName;
	}

	public String getOrganizationID()
	{
		return organizationID;
	}

	public void setOrganizationID(String organizationID)
	{
		this.organizationID = organizationID;
	}

	public String getReceivableAmount()
	{
		return receivableAmount;
	}

	public void setReceivableAmount(String receivableAmount)
	{
		this.receivableAmount = receivableAmount;
	}

	public String getReceiptAmount()
	{
		return receiptAmount;
	}

	public void setReceiptAmount(String receiptAmount)
	{
		this.receiptAmount = receiptAmount;
	}

	public String getEarnestAmount()
	{
		return earnestAmount;
	}

	public void setEarnestAmount(String earnestAmount)
	{
		this.earnestAmount = earnestAmount;
	}

	public String getDepositAmount()
	{
		return depositAmount;
	}

	public void setDepositAmount(String depositAmount)
	{
		this.depositAmount = depositAmount;
	}

}
