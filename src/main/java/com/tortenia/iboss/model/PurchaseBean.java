/*
 * Holds one application record for a list or detail view, with every field a String, including
 * counts, flags and dates, each passed through a getter and setter with no conversion. Because
 * even PrintTimes, RowNum and ValueFlag are text, callers parse or compare them as strings, and an
 * unset one is null rather than 0. No method links ApplyID to ReversedApplyID or ReversedApply, so
 * whoever fills the bean keeps those consistent.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * This only silences the warning about a missing serialVersionUID; the runtime still computes a
 * version from the class shape, so field changes alter it and older serialized forms stop
 * deserializing.
 */
@SuppressWarnings("serial")
public class PurchaseBean implements Serializable {

	/**
	 * The fields start with a capital letter, and the setters assign them bare because the
	 * parameters are lowercase; a parameter renamed to match its field would assign to itself.
	 */
	private String RowNum;
	private String ApplyNo;
	private String OrderNo;
	private String CustomerName;
	private String CustomerCode;
	private String UpdateTime;
	private String OrganizationName;
	private String Status;
	private String CreateUser;
	private String StepNo;
	private String ApplyTitle;// 申请名称
	private String ApplyID;// 申请Id
	/**
	 * The print count is kept as text, for example "3", so incrementing it means parsing, adding
	 * one and setting the new string.
	 */
	private String PrintTimes;// 打印次数
	private String ArrivalDate;// 到货日期
	private String CreateTime;
	private String OrganizationFullName;// 营业点名称
	/**
	 * This is a String, so the codes listed in its comment are matched as text such as "1", not as
	 * numbers.
	 */
	private String InvoiceStatusName;// 发票状态 0:未开票 1:已开票 2:已撤票
	private String AccountDate;// 入账日期
	/**
	 * Like the invoice status, the application status codes are text and null when unset, which
	 * matches none of the listed codes.
	 */
	private String ValueFlag;// 申请状态(代办 0、已审核 1、已驳回 2、已作废3)
	private String ApplicantName;// 申请人姓名
	private String UpdateUser;// 更新人
	private String ContractNumber;
	private String Remarks;
	private String ReviewerName;
	/**
	 * ReversedApplyID and ReversedApply are set separately, and nothing here checks that both
	 * refer to the same application.
	 */
	private String ReversedApplyID;// 关联逆向申请ID
	private String ReversedApply;
	private String InvoiceLayoutID;
	private String DistrictName;
	private String SourceNo;

	public String getSourceNo() {
		return SourceNo;
	}

	public void setSourceNo(String sourceNo) {
		SourceNo = sourceNo;
	}

	public String getDistrictName() {
		return DistrictName;
	}

	public void setDistrictName(String districtName) {
		DistrictName = districtName;
	}

	public String getInvoiceLayoutID() {
		return InvoiceLayoutID;
	}

	public void setInvoiceLayoutID(String invoiceLayoutID) {
		InvoiceLayoutID = invoiceLayoutID;
	}

	public String getReversedApply() {
		return ReversedApply;
	}

	public void setReversedApply(String reversedApply) {
		ReversedApply = reversedApply;
	}

	public String getReversedApplyID() {
		return ReversedApplyID;
	}

	public void setReversedApplyID(String reversedApplyID) {
		ReversedApplyID = reversedApplyID;
	}

	public String getReviewerName() {
		return ReviewerName;
	}

	public void setReviewerName(String reviewerName) {
		ReviewerName = reviewerName;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public String getContractNumber() {
		return ContractNumber;
	}

	public void setContractNumber(String contractNumber) {
		ContractNumber = contractNumber;
	}

	public String getCustomerCode() {
		return CustomerCode;
	}

	public void setCustomerCode(String customerCode) {
		CustomerCode = customerCode;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getApplyNo() {
		return ApplyNo;
	}

	public void setApplyNo(String applyNo) {
		ApplyNo = applyNo;
	}

	public String getRowNum() {
		return RowNum;
	}

	public void setRowNum(String rowNum) {
		RowNum = rowNum;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getOrganizationName() {
		return OrganizationName;
	}

	public void setOrganizationName(String organizationName) {
		OrganizationName = organizationName;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getCreateUser() {
		return CreateUser;
	}

	public void setCreateUser(String createUser) {
		CreateUser = createUser;
	}

	public String getStepNo() {
		return StepNo;
	}

	public void setStepNo(String stepNo) {
		StepNo = stepNo;
	}

	public String getApplyTitle() {
		return ApplyTitle;
	}

	public void setApplyTitle(String applyTitle) {
		ApplyTitle = applyTitle;
	}

	public String getApplyID() {
		return ApplyID;
	}

	public void setApplyID(String applyID) {
		ApplyID = applyID;
	}

	public String getPrintTimes() {
		return PrintTimes;
	}

	public void setPrintTimes(String printTimes) {
		PrintTimes = printTimes;
	}

	public String getArrivalDate() {
		return ArrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		ArrivalDate = arrivalDate;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getOrganizationFullName() {
		return OrganizationFullName;
	}

	public void setOrganizationFullName(String organizationFullName) {
		OrganizationFullName = organizationFullName;
	}

	public String getInvoiceStatusName() {
		return InvoiceStatusName;
	}

	public void setInvoiceStatusName(String invoiceStatusName) {
		InvoiceStatusName = invoiceStatusName;
	}

	public String getAccountDate() {
		return AccountDate;
	}

	public void setAccountDate(String accountDate) {
		AccountDate = accountDate;
	}

	public String getValueFlag() {
		return ValueFlag;
	}

	public void setValueFlag(String valueFlag) {
		ValueFlag = valueFlag;
	}

	public String getApplicantName() {
		return ApplicantName;
	}

	public void setApplicantName(String applicantName) {
		ApplicantName = applicantName;
	}

	/**
	 * The create and update user and time fields are set independently; changing UpdateUser does
	 * not stamp UpdateTime.
	 */
	public String getUpdateUser() {
		return UpdateUser;
	}

	public void setUpdateUser(String updateUser) {
		UpdateUser = updateUser;
	}

}
