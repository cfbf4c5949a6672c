/*
 * Carries one fee record as a plain mutable bean: every value, including amounts such as FeeSum
 * and times such as CreateTime, is held as a String, and each setter stores its argument
 * unchanged, so null, empty or non-numeric text all pass through. No method reads another field or
 * derives a value, so fields may be filled in any order and none depends on another. Getters and
 * setters follow JavaBean naming, which is how reflection-based binders find the properties, and
 * implementing Serializable means all these fields are written when an instance is serialized.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * Field names start with a capital letter while the accessors follow lower-camel JavaBean naming,
 * so code that maps by declared fields sees names like FeeSum and code that maps through getters
 * sees a property named feeSum; both must be kept in mind when renaming either side.
 */
public class CostBean implements Serializable {
	private String Status;
	private String Remarks;
	private String Suggestion;
	private String ResultName;
	/**
	 * Flags are plain Strings with no set of allowed values enforced here; whatever text a caller
	 * sets is kept and returned.
	 */
	private String ToFinanceFlag;
	private String Result;
	/**
	 * CreateTime and CheckTime are kept as text with no date parsing, so their format is whatever
	 * the source supplied and any ordering or date arithmetic needs the caller to parse them
	 * first.
	 */
	private String CreateTime;
	private String CreateUserID;
	private String CreateUserName;
	/**
	 * Code and name pairs such as ObjectType/ObjectTypeName and FeeDirection/FeeDirectionName are
	 * stored separately; the bean never looks up or syncs the name from the code, so a caller that
	 * changes one must set the other too.
	 */
	private String ObjectType;
	private String ObjectTypeName;
	private String ObjectID;
	private String ObjectName;
	private String AccountOrganization;
	private String AccountOrganizationCode;
	private String AccountOrganizationName;
	private String BusinessFunction;
	private String BusinessFunctionName;
	private String InvoiceNo;
	private String FeeItemID;
	private String FeeItemName;
	/**
	 * FeeSum, ConfirmFeeSum and ReceivablesSum are text, not numbers, so callers must parse them
	 * before any arithmetic; nothing here checks their format or keeps the sums consistent with
	 * each other.
	 */
	private String FeeSum;
	private String ConfirmFeeSum;
	private String FeeDirection;
	private String FeeDirectionName;
	private String CheckUser;
	private String CheckUserName;
	private String CheckTime;
	private String OrganizationID;
	private String OrganizationName;
	private String Salesman;
	private String SalesmanName;
	private String InvoiceStatusName;
	private String StepNo;
	private String BrandName;
	private String ReceivablesFlag;
	private String FeePayFlag;
	private String ReceivablesSum;
	/**
	 * These accessors appear above the BusinessFeeID declaration; Java resolves fields regardless
	 * of where they are declared in the class, so this behaves like every other accessor.
	 */
	public String getBusinessFeeID() {
		return BusinessFeeID;
	}

	/**
	 * No this. is needed because the parameter differs from the field only in case, and Java names
	 * are case-sensitive, so the assignment reaches the field.
	 */
	public void setBusinessFeeID(String businessFeeID) {
		BusinessFeeID = businessFeeID;
	}

	/**
	 * BusinessFeeID and BusinessFeeNo are independent values; setting one neither fills nor checks
	 * the other.
	 */
	private String BusinessFeeID;
	private String BusinessFeeNo;
	private String SeriesName;
	private String FeeAuditFlag;
	private String KindName;

	public String getBusinessFeeNo() {
		return BusinessFeeNo;
	}

	public void setBusinessFeeNo(String businessFeeNo) {
		BusinessFeeNo = businessFeeNo;
	}

	public String getSuggestion() {
		return Suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.Suggestion = suggestion;
	}

	public String getResultName() {
		return ResultName;
	}

	public void setResultName(String resultName) {
		this.ResultName = resultName;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		this.Result = result;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		this.CreateTime = createTime;
	}

	public String getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(String createUserID) {
		this.CreateUserID = createUserID;
	}

	public String getCreateUserName() {
		return CreateUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.CreateUserName = createUserName;
	}

	public String getObjectType() {
		return ObjectType;
	}

	public void setObjectType(String objectType) {
		this.ObjectType = objectType;
	}

	public String getObjectTypeName() {
		return ObjectTypeName;
	}

	public void setObjectTypeName(String objectTypeName) {
		this.ObjectTypeName = objectTypeName;
	}

	public String getObjectID() {
		return ObjectID;
	}

	public void setObjectID(String objectID) {
		this.ObjectID = objectID;
	}

	public String getObjectName() {
		return ObjectName;
	}

	public void setObjectName(String objectName) {
		this.ObjectName = objectName;
	}

	public String getAccountOrganization() {
		return AccountOrganization;
	}

	public void setAccountOrganization(String accountOrganization) {
		this.AccountOrganization = accountOrganization;
	}

	public String getAccountOrganizationCode() {
		return AccountOrganizationCode;
	}

