/*
 * A plain Serializable bean tying a staff member and their organization to an intermediate
 * customer, its staff contact and a parent customer, along with a commission and two flags. It has
 * no logic beyond getters and setters. The check flag is the one field a list screen in this
 * document changes: IntermediateCustomerAdapter writes it when a row's box is clicked and reads it
 * when the row is drawn.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, so default Java serialization covers the whole object.
 * No serialVersionUID is declared, so the default one derived from the class is used.
 */
public class AchievementInfo implements Serializable {
	/**
	 * Defaults to false, so every row starts unchecked until it is set.
	 */
	private boolean checkedStatus;
	/**
	 * Held as text rather than a number, so any calculation must parse it first, e.g. "5" parsed
	 * to 5.
	 */
	private String commission;
	private String fatherCustomerCode;
	/**
	 * Int ids read 0 when never set, and nothing here tells that apart from a real 0.
	 */
	private int fatherCustomerID;
	private String fatherCustomerName;
	private int intCustomer;
	private String intCustomerCode;
	private String intCustomerName;
	/**
	 * The staff name shown beside each intermediate customer comes from intCustomerStaffName, not
	 * from staffName below.
	 */
	private int intCustomerStaff;
	private String intCustomerStaffName;
	/**
	 * Like every boolean here, it defaults to false.
	 */
	private boolean mainSalesManStatus;
	private String organizationCode;
	private String organizationFullName;
	private int organizationID;
	private String organizationName;
	private String staffCode;
	private int staffID;
	private String staffName;
	/**
	 * Duties are plain text, and no set of allowed values is checked here.
	 */
	private String duties;

	public boolean isCheckedStatus() {
		return checkedStatus;
	}

	public void setCheckedStatus(boolean checkedStatus) {
		this.checkedStatus = checkedStatus;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public void setFatherCustomerCode(String fatherCustomerCode) {
		this.fatherCustomerCode = fatherCustomerCode;
	}

	public int getFatherCustomerID() {
		return fatherCustomerID;
	}

	public void setFatherCustomerID(int fatherCustomerID) {
		this.fatherCustomerID = fatherCustomerID;
	}

	public String getFatherCustomerName() {
		return fatherCustomerName;
	}

	public void setFatherCustomerName(String fatherCustomerName) {
		this.fatherCustomerName = fatherCustomerName;
	}

	public int getIntCustomer() {
		return intCustomer;
	}

	public void setIntCustomer(int intCustomer) {
		this.intCustomer = intCustomer;
	}

	public String getIntCustomerCode() {
		return intCustomerCode;
	}

	public void setIntCustomerCode(String intCustomerCode) {
		this.intCustomerCode = intCustomerCode;
	}

	public String getIntCustomerName() {
		return intCustomerName;
	}

	public void setIntCustomerName(String intCustomerName) {
		this.intCustomerName = intCustomerName;
	}

	public int getIntCustomerStaff() {
		return intCustomerStaff;
	}

	public void setIntCustomerStaff(int intCustomerStaff) {
		this.intCustomerStaff = intCustomerStaff;
	}

	public String getIntCustomerStaffName() {
		return intCustomerStaffName;
	}

	public void setIntCustomerStaffName(String intCustomerStaffName) {
		this.intCustomerStaffName = intCustomerStaffName;
	}

	public boolean isMainSalesManStatus() {
		return mainSalesManStatus;
	}

	public void setMainSalesManStatus(boolean mainSalesManStatus) {
		this.mainSalesManStatus = mainSalesManStatus;
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public String getOrganizationFullName() {
		return organizationFullName;
	}

	public void setOrganizationFullName(String organizationFullName) {
		this.organizationFullName = organizationFullName;
	}

	public int getOrganizationID() {
		return organizationID;
	}

	public void setOrganizationID(int organizationID) {
		this.organizationID = organizationID;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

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

	public String getDuties() {
		return duties;
	}

	public void setDuties(String duties) {
		this.duties = duties;
	}
}
