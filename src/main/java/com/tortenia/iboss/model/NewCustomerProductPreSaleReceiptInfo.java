/*
 * Mutable record for one goods line: codes, a goods name, and brand, kind, series, variety and
 * unit each as an ID and name pair. It also holds detail and order detail IDs, two expansion
 * attributes, a package value, acreage and weight, receipt remarks and specification, and a list
 * of extra rows held as maps.
 */
package com.tortenia.iboss.model;

import java.util.List;
import java.util.Map;

public class NewCustomerProductPreSaleReceiptInfo {
	/**
	 * All scalar fields are strings, including acreage and weight, so no numeric parsing, rounding
	 * or unit conversion happens here, and null or empty values pass through.
	 */
	private String acreage;
	private String brandID;
	private String brandName;
	private String code;
	private String codeID;
	/**
	 * detailID and orderDetailID are separate strings; nothing here links them or checks one
	 * against the other.
	 */
	private String detailID;
	private String expandAttribute;
	private String expandAttribute2;
	private String fixedID;
	private String goodsName;
	private String kindID;
	private String kindName;
	private String onlyCode;
	private String orderDetailID;
	private String mPackage;
	private String receiptRemarks;
	private String receiptSpecification;
	private String seriesID;
	private String seriesName;
	private String unitID;
	private String unitName;
	private String varietyID;
	private String varietyName;
	private String weight;
	/**
	 * Each row in listmap maps string keys to untyped values, so readers must cast what they get
	 * and handle keys that are absent.
	 */
	private List<Map<String, Object>> listmap;

	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}

	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCodeID(String codeID) {
		this.codeID = codeID;
	}

	public String getDetailID() {
		return detailID;
	}

	public void setDetailID(String detailID) {
		this.detailID = detailID;
	}

	public void setExpandAttribute(String expandAttribute) {
		this.expandAttribute = expandAttribute;
	}

	public void setExpandAttribute2(String expandAttribute2) {
		this.expandAttribute2 = expandAttribute2;
	}

	public void setFixedID(String fixedID) {
		this.fixedID = fixedID;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setKindID(String kindID) {
		this.kindID = kindID;
	}

	public String getKindName() {
		return kindName;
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

	public void setOrderDetailID(String orderDetailID) {
		this.orderDetailID = orderDetailID;
	}

	/**
	 * The property cannot be named package, a reserved word in Java, so the value is stored in
	 * mPackage while the setter keeps the setPackage name.
	 */
	public void setPackage(String packageName) {
		this.mPackage = packageName;
	}

	public String getReceiptRemarks() {
		return receiptRemarks;
	}

	public void setReceiptRemarks(String receiptRemarks) {
		this.receiptRemarks = receiptRemarks;
	}

	public String getReceiptSpecification() {
		return receiptSpecification;
	}

	public void setReceiptSpecification(String receiptSpecification) {
		this.receiptSpecification = receiptSpecification;
	}

	public void setSeriesID(String seriesID) {
		this.seriesID = seriesID;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public void setVarietyID(String varietyID) {
		this.varietyID = varietyID;
	}

	public void setVarietyName(String varietyName) {
		this.varietyName = varietyName;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the result change this
	 * object's rows; the result is null while the field has never been assigned.
	 */
	public List<Map<String, Object>> getListmap() {
		return listmap;
	}
}
