/*
 * Carries one audit review record, with its linked invoice, supplier, customer and delivery
 * details, as plain strings behind getter and setter pairs. Codes sit beside their display names,
 * such as Result with ResultName and BusinessFunction with BusinessFunctionName. Nothing here
 * keeps each pair consistent unless callers set both. No field is validated or parsed, so the
 * result codes and the times are whatever text was set.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the id Java derives changes whenever a
 * field is added, removed or renamed.
 */
public class AuditSummaryBean implements Serializable {

	// Result_审查结果：0-未审查，1-可扣货款，2-无效不扣货款，3-领用扣货款,
	private String Result;
	// ResultName_审查结果,
	private String ResultName;
	// Suggestion_处理意见,
	private String Suggestion;
	// BusinessFunction_所属功能（业务类别）,
	private String BusinessFunction;
	// BusinessFunctionName_所属功能（业务类别）,
	private String BusinessFunctionName;
	// SupplierName_供应商名称,
	private String SupplierName;
	// CreateTime_审查时间,
	private String CreateTime;
	// ContractNumber_客户合同号（普、特结合型）,
	private String ContractNumber;
	// CreateUserID_负责人,
	private String CreateUserID;
	// CreateUserName_负责人,
	private String CreateUserName;
	// InvoiceID_填票ID,
	private String InvoiceID;
	// InvoiceNo 填票编号
	private String InvoiceNo;
	// InvoiceStatusName_填票状态,
	private String InvoiceStatusName;
	// InvoiceCreateTime_填票时间,
	private String InvoiceCreateTime;
	// InvoiceCreateUserName_填票人名称,
	private String InvoiceCreateUserName;
	// InvoiceRemarks_填票备注,
	private String InvoiceRemarks;

	// CustomerCode_客户代码,
	private String CustomerCode;
	// Address_收货地址,
	private String Address;

	/**
	 * Accessors follow no field order. Each one returns or replaces only its own field, and null
	 * is accepted everywhere.
	 */
	public String getInvoiceCreateUserName() {
		return InvoiceCreateUserName;
	}

	public void setInvoiceCreateUserName(String invoiceCreateUserName) {
		InvoiceCreateUserName = invoiceCreateUserName;
	}

	public String getBusinessFunction() {
		return BusinessFunction;
	}

	public void setBusinessFunction(String businessFunction) {
		BusinessFunction = businessFunction;
	}

	public String getBusinessFunctionName() {
		return BusinessFunctionName;
	}

	public void setBusinessFunctionName(String businessFunctionName) {
		BusinessFunctionName = businessFunctionName;
	}

	public String getInvoiceID() {
		return InvoiceID;
	}

	public void setInvoiceID(String invoiceID) {
		InvoiceID = invoiceID;
	}

	public String getInvoiceNo() {
		return InvoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		InvoiceNo = invoiceNo;
	}

	public String getSuggestion() {
		return Suggestion;
	}

	public void setSuggestion(String suggestion) {
		Suggestion = suggestion;
	}

	public String getResultName() {
		return ResultName;
	}

	public void setResultName(String resultName) {
		ResultName = resultName;
	}

	/**
	 * The code is kept as a String, so tests against the listed values 0 to 3 must be text
	 * comparisons, such as "1".equals(getResult()).
	 */
	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		// No check ties this to ResultName. Setting one leaves the other unchanged, so a record
		// can carry a code and a name that disagree.
		Result = result;
	}

	/**
	 * Declared among the accessors rather than with the other fields, but it is an ordinary
	 * instance field. It is distinct from InvoiceRemarks, which holds the invoice's own notes.
	 */
	private String Remarks;

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(String createUserID) {
		CreateUserID = createUserID;
	}

	public String getCreateUserName() {
		return CreateUserName;
	}

	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}

	public String getSupplierName() {
		return SupplierName;
	}

	public void setSupplierName(String supplierName) {
		SupplierName = supplierName;
	}

	public String getInvoiceStatusName() {
		return InvoiceStatusName;
	}

	public void setInvoiceStatusName(String invoiceStatusName) {
		InvoiceStatusName = invoiceStatusName;
	}

	public String getInvoiceCreateTime() {
		return InvoiceCreateTime;
	}

	public void setInvoiceCreateTime(String invoiceCreateTime) {
		InvoiceCreateTime = invoiceCreateTime;
	}

	public String getInvoiceRemarks() {
		return InvoiceRemarks;
	}

	public void setInvoiceRemarks(String invoiceRemarks) {
		InvoiceRemarks = invoiceRemarks;
	}

	public String getCustomerCode() {
		return CustomerCode;
	}

	public void setCustomerCode(String customerCode) {
		CustomerCode = customerCode;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getContractNumber() {
		return ContractNumber;
	}

	public void setContractNumber(String contractNumber) {
		ContractNumber = contractNumber;
	}

}
