/*
 * Holds one organization's row of accumulated sales, outbound, receivable and profit totals as a
 * mutable Serializable bean. Every total is a String, so no accessor adds, subtracts or checks the
 * values: profit, not-returned and not-out figures are stored as given, not computed from the cost
 * and sales fields. Each setter stores its argument unchanged, so null or non-numeric text passes
 * through to whoever reads the row.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 累计报表数据
 */
public class CustomerTraceModel implements Serializable {
    /**
     * With this explicit serialVersionUID the JVM uses this value instead of computing one from
     * the class, so adding a field keeps earlier serialized rows readable, while changing the
     * value would make them fail to deserialize.
     */
    private static final long serialVersionUID = 5746560258300890877L;
    /**
     * organizationID, organizationCode and organizationName are independent; nothing looks one up
     * from another.
     */
    private String organizationID;
    private String organizationCode;
    private String organizationName;
    private String estimateAmount;
    private String manufactureSum;
    private String salesSum;
    private String outSum;
    private String receivableAccountSum;
    private String returnMoneySum;
    private String orderGoodsSum;
    private String orderNoSalesSum;
    private String salesCostSum;
    /**
     * salesProfitSum is stored as given; no method relates it to salesSum or salesCostSum, so any
     * agreement between them rests on whoever fills the bean.
     */
    private String salesProfitSum;
    private String salesNotOutSum;
    /**
     * Stored as text like the other totals; its sign and format come from the source unchanged.
     */
    private String subtractSum;
    private String outCostSum;
    /**
     * outProfitSum is likewise not derived from outSum or outCostSum here; a caller that needs
     * them consistent must set all three itself.
     */
    private String outProfitSum;
    //销售未回款
    private String salesNotReturnMoneySum;
    //未回款金额
    private String outNotReturnMoneySum;

    public String getOrganizationID() {
        return organizationID;
    }

    public void setOrganizationID(String organizationID) {
        this.organizationID = organizationID;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getEstimateAmount() {
        return estimateAmount;
    }

    public void setEstimateAmount(String estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public String getManufactureSum() {
        return manufactureSum;
    }

    public void setManufactureSum(String manufactureSum) {
        this.manufactureSum = manufactureSum;
    }

    public String getSalesSum() {
        return salesSum;
    }

    public void setSalesSum(String salesSum) {
        this.salesSum = salesSum;
    }

    public String getOutSum() {
        return outSum;
    }

    public void setOutSum(String outSum) {
        this.outSum = outSum;
    }

    public String getReceivableAccountSum() {
        return receivableAccountSum;
    }

    public void setReceivableAccountSum(String receivableAccountSum) {
        this.receivableAccountSum = receivableAccountSum;
    }

    public String getReturnMoneySum() {
        return returnMoneySum;
    }

    public void setReturnMoneySum(String returnMoneySum) {
        this.returnMoneySum = returnMoneySum;
    }

    public String getOrderGoodsSum() {
        return orderGoodsSum;
    }

    public void setOrderGoodsSum(String orderGoodsSum) {
        this.orderGoodsSum = orderGoodsSum;
    }

    public String getOrderNoSalesSum() {
        return orderNoSalesSum;
    }

    public void setOrderNoSalesSum(String orderNoSalesSum) {
        this.orderNoSalesSum = orderNoSalesSum;
    }

    public String getSalesCostSum() {
        return salesCostSum;
    }

    public void setSalesCostSum(String salesCostSum) {
        this.salesCostSum = salesCostSum;
    }

    public String getSalesProfitSum() {
        return salesProfitSum;
    }

    public void setSalesProfitSum(String salesProfitSum) {
        this.salesProfitSum = salesProfitSum;
    }

    public String getSalesNotOutSum() {
        return salesNotOutSum;
    }

    public void setSalesNotOutSum(String salesNotOutSum) {
        this.salesNotOutSum = salesNotOutSum;
    }

    public String getSubtractSum() {
        return subtractSum;
    }

    public void setSubtractSum(String subtractSum) {
        this.subtractSum = subtractSum;
    }

    public String getOutCostSum() {
        return outCostSum;
    }

    public void setOutCostSum(String outCostSum) {
        this.outCostSum = outCostSum;
    }

    public String getOutProfitSum() {
        return outProfitSum;
    }

    public void setOutProfitSum(String outProfitSum) {
        this.outProfitSum = outProfitSum;
    }

    public String getSalesNotReturnMoneySum() {
        return salesNotReturnMoneySum;
    }

    public void setSalesNotReturnMoneySum(String salesNotReturnMoneySum) {
        this.salesNotReturnMoneySum = salesNotReturnMoneySum;
    }

    public String getOutNotReturnMoneySum() {
        return outNotReturnMoneySum;
    }

    public void setOutNotReturnMoneySum(String outNotReturnMoneySum) {
        this.outNotReturnMoneySum = outNotReturnMoneySum;
    }
}
