/*
 * Holds three String values describing one cost type as a mutable Serializable bean; each setter
 * stores its argument unchanged and nothing links the code to its name, so callers must set every
 * field themselves.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class CostTypeBean implements Serializable {
	private String FeeDirections;
	private String BusinessFunctionCode;
	private String BusinessFunctionName;

	public String getFeeDirections() {
		return FeeDirections;
	}

	public void setFeeDirections(String feeDirections) {
		this.FeeDirections = feeDirections;
	}

	public String getBusinessFunctionCode() {
		return BusinessFunctionCode;
	}

	public void setBusinessFunctionCode(String businessFunctionCode) {
		this.BusinessFunctionCode = businessFunctionCode;
	}

	public String getBusinessFunctionName() {
		return BusinessFunctionName;
	}

	public void setBusinessFunctionName(String businessFunctionName) {
		this.BusinessFunctionName = businessFunctionName;
	}

}
