/*
 * Holds one row of an order goods listing as a serializable value object: identifiers, goods
 * descriptors, warehouse location, pricing text, and ordered, applied, occupied, delivered,
 * shipped-out and returned figures. Every accessor only reads or writes its own field, with no
 * validation or conversion. Four quantities are doubles while the delivery, out and return figures
 * stay strings, so any total or difference has to be computed by the caller after parsing. Several
 * fields share names with OrderGoodsDetailModel but differ in type: acreage, circulateType and
 * decimalPlaces are strings here and factOccupyQuantity is a double, so copying between the two
 * needs explicit conversion.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the id is computed from the class structure; changing fields
 * or non-private methods alters it, and previously serialized instances then fail to deserialize
 * with InvalidClassException.
 */
public class OrderGoodsListModel implements Serializable {

	/**
	 * getID/setID keep the bean property name ID, because introspection leaves a name whose first
	 * two letters are capitals unchanged.
	 */
	private String ID;
	private String orderID;
	private String orderNo;
	private String onlyCode;
	private String code;
	private String salesDetailTypeName;//申请类型名称
	private String brandName;
	private String kindName;
	private String box;
	private String piece;
	private String unitName; //数量单位
	private String acreage;
	private String specification;
	private String warehouseCode; //仓库代码
	private String warehouseName; //仓库名称
	private String positionNumber;//货位
	private String gradeName;
	private String colorNumber;//色号
	/**
	 * Stored as a string here, unlike the int circulateType of OrderGoodsDetailModel, so moving a
	 * value across needs Integer.parseInt or String.valueOf.
	 */
	private String circulateType;//经营方式
	private String goodsCirculateTypeName;//经营方式
	private double factToSalesQuantity;
	private String volume;//M3
	/**
	 * getM2, getM3 and getRemarks map to the bean properties m2, m3 and remarks despite the
	 * capitalised field names.
	 */
	private String M2;
	private String M3;
	private String Remarks;
	private String orderPrice;
	private String markedPrice;//标价
	private String discount;//折扣
	private String usePositionName;
	private String varietyName;//品种类型
	private String seriesName;//品种
	private String goodsName;//商品名称
	private String expandAttribute;//自定义属性1
	private String expandAttribute2;//自定义属性2
	private String codeRemarks;//备注
	/**
	 * Kept as text, so using it as a digit count needs Integer.parseInt, which throws on null or
	 * non-numeric input.
	 */
	private String decimalPlaces;
	private String detailID;//订单明细ID
	/**
	 * Primitive int, so an unset row reads 0, which the listed codes treat as an ordinary goods
	 * line; the accessors expose it as salesDetailType.
	 */
	private int SalesDetailType;//明细类型:-1轧差数量 0 普通商品行 1 赠品无价格 是:2 原品+赠品 是:3 原品+特价 是 :4 原品+赠品+特价 是 5:主、附、赠1+特价 是 ", "6:主、附、加2+特价 是 7:主、附、赠3+特价 是 8:主、附、赠4+特价 是
	private String supplier;//供应商名称
	private String saleBox;//饮料箱数
	private String salesAmount;//金额(元)
	private String packager;//包装
	private String weight;//重量
	/**
	 * Boxed Boolean starting as false; setIsCheck accepts null, after which getIsCheck returns
	 * null and unboxing it, as in an if condition, throws NullPointerException. The accessors give
	 * the bean property isCheck.
	 */
	private Boolean isCheck=false;
	/**
	 * These doubles default to 0.0, so an unset quantity and a real zero look the same.
	 */
	private double factOrderQuantity;//申请数量
	private double applyQuantity;//发货数量
	private double factOccupyQuantity;//实际占用量
	/**
	 * Delivered, out and returned figures are text, so arithmetic with the double quantities needs
	 * parsing: factOrderQuantity 10.0 with deliveryQuantity "4" gives 6.0 only after
	 * Double.parseDouble("4"), and a null or non-numeric string makes that call throw.
	 */
	private String deliveryQuantity;//已交货数量
	private String outQuantity;//已出库数量
	private String salePrice;
	private String returnQuantity;//已退库数量
	private String saleCount;//发货件数
	private String saleAcreage;//已交货面积

	public String getOutQuantity() {
		return outQuantity;
	}

	public void setOutQuantity(String outQuantity) {
		this.outQuantity = outQuantity;
	}

