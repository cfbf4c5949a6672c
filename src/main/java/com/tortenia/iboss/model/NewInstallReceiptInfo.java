/*
 * Holds one line of an installation receipt as a serializable bean. It carries the installation
 * and detail it belongs to, the product name and code, packing and paving data, and the install,
 * installed-OK, out and maximum receipt quantities. It also holds the receipted quantity split
 * into box and piece, invoice links, and the receipt state and remark. Only paveStyle,
 * receiptType, receipstate and decimalPlaces are ints; the other figures are Strings, and setters
 * store values unchecked.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class NewInstallReceiptInfo  implements Serializable { 
	/**
	 * A fixed id keeps serialized streams readable when fields are added or removed. Changing a
	 * field's type, for instance salesDetailType from String, would stop older streams from
	 * loading.
	 */
	private static final long serialVersionUID = 1L;
	/** unique field*/
	private String  OnlyCode;
	private String installationID;
	private String detailID;
	private String unitName;
	/**
	 * The field is mPackage but the accessors are getPackage and setPackage, so the bean property
	 * is package. Code that maps by property name will not see a property called mPackage.
	 */
	private String mPackage;
	private String weight;
	private String acreage;
	/**
	 * The maximum and receiptQuantity are both Strings, so a bound check needs parsing. For
	 * example, new BigDecimal("5").compareTo(new BigDecimal("4.5")) is positive, while plain text
	 * comparison orders "9" after "10".
	 */
	private String maximumReceiptQuantity;  /** maximum quantity allowed to be receipted*/
	/**
	 * paveStyle is an int code and paveStyleName holds its display text. The two are set
	 * independently, so changing one leaves the other as it was.
	 */
	private int paveStyle;
	private String paveStyleName;
	private String salesDetailID;
	private String sourceFrom;
	private String productName;
	private String productCode;
	private String installQuantity;
	private String installOkQuantity;
	/**
	 * salesDetailType is a String here but an int in NewDeliveryReceiptInfo and
	 * NewDeliveryRequirementListInfo, so copying it between them needs a conversion.
	 * Integer.parseInt, for example, throws NumberFormatException on null or on non-digit text.
	 */
	private String salesDetailType;
	
	private String receiptQuantity;
	/**
	 * receiptBox and receiptPiece are held apart from receiptQuantity, and nothing here derives
	 * one from the others. Setting one of them leaves the rest unchanged.
	 */
	private String receiptBox;
	private String receiptPiece;
	private String invoiceID;
	private String invoiceDetailID;
	private int receiptType;
	private int receipstate;
    private String receipremark;
    private int decimalPlaces;
    private String mm;
    
    private String circulateType;
    private String outQuantity;

	public String getOnlyCode() {
		return OnlyCode;
	}

	/**
	 * The parameter differs from the field OnlyCode only in case, so the unqualified assignment
	 * reaches the field. Renaming the parameter to OnlyCode would make the line assign the
	 * parameter to itself.
	 */
	public void setOnlyCode(String onlyCode) {
		OnlyCode = onlyCode;
	}

	public String getMaximumReceiptQuantity() {
		return maximumReceiptQuantity;
	}

	public void setMaximumReceiptQuantity(String maximumReceiptQuantity) {
		this.maximumReceiptQuantity = maximumReceiptQuantity;
	}

	public String getOutQuantity() {
		return outQuantity;
	}

	public void setOutQuantity(String outQuantity) {
		this.outQuantity = outQuantity;
	}

	public String getSalesDetailType() {
		return salesDetailType;
	}

	public void setSalesDetailType(String salesDetailType) {
		this.salesDetailType = salesDetailType;
	}

	public String getMm() {
		return mm;
	}

	public void setMm(String mm) {
		this.mm = mm;
	}

	public int getDecimalPlaces() {
		return decimalPlaces;
	}

	public void setDecimalPlaces(int decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}

	public String getPaveStyleName() {
		return paveStyleName;
	}

	public void setPaveStyleName(String paveStyleName) {
		this.paveStyleName = paveStyleName;
	}

	public String getInstallationID() {
		return installationID;
	}

	public void setInstallationID(String installationID) {
		this.installationID = installationID;
	}

	public String getDetailID() {
		return detailID;
	}

	public void setDetailID(String detailID) {
		this.detailID = detailID;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getPackage() {
		return mPackage;
	}

	public void setPackage(String mPackage) {
		this.mPackage = mPackage;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getAcreage() {
		return acreage;
	}

	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}

	public int getPaveStyle() {
		return paveStyle;
	}

	public void setPaveStyle(int paveStyle) {
		this.paveStyle = paveStyle;
	}

	public String getSalesDetailID() {
		return salesDetailID;
	}

	public void setSalesDetailID(String salesDetailID) {
		this.salesDetailID = salesDetailID;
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

	public int getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(int receiptType) {
		this.receiptType = receiptType;
	}

	public int getReceipstate() {
        return receipstate;
    }

    public void setReceipstate(int receipstate) {
        this.receipstate = receipstate;
    }

    public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getInstallQuantity() {
		return installQuantity;
	}
	public void setInstallQuantity(String installQuantity) {
		this.installQuantity = installQuantity;
	}
	public String getInstallOkQuantity() {
		return installOkQuantity;
	}
	public void setInstallOkQuantity(String installOkQuantity) {
		this.installOkQuantity = installOkQuantity;
	}

	public String getCirculateType() {
		return circulateType;
	}

	public void setCirculateType(String circulateType) {
		this.circulateType = circulateType;
	}

    public String getReceiptQuantity() {
        return receiptQuantity;
    }

    public void setReceiptQuantity(String receiptQuantity) {
        this.receiptQuantity = receiptQuantity;
    }

    public String getReceiptBox() {
        return receiptBox;
    }

    public void setReceiptBox(String receiptBox) {
        this.receiptBox = receiptBox;
    }

    public String getReceiptPiece() {
        return receiptPiece;
    }

    public void setReceiptPiece(String receiptPiece) {
        this.receiptPiece = receiptPiece;
    }

    public String getReceipremark() {
        return receipremark;
    }

    public void setReceipremark(String receipremark) {
        this.receipremark = receipremark;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
	
    
}
