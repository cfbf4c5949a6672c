/*
 * Holds one staff record linked to a customer: names, code, gender, birthday, organization and
 * salesman, the fields yelephone and iDCardNo, two int ids and a check flag. It is Serializable,
 * and each accessor reads or writes its field directly.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * Has no explicit serialVersionUID, so the JVM derives one from the class shape; changing members
 * can stop earlier serialized forms from loading.
 */
public class IntermediateStaffBean implements Serializable {
	private String birthday;
	/**
	 * check starts false and is read through isCheck, following the bean convention for booleans.
	 */
	private boolean check;
	/**
	 * customerID and staffID are int, so an unset id reads as 0.
	 */
	private int customerID;
	private String customerName;
	private String gender;
	private String organizationName;
	private String salesmanName;
	private String staffCode;
	private int staffID;
	private String staffName;
	private String yelephone;
	private String iDCardNo;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setCustomerID(int customerID) {
		this.customerID = customerID;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public void setSalesmanName(String salesmanName) {
		this.salesmanName = salesmanName;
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

	public String getYelephone() {
		return yelephone;
	}

	public void setYelephone(String yelephone) {
		this.yelephone = yelephone;
	}

	public String getiDCardNo() {
		return iDCardNo;
	}

	public void setiDCardNo(String iDCardNo) {
		this.iDCardNo = iDCardNo;
	}
}
