/*
 * Mutable string record whose fields fall into groups: the prestore and financial record IDs, and
 * the accounting organization as ID, code and name. The other groups are the salesman with a staff
 * ID, the organization as ID, code, name and full name, the settlement type and its name, and the
 * amount with remarks.
 */
package com.tortenia.iboss.model;

/**
 * 预存审核详细的一行：入账组织、业务员、组织、结算方式与金额
 */
public class PrestoreDetailInfo {

	/**
	 * Field names start with a capital letter while setter parameters start lower-case, so
	 * assignments such as PrestoreID = prestoreID need no this qualifier; a parameter spelled
	 * exactly like its field would shadow it and assign the parameter to itself.
	 */
	private String PrestoreID;
	private String FinacialID;
	private String AccountOrganization;
	private String AccountOrganizationCode;
	private String AccountOrganizationName;
	private String Salesman;
	private String StaffID;
	private String OrganizationID;
	private String OrganizationCode;
	private String OrganizationName;
	private String OrganizationFullName;
	/**
	 * SettlementType and SettlementTypeName are stored independently, so setting the type does not
	 * fill in its name.
	 */
	private String SettlementType;
	private String SettlementTypeName;
	/**
	 * AccountSum is text, so arithmetic on it needs parsing by the caller.
	 */
	private String AccountSum;
	private String Remarks;

	public void setPrestoreID(String prestoreID) {
		PrestoreID = prestoreID;
	}

	public void setFinacialID(String finacialID) {
		FinacialID = finacialID;
	}

	public void setAccountOrganization(String accountOrganization) {
		AccountOrganization = accountOrganization;
	}

	public String getAccountOrganizationCode() {
		return AccountOrganizationCode;
	}

	public void setAccountOrganizationCode(String accountOrganizationCode) {
		AccountOrganizationCode = accountOrganizationCode;
	}

	public String getAccountOrganizationName() {
		return AccountOrganizationName;
	}

	public void setAccountOrganizationName(String accountOrganizationName) {
		AccountOrganizationName = accountOrganizationName;
	}

	public String getSalesman() {
		return Salesman;
	}

	public void setSalesman(String salesman) {
		Salesman = salesman;
	}

	public void setStaffID(String staffID) {
		StaffID = staffID;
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

	public String getOrganizationName() {
		return OrganizationName;
	}

	public void setOrganizationName(String organizationName) {
		OrganizationName = organizationName;
	}

	public String getOrganizationFullName() {
		return OrganizationFullName;
	}

	public void setOrganizationFullName(String organizationFullName) {
		OrganizationFullName = organizationFullName;
	}

	public void setSettlementType(String settlementType) {
		SettlementType = settlementType;
	}

	public String getSettlementTypeName() {
		return SettlementTypeName;
	}

	public void setSettlementTypeName(String settlementTypeName) {
		SettlementTypeName = settlementTypeName;
	}

	public String getAccountSum() {
		return AccountSum;
	}

	public void setAccountSum(String accountSum) {
		AccountSum = accountSum;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
}
