/*
 * Mutable string record pairing one user's code, ID and name with an organization's code, ID,
 * short name and full name.
 */
package com.tortenia.iboss.model;

public class LogAddAuthorityInfo {
	/**
	 * No field is checked or derived from another; the organization name and full name are set
	 * separately, so one can be null while the other is filled.
	 */
	private String organizationCode;
	private String organizationFullName;
	private String organizationID;
	private String organizationName;
	private String userCode;
	/**
	 * userID and userCode are independent values, and nothing keeps them in step.
	 */
	private String userID;
	private String userName;

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public void setOrganizationFullName(String organizationFullName) {
		this.organizationFullName = organizationFullName;
	}

	public void setOrganizationID(String organizationID) {
		this.organizationID = organizationID;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
