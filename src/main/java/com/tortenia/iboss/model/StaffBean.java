/*
 * Holds a staff member's code, id and name as strings. Unlike the other staff records, the id here
 * is text, not an int.
 */
package com.tortenia.iboss.model;

public class StaffBean {
	private String staffCode;
	private String staffID;
	private String staffName;

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public String getStaffID() {
		return staffID;
	}

	public void setStaffID(String staffID) {
		this.staffID = staffID;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
}
