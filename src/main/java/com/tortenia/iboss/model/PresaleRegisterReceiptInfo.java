/*
 * Carries one receipt record as a flat serializable set of values, each read and written only
 * through its own getter and setter pair. No method validates, derives or links one field to
 * another, so whatever a caller sets comes back unchanged. Status, type and audit codes sit in
 * plain String or int fields, and their meanings appear only in the field comments, so any check
 * against those codes is done by the code that reads the bean.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class PresaleRegisterReceiptInfo implements Serializable {
    /**
     * Java serialization compares this value when it reads an instance back, so it stays 1 unless
     * older serialized forms should be refused.
     */
    private static final long serialVersionUID = 1L;
    //地址
    private String Address;
    //联系方式
    private String Telephone;
    //业务收款状态:=0代办收款，=1已收款
    private String receiptStatus;
    //收款编号
    private String recReceiptNo;
    //收款单类型
    private String recReceiptType;
    //预约表登记ID
    private int presaleRegisterID;
    //收款ID
    private int receiptID;
    //预约表登记单号
    private String presaleRegisterNo;
    //应收款
    private double receivables;
    //完成应收款
    private double completeReceivables;
    //收款金额
    private double receiptAmount;
    //应收类型
    private int receivablesType;
    //收款日期
    private String receiptTime;
    //收款签名图片是否已保存
    private boolean receiptFlag;
    //收款类别:=0未知，=1定金，=2余款
    private int receiptType;
    //客户下次跟踪日期
    private String nextDate;
    //客户名称
    private String customerName;
    // 收款的付款方式
    private String receiptTypeName;
    //排入表ID
    private int arrangementID;
    //排入表单号
    private String arrangementNo;
    //入账日期
    private String accountDate;
    //打印次数
    private int printTimes;
    //结算审核标志
    private int settlementCheckFlag;
    //备注
    private String remarks;
    //发票版式ID
    private int invoiceLayoutID;
    //服务人
    private String serviceStaffName;
    //费用审核标志
    private int feeAuditFlag;

    /**
     * Address and Telephone are the only capitalized fields here; their getters return them
     * directly, and an unset one returns null.
     */
    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        // The parameter is the lowercase address, so this bare assignment reaches the capitalized
        // field; a parameter given the field's exact name would assign to itself and leave the
        // field unchanged.
        Address = address;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    /**
     * Status is held as text, so its 0 and 1 codes are compared as strings, for example
     * "1".equals(getReceiptStatus()); a status never set is null and matches neither code.
     */
    public String getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(String receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public String getRecReceiptNo() {
        return recReceiptNo;
    }

    public void setRecReceiptNo(String recReceiptNo) {
        this.recReceiptNo = recReceiptNo;
    }

    public String getRecReceiptType() {
        return recReceiptType;
    }

    public void setRecReceiptType(String recReceiptType) {
        this.recReceiptType = recReceiptType;
    }

    public int getPresaleRegisterID() {
        return presaleRegisterID;
    }

    public void setPresaleRegisterID(int presaleRegisterID) {
        this.presaleRegisterID = presaleRegisterID;
    }

    public int getReceiptID() {
        return receiptID;
    }

    public void setReceiptID(int receiptID) {
        this.receiptID = receiptID;
    }

    public String getPresaleRegisterNo() {
        return presaleRegisterNo;
    }

    public void setPresaleRegisterNo(String presaleRegisterNo) {
        this.presaleRegisterNo = presaleRegisterNo;
    }

    /**
     * receivables, completeReceivables and receiptAmount are three independent doubles; nothing
     * here keeps one as the sum or difference of the others, so whoever fills the bean keeps them
     * consistent.
     */
    public double getReceivables() {
        return receivables;
    }

    public void setReceivables(double receivables) {
        this.receivables = receivables;
    }

    public double getCompleteReceivables() {
        return completeReceivables;
    }

    public void setCompleteReceivables(double completeReceivables) {
        this.completeReceivables = completeReceivables;
    }

    public double getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public int getReceivablesType() {
        return receivablesType;
    }

    public void setReceivablesType(int receivablesType) {
        this.receivablesType = receivablesType;
    }

    /**
     * Receipt, next follow-up and account dates are plain strings, stored and returned as given
     * with no parsing or format check.
     */
    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    /**
     * The boolean reader uses the is prefix, so JavaBeans tools expose it as the receiptFlag
     * property with setReceiptFlag as its writer; an unset flag is false.
     */
    public boolean isReceiptFlag() {
        return receiptFlag;
    }

    public void setReceiptFlag(boolean receiptFlag) {
        this.receiptFlag = receiptFlag;
    }

    /**
     * An int field defaults to 0, so an instance whose type was never set reads as the unknown
     * category in the field's own code list.
     */
    public int getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    public String getNextDate() {
        return nextDate;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getReceiptTypeName() {
        return receiptTypeName;
    }

    public void setReceiptTypeName(String receiptTypeName) {
        this.receiptTypeName = receiptTypeName;
    }

    public int getArrangementID() {
        return arrangementID;
    }

    public void setArrangementID(int arrangementID) {
        this.arrangementID = arrangementID;
    }

    public String getArrangementNo() {
        return arrangementNo;
    }

    public void setArrangementNo(String arrangementNo) {
        this.arrangementNo = arrangementNo;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    /**
     * The print count is only stored; nothing here increments it, so any change goes through the
     * setter as a new absolute value.
     */
    public int getPrintTimes() {
        return printTimes;
    }

    public void setPrintTimes(int printTimes) {
        this.printTimes = printTimes;
    }

    public int getSettlementCheckFlag() {
        return settlementCheckFlag;
    }

    public void setSettlementCheckFlag(int settlementCheckFlag) {
        this.settlementCheckFlag = settlementCheckFlag;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getInvoiceLayoutID() {
        return invoiceLayoutID;
    }

    public void setInvoiceLayoutID(int invoiceLayoutID) {
        this.invoiceLayoutID = invoiceLayoutID;
    }

    public String getServiceStaffName() {
        return serviceStaffName;
    }

    public void setServiceStaffName(String serviceStaffName) {
        this.serviceStaffName = serviceStaffName;
    }

    /**
     * settlementCheckFlag and feeAuditFlag are ints with no code list in this class, and both read
     * 0 until set.
     */
    public int getFeeAuditFlag() {
        return feeAuditFlag;
    }

    public void setFeeAuditFlag(int feeAuditFlag) {
        this.feeAuditFlag = feeAuditFlag;
    }
}
