/*
 * Describes one department by its ID, code, full name and short name, all strings read and written
 * directly. It does not implement Serializable, so writing it to a Java object stream throws
 * NotSerializableException.
 */
package com.tortenia.iboss.model;

public class BussinessDepartmentInfo {
	/**
	 * 编号ID
	 */
	private String OrganizationID;
	/**
	 * 部门代码
	 */
	private String OrganizationCode;
	/**
	 * 部门名称全称
	 */
	private String OrganizationFullName;
	/**
	 * 部门名称
	 */
	private String OrganizationName;

	public String getOrganizationID() {
		return OrganizationID;
	}

	public void setOrganizationID(String organizationID) {
		OrganizationID = organizationID;
	}

	public String getOrganizationCode() {
		return OrganizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		OrganizationCode = organizationCode;
	}

	public String getOrganizationFullName() {
		return OrganizationFullName;
	}

	public void setOrganizationFullName(String organizationFullName) {
		OrganizationFullName = organizationFullName;
	}

	public String getOrganizationName() {
		return OrganizationName;
	}

	public void setOrganizationName(String organizationName) {
		OrganizationName = organizationName;
	}

}
