/*
 * Describes one goods line of a sales order, carrying product identity, classification, warehouse
 * and batch data, pricing, and quantities in boxes, pieces and area. Most values are strings kept
 * exactly as set, the four stock quantities are doubles, and the selection flag is a boxed
 * Boolean. Nothing here converts between units, applies discounts or rounds to decimalPlaces, so
 * any such arithmetic is done by callers. Accessors are plain field reads and writes with no
 * validation, and the class is Serializable so a whole line can be passed as one object.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class SaleGoodsListModel implements Serializable{
	/**
	 * Fixed at 1, so Java deserialization accepts stored copies even after fields are added, and
	 * fills the new ones with their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String ID;//商品ID
	private String orderID;//订单ID
	private String orderNo;//订单编号
	private String onlyCode;//商品唯一码
	private String salesDetailTypeName;//销售明细类别
	private String detailID;//明细id
	/**
	 * A primitive int, so an unset line reads 0, the value the comment gives for a sale; a line
	 * that was never given a type therefore looks the same as a sales line.
	 */
	private int SalesDetailType;//明细类别(销售0)
	private String code;//商品编号
	private String brandName;//品牌
	private String expandAttribute;//扩展属性1
	private String kindName;//类别
	/**
	 * Box and piece counts are separate strings, and nothing here derives one from the other using
	 * packager, so setting box leaves piece and the area fields unchanged.
	 */
	private String box;//箱
	private String piece;//片
	private String unitName;//单位
	private String specification;//规格
	private String expandAttribute2;//扩展属性
	private String gradeName;//等级
	private String warehouseCode;//仓库ID
	private String warehouseName;//仓库
	private String positionNumber;//批号
	private String colorNumber;//色号
	private String circulateType;//流转类别ID
	private String goodsCirculateTypeName;//流转类别名称
	/**
	 * Stored as text and never applied by this class; a caller that wants to format the numeric
	 * fields has to parse it, and handle null when it is unset.
	 */
	private String decimalPlaces;//小数位数
	private String codeRemarks; //商品备注
	private String markedPrice;//标价
	private String discount ;//折扣
	private String packager; //每箱片数
	private String weight; //重量
	/**
	 * These fields have capitalised names, so their setters assign without this because the
	 * lower-case parameters m2, m3 and remarks do not shadow them.
	 */
	private String M2; //米数
	private String M3; //立方
	private String Remarks; //备注
	private String returnQuantity; 
	private String outQuantity; //出库数
	private String salePrice; //折扣价
	private String deliveryQuantity; //配货
	private String saleAcreage; //销售平米数
	private String saleCount; //销售片数
	private String saleBox; //销售箱数
	private String salesAmount;//销售金额
	/**
	 * These four quantities are doubles, so unset values read 0.0 and fractional amounts are kept;
	 * exact comparisons on them are subject to floating-point rounding, for example 0.1 + 0.2
	 * gives 0.30000000000000004 rather than 0.3.
	 */
	private double factToSalesQuantity;//可售数量
	private double factOrderQuantity;//报单占用
	private double applyQuantity;//请求数量
	private double factOccupyQuantity;//实际占有量
	/**
	 * Boxed Boolean initialised to false; because setIsCheck accepts null, the field can later
	 * hold null as well as true or false.
	 */
	private Boolean isCheck=false;//是否选中
	private String usePositionName; //使用位置
	private String varietyName; //品种
	private String seriesName; //系列
	private String goodsName; //品名
	private String acreage; //平米
	private String volume; //体积
	private String supplier;//供应商
	public String getOutQuantity() {
		return outQuantity;
	}

	public void setOutQuantity(String outQuantity) {
		this.outQuantity = outQuantity;
	}

	/**
	 * Like outQuantity this is a string, so it cannot be compared numerically with the double
	 * quantities without parsing first.
	 */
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

	/**
	 * The parameter salesDetailType differs in case from the field SalesDetailType, so the bare
	 * assignment targets the field.
	 */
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

    /**
     * Stored separately from salePrice and the sale quantities and never recomputed when they
     * change, so each one has to be set on its own.
     */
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

	/**
	 * Declared among the accessors but still an ordinary instance field: it starts null and is
	 * serialized with the rest.
	 */
	private String orderPrice;

	

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getID() {
		return ID;
	}

	/**
	 * The parameter iD differs from the field ID only by case, which is why the assignment needs
	 * no this prefix.
	 */
	public void setID(String iD) {
		ID = iD;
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
	 * A plain read of the stored double; nothing here recomputes it from factOrderQuantity or
	 * factOccupyQuantity, so it stays at whatever value the caller last set.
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

	/**
	 * Returns the boxed value as stored, so if setIsCheck(null) was called, a caller writing if
	 * (item.getIsCheck()) throws NullPointerException on unboxing.
	 */
	public Boolean getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(Boolean isCheck) {
		this.isCheck = isCheck;
	}

}
