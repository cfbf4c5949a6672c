/*
 * Holds one sales order detail line as text fields, each reached through its own getter and
 * setter. The fields describe the order, its status, customer, creator, supplier, goods
 * classification, warehouse location and pricing. Members share no state and need no call order.
 * Each field stays null until set and is returned exactly as stored, with IDs, weights, discounts
 * and amounts all kept as strings without parsing or checks. Brand, kind, variety, series and
 * grade each appear as an ID and name pair that are set separately, with nothing keeping the two
 * consistent.
 */
package com.tortenia.iboss.model;

/**
 * Suppressing all warnings also hides any warning raised later in this class; unlike
 * SalesCollectDetailBean it does not implement Serializable, so passing an instance to Java object
 * serialization throws NotSerializableException.
 */
@SuppressWarnings("all")
public class SalesOrderDetailBean {
	/*
	 * 组织机构名称
	 */
	private String OrganizationName;
	/*
	 * 员工姓名
	 */
	private String StaffName;
	/*
	 * 明细主键
	 */
	private String DetailID;
	/*
	 * 单据编号
	 */
	private String InvoiceNo;
	/*
	 * 商品职能ID
	 */
	private String SalesFunctionID;
	/*
	 * 职能名称
	 */
	private String SalesFunctionTypeName;
	/*
	 * 单据状态
	 */
	private String InvoiceStatusName;
	/*
	 * 建议
	 */
	private String Suggestion;
	/*
	 * 结果
	 */
	private String Result;
	/*
	 * 客户代码
	 */
	private String CustomerCode;
	/*
	 * 客户简称
	 */
	private String CustomerName;
	/*
	 * 创建时间
	 */
	private String CreateTime;
	/*
	 * 创建人ID
	 */
	private String CreateUserID;
	/*
	 * 创建人
	 */
	private String CreateUser;
	/*
	 * 供商代码
	 */
	private String Supplier;
	/*
	 * 供应商简称
	 */
	private String SupplierName;
	/*
	 * 唯一码
	 */
	private String OnlyCode;
	/*
	 * 代号
	 */
	private String Code;
	/*
	 * 品牌ID
	 */
	private String BrandID;
	/*
	 * 品牌
	 */
	private String BrandName;
	/*
	 * 种类ID
	 */
	private String KindID;
	/*
	 * 种类
	 */
	private String KindName;
	/*
	 * 品种ID
	 */
	private String VarietyID;
	/*
	 * 品种
	 */
	private String VarietyName;
	/*
	 * 系列ID
	 */
	private String SeriesID;
	/*
	 * 系列
	 */
	private String SeriesName;
	/*
	 * 规格
	 */
	private String Specification;
	/*
	 * 单位
	 */
	private String UnitName;
	/*
	 * 等级ID
	 */
	private String GradeID;
	/*
	 * 等级
	 */
	private String GradeName;
	/*
	 * 色号
	 */
	private String ColorNumber;
	/*
	 * 重量
	 */
	private String Weight;
	/*
	 * 流通类型
	 */
	private String CirculateType;
	/*
	 * 平方
	 */
	private String Acreage;
	/*
	 * 单位
	 */
	private String Package;
	/*
	 * 商品名称
	 */
	private String GoodsName;
	/*
	 * 扩展
	 */
	private String ExpandAttribute;
	/*
	 * 扩展
	 */
	private String ExpandAttribute2;
	/*
	 * 位数
	 */
	private String DecimalPlaces;
	/*
	 * 明细备注
	 */
	private String DetailRemarks;
	/*
	 * 商品备注
	 */
	private String GoodsRemarks;
	/*
	 * 库位
	 */
	private String WarehouseID;
	/*
	 * 仓库代码
	 */
	private String WarehouseCode;
	/*
	 * 仓库名称
	 */
	private String WarehouseName;
	/*
	 * 库位全称
	 */
	private String WarehouseFullName;
	/*
	 * 定位码
	 */
	private String PositionNumber;
	/*
	 * 折扣
	 */
	private String Discount;
	/*
	 * 金额
	 */
	private String Amount;

	public String getOrganizationName() {
		return OrganizationName;
	}

	public void setOrganizationName(String organizationName) {
		OrganizationName = organizationName;
	}

	public String getStaffName() {
		return StaffName;
	}

	public void setStaffName(String staffName) {
		StaffName = staffName;
	}

	/**
	 * DetailID is a string, so identifiers like "007" and "7" are distinct values here and any
	 * comparison is on text.
	 */
	public String getDetailID() {
		return DetailID;
	}

	public void setDetailID(String detailID) {
		DetailID = detailID;
	}

	/**
	 * This accessor yields property invoiceNo, while SalesCollectDetailBean exposes invoiceNO, so
	 * name-based copying between the two beans does not pair these fields.
	 */
	public String getInvoiceNo() {
		return InvoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		InvoiceNo = invoiceNo;
	}

	/**
	 * SalesFunctionID and SalesFunctionTypeName are set independently, so changing the ID does not
	 * update the name.
	 */
	public String getSalesFunctionID() {
		return SalesFunctionID;
	}

	public void setSalesFunctionID(String salesFunctionID) {
		SalesFunctionID = salesFunctionID;
	}

	public String getSalesFunctionTypeName() {
		return SalesFunctionTypeName;
	}

	public void setSalesFunctionTypeName(String salesFunctionTypeName) {
		SalesFunctionTypeName = salesFunctionTypeName;
	}

	public String getInvoiceStatusName() {
		return InvoiceStatusName;
	}

