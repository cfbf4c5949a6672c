/*
 * Holds one deposit entry with getters and setters only: amount and remarks as Strings, a value
 * flag, and a settlement type id with its name.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; changing the
 * fields changes it and makes older serialized data unreadable.
 */
public class EarnestModel implements Serializable {
	private String earnestSum;// 本次定金
	private String remarks;// 备注
	private int valueFlag;// 金额标志

	private int settlementTypeId;
	private String settlementTypeName;

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public int getValueFlag() {
		return valueFlag;
	}

	public void setValueFlag(int valueFlag) {
		this.valueFlag = valueFlag;
	}

	public int getSettlementTypeId() {
		return settlementTypeId;
	}

	public void setSettlementTypeId(int settlementTypeId) {
		this.settlementTypeId = settlementTypeId;
	}

	public String getSettlementTypeName() {
		return settlementTypeName;
	}

	public void setSettlementTypeName(String settlementTypeName) {
		this.settlementTypeName = settlementTypeName;
	}

	public String getEarnestSum() {
		return earnestSum;
	}

	public void setEarnestSum(String earnestSum) {
		this.earnestSum = earnestSum;
	}
}
