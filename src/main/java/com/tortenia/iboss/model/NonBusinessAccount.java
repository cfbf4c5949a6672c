/*
 * Holds one record with its lookup filter and paging values: numeric and text identifiers,
 * organisation, object and customer details, three double amounts, many boolean and int flags,
 * from/to date bounds kept as strings, an ID array, and page number and size. Every field is
 * private and each accessor only stores or returns its value, with no validation or derived
 * fields, so call order does not matter. Numeric fields start at 0, booleans at false, and strings
 * and the array at null, so an unset numeric field cannot be told apart from one set to 0.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 预收款单（结账数据类）
 * @title NonBusinessAccount.java
 */

public class NonBusinessAccount implements Serializable {

	    /**
	     * Fixed stream ID for Java serialization. With it held at 1L, instances serialized before
	     * a compatible field change still deserialize, and fields absent from the stream take
	     * their defaults.
	     */
	    private static final long serialVersionUID = 1L;
    
	    private int PrestoreID;
	    
	    private String PrestoreNo;
	
	    /**
	     * OrganizationID, CreateOrganizationID and BusinessOrganizationID are independent ints;
	     * setting one never fills the others.
	     */
	    private int OrganizationID;
	    
	    private int CreateOrganizationID;
	    
	    private String CreateUser;

	    private int FinacialID;
	    
	    /**
	     * setIDList stores the caller's array reference and getIDList returns that same reference.
	     * Later changes to the array by either side are therefore visible through this object. It
	     * stays null until set.
	     */
	    private int[] IDList;
	    
	    /**
	     * An int field named Object. Inside this class, the simple name Object in an expression
	     * means this field, while type positions still resolve to java.lang.Object.
	     */
	    private int Object;
	     
	    private int ObjectType;
	    
	    private String PrestoreType;
	    
	    private double PaySum;
	    
	    private int PayID;
	    
	    private int BusinessOrganizationID;
	    
	    /**
	     * IsGetPrestore and the later GetPrestore field are separate booleans with separate
	     * accessor pairs, so setIsGetPrestore does not change what getGetPrestore returns.
	     */
	    private boolean IsGetPrestore;
	    
	    private boolean IsAssociatedOrganization;
	    
	    private boolean IsGetPrepaid;
	    
	    /**
	     * Read by isCheck() and written by setCheck, so bean-style introspection exposes it as the
	     * property check. A method and a field may share the name isCheck in Java.
	     */
	    private boolean isCheck;
	    
	    /**
	     * Written by both setGetPrestoreSel and setIsGetPrestoreSel, and read only by
	     * getIsGetPrestoreSel; either setter replaces what the other stored.
	     */
	    private boolean isGetPrestoreSel;
	    
	    /**
	     * Date bounds are plain strings with no format or order check. CreateDateFrom may be later
	     * than CreateDateTo, and the same holds for AccountDateFrom and AccountDateTo.
	     */
	    private String CreateDateFrom;
	    
	    private String CreateDateTo;
	    
	    private boolean IsAdvancedPaymentFreeze;
	    
	    private boolean IsFreeze;
	    
	    private String InvoiceNo;
	    
	    private String BusinessOrganizationName;
	    
	    private String AccountNo;
	    
	    private boolean CheckFlag;
	    
	    /**
	     * ChannelName, ObjectTypeName, CheckFlagName, PrestoreTypeName and SalesmanText are not
	     * derived from ChannelID, ObjectType, CheckFlag, PrestoreType or Salesman. Setting an ID
	     * or flag never updates its name, so each must be set on its own.
	     */
	    private String ChannelName;
	    
	    private String ObjectTypeName;
	    
	    private String CheckFlagName;
	    
	    private String ObjectCode;
	    
	    private String ObjectName;
	    
	    private String PrestoreTypeName;

	    private int DepositCategory;
	    
	    private int AccountOperationType;
	    
	    private int Salesman;
	    
	    private String SalesmanText;
	    
	    /**
	     * AccountSum, VerificationSum and PaySum are doubles with no sign or range check, and they
	     * start at 0.0. Nothing here relates one sum to another.
	     */
	    private double AccountSum;
	    
	    private double VerificationSum;
	    
	    /**
	     * SettledFlag, SettlementType, PayFlag and ValueFlag are kept as raw ints, not booleans or
	     * enums, so any int value is accepted.
	     */
	    private int SettledFlag;
	    
	    private int SettlementType;
	    
	    private int PayFlag;
	    
	    private int ReversedFinacialID;
	    
	    private int PrintTimes;
	    
	    private int InvoiceLayoutID;
	    
	    private String Remarks;
	    
	    private String AccountDate;
	    
	    private String AccountDateFrom;
	    
	    private String AccountDateTo;
	    
	    private int ValueFlag;
	    
	    private String CustomerCode;
	    
	    private String CustomerName;
	    
	    private String Telephone;
	    
	    private String Address;

		private int ChannelID;
		
		/**
		 * PageNum and PageSize both start at 0 and take any int, including negatives. No paging is
		 * computed here; only the two values are carried.
		 */
		private int PageNum;
		
		private int PageSize;
		
