/*
 * Pairs a gender code with its display name; both are text with plain accessors.
 */
package com.tortenia.iboss.model;

public class SexInfo {
	private String genderCode;
	private String genderName;

	public String getGenderCode() {
		return genderCode;
	}

	public void setGenderCode(String genderCode) {
		this.genderCode = genderCode;
	}

	public String getGenderName() {
		return genderName;
	}

	public void setGenderName(String genderName) {
		this.genderName = genderName;
	}
}
