package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the JVM derives one from the class shape. Any field
 * or method change breaks older serialized copies.
 */
public class InventoryTypeBean implements Serializable {
	/**
	 * Kept as text, so if compared as strings "10" sorts before "9".
	 */
	private String DisplayNo;
	private String BusinessFunctionCode;
	private String BusinessFunctionName;
	/**
	 * @return the displayNo
	 */
	public String getDisplayNo() {
		return DisplayNo;
	}
	/**
	 * @param displayNo the displayNo to set
	 */
	public void setDisplayNo(String displayNo) {
		DisplayNo = displayNo;
	}
	/**
	 * @return the businessFunctionName
	 */
	public String getBusinessFunctionName() {
		return BusinessFunctionName;
	}
	/**
	 * @param businessFunctionName the businessFunctionName to set
	 */
	public void setBusinessFunctionName(String businessFunctionName) {
		BusinessFunctionName = businessFunctionName;
	}
	/**
	 * @return the businessFunctionCode
	 */
	public String getBusinessFunctionCode() {
		return BusinessFunctionCode;
	}
	/**
	 * @param businessFunctionCode the businessFunctionCode to set
	 */
	public void setBusinessFunctionCode(String businessFunctionCode) {
		BusinessFunctionCode = businessFunctionCode;
	}
	
}
