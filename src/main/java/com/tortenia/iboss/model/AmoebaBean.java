/*
 * Holds one organization's income and expense summary as plain strings, with a getter and setter
 * pair for each field and no checks or conversion. Totals, profit, staff count and breakeven days
 * all stay as text, so callers must parse them before doing any arithmetic or numeric formatting.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or renaming a field changes that id and stops earlier serialized instances from being read.
 */
public class AmoebaBean implements Serializable{

	/**收支部门名称*/
	private String OrganizationName;
	/**组织ID*/
	private String OrganizationID;
	/**收支部门代码*/
	private String OrganizationCode;
	/**总收入*/
	private String TotalInAmount;
	/**总成本与费用*/
	private String TotalCostAndFee;
	/**总固定费用(含折旧)*/
	private String TotalFixedAndAmortization;
	/**收支盈利*/
	private String OrgProfit;
	/**收支人数*/
	private String OrgStaffCount;
	/**收支人均利润*/
	private String OrgStaffProfit;
	/**收支盈亏平衡点(天)*/
	private String Breakeven;
	
	
	public String getOrganizationName() {
		return OrganizationName;
	}

	public void setOrganizationName(String organizationName) {
		// Field names start with a capital letter, so the parameter differs only in case and needs
		// no this prefix. Renaming the parameter to match the field would make the line assign the
		// parameter to itself.
		OrganizationName = organizationName;
	}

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

	public String getTotalInAmount() {
		return TotalInAmount;
	}

	public void setTotalInAmount(String totalInAmount) {
		TotalInAmount = totalInAmount;
	}

	public String getTotalCostAndFee() {
		return TotalCostAndFee;
	}

	public void setTotalCostAndFee(String totalCostAndFee) {
		TotalCostAndFee = totalCostAndFee;
	}

	public String getTotalFixedAndAmortization() {
		return TotalFixedAndAmortization;
	}

	public void setTotalFixedAndAmortization(String totalFixedAndAmortization) {
		TotalFixedAndAmortization = totalFixedAndAmortization;
	}

	public String getOrgProfit() {
		return OrgProfit;
	}

	public void setOrgProfit(String orgProfit) {
		OrgProfit = orgProfit;
	}

	public String getOrgStaffCount() {
		return OrgStaffCount;
	}

	public void setOrgStaffCount(String orgStaffCount) {
		OrgStaffCount = orgStaffCount;
	}

	public String getOrgStaffProfit() {
		return OrgStaffProfit;
	}

	public void setOrgStaffProfit(String orgStaffProfit) {
		OrgStaffProfit = orgStaffProfit;
	}

	public String getBreakeven() {
		return Breakeven;
	}

	public void setBreakeven(String breakeven) {
		Breakeven = breakeven;
	}

	
}