	public void setAccountOrganizationCode(String accountOrganizationCode) {
		this.AccountOrganizationCode = accountOrganizationCode;
	}

	public String getAccountOrganizationName() {
		return AccountOrganizationName;
	}

	public void setAccountOrganizationName(String accountOrganizationName) {
		this.AccountOrganizationName = accountOrganizationName;
	}

	public String getBusinessFunction() {
		return BusinessFunction;
	}

	public void setBusinessFunction(String businessFunction) {
		this.BusinessFunction = businessFunction;
	}

	public String getBusinessFunctionName() {
		return BusinessFunctionName;
	}

	public void setBusinessFunctionName(String businessFunctionName) {
		this.BusinessFunctionName = businessFunctionName;
	}

	public String getInvoiceNo() {
		return InvoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.InvoiceNo = invoiceNo;
	}

	public String getFeeItemID() {
		return FeeItemID;
	}

	public void setFeeItemID(String feeItemID) {
		this.FeeItemID = feeItemID;
	}

	public String getFeeItemName() {
		return FeeItemName;
	}

	public void setFeeItemName(String feeItemName) {
		this.FeeItemName = feeItemName;
	}

	public String getFeeSum() {
		return FeeSum;
	}

	public void setFeeSum(String feeSum) {
		this.FeeSum = feeSum;
	}

	public String getConfirmFeeSum() {
		return ConfirmFeeSum;
	}

	public void setConfirmFeeSum(String confirmFeeSum) {
		this.ConfirmFeeSum = confirmFeeSum;
	}

	public String getFeeDirection() {
		return FeeDirection;
	}

	public void setFeeDirection(String feeDirection) {
		this.FeeDirection = feeDirection;
	}

	public String getFeeDirectionName() {
		return FeeDirectionName;
	}

	public void setFeeDirectionName(String feeDirectionName) {
		this.FeeDirectionName = feeDirectionName;
	}

	public String getCheckUser() {
		return CheckUser;
	}

	public void setCheckUser(String checkUser) {
		this.CheckUser = checkUser;
	}

	public String getCheckUserName() {
		return CheckUserName;
	}

	public void setCheckUserName(String checkUserName) {
		this.CheckUserName = checkUserName;
	}

	public String getCheckTime() {
		return CheckTime;
	}

	public void setCheckTime(String checkTime) {
		this.CheckTime = checkTime;
	}

	public String getOrganizationID() {
		return OrganizationID;
	}

	public void setOrganizationID(String organizationID) {
		this.OrganizationID = organizationID;
	}

	public String getOrganizationName() {
		return OrganizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.OrganizationName = organizationName;
	}

	public String getSalesman() {
		return Salesman;
	}

	public void setSalesman(String salesman) {
		this.Salesman = salesman;
	}

	public String getSalesmanName() {
		return SalesmanName;
	}

	public void setSalesmanName(String salesmanName) {
		this.SalesmanName = salesmanName;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public String getInvoiceStatusName() {
		return InvoiceStatusName;
	}

	public void setInvoiceStatusName(String invoiceStatusName) {
		this.InvoiceStatusName = invoiceStatusName;
	}

	public String getStepNo() {
		return StepNo;
	}

	public void setStepNo(String stepNo) {
		this.StepNo = stepNo;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		this.Remarks = remarks;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		this.BrandName = brandName;
	}

	public String getKindName() {
		return KindName;
	}

	/**
	 * The parameter KindName has exactly the field's name and shadows it, so this. is required
	 * here; without it the parameter would be assigned to itself and the field would stay
	 * unchanged.
	 */
	public void setKindName(String KindName) {
		this.KindName = KindName;
	}

	/**
	 * @return the seriesName
	 */
	public String getSeriesName() {
		return SeriesName;
	}

	/**
	 * @param seriesName
	 *            the seriesName to set
	 */
	public void setSeriesName(String seriesName) {
		this.SeriesName = seriesName;
	}

	public String getFeeAuditFlag() {
		return FeeAuditFlag;
	}

	public void setFeeAuditFlag(String feeAuditFlag) {
		FeeAuditFlag = feeAuditFlag;
	}

	/**
	 * @return the toFinanceFlag
	 */
	public String getToFinanceFlag() {
		return ToFinanceFlag;
	}

	/**
	 * @param toFinanceFlag
	 *            the toFinanceFlag to set
	 */
	public void setToFinanceFlag(String toFinanceFlag) {
		ToFinanceFlag = toFinanceFlag;
	}

	public String getReceivablesFlag() {
		return ReceivablesFlag;
	}

	public void setReceivablesFlag(String receivablesFlag) {
		ReceivablesFlag = receivablesFlag;
	}

	public String getFeePayFlag() {
		return FeePayFlag;
	}

	public void setFeePayFlag(String feePayFlag) {
		FeePayFlag = feePayFlag;
	}

	public String getReceivablesSum() {
		return ReceivablesSum;
	}

	public void setReceivablesSum(String receivablesSum) {
		ReceivablesSum = receivablesSum;
	}
}
