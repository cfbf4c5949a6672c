/*
 * Holds one goods line of an order as a serializable value object: identifying codes,
 * classification, warehouse location, stock and occupation figures, pricing, promotion and
 * combination links, and delivery, gift and installation flags. It has no logic of its own; every
 * accessor reads or writes exactly one field with no validation or conversion, so callers get back
 * whatever they last stored. Most quantities and prices are kept as strings and need parsing
 * before any arithmetic, while applyQuantity and acreage are doubles. Unset object fields read as
 * null and unset primitives read as zero or false.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * No field is transient, so every field listed below, flags included, is written when an instance
 * goes through standard Java serialization.
 */
public class OrderGoodsDetailModel implements Serializable {

	/**
	 * Because the id is fixed at 1, adding or removing fields keeps already-serialized instances
	 * readable, with absent fields left at their defaults; changing a field's type, such as
	 * turning applyQuantity into a String, does not.
	 */
	private static final long serialVersionUID = 1L;

	private String goodsCode;//商品编码
    private String onlyCode;//二维码
    private String goodsName;//商品名称
    private String specification;//商品规格
    private String remarks;//备注
    private String gradeName;//等级
    /**
     * applyQuantity and acreage are the only floating-point fields, so binary rounding can
     * surface: 0.1 + 0.2 yields 0.30000000000000004, and results may need rounding before display
     * or equality checks.
     */
    private double applyQuantity;//申请数量
	private double acreage;//面积
	/**
	 * The field starts with a capital, but JavaBeans introspection of getM2/setM2 lowercases the
	 * first letter because the second character is not upper case, so bean-based mappers see the
	 * property m2.
	 */
	private String M2;//M2
	/**
	 * Piece, box and weight counts are kept as text, unlike applyQuantity; nothing here parses
	 * them, so a non-numeric value is stored and returned as given.
	 */
	private String piece;//片数
	private String warehouseAreaName;//仓库区域名称
	private String warehouseAreaId;//仓库区域Id
	private String warehouseAreaCode;//仓库区域编码
	private String orderID;//订单ID
	private String detailID;//订单明细ID
	private String box;
	private String colorNumber;
	private String packageValue;
	private String usePositionId;//经营方式ID
	private String usePosition;//经营方式
	/**
	 * As a primitive int, an unset value reads 0, which cannot be told apart from an explicit 0.
	 */
	private int circulateType;
	private String brandName;
	private String varietyId;//品种类型ID
	private String varietyName;//品种类型Name
	private String seriesId;//品种子类ID
	private String seriesName;//品种子类Name
	private String positionNumber;//货位
	private String unitId;
	private String unitName;
	private String brandId;
	private String weight;
	private String volumn;
	private String inventoryId;//库存ID
	private String kindId;
	private String kindCode;
	private String kindName;
	/**
	 * inventoryQuantity, canSalesQuantity, factOccupyQuantity, orginalOrderQuantity and
	 * toSalesQuantity are all strings, so comparing any of them with the double applyQuantity
	 * needs Double.parseDouble first, which throws on null or non-numeric text.
	 */
	private String inventoryQuantity;//库存数量
	private String canSalesQuantity;//可用量
	private String factOccupyQuantity;//实际占用量
	/**
	 * Exposed through two accessor pairs, getiOrderDetailID/setiOrderDetailID and
	 * getIOrderDetailID/setIOrderDetailID, both bound to this field; introspection reports them as
	 * two properties, iOrderDetailID and IOrderDetailID, and writing through either changes what
	 * both return.
	 */
	private String iOrderDetailID;//订货ID
	private String orginalOrderQuantity;//原始订货数量
	private String toSalesQuantity;
	/**
	 * gradeId, codeId and deliveryFlag are primitives, so a line that never had them set reports 0
	 * for each.
	 */
	private int gradeId;//等级ID
	private int codeId;//色号ID
	private int deliveryFlag;//交货方式标志
	private String flag;//(二次营销扫码交货方式)
	private int salesDetailType;
	private String salesDetailTypeName;
	private String costPrice;
	/**
	 * checkStatus and the later isChecked are independent booleans, both starting false; setting
	 * one leaves the other unchanged.
	 */
	private boolean checkStatus;
	/**
	 * Capitalised field; the accessors getOrderNo/setOrderNo still expose it as the bean property
	 * orderNo.
	 */
	private String OrderNo;//订单编号
	private boolean isChecked;

	private String occupyCase;// 占用情况
	private String markedPrice;
	private String discount;
	private String salesPrice;
	private String salesQuantity;
	private int decimalPlaces;//保留小数的个数
	/**
	 * Held as a long rather than a boolean, so any integer value is accepted and stored; unset it
	 * reads 0.
	 */
	private long manufactureFlag;//是否允许生产
	private String minimumPurchaseQuantity;//最小订购量

	private String priceSource; //价格来源

	private String opCombPromotionFlag;//组合促销

	/**
	 * orderPrice and acreagePrice are stored independently of markedPrice, discount and
	 * salesPrice; no setter derives one price from another, so callers keep them consistent
	 * themselves.
	 */
	private String orderPrice;//申请单价
	private String acreagePrice;//面积间接单价

