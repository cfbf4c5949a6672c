package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * Serializable but with no serialVersionUID, so the JVM derives one from the class shape. Adding,
 * removing or renaming a field or method makes older serialized copies unreadable.
 */
public class InventoryBean implements Serializable {
	/**
	 * Field names start with a capital while accessors use the usual form, e.g. field InvoiceID
	 * behind getInvoiceID. Mapping by field name and mapping by property name therefore use
	 * different keys.
	 */
	private String InvoiceID ;//单据ID
	private String InvoiceNo ;//编号
	private String BusinessFunctionCode ;//编号
	private String BusinessFunctionName ;//单据类型
	private String Reviewer ;//审核人
	private String ReviewerName ;//审核人名称
	private String Result ;//审核结果
	private String Suggestion ;//审核意见
	private String AuditRemarks ;//审核备注
	/**
	 * Status holds the code and InvoiceStatusName the display text. They are set independently, so
	 * nothing here keeps them in step.
	 */
	private String Status ;//单据状态代码
	private String InvoiceStatusName ;//单据状态
	private String AuditDate ;//审核时间
	private String AccountDate ;//账务时间
	/**
	 * A string, not a number: "12.50" and "12.5" are different values here, and nothing checks
	 * that the text is numeric.
	 */
	private String FeeAmount ;//费用合计
	private String CreateUserName ;//制单人
	private String CreateTime ;//制单时间
	private String Remarks ;//备注
	/**
	 * @return the invoiceID
	 */
	public String getInvoiceID() {
		return InvoiceID;
	}
	/**
	 * @param invoiceID the invoiceID to set
	 */
	public void setInvoiceID(String invoiceID) {
		InvoiceID = invoiceID;
	}
	/**
	 * @return the invoiceNo
	 */
	public String getInvoiceNo() {
		return InvoiceNo;
	}
	/**
	 * @param invoiceNo the invoiceNo to set
	 */
	public void setInvoiceNo(String invoiceNo) {
		InvoiceNo = invoiceNo;
	}
	/**
	 * @return the BusinessFunctionCode
	 */
	public String getBusinessFunctionCode() {
		return BusinessFunctionCode;
	}
	/**
	 * @param businessFunctionCode the businessFunctionCode to set
	 */
	public void setBusinessFunctionCode(String businessFunctionCode) {
		BusinessFunctionCode = businessFunctionCode;
	}
	/**
	 * @return the BusinessFunctionName
	 */
	public String getBusinessFunctionName() {
		return BusinessFunctionName;
	}
	/**
	 * @param businessFunctionName the businessFunctionName to set
	 */
	public void setBusinessFunctionName(String businessFunctionName) {
		BusinessFunctionName = businessFunctionName;
	}
	/**
	 * @return the reviewer
	 */
	public String getReviewer() {
		return Reviewer;
	}
	/**
	 * @param reviewer the reviewer to set
	 */
	public void setReviewer(String reviewer) {
		Reviewer = reviewer;
	}
	/**
	 * @return the reviewerName
	 */
	public String getReviewerName() {
		return ReviewerName;
	}
	/**
	 * @param reviewerName the reviewerName to set
	 */
	public void setReviewerName(String reviewerName) {
		ReviewerName = reviewerName;
	}
	/**
	 * @return the result
	 */
	public String getResult() {
		return Result;
	}
	/**
	 * @param result the result to set
	 */
	public void setResult(String result) {
		Result = result;
	}
	/**
	 * @return the suggestion
	 */
	public String getSuggestion() {
		return Suggestion;
	}
	/**
	 * @param suggestion the suggestion to set
	 */
	public void setSuggestion(String suggestion) {
		Suggestion = suggestion;
	}
	/**
	 * @return the auditRemarks
	 */
	public String getAuditRemarks() {
		return AuditRemarks;
	}
	/**
	 * @param auditRemarks the auditRemarks to set
	 */
	public void setAuditRemarks(String auditRemarks) {
		AuditRemarks = auditRemarks;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return Status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		Status = status;
	}
	/**
	 * @return the invoiceStatusName
	 */
	public String getInvoiceStatusName() {
		return InvoiceStatusName;
	}
	/**
	 * @param invoiceStatusName the invoiceStatusName to set
	 */
	public void setInvoiceStatusName(String invoiceStatusName) {
		InvoiceStatusName = invoiceStatusName;
	}
	/**
	 * @return the auditDate
	 */
	public String getAuditDate() {
		return AuditDate;
	}
	/**
	 * @param auditDate the auditDate to set
	 */
	public void setAuditDate(String auditDate) {
		AuditDate = auditDate;
	}
	/**
	 * @return the accountDate
	 */
	public String getAccountDate() {
		return AccountDate;
	}
	/**
	 * @param accountDate the accountDate to set
	 */
	public void setAccountDate(String accountDate) {
		AccountDate = accountDate;
	}
	/**
	 * @return the feeAmount
	 */
	public String getFeeAmount() {
		return FeeAmount;
	}
	/**
	 * @param feeAmount the feeAmount to set
	 */
	public void setFeeAmount(String feeAmount) {
		FeeAmount = feeAmount;
	}
	/**
	 * @return the createUserName
	 */
	public String getCreateUserName() {
		return CreateUserName;
	}
	/**
	 * @param createUserName the createUserName to set
	 */
	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}
	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return CreateTime;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	/**
	 * @return the remarks
	 */
	public String getRemarks() {
		return Remarks;
	}
	/**
	 * @param remarks the remarks to set
	 */
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	
}