		private boolean GetPrestore;

		/**
		 * Setters take lower-camel parameters and assign to the capitalised fields without
		 * "this.", which works because Java names are case-sensitive. If a parameter were renamed
		 * to the field's exact name, the assignment would write the parameter to itself and leave
		 * the field unchanged.
		 */
		public boolean isCheckFlag() {
			return CheckFlag;
		}

		public void setCheckFlag(boolean checkFlag) {
			CheckFlag = checkFlag;
		}

		public String getCheckFlagName() {
			return CheckFlagName;
		}

		public void setCheckFlagName(String checkFlagName) {
			CheckFlagName = checkFlagName;
		}

		public String getChannelName() {
			return ChannelName;
		}

		public void setChannelName(String channelName) {
			ChannelName = channelName;
		}

		public String getObjectTypeName() {
			return ObjectTypeName;
		}

		public void setObjectTypeName(String objectTypeName) {
			ObjectTypeName = objectTypeName;
		}

		public String getObjectCode() {
			return ObjectCode;
		}

		public void setObjectCode(String objectCode) {
			ObjectCode = objectCode;
		}

		public String getObjectName() {
			return ObjectName;
		}

		public void setObjectName(String objectName) {
			ObjectName = objectName;
		}

		public String getPrestoreTypeName() {
			return PrestoreTypeName;
		}

		public void setPrestoreTypeName(String prestoreTypeName) {
			PrestoreTypeName = prestoreTypeName;
		}

		public String getPrestoreNo() {
			return PrestoreNo;
		}

		public void setPrestoreNo(String prestoreNo) {
			PrestoreNo = prestoreNo;
		}

		public boolean isCheck() {
			return isCheck;
		}

