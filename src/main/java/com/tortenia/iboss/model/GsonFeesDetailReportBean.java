/*
 * Holds a response made of a message, an integer status and a list of ResultBean rows, where each
 * row is a flat record of ids, names, amounts, flags, user references and timestamp strings. Both
 * classes are plain mutable holders. Every setter stores its argument as given, and every getter
 * returns the stored value or reference, with no validation, conversion or cross-field checks.
 * Fields keep their defaults until set: null for strings and the list, 0 for int and 0.0 for
 * double. Both classes are Serializable with a fixed version id, so rows can travel inside the
 * outer object under Java serialization.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;
import java.util.List;

public class GsonFeesDetailReportBean implements Serializable{
    /**
     * Fixed at 1L, so adding or removing fields leaves the class's stream identity unchanged and
     * older serialized forms still load, with new fields at their defaults; changing a field's
     * type instead makes reading old forms fail.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Field names start with a capital letter, so a mapper that binds JSON keys to field names
     * expects Message, Status and Result, while one that goes through the getters sees message,
     * status and result.
     */
    private String Message;
    /**
     * An int, so a missing value reads as 0 and cannot be told apart from an explicit 0; no code
     * value is interpreted anywhere in this class.
     */
    private int Status;
    /**
     * Stays null until set, which is not the same as an empty list, so callers iterating it must
     * check for null first.
     */
    private List<ResultBean> Result;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this bean's contents.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list show through
     * this bean; for Java serialization the list instance must itself be serializable, since
     * ResultBean covers only the elements.
     */
    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Declared static, so a row holds no reference to an enclosing response and can be created and
     * serialized on its own; its Status is a separate field from the response's Status.
     */
    public static class ResultBean implements Serializable{
        private static final long serialVersionUID = 1L;

        /**
         * Only these five fields have lowercase setter parameters, so their setters assign without
         * this, while the others take parameters named exactly like the field and rely on this.
         */
        private String Remarks;//费用单描述
        private String SeriesName;//品牌系列名称
        private String KindName;//品牌种类名称
        private String BrandName;//品牌名称
        private String ReversedFeeNo;//作废单号

        /**
         * An int id held next to its code and name strings; nothing here keeps the three
         * consistent, so each must be set on its own.
         */
        private int AccountOrganization;
        private String AccountOrganizationCode;
        private String AccountOrganizationName;
        private String Address;
        private int BusinessFeeID;
        /**
         * Both the value and its display name are strings and are set independently, so one can
         * change without the other.
         */
        private String BusinessFunction;
        private String BusinessFunctionName;
        private String CheckRemarks;
        /**
         * CheckTime, like CreateTime and UpdateTime, is kept as raw text with no parsing or format
         * check, so comparing two times compares strings and orders correctly only if the source
         * uses a fixed-width sortable layout.
         */
        private String CheckTime;
        private int CheckUser;
        private String CheckUserName;
        /**
         * ConfirmFeeSum, FeeSum, PaySum and ReceivablesSum are doubles, so arithmetic on them
         * follows binary floating point: adding 0.1 and 0.2 yields 0.30000000000000004, not 0.3.
         */
        private double ConfirmFeeSum;
        private String CreateTime;
        private int CreateUserID;
        private String CreateUserName;
        private String CustomerCode;
        private String CustomerName;
        /**
         * The int codes FeeAuditFlag, FeePayFlag, ReceivablesFlag, ToFinanceFlag and ValueFlag
         * carry no meaning inside this class, and a missing value reads as 0.
         */
        private int FeeAuditFlag;
        private String FeeCategoryItemName;
        /**
         * FeeDirection and FeeDirectionName are a code and its label stored separately, as are
         * FeePayFlag/FeePayName, ReceivablesFlag/ReceivablesName, ObjectType/ObjectTypeName and
         * Status/StatusName; setting a code never updates its label.
         */
        private int FeeDirection;
        private String FeeDirectionName;
        private int FeeItemID;
        private String FeeItemName;
        private String FeeNo;
        private int FeePayFlag;
        private String FeePayName;
        private double FeeSum;
        private int InvoiceID;
        private String InvoiceNo;
        private int ObjectID;
        private String ObjectName;
        private int ObjectType;
        private String ObjectTypeName;
        private int OrganizationID;
        private String OrganizationName;
        private double PaySum;
        private int PrintTimes;
        private int ReceivablesFlag;
        private String ReceivablesName;
        private double ReceivablesSum;
        private int Salesman;
        /**
         * Sel, SortNo, PrintTimes and StepNo are plain ints defaulting to 0, and no range is
         * enforced, so negative values are stored as given.
         */
        private int Sel;
        private int SortNo;
        private String StaffName;
        private int Status;
        private String StatusName;
        private int StepNo;
        private String Suggestion;
        private int ToFinanceFlag;
        private String UpdateTime;
        private int UpdateUserID;
        private String UpdateUserName;
        private int ValueFlag;

        public String getRemarks() {
            return Remarks;
        }

        /**
         * With a lowercase parameter the bare name Remarks already refers to the field, so no this
         * qualifier is needed.
         */
        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public String getSeriesName() {
            return SeriesName;
        }

        public void setSeriesName(String seriesName) {
            SeriesName = seriesName;
        }

        public String getKindName() {
            return KindName;
        }

        public void setKindName(String kindName) {
            KindName = kindName;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String brandName) {
            BrandName = brandName;
        }

        public String getReversedFeeNo() {
            return ReversedFeeNo;
        }

        public void setReversedFeeNo(String reversedFeeNo) {
            ReversedFeeNo = reversedFeeNo;
        }

        public int getAccountOrganization() {
            return AccountOrganization;
        }

        /**
         * The parameter shares the field's name, so the this qualifier is what makes the
         * assignment reach the field; without it the parameter would be assigned to itself and the
         * field would stay at 0.
         */
        public void setAccountOrganization(int AccountOrganization) {
            this.AccountOrganization = AccountOrganization;
        }

        public String getAccountOrganizationCode() {
            return AccountOrganizationCode;
        }

        public void setAccountOrganizationCode(String AccountOrganizationCode) {
            this.AccountOrganizationCode = AccountOrganizationCode;
        }

        public String getAccountOrganizationName() {
            return AccountOrganizationName;
        }

        public void setAccountOrganizationName(String AccountOrganizationName) {
            this.AccountOrganizationName = AccountOrganizationName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public int getBusinessFeeID() {
            return BusinessFeeID;
        }

        public void setBusinessFeeID(int BusinessFeeID) {
            this.BusinessFeeID = BusinessFeeID;
        }

        public String getBusinessFunction() {
            return BusinessFunction;
        }

        public void setBusinessFunction(String BusinessFunction) {
            this.BusinessFunction = BusinessFunction;
        }

        public String getBusinessFunctionName() {
            return BusinessFunctionName;
        }

        public void setBusinessFunctionName(String BusinessFunctionName) {
            this.BusinessFunctionName = BusinessFunctionName;
        }

        public String getCheckRemarks() {
            return CheckRemarks;
        }

        public void setCheckRemarks(String CheckRemarks) {
            this.CheckRemarks = CheckRemarks;
        }

        public String getCheckTime() {
            return CheckTime;
        }

        public void setCheckTime(String CheckTime) {
            this.CheckTime = CheckTime;
        }

        public int getCheckUser() {
            return CheckUser;
        }

        public void setCheckUser(int CheckUser) {
            this.CheckUser = CheckUser;
        }

        public String getCheckUserName() {
            return CheckUserName;
        }

        public void setCheckUserName(String CheckUserName) {
            this.CheckUserName = CheckUserName;
        }

        public double getConfirmFeeSum() {
            return ConfirmFeeSum;
        }

        public void setConfirmFeeSum(double ConfirmFeeSum) {
            this.ConfirmFeeSum = ConfirmFeeSum;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getCreateUserID() {
            return CreateUserID;
        }

        public void setCreateUserID(int CreateUserID) {
            this.CreateUserID = CreateUserID;
        }

        public String getCreateUserName() {
            return CreateUserName;
        }

        public void setCreateUserName(String CreateUserName) {
            this.CreateUserName = CreateUserName;
        }

        public String getCustomerCode() {
            return CustomerCode;
        }

        public void setCustomerCode(String CustomerCode) {
            this.CustomerCode = CustomerCode;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public int getFeeAuditFlag() {
            return FeeAuditFlag;
        }

        public void setFeeAuditFlag(int FeeAuditFlag) {
            this.FeeAuditFlag = FeeAuditFlag;
        }

        public String getFeeCategoryItemName() {
            return FeeCategoryItemName;
        }

        public void setFeeCategoryItemName(String FeeCategoryItemName) {
            this.FeeCategoryItemName = FeeCategoryItemName;
        }

        public int getFeeDirection() {
            return FeeDirection;
        }

        public void setFeeDirection(int FeeDirection) {
            this.FeeDirection = FeeDirection;
        }

        public String getFeeDirectionName() {
            return FeeDirectionName;
        }

        public void setFeeDirectionName(String FeeDirectionName) {
            this.FeeDirectionName = FeeDirectionName;
        }

        public int getFeeItemID() {
            return FeeItemID;
        }

        public void setFeeItemID(int FeeItemID) {
            this.FeeItemID = FeeItemID;
        }

        public String getFeeItemName() {
            return FeeItemName;
        }

        public void setFeeItemName(String FeeItemName) {
            this.FeeItemName = FeeItemName;
        }

        public String getFeeNo() {
            return FeeNo;
        }

        public void setFeeNo(String FeeNo) {
            this.FeeNo = FeeNo;
        }

        public int getFeePayFlag() {
            return FeePayFlag;
        }

        public void setFeePayFlag(int FeePayFlag) {
            this.FeePayFlag = FeePayFlag;
        }

        public String getFeePayName() {
            return FeePayName;
        }

        public void setFeePayName(String FeePayName) {
            this.FeePayName = FeePayName;
        }

        /**
         * Returns 0.0 both when the amount was zero and when it was never set, so the two cases
         * cannot be told apart here.
         */
        public double getFeeSum() {
            return FeeSum;
        }

        public void setFeeSum(double FeeSum) {
            this.FeeSum = FeeSum;
        }

        public int getInvoiceID() {
            return InvoiceID;
        }

        public void setInvoiceID(int InvoiceID) {
            this.InvoiceID = InvoiceID;
        }

        public String getInvoiceNo() {
            return InvoiceNo;
        }

        public void setInvoiceNo(String InvoiceNo) {
            this.InvoiceNo = InvoiceNo;
        }

        public int getObjectID() {
            return ObjectID;
        }

        public void setObjectID(int ObjectID) {
            this.ObjectID = ObjectID;
        }

        public String getObjectName() {
            return ObjectName;
        }

        public void setObjectName(String ObjectName) {
            this.ObjectName = ObjectName;
        }

        public int getObjectType() {
            return ObjectType;
        }

        public void setObjectType(int ObjectType) {
            this.ObjectType = ObjectType;
        }

        public String getObjectTypeName() {
            return ObjectTypeName;
        }

        public void setObjectTypeName(String ObjectTypeName) {
            this.ObjectTypeName = ObjectTypeName;
        }

        public int getOrganizationID() {
            return OrganizationID;
        }

        public void setOrganizationID(int OrganizationID) {
            this.OrganizationID = OrganizationID;
        }

        public String getOrganizationName() {
            return OrganizationName;
        }

        public void setOrganizationName(String OrganizationName) {
            this.OrganizationName = OrganizationName;
        }

        public double getPaySum() {
            return PaySum;
        }

        public void setPaySum(double PaySum) {
            this.PaySum = PaySum;
        }

        public int getPrintTimes() {
            return PrintTimes;
        }

        public void setPrintTimes(int PrintTimes) {
            this.PrintTimes = PrintTimes;
        }

        public int getReceivablesFlag() {
            return ReceivablesFlag;
        }

        public void setReceivablesFlag(int ReceivablesFlag) {
            this.ReceivablesFlag = ReceivablesFlag;
        }

        public String getReceivablesName() {
            return ReceivablesName;
        }

        public void setReceivablesName(String ReceivablesName) {
            this.ReceivablesName = ReceivablesName;
        }

        public double getReceivablesSum() {
            return ReceivablesSum;
        }

        public void setReceivablesSum(double ReceivablesSum) {
            this.ReceivablesSum = ReceivablesSum;
        }

        public int getSalesman() {
            return Salesman;
        }

        public void setSalesman(int Salesman) {
            this.Salesman = Salesman;
        }

        public int getSel() {
            return Sel;
        }

        public void setSel(int Sel) {
            this.Sel = Sel;
        }

        public int getSortNo() {
            return SortNo;
        }

        public void setSortNo(int SortNo) {
            this.SortNo = SortNo;
        }

        public String getStaffName() {
            return StaffName;
        }

        public void setStaffName(String StaffName) {
            this.StaffName = StaffName;
        }

        /**
         * Returns the row's own status, which is independent of the value returned by the
         * response's getStatus.
         */
        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String StatusName) {
            this.StatusName = StatusName;
        }

        public int getStepNo() {
            return StepNo;
        }

        public void setStepNo(int StepNo) {
            this.StepNo = StepNo;
        }

        public String getSuggestion() {
            return Suggestion;
        }

        public void setSuggestion(String Suggestion) {
            this.Suggestion = Suggestion;
        }

        public int getToFinanceFlag() {
            return ToFinanceFlag;
        }

        public void setToFinanceFlag(int ToFinanceFlag) {
            this.ToFinanceFlag = ToFinanceFlag;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public int getUpdateUserID() {
            return UpdateUserID;
        }

        public void setUpdateUserID(int UpdateUserID) {
            this.UpdateUserID = UpdateUserID;
        }

        public String getUpdateUserName() {
            return UpdateUserName;
        }

        public void setUpdateUserName(String UpdateUserName) {
            this.UpdateUserName = UpdateUserName;
        }

        public int getValueFlag() {
            return ValueFlag;
        }

        /**
         * Stores any int; nothing limits it to a fixed set of codes.
         */
        public void setValueFlag(int ValueFlag) {
            this.ValueFlag = ValueFlag;
        }
    }
}
