/*
 * Describes one line of a repair receipt: the goods (brand, series, variety, kind, specification,
 * color number), the repair, sales and receipt references, the customer, and the quantities
 * involved. Fields are private, and the accessors copy values in and out with no checks or
 * conversion, so whatever a caller sets is exactly what is read back. Numeric ids and counts start
 * at 0 or 0.0 and text fields start at null until they are set.
 */
package com.tortenia.iboss.model;

public class RepairReceiptDetailInfo {
	/**
	 * Area is kept as text, unlike square, which is a double, so the two must be converted to one
	 * type before they can be compared or added.
	 */
	private String acreage;
	private String address;
	/**
	 * Box count is a double, so fractional boxes can be stored; it is 0.0 until set.
	 */
	private double box;
	private String brandName;
	private String circulateType;
	private String code;
	/**
	 * The numeric ids (codeID, detailID, receiptID, repairDetailID) are ints that default to 0.
	 * The text references such as code, repairNo and salesNo are kept in separate fields, and
	 * nothing keeps a numeric id and its text form in step.
	 */
	private int codeID;
	private String colorNumber;
	private String customerCode;
	/**
	 * Precision is held as an int and is 0 until set; no value in this class is rounded with it.
	 */
	private int decimalPlaces;
	private int detailID;
	private String expandAttribute;
	private String expandAttributeTwo;
	/**
	 * The finished, receipt and repair quantities are strings, so callers must parse them before
	 * doing any arithmetic or comparison.
	 */
	private String finishQuantity;
	private String goodsName;
	private String kindName;
	private String onlyCode;
	/**
	 * Read and written through getPackage and setPackage, so the property name does not carry the
	 * m prefix of the field.
	 */
	private int mPackage;
	private int receiptID;
	private String receiptQuantity;
	private String receiptRemarks;
	private String remarks;
	private int repairDetailID;
	private String repairNo;
	private String repairQuantity;
	private String salesNo;
	private String seriesName;
	private String specification;
	private double square;
	private String unitName;
	private String varietyName;
	/**
	 * The date is held as text in whatever format it was set with, and no parsing happens here.
	 */
	private String warrantyDate;
	/**
	 * Weight is text, like the quantities, and is not converted to a number here.
	 */
	private String weight;
	private String piece;

	public String getAcreage() {
		return acreage;
	}

	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getBox() {
		return box;
	}

	public void setBox(double box) {
		this.box = box;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setCirculateType(String circulateType) {
		this.circulateType = circulateType;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCodeID(int codeID) {
		this.codeID = codeID;
	}

	public String getColorNumber() {
		return colorNumber;
	}

	public void setColorNumber(String colorNumber) {
		this.colorNumber = colorNumber;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setDecimalPlaces(int decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}

	public void setDetailID(int detailID) {
		this.detailID = detailID;
	}

	public String getExpandAttribute() {
		return expandAttribute;
	}

	public void setExpandAttribute(String expandAttribute) {
		this.expandAttribute = expandAttribute;
	}

	public String getExpandAttributeTwo() {
		return expandAttributeTwo;
	}

	public void setExpandAttributeTwo(String expandAttributeTwo) {
		this.expandAttributeTwo = expandAttributeTwo;
	}

	public String getFinishQuantity() {
		return finishQuantity;
	}

	public void setFinishQuantity(String finishQuantity) {
		this.finishQuantity = finishQuantity;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getOnlyCode() {
		return onlyCode;
	}

	public void setOnlyCode(String onlyCode) {
		this.onlyCode = onlyCode;
	}

	public int getPackage() {
		return mPackage;
	}

	public void setPackage(int mPackage) {
		this.mPackage = mPackage;
	}

	public void setReceiptID(int receiptID) {
		this.receiptID = receiptID;
	}

	public String getReceiptQuantity() {
		return receiptQuantity;
	}

	public void setReceiptQuantity(String receiptQuantity) {
		this.receiptQuantity = receiptQuantity;
	}

	public String getReceiptRemarks() {
		return receiptRemarks;
	}

	public void setReceiptRemarks(String receiptRemarks) {
		this.receiptRemarks = receiptRemarks;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setRepairDetailID(int repairDetailID) {
		this.repairDetailID = repairDetailID;
	}

	public void setRepairNo(String repairNo) {
		this.repairNo = repairNo;
	}

	public String getRepairQuantity() {
		return repairQuantity;
	}

	public void setRepairQuantity(String repairQuantity) {
		this.repairQuantity = repairQuantity;
	}

	public String getSalesNo() {
		return salesNo;
	}

	public void setSalesNo(String salesNo) {
		this.salesNo = salesNo;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public double getSquare() {
		return square;
	}

	public void setSquare(double square) {
		this.square = square;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getVarietyName() {
		return varietyName;
	}

	public void setVarietyName(String varietyName) {
		this.varietyName = varietyName;
	}

	public String getWarrantyDate() {
		return warrantyDate;
	}

	public void setWarrantyDate(String warrantyDate) {
		this.warrantyDate = warrantyDate;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getPiece() {
		return piece;
	}
}
