/*
 * Holds one goods line for freeze and unfreeze work: ids and names for brand, grade, kind, series,
 * unit, variety and warehouse, measures such as acreage, volume and weight, and several quantity
 * values. Every field has a getter and a setter that store or return it unchanged; nothing is
 * computed, rounded or validated. A boolean checked flag sits alongside, and the class is
 * Serializable with a fixed version id.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 冻结/解冻的商品行：库存、冻结与解冻数量、箱片数
 */
public class InventoryUnfrozenGoodsModel implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the stream version stable when fields change: a stream
	 * written before a field was added still loads, with the new field left at its default of
	 * null, 0 or false.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Measures such as acreage, box, piece, m2, volume and weight are strings; the class does not
	 * convert between them or keep them consistent with each other.
	 */
	private String acreage;
	/**
	 * balanceQuantity, inventoryQuantity, freezeQuantity, okUnfreezeQuantity, unFreezeQuantity and
	 * unFrozenQuantity are independent strings; callers that need any relation among them must
	 * parse and check it themselves.
	 */
	private String balanceQuantity;
	private String box;
	/**
	 * Each id and name pair here (brandId and brandName, gradeId and gradeName, kindId and
	 * kindName, seriesId and seriesName, unitId and unitName, varietyId and varietyName) is
	 * written by two separate setters, so a caller changing an id must set the matching name too.
	 */
	private String brandId;
	private String brandName;
	/**
	 * checked starts false on a new instance and is read through isChecked.
	 */
	private boolean checked;
	/**
	 * circulateType is an int code paired with circulateTypeName; the two are set separately, so
	 * changing the code does not update the name, and an unset code reads as 0.
	 */
	private int circulateType;
	private String circulateTypeName;
	/**
	 * code and codeId are separate strings set by separate calls; nothing here ties one to the
	 * other.
	 */
	private String code;
	private String codeId;
	private String colorNumber;
	/**
	 * decimalPlaces is only stored; no method here rounds or formats a quantity with it, so
	 * callers apply it themselves, and unset it is 0.
	 */
	private int decimalPlaces;
	private String detailId;
	/**
	 * expandAttribute and expandAttribute2 are opaque strings passed through unchanged.
	 */
	private String expandAttribute;
	private String expandAttribute2;
	/**
	 * freezeDetailId is distinct from detailId; each is set on its own.
	 */
	private String freezeDetailId;
	private String freezeQuantity;
	/**
	 * freezeQuantityDataSource is stored apart from freezeQuantity, and setting one does not
	 * change the other.
	 */
	private String freezeQuantityDataSource;
	private String gradeId;
	private String gradeName;
	private String inventoryId;
	private String inventoryQuantity;
	private String kindId;
	private String kindName;
	private String m2;
	private String okUnfreezeQuantity;
	/**
	 * onlyCode is plain text with no uniqueness check in this class.
	 */
	private String onlyCode;
	private String packageValue;
	private String piece;
	/**
	 * positionNumber, warehouseArea and warehouseId are three independent strings; the class does
	 * not check that they agree.
	 */
	private String positionNumber;
	private String remarks;
	private String seriesId;
	private String seriesName;
	private String specification;
	/**
	 * status is free text rather than an enum, so comparisons must match the exact strings the
	 * data uses.
	 */
	private String status;
	/**
	 * unFreezeQuantity and unFrozenQuantity differ by one word; setUnFreezeQuantity and
	 * setUnFrozenQuantity write different fields, so pick the accessor carefully.
	 */
	private String unFreezeQuantity;
	private String unFrozenQuantity;
	private String unitId;
	private String unitName;
	private String varietyId;
	private String varietyName;
	private String volume;
	private String warehouseArea;
	private String warehouseId;
	private String weight;

	public String getAcreage() {
		return acreage;
	}

	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}

	public String getBalanceQuantity() {
		return balanceQuantity;
	}

	public void setBalanceQuantity(String balanceQuantity) {
		this.balanceQuantity = balanceQuantity;
	}

	public String getBox() {
		return box;
	}

	public void setBox(String box) {
		this.box = box;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getCirculateType() {
		return circulateType;
	}

	public void setCirculateType(int circulateType) {
		this.circulateType = circulateType;
	}

	public String getCirculateTypeName() {
		return circulateTypeName;
	}

	public void setCirculateTypeName(String circulateTypeName) {
		this.circulateTypeName = circulateTypeName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeId() {
		return codeId;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public String getColorNumber() {
		return colorNumber;
	}

	public void setColorNumber(String colorNumber) {
		this.colorNumber = colorNumber;
	}

	public int getDecimalPlaces() {
		return decimalPlaces;
	}

	public void setDecimalPlaces(int decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getExpandAttribute() {
		return expandAttribute;
	}

	public void setExpandAttribute(String expandAttribute) {
		this.expandAttribute = expandAttribute;
	}

	public String getExpandAttribute2() {
		return expandAttribute2;
	}

	public void setExpandAttribute2(String expandAttribute2) {
		this.expandAttribute2 = expandAttribute2;
	}

	public String getFreezeDetailId() {
		return freezeDetailId;
	}

	public void setFreezeDetailId(String freezeDetailId) {
		this.freezeDetailId = freezeDetailId;
	}

	public String getFreezeQuantity() {
		return freezeQuantity;
	}

	public void setFreezeQuantity(String freezeQuantity) {
		this.freezeQuantity = freezeQuantity;
	}

	public String getFreezeQuantityDataSource() {
		return freezeQuantityDataSource;
	}

	public void setFreezeQuantityDataSource(String freezeQuantityDataSource) {
		this.freezeQuantityDataSource = freezeQuantityDataSource;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getInventoryId() {
		return inventoryId;
	}

	public void setInventoryId(String inventoryId) {
		this.inventoryId = inventoryId;
	}

	public String getInventoryQuantity() {
		return inventoryQuantity;
	}

	public void setInventoryQuantity(String inventoryQuantity) {
		this.inventoryQuantity = inventoryQuantity;
	}

	public String getKindId() {
		return kindId;
	}

	public void setKindId(String kindId) {
		this.kindId = kindId;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getM2() {
		return m2;
	}

	public void setM2(String m2) {
		this.m2 = m2;
	}

	public String getOkUnfreezeQuantity() {
		return okUnfreezeQuantity;
	}

	public void setOkUnfreezeQuantity(String okUnfreezeQuantity) {
		this.okUnfreezeQuantity = okUnfreezeQuantity;
	}

	public String getOnlyCode() {
		return onlyCode;
	}

	public void setOnlyCode(String onlyCode) {
		this.onlyCode = onlyCode;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getPiece() {
		return piece;
	}

	public void setPiece(String piece) {
		this.piece = piece;
	}

	public String getPositionNumber() {
		return positionNumber;
	}

	public void setPositionNumber(String positionNumber) {
		this.positionNumber = positionNumber;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUnFreezeQuantity() {
		return unFreezeQuantity;
	}

	public void setUnFreezeQuantity(String unFreezeQuantity) {
		this.unFreezeQuantity = unFreezeQuantity;
	}

	public String getUnFrozenQuantity() {
		return unFrozenQuantity;
	}

	public void setUnFrozenQuantity(String unFrozenQuantity) {
		this.unFrozenQuantity = unFrozenQuantity;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getVarietyId() {
		return varietyId;
	}

	public void setVarietyId(String varietyId) {
		this.varietyId = varietyId;
	}

	public String getVarietyName() {
		return varietyName;
	}

	public void setVarietyName(String varietyName) {
		this.varietyName = varietyName;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getWarehouseArea() {
		return warehouseArea;
	}

	public void setWarehouseArea(String warehouseArea) {
		this.warehouseArea = warehouseArea;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
