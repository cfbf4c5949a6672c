/*
 * Holds one line of a delivery receipt as a plain serializable bean. It carries product and goods
 * numbers, the delivery, receipt, out and maximum-permitted quantities, invoice links, and the
 * receipt state, number and remark. Its setters store values exactly as given, with no checks. Any
 * rule, such as a receipt quantity not going over the permitted maximum, has to be enforced by
 * whoever fills or reads the object.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class NewDeliveryReceiptInfo implements Serializable{
	/**
	 * Keeping this id fixed at 1 lets serialized streams still load after fields are added or
	 * removed, with absent fields left at their defaults. Changing a field's type, such as
	 * acreage, would stop older streams from loading.
	 */
	private static final long serialVersionUID = 1L;
	/** unique field*/
	private String OnlyCode;
	/**product field */
	private String productnumber;
    private String goodsnumber;    
	/**
	 * These quantities are Strings, so they must be parsed before they can be compared. For
	 * example, new BigDecimal("12.5").compareTo(new BigDecimal("10")) gives 1, while a null or
	 * empty value makes that constructor throw.
	 */
	private String maximumPermitReceiptedQuantity;  /** maximum quantity allowed to be receipted*/	
	private String deliveryQuantity;
	private String receiptQuantity;
	private String outQuantity;
	private String detailID;
	private String invoiceID;
	private String invoiceDetailID;
	private String sourceFrom;
	/**
	 * decimalPlaces and the other int fields below default to 0, so a value that was never set
	 * cannot be told apart from an explicit 0.
	 */
	private int decimalPlaces;
	/** circulate type */
	private String circulateType;
	/** deliveryreceiptType or InstallationreceiptType */
	private int receiptType;

	private double acreage;
	private int salesDetailType;
	
	private int receipstate;
    private String receiptnumber;
    private String receipremark;


	public String getCirculateType() {
		return circulateType;
	}

	public void setCirculateType(String circulateType) {
		this.circulateType = circulateType;
	}

	public String getOnlyCode() {
		return OnlyCode;
	}

	/**
	 * The parameter differs from the field OnlyCode only in case, which is why the assignment
	 * needs no this qualifier. Renaming the parameter to OnlyCode would silently turn the line
	 * into a self-assignment.
	 */
	public void setOnlyCode(String onlyCode) {
		OnlyCode = onlyCode;
	}

	/**
	 * acreage is a primitive double here but a String in the other classes of this package, so
	 * copying it between them needs an explicit conversion.
	 */
	public double getAcreage() {
		return acreage;
	}

	public void setAcreage(double acreage) {
		this.acreage = acreage;
	}

	public String getMaximumPermitReceiptedQuantity() {
		return maximumPermitReceiptedQuantity;
	}

	public void setMaximumPermitReceiptedQuantity(String maximumPermitReceiptedQuantity) {
		this.maximumPermitReceiptedQuantity = maximumPermitReceiptedQuantity;
	}



	public int getSalesDetailType() {
		return salesDetailType;
	}

	public void setSalesDetailType(int salesDetailType) {
		this.salesDetailType = salesDetailType;
	}

	public int getDecimalPlaces() {
		return decimalPlaces;
	}

	public void setDecimalPlaces(int decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}


	public int getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(int receiptType) {
		this.receiptType = receiptType;
	}

	public String getDetailID() {
		return detailID;
	}

	public void setDetailID(String detailID) {
		this.detailID = detailID;
	}

	public String getSourceFrom() {
		return sourceFrom;
	}

	public void setSourceFrom(String sourceFrom) {
		this.sourceFrom = sourceFrom;
	}

	public String getInvoiceID() {
		return invoiceID;
	}

	public void setInvoiceID(String invoiceID) {
		this.invoiceID = invoiceID;
	}

	public String getInvoiceDetailID() {
		return invoiceDetailID;
	}

	public void setInvoiceDetailID(String invoiceDetailID) {
		this.invoiceDetailID = invoiceDetailID;
	}

	public String getDeliveryQuantity() {
		return deliveryQuantity;
	}

	public void setDeliveryQuantity(String deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}

	public String getReceiptQuantity() {
		return receiptQuantity;
	}

	public void setReceiptQuantity(String receiptQuantity) {
		this.receiptQuantity = receiptQuantity;
	}

	public String getOutQuantity() {
		return outQuantity;
	}

	public void setOutQuantity(String outQuantity) {
		this.outQuantity = outQuantity;
	}

	public String getProductnumber() {
		return productnumber;
	}

	public void setProductnumber(String productnumber) {
		this.productnumber = productnumber;
	}

	public String getGoodsnumber() {
		return goodsnumber;
	}

	public void setGoodsnumber(String goodsnumber) {
		this.goodsnumber = goodsnumber;
	}

    public int getReceipstate() {
        return receipstate;
    }

    public void setReceipstate(int receipstate) {
        this.receipstate = receipstate;
    }

    public String getReceiptnumber() {
        return receiptnumber;
    }
    public void setReceiptnumber(String receiptnumber) {
        this.receiptnumber = receiptnumber;
    }
	public String getReceipremark() {
		return receipremark;
	}
	public void setReceipremark(String receipremark) {
		this.receipremark = receipremark;
	}
}
