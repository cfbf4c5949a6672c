package com.tortenia.iboss.model;

/**
 * Unlike the other beans in this package it does not implement Serializable. It cannot go through
 * Java serialization on its own, and a serializable object holding it fails with
 * NotSerializableException.
 */
public class InventoryDetailBean {
	/**
	 * Every field is a string that starts as null. Quantities, prices and weights are never parsed
	 * or checked here, so "", "0" and null all stay distinct.
	 */
	private String Title ;//标题
	private String Number ;//编号
	private String KindName ;//产品大类
	private String VarietyName ;//产品品种
	private String SeriesName ;//产品系列
	private String Specification ;//规格
	private String UnitName ;//默认单位
	/**
	 * The spelling OriginalColorNumbe is shared by the field, getter and setter. Renaming one
	 * without the others splits the property.
	 */
	private String OriginalColorNumbe ;//原色号
	private String GradeName ;//等级
	private String InvoiceNo ;//单据号码
	private String BusinessFunctionCode ;//业务类型代码
	private String BusinessFunctionName ;//业务类型名称
	private String InvoiceStatusName ;//单据状态
	private String Suggestion ;//审核意见
	private String Result ;//审核结果
	private String  AuditRemarks ;//审核备注
	private String AuditDate ;//审核时间
	/**
	 * Nothing in this class enforces that the code is unique; it is stored as given.
	 */
	private String OnlyCode ;//实物编码（唯一编码）
	private String Code ;//编码
	private String BrandName ;//品牌名称
	private String ColorNumber ;//色号
	private String Weight ;//重量
	private String CirculateType ;//流转类型
	private String Acreage ;//面积
	/**
	 * Because the field is called Package, the setter's parameter is package1: package is a
	 * reserved word in Java.
	 */
	private String Package ;
	/**
	 * M2, Piece and Box are separate text values, and no conversion between them happens here.
	 */
	private String M2 ;//平方米
	private String Piece ;//件
	private String Box ;//箱
	private String GoodsName ;//商品名称
	private String ExpandAttribute ;//拓展属性
	private String ExpandAttribute2 ;//拓展属性2
	private String Remarks ;//备注
	private String GoodsRemarks ;//商品备注
	/**
	 * Kept as text. Code that rounds quantities with it must parse it first, e.g. "2" before
	 * showing 3.14159 as 3.14.
	 */
	private String DecimalPlaces ;//小数位
	private String WarehouseID ;
	/**
	 * WarehouseCode, WarehouseName and WarehouseFullName share a comment but are separate fields,
	 * and setting one leaves the others null.
	 */
	private String WarehouseCode ;//所在仓库
	private String WarehouseName ;//所在仓库
	private String WarehouseFullName ;//所在仓库
	private String PositionNumber ;//库存仓位
	private String ExchangeQuantity ;//换货数量
	private String TransferQuantity ;//调拨数量
	/**
	 * Stored apart from TransferQuantity and TransferInQuantity. Nothing here keeps the three in
	 * step.
	 */
	private String TransferOutQuantity ;//调拨转出数量
	private String TransferInQuantity ;//调拨转入数量
	private String DeliveryQuantity ;//交货数量
	private String AllocateQuantity ;//调配数量
	private String FreezeQuantity ;//冻结数量
	private String UnFreezeQuantity ;//解冻数量
	private String CheckQuantity ;//盘点数量
	private String InventoryQuantity ;//库存数量
	private String BreakageQuantity ;//损耗数量
	/**
	 * Though named a price, this is plain text like ReturnPrice, and no currency or scale is
	 * applied here.
	 */
	private String BreakagePrice ;//损耗金额
	private String BreakageReason ;//损耗原因
	private String ResponsiblePerson ;//责任人
	private String AssembleSplitQuantity ;//拆组装数量
	private String ComponentQuantity ;//组件数量
	private String SalesQuantity ;//销售数量
	private String ReturnQuantity ;//退货数量
	private String RecoverQuantity ;//回收数量
	private String ReturnPrice ;//退货单价
	/**
	 * @return the title
	 */
	public String getTitle() {
		return Title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		Title = title;
	}
	/**
	 * @return the number
	 */
	public String getNumber() {
		return Number;
	}
	/**
	 * @param number the number to set
	 */
	public void setNumber(String number) {
		Number = number;
	}
	/**
	 * @return the kindName
	 */
	public String getKindName() {
		return KindName;
	}
	/**
	 * @param kindName the kindName to set
	 */
	public void setKindName(String kindName) {
		KindName = kindName;
	}
	/**
	 * @return the varietyName
	 */
	public String getVarietyName() {
		return VarietyName;
	}
	/**
	 * @param varietyName the varietyName to set
	 */
	public void setVarietyName(String varietyName) {
		VarietyName = varietyName;
	}
	/**
	 * @return the seriesName
	 */
	public String getSeriesName() {
		return SeriesName;
	}
	/**
	 * @param seriesName the seriesName to set
	 */
	public void setSeriesName(String seriesName) {
		SeriesName = seriesName;
	}
	/**
	 * @return the specification
	 */
	public String getSpecification() {
		return Specification;
	}
	/**
	 * @param specification the specification to set
	 */
	public void setSpecification(String specification) {
		Specification = specification;
	}
	/**
	 * @return the unitName
	 */
	public String getUnitName() {
		return UnitName;
	}
	/**
	 * @param unitName the unitName to set
	 */
	public void setUnitName(String unitName) {
		UnitName = unitName;
	}
	/**
	 * @return the originalColorNumbe
	 */
	public String getOriginalColorNumbe() {
		return OriginalColorNumbe;
	}
	/**
	 * @param originalColorNumbe the originalColorNumbe to set
	 */
	public void setOriginalColorNumbe(String originalColorNumbe) {
		OriginalColorNumbe = originalColorNumbe;
	}
	/**
	 * @return the gradeName
	 */
	public String getGradeName() {
		return GradeName;
	}
	/**
	 * @param gradeName the gradeName to set
	 */
	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}
	/**
	 * @return the invoiceNo
	 */
	public String getInvoiceNo() {
		return InvoiceNo;
	}
	/**
	 * @param invoiceNo the invoiceNo to set
	 */
	public void setInvoiceNo(String invoiceNo) {
		InvoiceNo = invoiceNo;
	}
	/**
	 * @return the businessFunctionCode
	 */
	public String getBusinessFunctionCode() {
		return BusinessFunctionCode;
	}
	/**
	 * @param businessFunctionCode the businessFunctionCode to set
	 */
	public void setBusinessFunctionCode(String businessFunctionCode) {
		BusinessFunctionCode = businessFunctionCode;
	}
	/**
	 * @return the businessFunctionName
	 */
	public String getBusinessFunctionName() {
		return BusinessFunctionName;
	}
	/**
	 * @param businessFunctionName the businessFunctionName to set
	 */
	public void setBusinessFunctionName(String businessFunctionName) {
		BusinessFunctionName = businessFunctionName;
	}
	/**
	 * @return the invoiceStatusName
	 */
	public String getInvoiceStatusName() {
		return InvoiceStatusName;
	}
	/**
	 * @param invoiceStatusName the invoiceStatusName to set
	 */
	public void setInvoiceStatusName(String invoiceStatusName) {
		InvoiceStatusName = invoiceStatusName;
	}
	/**
	 * @return the suggestion
	 */
	public String getSuggestion() {
		return Suggestion;
	}
	/**
	 * @param suggestion the suggestion to set
	 */
	public void setSuggestion(String suggestion) {
		Suggestion = suggestion;
	}
	/**
	 * @return the result
	 */
	public String getResult() {
		return Result;
	}
	/**
	 * @param result the result to set
	 */
	public void setResult(String result) {
		Result = result;
	}
	/**
	 * @return the auditRemarks
	 */
	public String getAuditRemarks() {
		return AuditRemarks;
	}
	/**
	 * @param auditRemarks the auditRemarks to set
	 */
	public void setAuditRemarks(String auditRemarks) {
		AuditRemarks = auditRemarks;
	}
	/**
	 * @return the auditDate
	 */
	public String getAuditDate() {
		return AuditDate;
	}
	/**
	 * @param auditDate the auditDate to set
	 */
	public void setAuditDate(String auditDate) {
		AuditDate = auditDate;
	}
	/**
	 * @return the onlyCode
	 */
	public String getOnlyCode() {
		return OnlyCode;
	}
	/**
	 * @param onlyCode the onlyCode to set
	 */
	public void setOnlyCode(String onlyCode) {
		OnlyCode = onlyCode;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return Code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		Code = code;
	}
	/**
	 * @return the brandName
	 */
	public String getBrandName() {
		return BrandName;
	}
	/**
	 * @param brandName the brandName to set
	 */
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}
	/**
	 * @return the colorNumber
	 */
	public String getColorNumber() {
		return ColorNumber;
	}
	/**
	 * @param colorNumber the colorNumber to set
	 */
	public void setColorNumber(String colorNumber) {
		ColorNumber = colorNumber;
	}
	/**
	 * @return the weight
	 */
	public String getWeight() {
		return Weight;
	}
	/**
	 * @param weight the weight to set
	 */
	public void setWeight(String weight) {
		Weight = weight;
	}
	/**
	 * @return the circulateType
	 */
	public String getCirculateType() {
		return CirculateType;
	}
	/**
	 * @param circulateType the circulateType to set
	 */
	public void setCirculateType(String circulateType) {
		CirculateType = circulateType;
	}
	/**
	 * @return the acreage
	 */
	public String getAcreage() {
		return Acreage;
	}
	/**
	 * @param acreage the acreage to set
	 */
	public void setAcreage(String acreage) {
		Acreage = acreage;
	}
	/**
	 * @return the package
	 */
	public String getPackage() {
		return Package;
	}
	/**
	 * @param package1 the package1 to set
	 */
	public void setPackage(String package1) {
		Package = package1;
	}
	/**
	 * @return the m2
	 */
	public String getM2() {
		return M2;
	}
	/**
	 * @param m2 the m2 to set
	 */
	public void setM2(String m2) {
		M2 = m2;
	}
	/**
	 * @return the piece
	 */
	public String getPiece() {
		return Piece;
	}
	/**
	 * @param piece the piece to set
	 */
	public void setPiece(String piece) {
		Piece = piece;
	}
	/**
	 * @return the box
	 */
	public String getBox() {
		return Box;
	}
	/**
	 * @param box the box to set
	 */
	public void setBox(String box) {
		Box = box;
	}
	/**
	 * @return the goodsName
	 */
	public String getGoodsName() {
		return GoodsName;
	}
	/**
	 * @param goodsName the goodsName to set
	 */
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	/**
	 * @return the expandAttribute
	 */
	public String getExpandAttribute() {
		return ExpandAttribute;
	}
	/**
	 * @param expandAttribute the expandAttribute to set
	 */
	public void setExpandAttribute(String expandAttribute) {
		ExpandAttribute = expandAttribute;
	}
	/**
	 * @return the expandAttribute2
	 */
	public String getExpandAttribute2() {
		return ExpandAttribute2;
	}
	/**
	 * @param expandAttribute2 the expandAttribute2 to set
	 */
	public void setExpandAttribute2(String expandAttribute2) {
		ExpandAttribute2 = expandAttribute2;
	}
	/**
	 * @return the remarks
	 */
	public String getRemarks() {
		return Remarks;
	}
	/**
	 * @param remarks the remarks to set
	 */
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	/**
	 * @return the goodsRemarks
	 */
	public String getGoodsRemarks() {
		return GoodsRemarks;
	}
	/**
	 * @param goodsRemarks the goodsRemarks to set
	 */
	public void setGoodsRemarks(String goodsRemarks) {
		GoodsRemarks = goodsRemarks;
	}
	/**
	 * @return the decimalPlaces
	 */
	public String getDecimalPlaces() {
		return DecimalPlaces;
	}
	/**
	 * @param decimalPlaces the decimalPlaces to set
	 */
	public void setDecimalPlaces(String decimalPlaces) {
		DecimalPlaces = decimalPlaces;
	}
	/**
	 * @return the warehouseID
	 */
	public String getWarehouseID() {
		return WarehouseID;
	}
	/**
	 * @param warehouseID the warehouseID to set
	 */
	public void setWarehouseID(String warehouseID) {
		WarehouseID = warehouseID;
	}
	/**
	 * @return the warehouseCode
	 */
	public String getWarehouseCode() {
		return WarehouseCode;
	}
	/**
	 * @param warehouseCode the warehouseCode to set
	 */
	public void setWarehouseCode(String warehouseCode) {
		WarehouseCode = warehouseCode;
	}
	/**
	 * @return the warehouseName
	 */
	public String getWarehouseName() {
		return WarehouseName;
	}
	/**
	 * @param warehouseName the warehouseName to set
	 */
	public void setWarehouseName(String warehouseName) {
		WarehouseName = warehouseName;
	}
	/**
	 * @return the warehouseFullName
	 */
	public String getWarehouseFullName() {
		return WarehouseFullName;
	}
	/**
	 * @param warehouseFullName the warehouseFullName to set
	 */
	public void setWarehouseFullName(String warehouseFullName) {
		WarehouseFullName = warehouseFullName;
	}
	/**
	 * @return the positionNumber
	 */
	public String getPositionNumber() {
		return PositionNumber;
	}
	/**
	 * @param positionNumber the positionNumber to set
	 */
	public void setPositionNumber(String positionNumber) {
		PositionNumber = positionNumber;
	}
	/**
	 * @return the exchangeQuantity
	 */
	public String getExchangeQuantity() {
		return ExchangeQuantity;
	}
	/**
	 * @param exchangeQuantity the exchangeQuantity to set
	 */
	public void setExchangeQuantity(String exchangeQuantity) {
		ExchangeQuantity = exchangeQuantity;
	}
	/**
	 * @return the transferQuantity
	 */
	public String getTransferQuantity() {
		return TransferQuantity;
	}
	/**
	 * @param transferQuantity the transferQuantity to set
	 */
	public void setTransferQuantity(String transferQuantity) {
		TransferQuantity = transferQuantity;
	}
	/**
	 * @return the transferOutQuantity
	 */
	public String getTransferOutQuantity() {
		return TransferOutQuantity;
	}
	/**
	 * @param transferOutQuantity the transferOutQuantity to set
	 */
	public void setTransferOutQuantity(String transferOutQuantity) {
		TransferOutQuantity = transferOutQuantity;
	}
	/**
	 * @return the transferInQuantity
	 */
	public String getTransferInQuantity() {
		return TransferInQuantity;
	}
	/**
	 * @param transferInQuantity the transferInQuantity to set
	 */
	public void setTransferInQuantity(String transferInQuantity) {
		TransferInQuantity = transferInQuantity;
	}
	/**
	 * @return the deliveryQuantity
	 */
	public String getDeliveryQuantity() {
		return DeliveryQuantity;
	}
	/**
	 * @param deliveryQuantity the deliveryQuantity to set
	 */
	public void setDeliveryQuantity(String deliveryQuantity) {
		DeliveryQuantity = deliveryQuantity;
	}
	/**
	 * @return the allocateQuantity
	 */
	public String getAllocateQuantity() {
		return AllocateQuantity;
	}
	/**
	 * @param allocateQuantity the allocateQuantity to set
	 */
	public void setAllocateQuantity(String allocateQuantity) {
		AllocateQuantity = allocateQuantity;
	}
	/**
	 * @return the freezeQuantity
	 */
	public String getFreezeQuantity() {
		return FreezeQuantity;
	}
	/**
	 * @param freezeQuantity the freezeQuantity to set
	 */
	public void setFreezeQuantity(String freezeQuantity) {
		FreezeQuantity = freezeQuantity;
	}
	/**
	 * @return the unFreezeQuantity
	 */
	public String getUnFreezeQuantity() {
		return UnFreezeQuantity;
	}
	/**
	 * @param unFreezeQuantity the unFreezeQuantity to set
	 */
	public void setUnFreezeQuantity(String unFreezeQuantity) {
		UnFreezeQuantity = unFreezeQuantity;
	}
	/**
	 * @return the checkQuantity
	 */
	public String getCheckQuantity() {
		return CheckQuantity;
	}
	/**
	 * @param checkQuantity the checkQuantity to set
	 */
	public void setCheckQuantity(String checkQuantity) {
		CheckQuantity = checkQuantity;
	}
	/**
	 * @return the inventoryQuantity
	 */
	public String getInventoryQuantity() {
		return InventoryQuantity;
	}
	/**
	 * @param inventoryQuantity the inventoryQuantity to set
	 */
	public void setInventoryQuantity(String inventoryQuantity) {
		InventoryQuantity = inventoryQuantity;
	}
	/**
	 * @return the breakageQuantity
	 */
	public String getBreakageQuantity() {
		return BreakageQuantity;
	}
	/**
	 * @param breakageQuantity the breakageQuantity to set
	 */
	public void setBreakageQuantity(String breakageQuantity) {
		BreakageQuantity = breakageQuantity;
	}
	/**
	 * @return the breakagePrice
	 */
	public String getBreakagePrice() {
		return BreakagePrice;
	}
	/**
	 * @param breakagePrice the breakagePrice to set
	 */
	public void setBreakagePrice(String breakagePrice) {
		BreakagePrice = breakagePrice;
	}
	/**
	 * @return the breakageReason
	 */
	public String getBreakageReason() {
		return BreakageReason;
	}
	/**
	 * @param breakageReason the breakageReason to set
	 */
	public void setBreakageReason(String breakageReason) {
		BreakageReason = breakageReason;
	}
	/**
	 * @return the responsiblePerson
	 */
	public String getResponsiblePerson() {
		return ResponsiblePerson;
	}
	/**
	 * @param responsiblePerson the responsiblePerson to set
	 */
	public void setResponsiblePerson(String responsiblePerson) {
		ResponsiblePerson = responsiblePerson;
	}
	/**
	 * @return the assembleSplitQuantity
	 */
	public String getAssembleSplitQuantity() {
		return AssembleSplitQuantity;
	}
	/**
	 * @param assembleSplitQuantity the assembleSplitQuantity to set
	 */
	public void setAssembleSplitQuantity(String assembleSplitQuantity) {
		AssembleSplitQuantity = assembleSplitQuantity;
	}
	/**
	 * @return the componentQuantity
	 */
	public String getComponentQuantity() {
		return ComponentQuantity;
	}
	/**
	 * @param componentQuantity the componentQuantity to set
	 */
	public void setComponentQuantity(String componentQuantity) {
		ComponentQuantity = componentQuantity;
	}
	/**
	 * @return the salesQuantity
	 */
	public String getSalesQuantity() {
		return SalesQuantity;
	}
	/**
	 * @param salesQuantity the salesQuantity to set
	 */
	public void setSalesQuantity(String salesQuantity) {
		SalesQuantity = salesQuantity;
	}
	/**
	 * @return the returnQuantity
	 */
	public String getReturnQuantity() {
		return ReturnQuantity;
	}
	/**
	 * @param returnQuantity the returnQuantity to set
	 */
	public void setReturnQuantity(String returnQuantity) {
		ReturnQuantity = returnQuantity;
	}
	/**
	 * @return the recoverQuantity
	 */
	public String getRecoverQuantity() {
		return RecoverQuantity;
	}
	/**
	 * @param recoverQuantity the recoverQuantity to set
	 */
	public void setRecoverQuantity(String recoverQuantity) {
		RecoverQuantity = recoverQuantity;
	}
	/**
	 * @return the returnPrice
	 */
	public String getReturnPrice() {
		return ReturnPrice;
	}
	/**
	 * @param returnPrice the returnPrice to set
	 */
	public void setReturnPrice(String returnPrice) {
		ReturnPrice = returnPrice;
	}
	
}
