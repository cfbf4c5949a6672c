/*
 * Carries one row of a delivery requirement list. A row combines the product description (brand,
 * kind, variety, series, grade, unit, specification, colour), packing figures, the delivery and
 * invoice it belongs to, and quantity figures for delivery, installation, return and receipt. It
 * is a mutable bean that does not implement Serializable, and each setter stores its argument
 * unchecked. Ids and some counts are ints, while most quantities and acreage are Strings. Values
 * moved to or from the receipt classes, whose ids are Strings, must therefore be converted by the
 * caller.
 */
package com.tortenia.iboss.model;

public class NewDeliveryRequirementListInfo {
	private String onlyCode;
	private String code;

	private String brandName;
	private String kindName;
	private String varietyName;
	private String seriesName;
	private String gradeName;
	private String unitName;
	/**
	 * decimalPlaces is stored but not applied by any method here, so the String quantities come
	 * back exactly as they were set.
	 */
	private int  decimalPlaces;
	/** package */
	private int packager;
	/** weight */
	private int weight;
	/**
	 * acreage is a String while packager, weight, box, piece and m2 are ints, so only acreage can
	 * keep a fractional value. Passing a computed 2.5 to one of the int setters needs an explicit
	 * cast, which truncates it to 2.
	 */
	private String acreage;
	private int box;
	private int piece;
	private int m2;
	/** detail id*/
	private int detailID;
	/** delivery id*/
	private int deliveryID;
	/** invoice id*/
	private int invoiceID;
	/**invoice_detail id*/
	private int invoiceDetailID;
	/**invoiceno*/
	private String invoiceNo;
	/**
	 * sourceFrom holds an int code and sourceFromName holds its display text. The two are set
	 * independently, so nothing in this class keeps them consistent.
	 */
	private int sourceFrom;
	private String sourceFromName;
	private String specification;
	/**
	 * These three counts are ints, unlike the String delivery and receipt quantities below, so
	 * mixing the two kinds in arithmetic means parsing the Strings first. For example,
	 * Integer.parseInt("7") + 3 gives 10, while parseInt("7.5") throws NumberFormatException.
	 */
	private int sourceFromQuantity;
	private int noOutReturnQuantity;
	/** return quantity*/
	private int returnQuantity;
	private String  colorNumber;
	
	/**received type*/
	private int deliveryReceiptType;
	/**
	 * Delivery and installation receipt types are separate fields with separate setters, so one
	 * row can carry a value for both.
	 */
	private int installationReceiptType;
	/** delivery Requirement quantity*/
	private String deliveryQuantity;
	private String outQuantity;
	/** installtion Requirement quantity*/
	private String installationQuantity;
    /**
     * Because this name starts with a lowercase letter followed by capitals, the accessors are
     * getMNFManufactureQuantity and setMNFManufactureQuantity. JavaBeans introspection therefore
     * reports the property as MNFManufactureQuantity, not mNFManufactureQuantity, and any binding
     * by property name must use that spelling.
     */
    private int mNFManufactureQuantity;
	private String finishQuantity;
	/** full has received quantity*/
	private String completeReceiptQuantity;
	 /** circulate*/
	private int circulateType;
	/** delievery allow max receipt quantity*/
	private String maxDeliveryReceiptQuantity;
	/** installation allow max  receipt quantity*/
	private String maxInstallationReceiptQuantity;
	private String receiptRemarks;
	/** installtion receipt quantity*/
	private String installationReceiptQuantity;
	/** delievery receipt quantity*/
	private String deliveryReceiptQuantity;
	private int receiptNotInQuantity;