		public void setCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}

		/**
		 * Second setter for isGetPrestoreSel, with the same effect as setIsGetPrestoreSel; there
		 * is no matching getGetPrestoreSel.
		 */
		public void setGetPrestoreSel(boolean isGetPrestoreSel) {
			this.isGetPrestoreSel = isGetPrestoreSel;
		}

		public int getFinacialID() {
			return FinacialID;
		}

		public void setFinacialID(int finacialID) {
			FinacialID = finacialID;
		}

		public int[] getIDList() {
			return IDList;
		}

		public void setIDList(int[] iDList) {
			IDList = iDList;
		}

		public String getAccountNo() {
			return AccountNo;
		}

		public void setAccountNo(String accountNo) {
			AccountNo = accountNo;
		}

		/**
		 * Returns the int field Object, not an instance of java.lang.Object.
		 */
		public int getObject() {
			return Object;
		}

		public void setObject(int object) {
			Object = object;
		}

		public int getObjectType() {
			return ObjectType;
		}

		public void setObjectType(int objectType) {
			ObjectType = objectType;
		}

		public int getAccountOperationType() {
			return AccountOperationType;
		}

		public void setAccountOperationType(int accountOperationType) {
			AccountOperationType = accountOperationType;
		}

		public int getOrganizationID() {
			return OrganizationID;
		}

		public void setOrganizationID(int organizationID) {
			OrganizationID = organizationID;
		}

		public int getSalesman() {
			return Salesman;
		}

		public void setSalesman(int salesman) {
			Salesman = salesman;
		}

		public String getSalesmanText() {
			return SalesmanText;
		}

		public void setSalesmanText(String salesmanText) {
			SalesmanText = salesmanText;
		}

		public double getAccountSum() {
			return AccountSum;
		}

		public void setAccountSum(double accountSum) {
			AccountSum = accountSum;
		}

		public double getVerificationSum() {
			return VerificationSum;
		}

		public void setVerificationSum(double verificationSum) {
			VerificationSum = verificationSum;
		}

		public int getSettledFlag() {
			return SettledFlag;
		}

		public void setSettledFlag(int settledFlag) {
			SettledFlag = settledFlag;
		}

		public int getSettlementType() {
			return SettlementType;
		}

		public void setSettlementType(int settlementType) {
			SettlementType = settlementType;
		}

		public double getPaySum() {
			return PaySum;
		}

		public void setPaySum(double paySum) {
			PaySum = paySum;
		}

		public int getPayFlag() {
			return PayFlag;
		}

		public void setPayFlag(int payFlag) {
			PayFlag = payFlag;
		}

		public int getReversedFinacialID() {
			return ReversedFinacialID;
		}

		public void setReversedFinacialID(int reversedFinacialID) {
			ReversedFinacialID = reversedFinacialID;
		}

		public int getPrintTimes() {
			return PrintTimes;
		}

		public void setPrintTimes(int printTimes) {
			PrintTimes = printTimes;
		}

		public int getInvoiceLayoutID() {
			return InvoiceLayoutID;
		}

		public void setInvoiceLayoutID(int invoiceLayoutID) {
			InvoiceLayoutID = invoiceLayoutID;
		}

		public String getRemarks() {
			return Remarks;
		}

		public void setRemarks(String remarks) {
			Remarks = remarks;
		}

		public String getAccountDate() {
			return AccountDate;
		}

		public void setAccountDate(String accountDate) {
			AccountDate = accountDate;
		}

		public String getAccountDateFrom() {
			return AccountDateFrom;
		}

		public void setAccountDateFrom(String accountDateFrom) {
			AccountDateFrom = accountDateFrom;
		}

		public String getAccountDateTo() {
			return AccountDateTo;
		}

		public void setAccountDateTo(String accountDateTo) {
			AccountDateTo = accountDateTo;
		}

		public int getValueFlag() {
			return ValueFlag;
		}

		public void setValueFlag(int valueFlag) {
			ValueFlag = valueFlag;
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

		public String getTelephone() {
			return Telephone;
		}

		public void setTelephone(String telephone) {
			Telephone = telephone;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		/**
		 * Reads GetPrestore only; the value behind getIsGetPrestore is a different field.
		 */
		public boolean getGetPrestore() {
			return GetPrestore;
		}

		public void setGetPrestore(boolean getPrestore) {
			GetPrestore = getPrestore;
		}

		/**
		 * Boolean getters here use a get prefix instead of is, so bean-style introspection names
		 * the property after the full suffix. For example, the pair getIsGetPrestore and
		 * setIsGetPrestore gives the property isGetPrestore.
		 */
		public boolean getIsGetPrestore() {
			return IsGetPrestore;
		}

		public void setIsGetPrestore(boolean isGetPrestore) {
			IsGetPrestore = isGetPrestore;
		}

		public boolean getIsAssociatedOrganization() {
			return IsAssociatedOrganization;
		}

		public void setIsAssociatedOrganization(boolean isAssociatedOrganization) {
			IsAssociatedOrganization = isAssociatedOrganization;
		}

		public int getBusinessOrganizationID() {
			return BusinessOrganizationID;
		}

		public void setBusinessOrganizationID(int businessOrganizationID) {
			BusinessOrganizationID = businessOrganizationID;
		}

		public String getBusinessOrganizationName() {
			return BusinessOrganizationName;
		}

		public void setBusinessOrganizationName(String businessOrganizationName) {
			BusinessOrganizationName = businessOrganizationName;
		}

		public int getChannelID() {
			return ChannelID;
		}

		public void setChannelID(int channelID) {
			ChannelID = channelID;
		}

		/**
		 * IsAdvancedPaymentFreeze and IsFreeze are independent flags; setting one leaves the other
		 * as it was.
		 */
		public boolean getIsAdvancedPaymentFreeze() {
			return IsAdvancedPaymentFreeze;
		}

		public void setIsAdvancedPaymentFreeze(boolean isAdvancedPaymentFreeze) {
			IsAdvancedPaymentFreeze = isAdvancedPaymentFreeze;
		}

		public int getPrestoreID() {
			return PrestoreID;
		}

		public void setPrestoreID(int prestoreID) {
			PrestoreID = prestoreID;
		}

		public boolean getIsFreeze() {
			return IsFreeze;
		}

		public void setIsFreeze(boolean isFreeze) {
			IsFreeze = isFreeze;
		}

		public String getCreateDateFrom() {
			return CreateDateFrom;
		}

		public void setCreateDateFrom(String createDateFrom) {
			CreateDateFrom = createDateFrom;
		}

		public String getCreateDateTo() {
			return CreateDateTo;
		}

		public void setCreateDateTo(String createDateTo) {
			CreateDateTo = createDateTo;
		}

		public String getPrestoreType() {
			return PrestoreType;
		}

		public void setPrestoreType(String prestoreType) {
			PrestoreType = prestoreType;
		}

		/**
		 * Sole reader of isGetPrestoreSel, returning whichever of its two setters ran last.
		 */
		public boolean getIsGetPrestoreSel() {
			return isGetPrestoreSel;
		}

		public void setIsGetPrestoreSel(boolean isGetPrestoreSel) {
			this.isGetPrestoreSel = isGetPrestoreSel;
		}

		public String getCreateUser() {
			return CreateUser;
		}

		public void setCreateUser(String createUser) {
			CreateUser = createUser;
		}

		public int getCreateOrganizationID() {
			return CreateOrganizationID;
		}

		public void setCreateOrganizationID(int createOrganizationID) {
			CreateOrganizationID = createOrganizationID;
		}

		public int getPayID() {
			return PayID;
		}

		public void setPayID(int payID) {
			PayID = payID;
		}

		public boolean getIsGetPrepaid() {
			return IsGetPrepaid;
		}

		public void setIsGetPrepaid(boolean isGetPrepaid) {
			IsGetPrepaid = isGetPrepaid;
		}

		public String getInvoiceNo() {
			return InvoiceNo;
		}

		public void setInvoiceNo(String invoiceNo) {
			InvoiceNo = invoiceNo;
		}

		public int getDepositCategory() {
			return DepositCategory;
		}

		public void setDepositCategory(int depositCategory) {
			DepositCategory = depositCategory;
		}

		public int getPageNum() {
			return PageNum;
		}

		public void setPageNum(int pageNum) {
			PageNum = pageNum;
		}

		public int getPageSize() {
			return PageSize;
		}

		public void setPageSize(int pageSize) {
			PageSize = pageSize;
		}
    
}
