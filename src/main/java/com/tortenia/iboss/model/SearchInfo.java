/*
 * Serializable holder for one row of stock search results. It carries the goods' identity (code,
 * onlyCode, name, brand, series, variety, grade, specification, color and position numbers,
 * warehouse name), several quantity and amount figures, occupied and undelivered figures, prices,
 * remarks and two extended attributes. Every figure is held as a String exactly as given, so any
 * arithmetic, comparison or formatting is left to callers. Only circulateType (int) and
 * boxPieceFlag (boolean) are primitives. Each field is reached only through its own getter and
 * setter, and nothing is derived or checked inside the class.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class SearchInfo implements Serializable {

	/**
	 * Fixing the version at 1L keeps instances serialized earlier readable after fields are added
	 * or removed; fields missing from the stream come back as null, 0 or false.
	 */
	private static final  long serialVersionUID = 1L;

	/**
	 * The field name is capitalized, so code that reads fields by reflection sees InventoryID,
	 * while getter and setter access sees the property inventoryID.
	 */
	private String InventoryID;
	private String  costPrice;// 成本
	/**
	 * This field is separate from packageCount even though both carry the same comment: setPackage
	 * writes only this field and setPackageCount writes only the other, so one never updates the
	 * other.
	 */
	private String  Package;// 包装数量
	private String  packageCount;// 包装数量
	/**
	 * As the only int field, it reads as 0 until set, and an unset value cannot be told apart from
	 * an explicit 0.
	 */
	private int circulateType;
	/**
	 * These figures and the ones below are Strings, so null, empty or non-numeric text is stored
	 * and returned unchanged, and any parsing happens in the caller.
	 */
	private String  balanceAmount ;
	private String  balanceQuantity;
	private String  thisInventoryAmount;//期末金额
	private String  lastCarryOverCost ;//上期结转成本单价
	private String  goodsName;
	private String  grade;
	private String  inventoryCost;
	private String  inventoryAmount;
	private String  inventoryQuantity;
	private String  inventoryTimelyAmount;
	private String  kcprice ;
	private String  kindName;
	private String  lastInventoryAmount;
	private String  lastInventoryQuantity;
	private String  noBookOccupyQuantity;//非帐面占用
	private String  noBookOccupyQuantityAmount;
	private String  noDeliveryQuantity;//未发货
	private String  noDeliveryQuantityAmount;
	/**
	 * Unlike occupyQuantityAmount, this field is capitalized, yet getOccupyQuantity and
	 * setOccupyQuantity still expose it as the property occupyQuantity.
	 */
	private String  OccupyQuantity;
	private String  occupyQuantityAmount;
	private String  piece;
	private String  acreage;//面积
	private String  canSaleQuantity;
	private String  colorNumber;
	private String  positionNumber;
	private String  code; // 商品编码
	private String  specification; // 规格
	private String  brandName;   // 品牌
	private String  onlyCode;
	private String  thisInventoryQuantity;//期末数量
	private String  varietyName;       //品种
	private String  seriesName;
	private String  timelyCost;
	private String  warehouseName; // 仓库
	private String box;//实时箱数
	private String standardProcurementPrice;//预采价
	/**
	 * As a primitive, this stays false until setBoxPieceFlag(true) is called, including on
	 * instances deserialized from data that lacks it.
	 */
	private boolean boxPieceFlag;//是否箱总片
	private String remarks;//备注
	private String expandAttribute;//扩展属性1
	private String expandAttribute2;//扩展属性2

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStandardProcurementPrice() {
        return standardProcurementPrice;
    }

    public void setStandardProcurementPrice(String standardProcurementPrice) {
        this.standardProcurementPrice = standardProcurementPrice;
    }

    public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getCostPrice() {
		return costPrice;
	}

	public String getInventoryCost() {
		return inventoryCost;
	}

	public void setInventoryCost(String inventoryCost) {
		this.inventoryCost = inventoryCost;
	}

	public String getInventoryAmount() {
		return inventoryAmount;
	}

	public void setInventoryAmount(String inventoryAmount) {
		this.inventoryAmount = inventoryAmount;
	}

	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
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

	public String getAcreage() {
		return acreage;
	}

	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getVarietyName() {
		return varietyName;
	}

	public void setVarietyName(String varietyName) {
		this.varietyName = varietyName;
	}

	public String getTimelyCost() {
		return timelyCost;
	}

	public void setTimelyCost(String timelyCost) {
		this.timelyCost = timelyCost;
	}

	public String getInventoryTimelyAmount() {
		return inventoryTimelyAmount;
	}

	public void setInventoryTimelyAmount(String inventoryTimelyAmount) {
		this.inventoryTimelyAmount = inventoryTimelyAmount;
	}

	public String getLastInventoryQuantity() {
		return lastInventoryQuantity;
	}

	public void setLastInventoryQuantity(String lastInventoryQuantity) {
		this.lastInventoryQuantity = lastInventoryQuantity;
	}

	public String getLastInventoryAmount() {
		return lastInventoryAmount;
	}

	public void setLastInventoryAmount(String lastInventoryAmount) {
		this.lastInventoryAmount = lastInventoryAmount;
	}

	public String getThisInventoryQuantity() {
		return thisInventoryQuantity;
	}

	public void setThisInventoryQuantity(String thisInventoryQuantity) {
		this.thisInventoryQuantity = thisInventoryQuantity;
	}

	public String getThisInventoryAmount() {
		return thisInventoryAmount;
	}

	public void setThisInventoryAmount(String thisInventoryAmount) {
		this.thisInventoryAmount = thisInventoryAmount;
	}

	public String getBalanceQuantity() {
		return balanceQuantity;
	}

	public void setBalanceQuantity(String balanceQuantity) {
		this.balanceQuantity = balanceQuantity;
	}

	public String getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(String balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public String getLastCarryOverCost() {
		return lastCarryOverCost;
	}

	public void setLastCarryOverCost(String lastCarryOverCost) {
		this.lastCarryOverCost = lastCarryOverCost;
	}

	public String getOccupyQuantityAmount() {
		return occupyQuantityAmount;
	}

	public void setOccupyQuantityAmount(String occupyQuantityAmount) {
		this.occupyQuantityAmount = occupyQuantityAmount;
	}

	public String getNoDeliveryQuantity() {
		return noDeliveryQuantity;
	}

	public void setNoDeliveryQuantity(String noDeliveryQuantity) {
		this.noDeliveryQuantity = noDeliveryQuantity;
	}

	public String getNoDeliveryQuantityAmount() {
		return noDeliveryQuantityAmount;
	}

	public void setNoDeliveryQuantityAmount(String noDeliveryQuantityAmount) {
		this.noDeliveryQuantityAmount = noDeliveryQuantityAmount;
	}

	public String getNoBookOccupyQuantity() {
		return noBookOccupyQuantity;
	}

	public void setNoBookOccupyQuantity(String noBookOccupyQuantity) {
		this.noBookOccupyQuantity = noBookOccupyQuantity;
	}

	public String getNoBookOccupyQuantityAmount() {
		return noBookOccupyQuantityAmount;
	}

	public void setNoBookOccupyQuantityAmount(String noBookOccupyQuantityAmount) {
		this.noBookOccupyQuantityAmount = noBookOccupyQuantityAmount;
	}

	public String getPackage() {
		return Package;
	}

	/**
	 * The parameter is named aPackage because package is a reserved word in Java; the bare
	 * assignment writes the capitalized Package field.
	 */
	public void setPackage(String aPackage) {
		Package = aPackage;
	}

	public String getPackageCount() {
		return packageCount;
	}

	public void setPackageCount(String packageCount) {
		this.packageCount = packageCount;
	}

	/**
	 * The getter uses the is prefix rather than get, following the JavaBeans pattern for a
	 * primitive boolean property named boxPieceFlag.
	 */
	public boolean isBoxPieceFlag() {
		return boxPieceFlag;
	}

	public String getOccupyQuantity() {
		return OccupyQuantity;
	}

	public void setOccupyQuantity(String occupyQuantity) {
		OccupyQuantity = occupyQuantity;
	}

	public void setBoxPieceFlag(boolean boxPieceFlag) {
		this.boxPieceFlag = boxPieceFlag;
	}

	public int getCirculateType() {
		return circulateType;
	}

	public void setCirculateType(int circulateType) {
		this.circulateType = circulateType;
	}

	public String getBox() {
		return box;
	}

	public void setBox(String box) {
		this.box = box;
	}

	public String getPiece() {
		return piece;
	}

	public void setPiece(String piece) {
		this.piece = piece;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getKcprice() {
		return kcprice;
	}

	public void setKcprice(String kcprice) {
		this.kcprice = kcprice;
	}

	public String getColorNumber() {
		return colorNumber;
	}

	public void setColorNumber(String colorNumber) {
		this.colorNumber = colorNumber;
	}

	public String getPositionNumber() {
		return positionNumber;
	}

	/**
	 * This setter and the ones that follow, through setCanSaleQuantity, take parameters named
	 * differently from their fields (cangwei, shangpinbianma and so on). Each still just stores
	 * its argument in the field its setter is named after.
	 */
	public void setPositionNumber(String cangwei) {
		this.positionNumber = cangwei;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String shangpinbianma) {
		this.code = shangpinbianma;
	}

	public String getOnlyCode() {
		return onlyCode;
	}

	public void setOnlyCode(String weiyibianma) {
		this.onlyCode = weiyibianma;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String guige) {
		this.specification = guige;
	}
	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String kuqu) {
		this.warehouseName = kuqu;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String pinpai) {
		this.brandName = pinpai;
	}

	public String getInventoryQuantity() {
		return inventoryQuantity;
	}

	public void setInventoryQuantity(String jiecunliang) {
		this.inventoryQuantity = jiecunliang;
	}

	public String getCanSaleQuantity() {
		return canSaleQuantity;
	}

	public void setCanSaleQuantity(String keshouliang) {
		this.canSaleQuantity = keshouliang;
	}

	public String getInventoryID() {
		return InventoryID;
	}

	public void setInventoryID(String inventoryID) {
		// The assignment has no this. prefix and works only because the parameter differs from the
		// field in the case of its first letter.
		InventoryID = inventoryID;
	}
}