	private int salesDetailType;
	private int salesStatus;
	private String warehouseName;
	private String positionNumber;
	/**
	 * The id getters return primitives, so an id that was never set reads back as 0 rather than
	 * null.
	 */
	public int getDetailID() {
		return detailID;
	}
	public void setDetailID(int detailID) {
		this.detailID = detailID;
	}
	public int getDeliveryID() {
		return deliveryID;
	}
	public void setDeliveryID(int deliveryID) {
		this.deliveryID = deliveryID;
	}
	public String getSourceFromName() {
		return sourceFromName;
	}
	public void setSourceFromName(String sourceFromName) {
		this.sourceFromName = sourceFromName;
	}
	public int getSourceFrom() {
		return sourceFrom;
	}
	public void setSourceFrom(int sourceFrom) {
		this.sourceFrom = sourceFrom;
	}
	public String getInvoiceNo() {
		return invoiceNo;
	}
	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}
	public int getInvoiceID() {
		return invoiceID;
	}
	public void setInvoiceID(int invoiceID) {
		this.invoiceID = invoiceID;
	}
	public int getInvoiceDetailID() {
		return invoiceDetailID;
	}
	public void setInvoiceDetailID(int invoiceDetailID) {
		this.invoiceDetailID = invoiceDetailID;
	}
	public String getDeliveryQuantity() {
		return deliveryQuantity;
	}
	public void setDeliveryQuantity(String deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}
	public int getMNFManufactureQuantity() {
		return mNFManufactureQuantity;
	}
	public void setMNFManufactureQuantity(int mNFManufactureQuantity) {
		this.mNFManufactureQuantity = mNFManufactureQuantity;
	}
	public String getOutQuantity() {
		return outQuantity;
	}
	public void setOutQuantity(String outQuantity) {
		this.outQuantity = outQuantity;
	}
	public String getCompleteReceiptQuantity() {
		return completeReceiptQuantity;
	}
	public void setCompleteReceiptQuantity(String completeReceiptQuantity) {
		this.completeReceiptQuantity = completeReceiptQuantity;
	}
	public int getReceiptNotInQuantity() {
		return receiptNotInQuantity;
	}
	public void setReceiptNotInQuantity(int receiptNotInQuantity) {
		this.receiptNotInQuantity = receiptNotInQuantity;
	}
	public int getDeliveryReceiptType() {
	    return deliveryReceiptType;
	}
	public void setDeliveryReceiptType(int deliveryReceiptType) {
	    this.deliveryReceiptType = deliveryReceiptType;
	}
	public int getInstallationReceiptType() {
	    return installationReceiptType;
	}
	public void setInstallationReceiptType(int installationReceiptType) {
	    this.installationReceiptType = installationReceiptType;
	}

	public String getDeliveryReceiptQuantity() {
		return deliveryReceiptQuantity;
	}
	public void setDeliveryReceiptQuantity(String deliveryReceiptQuantity) {
		this.deliveryReceiptQuantity = deliveryReceiptQuantity;
	}
	/**
	 * The permitted maximum and the receipted quantity are both Strings, so checking one against
	 * the other needs numeric parsing. Compared as text, "9".compareTo("10") is positive, which
	 * places 9 after 10.
	 */
	public String getMaxDeliveryReceiptQuantity() {
		return maxDeliveryReceiptQuantity;
	}
	public void setMaxDeliveryReceiptQuantity(String maxDeliveryReceiptQuantity) {
		this.maxDeliveryReceiptQuantity = maxDeliveryReceiptQuantity;
	}
	public int getNoOutReturnQuantity() {
		return noOutReturnQuantity;
	}
	public void setNoOutReturnQuantity(int noOutReturnQuantity) {
		this.noOutReturnQuantity = noOutReturnQuantity;
	}
	public int getReturnQuantity() {
        return returnQuantity;
    }
    public void setReturnQuantity(int returnQuantity) {
        this.returnQuantity = returnQuantity;
    }
	public int getSourceFromQuantity() {
		return sourceFromQuantity;
	}
	public void setSourceFromQuantity(int sourceFromQuantity) {
		this.sourceFromQuantity = sourceFromQuantity;
	}
	public String getInstallationQuantity() {
		return installationQuantity;
	}
	public void setInstallationQuantity(String installationQuantity) {
		this.installationQuantity = installationQuantity;
	}
	public String getFinishQuantity() {
		return finishQuantity;
	}
	public void setFinishQuantity(String finishQuantity) {
		this.finishQuantity = finishQuantity;
	}
	public String getInstallationReceiptQuantity() {
		return installationReceiptQuantity;
	}
	public void setInstallationReceiptQuantity(String installationReceiptQuantity) {
		this.installationReceiptQuantity = installationReceiptQuantity;
	}
	public String getMaxInstallationReceiptQuantity() {
		return maxInstallationReceiptQuantity;
	}
	public void setMaxInstallationReceiptQuantity(
			String maxInstallationReceiptQuantity) {
		this.maxInstallationReceiptQuantity = maxInstallationReceiptQuantity;
	}
    public String getReceiptRemarks() {
        return receiptRemarks;
    }
    public void setReceiptRemarks(String receiptRemarks) {
        this.receiptRemarks = receiptRemarks;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getOnlyCode() {
        return onlyCode;
    }
    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }
    public String getBrandName() {
        return brandName;
    }
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
    public String getKindName() {
        return kindName;
    }
    public void setKindName(String kindName) {
        this.kindName = kindName;
    }
    public String getVarietyName() {
        return varietyName;
    }
    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }
    public String getSeriesName() {
        return seriesName;
    }
    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
    public String getUnitName() {
        return unitName;
    }
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
    public int getDecimalPlaces() {
        return decimalPlaces;
    }
    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }
    /**
     * The field is named packager but the accessors are getPackage and setPackage, so bean
     * introspection exposes the property as package. Mappings or expressions must use that name,
     * not the field name.
     */
    public int getPackage() {
        return packager;
    }
    public void setPackage(int packager) {
        this.packager = packager;
    }
    public int getWeight() {
        return weight;
    }
    public void setWeight(int weight) {
        this.weight = weight;
    }
    public String getAcreage() {
        return acreage;
    }
    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }
    public String getGradeName() {
        return gradeName;
    }
    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	public String getColorNumber() {
		return colorNumber;
	}
	public void setColorNumber(String colorNumber) {
		this.colorNumber = colorNumber;
	}
    public int getBox() {
        return box;
    }
    public void setBox(int box) {
        this.box = box;
    }
    public int getPiece() {
        return piece;
    }
    public void setPiece(int piece) {
        this.piece = piece;
    }
    public int getM2() {
        return m2;
    }
    public void setM2(int m2) {
        this.m2 = m2;
    }
	/**
	 * circulateType is an int here but a String in the receipt classes, so copying it across needs
	 * Integer.parseInt or String.valueOf. Integer.parseInt(null) throws NumberFormatException.
	 */
	public int getCirculateType() {
		return circulateType;
	}
	public void setCirculateType(int circulateType) {
		this.circulateType = circulateType;
	}
	public int getSalesDetailType() {
		return salesDetailType;
	}
	public void setSalesDetailType(int salesDetailType) {
		this.salesDetailType = salesDetailType;
	}
	public int getSalesStatus() {
		return salesStatus;
	}
	public void setSalesStatus(int salesStatus) {
		this.salesStatus = salesStatus;
	}
	public String getWarehouseName() {
		return warehouseName;
	}
	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}
	public String getPositionNumber() {
		return positionNumber;
	}
	public void setPositionNumber(String positionNumber) {
		this.positionNumber = positionNumber;
	}

}
