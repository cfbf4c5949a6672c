/*
 * Serializable holder for one sales type's display number, function name and function ID, all kept
 * as strings.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 功能描述：销售类型Bean
 */
public class SalesTypeBean implements Serializable {

	private String DisplayNo;
	private String SalesFunctionName;
	private String SalesFunctionID;

	public String getDisplayNo() {
		return DisplayNo;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare
	 * assignment writes the field; naming the parameter DisplayNo would make this a
	 * self-assignment.
	 */
	public void setDisplayNo(String displayNo) {
		DisplayNo = displayNo;
	}

	public String getSalesFunctionName() {
		return SalesFunctionName;
	}

	public void setSalesFunctionName(String salesFunctionName) {
		SalesFunctionName = salesFunctionName;
	}

	public String getSalesFunctionID() {
		return SalesFunctionID;
	}

	public void setSalesFunctionID(String salesFunctionID) {
		SalesFunctionID = salesFunctionID;
	}
}
