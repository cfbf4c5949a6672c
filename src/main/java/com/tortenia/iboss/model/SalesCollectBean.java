/*
 * Carries one row of a sales summary report, keyed by a report object code and name, with amounts
 * and quantities all stored as strings. Accessors pass values through unchanged; unlike the other
 * two beans here it does not implement Serializable, so Java serialization of an object that holds
 * it throws NotSerializableException.
 */
package com.tortenia.iboss.model;

public class SalesCollectBean {
    private String ReportObjectCode;
    /**
     * Amount and FactSalesAmount are separate text fields; nothing here derives one from the other
     * or from Quantity.
     */
    private String Amount;
    private String FactSalesAmount;
    private String Quantity;
    /**
     * The accessors keep this exact spelling, so tools mapping by accessor name expose the
     * property as falg; any string is accepted, with no check against the two cases.
     */
    private String falg;//赊销/回款
    private String CostAmount;//价值
    /**
     * The delivery, occupancy, installation, outbound, to-sales and return quantities are
     * independent strings with no total or balance kept across them, so a figure such as
     * OutQuantity minus ReturnQuantity must be computed by the caller after parsing both.
     */
    private String DeliveryQuantity;
    private String FactOccupyQuantity;
    private String InstallationQuantity;
    private String OutQuantity;
    private String FactToSalesQuantity;
    private String ReturnQuantity;
    private String ReportObjectName;

    public String getReportObjectName() {
        return ReportObjectName;
    }

    public void setReportObjectName(String reportObjectName) {
        ReportObjectName = reportObjectName;
    }

    public String getFalg() {
        return falg;
    }

    public void setFalg(String falg) {
        this.falg = falg;
    }

    public String getReportObjectCode() {
        return ReportObjectCode;
    }

    public void setReportObjectCode(String reportObjectCode) {
        ReportObjectCode = reportObjectCode;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getFactSalesAmount() {
        return FactSalesAmount;
    }

    public void setFactSalesAmount(String factSalesAmount) {
        FactSalesAmount = factSalesAmount;
    }

    public String getReturnQuantity() {
        return ReturnQuantity;
    }

    public void setReturnQuantity(String returnQuantity) {
        ReturnQuantity = returnQuantity;
    }

    public String getFactToSalesQuantity() {
        return FactToSalesQuantity;
    }

    public void setFactToSalesQuantity(String factToSalesQuantity) {
        FactToSalesQuantity = factToSalesQuantity;
    }

    public String getDeliveryQuantity() {
        return DeliveryQuantity;
    }

    public void setDeliveryQuantity(String deliveryQuantity) {
        DeliveryQuantity = deliveryQuantity;
    }

    public String getFactOccupyQuantity() {
        return FactOccupyQuantity;
    }

    public void setFactOccupyQuantity(String factOccupyQuantity) {
        FactOccupyQuantity = factOccupyQuantity;
    }

    public String getOutQuantity() {
        return OutQuantity;
    }

    public void setOutQuantity(String outQuantity) {
        OutQuantity = outQuantity;
    }

    public String getInstallationQuantity() {
        return InstallationQuantity;
    }

    public void setInstallationQuantity(String installationQuantity) {
        InstallationQuantity = installationQuantity;
    }

    public String getCostAmount() {
        return CostAmount;
    }

    public void setCostAmount(String costAmount) {
        CostAmount = costAmount;
    }
}
