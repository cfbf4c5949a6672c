/*
 * Mutable record pairing a numeric attribute ID and name with a numeric status ID and name.
 */
package com.tortenia.iboss.model;

public class LimitesInfo {
	/**
	 * The int IDs read 0 until set, so a real 0 cannot be told apart from a value that was never
	 * set.
	 */
	private int attributeID;
	private String attributeName;
	private int statusID;
	private String statusName;

	public void setAttributeID(int attributeID) {
		this.attributeID = attributeID;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public void setStatusID(int statusID) {
		this.statusID = statusID;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
}