	private String goodsQuantityHide;

	/**
	 * combinationId and combinationQuantity are plain strings with no link to other lines;
	 * grouping lines by combination is left to callers.
	 */
	private String combinationId;//组合标识
	private String combinationQuantity;//组合数量
	/**
	 * Its reader is named getAcreageFlag rather than isAcreageFlag; JavaBeans accepts a get prefix
	 * for booleans too, so the property is still acreageFlag.
	 */
	private boolean acreageFlag;//是否按照面积累减
	/**
	 * With accessors isContractPrice/setContractPrice the bean property is contractPrice, not
	 * isContractPrice; isChecked and isGiftFlag follow the same pattern and appear as checked and
	 * giftFlag.
	 */
	private boolean isContractPrice;
	private String goodsCateName;//商品大类
	private String promotionDetailId;//定价单ID
	private String promotionGoodsId;//定价单商品ID
	private String promotionTypeDetailId;//促销单id
	private boolean isGiftFlag;//赠品标识
	private boolean installationFlag;//是否安装商品

	public boolean isContractPrice() {
		return isContractPrice;
	}

	/**
	 * The parameter name differs from the field, so assigning without this is unambiguous here.
	 */
	public void setContractPrice(boolean contractPrice) {
		isContractPrice = contractPrice;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getAcreagePrice() {
		return acreagePrice;
	}

	public void setAcreagePrice(String acreagePrice) {
		this.acreagePrice = acreagePrice;
	}

	public long getManufactureFlag() {
		return manufactureFlag;
	}

	public void setManufactureFlag(long manufactureFlag) {
		this.manufactureFlag = manufactureFlag;
	}

	public int getDeliveryFlag() {
		return deliveryFlag;
	}

	public void setDeliveryFlag(int deliveryFlag) {
		this.deliveryFlag = deliveryFlag;
	}

	public boolean isInstallationFlag() {
		return installationFlag;
	}

	public void setInstallationFlag(boolean installationFlag) {
		this.installationFlag = installationFlag;
	}

	public String getPriceSource() {
		return priceSource;
	}

	public void setPriceSource(String priceSource) {
		this.priceSource = priceSource;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public String getCombinationId() {
		return combinationId;
	}

	public void setCombinationId(String combinationId) {
		this.combinationId = combinationId;
	}

	public String getGoodsQuantityHide() {
		return goodsQuantityHide;
	}

	public void setGoodsQuantityHide(String goodsQuantityHide) {
		this.goodsQuantityHide = goodsQuantityHide;
	}

	public String getMinimumPurchaseQuantity() {
		return minimumPurchaseQuantity;
	}

	public String getOpCombPromotionFlag() {
		return opCombPromotionFlag;
	}

	public void setOpCombPromotionFlag(String opCombPromotionFlag) {
		this.opCombPromotionFlag = opCombPromotionFlag;
	}

	public String getGoodsCateName() {
		return goodsCateName;
	}

	public void setGoodsCateName(String goodsCateName) {
		this.goodsCateName = goodsCateName;
	}

	public void setMinimumPurchaseQuantity(String minimumPurchaseQuantity) {
		this.minimumPurchaseQuantity = minimumPurchaseQuantity;
	}

	public String getPromotionTypeDetailId() {
		return promotionTypeDetailId;
	}

	public void setPromotionTypeDetailId(String promotionTypeDetailId) {
		this.promotionTypeDetailId = promotionTypeDetailId;
	}

	/**
	 * Reads the same field as getIOrderDetailID further down.
	 */
	public String getiOrderDetailID() {
		return iOrderDetailID;
	}

	public void setiOrderDetailID(String iOrderDetailID) {
		this.iOrderDetailID = iOrderDetailID;
	}

	public String getPromotionGoodsId() {
		return promotionGoodsId;
	}

	public void setPromotionGoodsId(String promotionGoodsId) {
		this.promotionGoodsId = promotionGoodsId;
	}

	public String getPromotionDetailId() {
		return promotionDetailId;
	}

	public void setPromotionDetailId(String promotionDetailId) {
		this.promotionDetailId = promotionDetailId;
	}

	public String getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}

	public boolean isGiftFlag() {
		return isGiftFlag;
	}

	public void setGiftFlag(boolean giftFlag) {
		isGiftFlag = giftFlag;
	}

	public String getCombinationQuantity() {
		return combinationQuantity;
	}

	public void setCombinationQuantity(String combinationQuantity) {
		this.combinationQuantity = combinationQuantity;
	}

	public boolean getAcreageFlag() {
		return acreageFlag;
	}

	public void setAcreageFlag(boolean acreageFlag) {
		this.acreageFlag = acreageFlag;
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

	public String getM2() {
		return M2;
	}

	public void setM2(String m2) {
		M2 = m2;
	}

	public String getFactOccupyQuantity() {
		return factOccupyQuantity;
	}

	public void setFactOccupyQuantity(String factOccupyQuantity) {
		this.factOccupyQuantity = factOccupyQuantity;
	}

	/**
	 * Same field as getiOrderDetailID above; either getter returns the last value stored through
	 * either setter.
	 */
	public String getIOrderDetailID() {
		return iOrderDetailID;
	}

	public void setIOrderDetailID(String iOrderDetailID) {
		this.iOrderDetailID = iOrderDetailID;
	}

	public String getOrginalOrderQuantity() {
		return orginalOrderQuantity;
	}

	public void setOrginalOrderQuantity(String orginalOrderQuantity) {
		this.orginalOrderQuantity = orginalOrderQuantity;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getSalesDetailType() {
		return salesDetailType;
	}

	public void setSalesDetailType(int salesDetailType) {
		this.salesDetailType = salesDetailType;
	}

	public String getSalesDetailTypeName() {
		return salesDetailTypeName;
	}

	public void setSalesDetailTypeName(String salesDetailTypeName) {
		this.salesDetailTypeName = salesDetailTypeName;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getOccupyCase() {
		return occupyCase;
	}

	public void setOccupyCase(String occupyCase) {
		this.occupyCase = occupyCase;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getDetailID() {
		return detailID;
	}

	public void setDetailID(String detailID) {
		this.detailID = detailID;
	}

	public String getToSalesQuantity() {
		return toSalesQuantity;
	}

	public void setToSalesQuantity(String toSalesQuantity) {
		this.toSalesQuantity = toSalesQuantity;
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

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getWarehouseAreaName() {
		return warehouseAreaName;
	}

	public void setWarehouseAreaName(String warehouseAreaName) {
		this.warehouseAreaName = warehouseAreaName;
	}

	public String getWarehouseAreaId() {
		return warehouseAreaId;
	}

	public void setWarehouseAreaId(String warehouseAreaId) {
		this.warehouseAreaId = warehouseAreaId;
	}

	public String getWarehouseAreaCode() {
		return warehouseAreaCode;
	}

	public void setWarehouseAreaCode(String warehouseAreaCode) {
		this.warehouseAreaCode = warehouseAreaCode;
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

	public String getKindId() {
		return kindId;
	}

	public void setKindId(String kindId) {
		this.kindId = kindId;
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getInventoryId() {
		return inventoryId;
	}

	public void setInventoryId(String inventoryId) {
		this.inventoryId = inventoryId;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getVolumn() {
		return volumn;
	}

	public void setVolumn(String volumn) {
		this.volumn = volumn;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getUsePositionId() {
		return usePositionId;
	}

	public void setUsePositionId(String usePositionId) {
		this.usePositionId = usePositionId;
	}

	public String getUsePosition() {
		return usePosition;
	}

	public void setUsePosition(String usePosition) {
		this.usePosition = usePosition;
	}

	public int getCirculateType() {
		return circulateType;
	}

	public void setCirculateType(int circulateType) {
		this.circulateType = circulateType;
	}

	public int getDecimalPlaces() {
		return decimalPlaces;
	}

	public void setDecimalPlaces(int decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}

	/**
	 * Returns the stored double unchanged; a line with no acreage set reports 0.0.
	 */
	public double getAcreage() {
		return acreage;
	}

	public void setAcreage(double acreage) {
		this.acreage = acreage;
	}

	public double getApplyQuantity() {
		return applyQuantity;
	}

	public void setApplyQuantity(double applyQuantity) {
		this.applyQuantity = applyQuantity;
	}

	public String getPositionNumber() {
		return positionNumber;
	}

	public void setPositionNumber(String positionNumber) {
		this.positionNumber = positionNumber;
	}

	public String getInventoryQuantity() {
		return inventoryQuantity;
	}

	public void setInventoryQuantity(String inventoryQuantity) {
		this.inventoryQuantity = inventoryQuantity;
	}

	public String getCanSalesQuantity() {
		return canSalesQuantity;
	}

	public void setCanSalesQuantity(String canSalesQuantity) {
		this.canSalesQuantity = canSalesQuantity;
	}

	/**
	 * Returns 0 when never set, because the field is a primitive int.
	 */
	public int getCodeId() {
		return codeId;
	}

	public void setCodeId(int codeId) {
		this.codeId = codeId;
	}

	public int getGradeId() {
		return gradeId;
	}

	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}

	public boolean isCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(boolean checkStatus) {
		this.checkStatus = checkStatus;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getOnlyCode() {
		return onlyCode;
	}

	public void setOnlyCode(String onlyCode) {
		this.onlyCode = onlyCode;
	}

	public String getColorNumber() {
		return colorNumber;
	}

	public void setColorNumber(String colorNumber) {
		this.colorNumber = colorNumber;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	/**
	 * Stored as given; nothing recalculates salesPrice when markedPrice or discount changes.
	 */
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

	public String getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(String salesPrice) {
		this.salesPrice = salesPrice;
	}

	public String getSalesQuantity() {
		return salesQuantity;
	}

	/**
	 * Stores the text unchanged; updating salesQuantity does not touch applyQuantity or any stock
	 * figure.
	 */
	public void setSalesQuantity(String salesQuantity) {
		this.salesQuantity = salesQuantity;
	}
}