	public String getReturnQuantity() {
		return returnQuantity;
	}

	public void setReturnQuantity(String returnQuantity) {
		this.returnQuantity = returnQuantity;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getDeliveryQuantity() {
		return deliveryQuantity;
	}

	public void setDeliveryQuantity(String deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}

	public String getSaleAcreage() {
		return saleAcreage;
	}

	public void setSaleAcreage(String saleAcreage) {
		this.saleAcreage = saleAcreage;
	}

	public String getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(String saleCount) {
		this.saleCount = saleCount;
	}

	public String getDetailID() {
		return detailID;
	}

	public void setDetailID(String detailID) {
		this.detailID = detailID;
	}

	public int getSalesDetailType() {
		return SalesDetailType;
	}

	public void setSalesDetailType(int salesDetailType) {
		SalesDetailType = salesDetailType;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getSaleBox() {
		return saleBox;
	}

	public void setSaleBox(String saleBox) {
		this.saleBox = saleBox;
	}

	public String getSalesAmount() {
		return salesAmount;
	}

	public void setSalesAmount(String salesAmount) {
		this.salesAmount = salesAmount;
	}

	public String getPackager() {
		return packager;
	}

	public void setPackager(String packager) {
		this.packager = packager;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getM2() {
		return M2;
	}

	public void setM2(String m2) {
		M2 = m2;
	}

	public String getM3() {
		return M3;
	}

	public void setM3(String m3) {
		M3 = m3;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOnlyCode() {
		return onlyCode;
	}

	public void setOnlyCode(String onlyCode) {
		this.onlyCode = onlyCode;
	}

	public String getSalesDetailTypeName() {
		return salesDetailTypeName;
	}

	public void setSalesDetailTypeName(String salesDetailTypeName) {
		this.salesDetailTypeName = salesDetailTypeName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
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

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getColorNumber() {
		return colorNumber;
	}

	public void setColorNumber(String colorNumber) {
		this.colorNumber = colorNumber;
	}

	public String getCirculateType() {
		return circulateType;
	}

	public void setCirculateType(String circulateType) {
		this.circulateType = circulateType;
	}

	public String getGoodsCirculateTypeName() {
		return goodsCirculateTypeName;
	}

	public void setGoodsCirculateTypeName(String goodsCirculateTypeName) {
		this.goodsCirculateTypeName = goodsCirculateTypeName;
	}

	public String getAcreage() {
		return acreage;
	}

	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getMarkedPrice() {
		return markedPrice;
	}

	public void setMarkedPrice(String markedPrice) {
		this.markedPrice = markedPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getUsePositionName() {
		return usePositionName;
	}

	public void setUsePositionName(String usePositionName) {
		this.usePositionName = usePositionName;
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

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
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

	public String getCodeRemarks() {
		return codeRemarks;
	}

	public void setCodeRemarks(String codeRemarks) {
		this.codeRemarks = codeRemarks;
	}

	public String getDecimalPlaces() {
		return decimalPlaces;
	}

	public void setDecimalPlaces(String decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}

	/**
	 * Returns the stored double; 0.0 if never set.
	 */
	public double getFactToSalesQuantity() {
		return factToSalesQuantity;
	}

	public void setFactToSalesQuantity(double factToSalesQuantity) {
		this.factToSalesQuantity = factToSalesQuantity;
	}

	public double getFactOrderQuantity() {
		return factOrderQuantity;
	}

	public void setFactOrderQuantity(double factOrderQuantity) {
		this.factOrderQuantity = factOrderQuantity;
	}

	/**
	 * Returns the double stored by setApplyQuantity with no rounding, so decimalPlaces is not
	 * applied here.
	 */
	public double getApplyQuantity() {
		return applyQuantity;
	}

	public void setApplyQuantity(double applyQuantity) {
		this.applyQuantity = applyQuantity;
	}

	public double getFactOccupyQuantity() {
		return factOccupyQuantity;
	}

	public void setFactOccupyQuantity(double factOccupyQuantity) {
		this.factOccupyQuantity = factOccupyQuantity;
	}

	public Boolean getIsCheck() {
		return isCheck;
	}

	/**
	 * Replaces the initial false with any value, null included.
	 */
	public void setIsCheck(Boolean isCheck) {
		this.isCheck = isCheck;
	}
}
