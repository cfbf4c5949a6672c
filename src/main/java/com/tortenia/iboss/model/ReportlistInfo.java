/*
 * Holds one row of a registration or report list: customer contact text, the registering user and
 * shop IDs, deposit and report data, plus UI selection and removal flags. All values are set and
 * read through plain accessors with no checks. The string IDs and the amount stay text, while
 * filingID and isFollow are ints that default to 0.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class ReportlistInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String customerName;//客户姓名
	private String telephone;//电话号码
	private String address;//住址
	private String user;//登记人
	private String userId;//登记人Id
	private String organizationId;//店铺ID
	private String salesmanId;//员工id
	private String depositAmount;//定金金额
	/**
	 * The codes are held as strings, so a check has to compare against "0", "1" or "2" as text,
	 * and an unset flag is null and matches none of them.
	 */
	private String flag;//定金(0)，登记(1)，交款(2)
	private String reporter;//报单人
	private int filingID;
	/**
	 * Two separate selection flags, both false at creation; setting one leaves the other
	 * unchanged, so a row can be selected in one kind of list without being selected in the other.
	 */
	private boolean ischecked=false;//登记，访客，报单是否选中
	private boolean CheckStatus=false;//报备审核，审核日志是否选中
	private String reportDate;//汇报日期
	private int isFollow;//是否跟进
	/**
	 * Starts true, so a row reads as removable unless setCanRemove(false) is called; the follow-up
	 * entry's flag in ReportFollowInfo starts false instead.
	 */
	private boolean canRemove=true;//是否可以删除
	
	public String getOrganizationId() {
		return organizationId;
	}
	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}	
	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getDepositAmount() {
		return depositAmount;
	}
	public void setDepositAmount(String depositAmount) {
		this.depositAmount = depositAmount;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getReporter() {
		return reporter;
	}
	public void setReporter(String reporter) {
		this.reporter = reporter;
	}
	public boolean isIschecked() {
		return ischecked;
	}
	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
	public boolean isCheckStatus() {
		return CheckStatus;
	}
	public void setCheckStatus(boolean checkStatus) {
		CheckStatus = checkStatus;
	}
	public String getReportDate() {
		return reportDate;
	}
	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}
	public int getIsFollow() {
		return isFollow;
	}
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
	public boolean isCanRemove() {
		return canRemove;
	}
	public void setCanRemove(boolean canRemove) {
		this.canRemove = canRemove;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getFilingID() {
		return filingID;
	}
	public void setFilingID(int filingID) {
		this.filingID = filingID;
	}
}