	public void setInvoiceStatusName(String invoiceStatusName) {
		InvoiceStatusName = invoiceStatusName;
	}

	public String getSuggestion() {
		return Suggestion;
	}

	public void setSuggestion(String suggestion) {
		Suggestion = suggestion;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	public String getCustomerCode() {
		return CustomerCode;
	}

	public void setCustomerCode(String customerCode) {
		CustomerCode = customerCode;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	/**
	 * CreateTime is plain text in whatever format the caller supplies, so any ordering done on it
	 * is lexical, not chronological, unless that format sorts both ways.
	 */
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(String createUserID) {
		CreateUserID = createUserID;
	}

	public String getCreateUser() {
		return CreateUser;
	}

	public void setCreateUser(String createUser) {
		CreateUser = createUser;
	}

	public String getSupplier() {
		return Supplier;
	}

	public void setSupplier(String supplier) {
		Supplier = supplier;
	}

	public String getSupplierName() {
		return SupplierName;
	}

	public void setSupplierName(String supplierName) {
		SupplierName = supplierName;
	}

	public String getOnlyCode() {
		return OnlyCode;
	}

	public void setOnlyCode(String onlyCode) {
		OnlyCode = onlyCode;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getBrandID() {
		return BrandID;
	}

	public void setBrandID(String brandID) {
		BrandID = brandID;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getKindID() {
		return KindID;
	}

	public void setKindID(String kindID) {
		KindID = kindID;
	}

	public String getKindName() {
		return KindName;
	}

	public void setKindName(String kindName) {
		KindName = kindName;
	}

	public String getVarietyID() {
		return VarietyID;
	}

	public void setVarietyID(String varietyID) {
		VarietyID = varietyID;
	}

	public String getVarietyName() {
		return VarietyName;
	}

	public void setVarietyName(String varietyName) {
		VarietyName = varietyName;
	}

	public String getSeriesID() {
		return SeriesID;
	}

	public void setSeriesID(String seriesID) {
		SeriesID = seriesID;
	}

	public String getSeriesName() {
		return SeriesName;
	}

	public void setSeriesName(String seriesName) {
		SeriesName = seriesName;
	}

	public String getSpecification() {
		return Specification;
	}

	public void setSpecification(String specification) {
		Specification = specification;
	}

	/**
	 * UnitName and Package are separate fields, and setting one leaves the other as it was.
	 */
	public String getUnitName() {
		return UnitName;
	}

	public void setUnitName(String unitName) {
		UnitName = unitName;
	}

	public String getGradeID() {
		return GradeID;
	}

	public void setGradeID(String gradeID) {
		GradeID = gradeID;
	}

	public String getGradeName() {
		return GradeName;
	}

	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}

	public String getColorNumber() {
		return ColorNumber;
	}

	public void setColorNumber(String colorNumber) {
		ColorNumber = colorNumber;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getCirculateType() {
		return CirculateType;
	}

	public void setCirculateType(String circulateType) {
		CirculateType = circulateType;
	}

	public String getAcreage() {
		return Acreage;
	}

	public void setAcreage(String acreage) {
		Acreage = acreage;
	}

	public String getPackage() {
		return Package;
	}

	/**
	 * The parameter is named packageName because package is a reserved word in Java and cannot be
	 * used as an identifier.
	 */
	public void setPackage(String packageName) {
		Package = packageName;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	/**
	 * ExpandAttribute and ExpandAttribute2 are two independent slots, so which one a caller fills
	 * matters, since nothing copies between them.
	 */
	public String getExpandAttribute() {
		return ExpandAttribute;
	}

	public void setExpandAttribute(String expandAttribute) {
		ExpandAttribute = expandAttribute;
	}

	public String getExpandAttribute2() {
		return ExpandAttribute2;
	}

	public void setExpandAttribute2(String expandAttribute2) {
		ExpandAttribute2 = expandAttribute2;
	}

	/**
	 * DecimalPlaces is held as text and is not applied to Weight, Acreage, Discount or Amount
	 * anywhere in this class.
	 */
	public String getDecimalPlaces() {
		return DecimalPlaces;
	}

	public void setDecimalPlaces(String decimalPlaces) {
		DecimalPlaces = decimalPlaces;
	}

	public String getDetailRemarks() {
		return DetailRemarks;
	}

	public void setDetailRemarks(String detailRemarks) {
		DetailRemarks = detailRemarks;
	}

	public String getGoodsRemarks() {
		return GoodsRemarks;
	}

	public void setGoodsRemarks(String goodsRemarks) {
		GoodsRemarks = goodsRemarks;
	}

	/**
	 * WarehouseID, WarehouseCode, WarehouseName and WarehouseFullName are four independent
	 * strings, none derived from another.
	 */
	public String getWarehouseID() {
		return WarehouseID;
	}

	public void setWarehouseID(String warehouseID) {
		WarehouseID = warehouseID;
	}

	public String getWarehouseCode() {
		return WarehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		WarehouseCode = warehouseCode;
	}

	public String getWarehouseName() {
		return WarehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		WarehouseName = warehouseName;
	}

	public String getWarehouseFullName() {
		return WarehouseFullName;
	}

	public void setWarehouseFullName(String warehouseFullName) {
		WarehouseFullName = warehouseFullName;
	}

	public String getPositionNumber() {
		return PositionNumber;
	}

	public void setPositionNumber(String positionNumber) {
		PositionNumber = positionNumber;
	}

	/**
	 * Amount and Discount are independent: setting Discount to "0.9" leaves Amount as previously
	 * set, so any discounted total must be computed and stored by the caller.
	 */
	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

}
