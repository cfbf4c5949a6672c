/*
 * Serializable row for one staff performance record. It holds an invoice's type, number and
 * status, and the customer's name, code, address and telephone. It also holds the performance type
 * and object, a run of money figures from marked price through commission and discount amount, a
 * remark and a settlement status name. Every field, amounts included, is a String stored and
 * returned exactly as given, so sums, comparisons or formatting must parse the values first.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize.
 */
public class StaffAchievementBean implements Serializable {
    /**
     * The fields start with a capital letter, so code that reads fields by reflection sees
     * InvoiceType, while access through getters and setters sees the lower-case property names
     * such as invoiceType.
     */
    private String InvoiceType;
    private String MappingNo; // 单据名称
    private String InvoiceStatus; // 单据状态
    private String CustomerName; // 客户名称
    private String CustomerCode; // 客户代码
    private String CustomerAddress; // 地址
    private String Telephone; // 电话
    private String PerformanceTypeName; // 业绩类型
    private String PerformanceObjectName; // 业绩对象
    /**
     * The fields from MarkedPriceAmount through DiscountAmount are money figures kept as text;
     * null or empty values pass through unchanged, and no total is checked against its parts.
     */
    private String MarkedPriceAmount; // 标价金额
    private String GoodsAmount; // 商品金额
    private String PrimeCost; // 首成本
    private String SalProfit; // 利润额
    private String Discount; // 折扣额
    private String Promotion; // 活动返利
    private String EarnestAmount; // 货款金额
    private String ReceiveAmount; // 合计收款金额
    private String Commission; // 销售提成金额
    private String DiscountAmount; // 优惠金额
    private String Remark; // 备注
    private String SettlementStatusName;// 状态

    public String getInvoiceType() {
        return InvoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        // The assignment has no this. prefix and works because the parameter differs from the
        // field only in the case of its first letter; the same holds for every setter in this
        // class.
        InvoiceType = invoiceType;
    }

    public String getMappingNo() {
        return MappingNo;
    }

    public void setMappingNo(String mappingNo) {
        MappingNo = mappingNo;
    }

    public String getInvoiceStatus() {
        return InvoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        InvoiceStatus = invoiceStatus;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getPerformanceTypeName() {
        return PerformanceTypeName;
    }

    public void setPerformanceTypeName(String performanceTypeName) {
        PerformanceTypeName = performanceTypeName;
    }

    public String getPerformanceObjectName() {
        return PerformanceObjectName;
    }

    public void setPerformanceObjectName(String performanceObjectName) {
        PerformanceObjectName = performanceObjectName;
    }

    public String getMarkedPriceAmount() {
        return MarkedPriceAmount;
    }

    public void setMarkedPriceAmount(String markedPriceAmount) {
        MarkedPriceAmount = markedPriceAmount;
    }

    public String getGoodsAmount() {
        return GoodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        GoodsAmount = goodsAmount;
    }

    public String getPrimeCost() {
        return PrimeCost;
    }

    public void setPrimeCost(String primeCost) {
        PrimeCost = primeCost;
    }

    public String getSalProfit() {
        return SalProfit;
    }

    public void setSalProfit(String salProfit) {
        SalProfit = salProfit;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getPromotion() {
        return Promotion;
    }

    public void setPromotion(String promotion) {
        Promotion = promotion;
    }

    public String getEarnestAmount() {
        return EarnestAmount;
    }

    public void setEarnestAmount(String earnestAmount) {
        EarnestAmount = earnestAmount;
    }

    public String getReceiveAmount() {
        return ReceiveAmount;
    }

    public void setReceiveAmount(String receiveAmount) {
        ReceiveAmount = receiveAmount;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public String getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        DiscountAmount = discountAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getSettlementStatusName() {
        return SettlementStatusName;
    }

    public void setSettlementStatusName(String settlementStatusName) {
        SettlementStatusName = settlementStatusName;
    }
}
