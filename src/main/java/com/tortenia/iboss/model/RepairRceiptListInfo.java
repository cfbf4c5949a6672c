/*
 * Holds one row of a construction-job receipt listing: the receipt, the repair job and the
 * installation it belongs to, the customer and service staff, the receivable, received and settled
 * amounts, status flags, dates, the receipt type, the document layout and the print count. Every
 * field is a plain value with a getter and setter and no logic. Dates and times are stored as
 * text, amounts and IDs as int, and flags as boolean, so unset numbers read as 0 and unset flags
 * as false.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * <p/>
 * ClassName: RepairRceiptListInfo
 * Description: 施工收款单明细实体类
 */
public class RepairRceiptListInfo implements Serializable {
    /**
     * Fixed at 1, so Java serialization accepts data written by an earlier shape of this class:
     * fields missing from the stream keep their defaults, and extra fields in the stream are
     * ignored. Change the value when old data should be rejected instead.
     */
    private static final long serialVersionUID = 1L;//序列化标志

    // 收款单ID
    private int receiptID;
    // 收款单号
    private String receiptNo;
    // 施工ID
    private int repairID;
    // 施工编号
    private String repairNo;
    // 安装ID
    private int arrangementID;
    // 安装编号
    private String arrangementNo;
    // 客户名称
    private String customerName;
    // 电话
    private String Telephone;
    // 费用审核标志
    private boolean feeAuditFlag;
    // 地址
    private String address;
    // 服务人员
    private String serviceStaffName;
    // 应收款
    private int receivables;
    // 收款金额
    private int receiptAmount;
    // 已结算金额
    private int completeReceivables;
    // 收款单状态
    private boolean receiptFlag;
    // 收款时间
    private String receiptTime;
    // 记账日
    private String accountDate;
    // 下次上门时间
    private String nextInstallDate;
    // 收款类型
    private int recReceiptType;
    // 单据模版ID
    private int invoiceLayoutID;
    // 打印次数
    private int printTimes;
    // 结算校验标志
    private boolean settlementCheckFlag;

    /**
     * The Telephone field is capitalized, unlike the other fields, but the accessors still expose
     * it as the property telephone; the setter needs no this. because its parameter differs from
     * the field in case.
     */
    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * IDs are int, so an unset ID reads as 0 rather than null and cannot be told apart from a real
     * ID of 0.
     */
    public int getReceiptID() {
        return receiptID;
    }

    public void setReceiptID(int receiptID) {
        this.receiptID = receiptID;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    /**
     * The receipt type is a bare int code; the setter accepts any value without checking it
     * against a known set.
     */
    public int getRecReceiptType() {
        return recReceiptType;
    }

    public void setRecReceiptType(int recReceiptType) {
        this.recReceiptType = recReceiptType;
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
     * The count is only stored here; nothing in the class increments it, so any counting is done
     * by the caller through this setter.
     */
    public int getPrintTimes() {
        return printTimes;
    }

    public void setPrintTimes(int printTimes) {
        this.printTimes = printTimes;
    }

    /**
     * Boolean flags use is-prefixed getters, so bean tools see the properties settlementCheckFlag,
     * feeAuditFlag and receiptFlag.
     */
    public boolean isSettlementCheckFlag() {
        return settlementCheckFlag;
    }

    public void setSettlementCheckFlag(boolean settlementCheckFlag) {
        this.settlementCheckFlag = settlementCheckFlag;
    }

    public int getInvoiceLayoutID() {
        return invoiceLayoutID;
    }

    public void setInvoiceLayoutID(int invoiceLayoutID) {
        this.invoiceLayoutID = invoiceLayoutID;
    }

    /**
     * Times and dates are kept as text in whatever format the caller supplies; nothing parses or
     * validates them.
     */
    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public int getRepairID() {
        return repairID;
    }

    public void setRepairID(int repairID) {
        this.repairID = repairID;
    }

    public String getRepairNo() {
        return repairNo;
    }

    public void setRepairNo(String repairNo) {
        this.repairNo = repairNo;
    }

    public String getNextInstallDate() {
        return nextInstallDate;
    }

    public void setNextInstallDate(String nextInstallDate) {
        this.nextInstallDate = nextInstallDate;
    }

    /**
     * Amounts are int, so they hold whole units only, and a sum over many rows can overflow past
     * 2,147,483,647. Nothing here keeps receiptAmount or completeReceivables within receivables,
     * so a receivable of 500 with a received amount of 700 is stored as given.
     */
    public int getReceivables() {
        return receivables;
    }

    public void setReceivables(int receivables) {
        this.receivables = receivables;
    }

    public int getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(int receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public int getCompleteReceivables() {
        return completeReceivables;
    }

    public void setCompleteReceivables(int completeReceivables) {
        this.completeReceivables = completeReceivables;
    }

    public boolean isReceiptFlag() {
        return receiptFlag;
    }

    public void setReceiptFlag(boolean receiptFlag) {
        this.receiptFlag = receiptFlag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getServiceStaffName() {
        return serviceStaffName;
    }

    public void setServiceStaffName(String serviceStaffName) {
        this.serviceStaffName = serviceStaffName;
    }

    public boolean isFeeAuditFlag() {
        return feeAuditFlag;
    }

    public void setFeeAuditFlag(boolean feeAuditFlag) {
        this.feeAuditFlag = feeAuditFlag;
    }

}
