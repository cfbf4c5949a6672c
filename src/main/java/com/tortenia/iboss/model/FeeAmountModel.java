/*
 * Holds one fee item's id, name, amount and remarks as a serializable bean with getters and
 * setters only.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 费用金额
 */
public class FeeAmountModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 费用项目名称
	 */
	private String feeItemName;
	/**
	 * 费用项目ID
	 */
	private int feeItemId;
	/**
	 * 费用项目金额
	 */
	private String feeItemSum;
	/**
	 * 备注
	 */
	private String remarks;
	
	public String getFeeItemName() {
		return feeItemName;
	}
	
	
	public void setFeeItemName(String feeItemName) {
		this.feeItemName = feeItemName;
	}

	public int getFeeItemId() {
		return feeItemId;
	}
	
	public void setFeeItemId(int feeItemId) {
		this.feeItemId = feeItemId;
	}

	/**
	 * The amount is kept as a String and returned as stored, with no parsing or rounding, so any
	 * sums need conversion by the caller.
	 */
	public String getFeeItemSum() {
		return feeItemSum;
	}

	public void setFeeItemSum(String feeItemSum) {
		this.feeItemSum = feeItemSum;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
