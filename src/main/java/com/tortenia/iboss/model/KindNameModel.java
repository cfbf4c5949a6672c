/*
 * Mutable holder for a kind's code, ID and name, each with a getter and setter; values are stored
 * as given, so null and empty strings are accepted unchanged.
 */
package com.tortenia.iboss.model;

public class KindNameModel {
	private String kindCode;
	private String kindID;
	private String kindName;

	public String getKindCode() {
		return kindCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getKindID() {
		return kindID;
	}

	public void setKindID(String kindID) {
		this.kindID = kindID;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}
}
