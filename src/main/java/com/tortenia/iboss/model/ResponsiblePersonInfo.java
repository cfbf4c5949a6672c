/*
 * Identifies one staff member by a numeric id, a staff code and a name. The id defaults to 0 and
 * the code and name default to null.
 */
package com.tortenia.iboss.model;

public class ResponsiblePersonInfo {
	private String staffCode;
	private int staffID;
	private String staffName;

	public String getStaffCode() {
		return staffCode;
	}

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public int getStaffID() {
		return staffID;
	}

	public void setStaffID(int staffID) {
		this.staffID = staffID;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
}
