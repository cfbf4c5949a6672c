/*
 * Holds one flattened sales-collection detail row as plain text fields, each exposed through a
 * matching getter and setter pair. The fields cover the document, department, staff, customer,
 * goods, invoice, quantity, price, cost and measurement values. No method reads or changes any
 * field other than its own, so members share no state, need no call order and produce no derived
 * value. Every field stays null until its setter runs. Numeric-looking values such as quantities,
 * prices and amounts are stored exactly as the strings passed in, with no parsing, rounding or
 * validation.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * Suppressing the serial warning leaves no serialVersionUID declared, so Java computes one from
 * the class shape; adding, removing or renaming a field changes that identifier and makes
 * previously serialized instances fail to deserialize with an InvalidClassException.
 */
@SuppressWarnings("serial")
public class SalesCollectDetailBean implements Serializable {
	/*
	 * 单据类型
	 */
	private String DocType;
	/*
	 * 客户地址
	 */
	private String CustomerAddress;
	/*
	 * 部门编码
	 */
	private String OrganizationCode;
	/*
	 * 部门简称
	 */
	private String OrganizationName;
	/*
	 * 部门全称
	 */
	private String OrganizationFullName;
	/*
	 * 工号
	 */
	private String StaffCode;
	/*
	 * 姓名
	 */
	private String StaffName;
	/*
	 * 岗位类别
	 */
	private String StaffJobType;
	/*
	 * 职位
	 */
	private String StaffPosition;
	/*
	 * 客户代码
	 */
	private String CustomerCode;
	/*
	 * 客户简称
	 */
	private String CustomerName;
	/*
	 * 客户渠道
	 */
	private String CustomerChannel;
	/*
	 * 客户类型
	 */
	private String CustomerType;
	/*
	 * 商品代码
	 */
	private String GoodsCode;
	/*
	 * 商品唯一码
	 */
	private String GoodsOnlyCode;
	/*
	 * 商品名称
	 */
	private String GoodsName;
	/*
	 * 商品品牌
	 */
	private String GoodsBrand;
	/*
	 * 商品品种
	 */
	private String GoodsVariety;
	/*
	 * 商品种类
	 */
	private String GoodsKind;
	/*
	 * 商品等级
	 */
	private String GoodsGrade;
	/*
	 * 商品系列
	 */
	private String GoodsSeries;
	/*
	 * 商品色号
	 */
	private String GoodsColorNumber;
	/*
	 * 商品规格
	 */
	private String GoodsSpecification;
	/*
	 * 商品仓库
	 */
	private String GoodsWarehouse;
	/*
	 * 发票状态
	 */
	private String InvoiceStatus;
	/*
	 * 账务日期
	 */
	private String AccountDate;
	/*
	 * 业务类型
	 */
	private String InvoiceBusinessType;
	/*
	 * 明细类型
	 */
	private String InvoiceDetailType;
	/*
	 * 订货数
	 */
	private String Quantity;
	/*
	 * 出仓数
	 */
	private String OutQuantity;
	/*
	 * 签收数
	 */
	private String DeliveryQuantity;
	/*
	 * 退货数
	 */
	private String ReturnQuantity;
	/*
	 * 安装数
	 */
	private String InstallationQuantity;
	/*
	 * 单价
	 */
	private String Price;
	/*
	 * 金额
	 */
	private String Amount;
	/*
	 * 成本价
	 */
	private String CostPrice;
	/*
	 * 成本金额
	 */
	private String CostAmount;
	/*
	 * 单位
	 */
	private String Package;
	/*
	 * 重量
	 */
	private String Weight;
	/*
	 * 平方米
	 */
	private String Acreage;
	/*
	 * 体积
	 */
	private String Volume;
	/*
	 * 定位码
	 */
	private String PositionNumber;
	/*
	 * 实占数
	 */
	private String FactOccupyQuantity;
	/*
	 * 实销数
	 */
	private String FactToSalesQuantity;
	/*
	 * 标价
	 */
	private String MarkedPrice;
	/*
	 * 折扣
	 */
	private String Discount;
	/*
	 * 字典值
	 */
	private String DictionaryValue;
	/*
	 * 配送方式
	 */
	private String Delivery;
	/*
	 * 安装类型
	 */
	private String Installation;
	/*
	 * 经办人
	 */
	private String DocumentationClerk;
	/*
	 * 备注
	 */
	private String Remarks;
	/*
	 * 标志位
	 */
	private String falg;
	/*
	 * 位数
	 */
	private String DecimalPlaces;
	/*
	 * 发票编号
	 */
	private String InvoiceNO;
	/*
	 * 实销金额
	 */
	private String FactSalesAmount;
	/*
	 * 差价销售价
	 */
	private String PriceMarginSalesPrice;
	/*
	 * 流通类型
	 */
	private String CirculateType;
	/*
	 * 箱
	 */
	private String Box;
	/*
	 * 片
	 */
	private String Piece;
	/*
	 * 下级部门（本部门/经销商）
	 */
	private String SubOrganizationName;
	/*
	 * 下级业务员
	 */
	private String SubSalesMan;

	/**
	 * Under JavaBeans naming this pair exposes a property called falg, spelled exactly as the
	 * field, so code that binds by property name must use that spelling.
	 */
	public String getFalg() {
		return falg;
	}

	/**
	 * The parameter has the same name as the field, which is why this setter needs this. to assign
	 * the field rather than the parameter to itself; the other setters avoid that because their
	 * parameters start lowercase while the fields start uppercase.
	 */
	public void setFalg(String falg) {
		this.falg = falg;
	}

	/**
	 * Fields begin with an uppercase letter, while JavaBeans introspection derives a
	 * lowercase-first property name from the accessor, so getDocType maps to property docType;
	 * tools that read fields directly instead of accessors would see DocType.
	 */
	public String getDocType() {
		return DocType;
	}

	/**
	 * Assigns without this. because the lowercase parameter docType does not shadow the uppercase
	 * field DocType; renaming the parameter to match the field would turn this into a
	 * self-assignment that leaves the field unchanged.
	 */
	public void setDocType(String docType) {
		DocType = docType;
	}

	public String getCustomerAddress() {
		return CustomerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		CustomerAddress = customerAddress;
	}

	public String getOrganizationCode() {
		return OrganizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		OrganizationCode = organizationCode;
	}

	public String getOrganizationName() {
		return OrganizationName;
	}

	public void setOrganizationName(String organizationName) {
		OrganizationName = organizationName;
	}

	public String getOrganizationFullName() {
		return OrganizationFullName;
	}

	public void setOrganizationFullName(String organizationFullName) {
		OrganizationFullName = organizationFullName;
	}

	public String getStaffCode() {
		return StaffCode;
	}

	public void setStaffCode(String staffCode) {
		StaffCode = staffCode;
	}

	public String getStaffName() {
		return StaffName;
	}

	public void setStaffName(String staffName) {
		StaffName = staffName;
	}

	public String getStaffJobType() {
		return StaffJobType;
	}

	public void setStaffJobType(String staffJobType) {
		StaffJobType = staffJobType;
	}

	public String getStaffPosition() {
		return StaffPosition;
	}

	public void setStaffPosition(String staffPosition) {
		StaffPosition = staffPosition;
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

	public String getCustomerChannel() {
		return CustomerChannel;
	}

	public void setCustomerChannel(String customerChannel) {
		CustomerChannel = customerChannel;
	}

	public String getCustomerType() {
		return CustomerType;
	}

	public void setCustomerType(String customerType) {
		CustomerType = customerType;
	}

	public String getGoodsCode() {
		return GoodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		GoodsCode = goodsCode;
	}

	public String getGoodsOnlyCode() {
		return GoodsOnlyCode;
	}

	public void setGoodsOnlyCode(String goodsOnlyCode) {
		GoodsOnlyCode = goodsOnlyCode;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getGoodsBrand() {
		return GoodsBrand;
	}

	public void setGoodsBrand(String goodsBrand) {
		GoodsBrand = goodsBrand;
	}

	public String getGoodsVariety() {
		return GoodsVariety;
	}

	public void setGoodsVariety(String goodsVariety) {
		GoodsVariety = goodsVariety;
	}

	public String getGoodsKind() {
		return GoodsKind;
	}

	public void setGoodsKind(String goodsKind) {
		GoodsKind = goodsKind;
	}

	public String getGoodsGrade() {
		return GoodsGrade;
	}

	public void setGoodsGrade(String goodsGrade) {
		GoodsGrade = goodsGrade;
	}

	public String getGoodsSeries() {
		return GoodsSeries;
	}

	public void setGoodsSeries(String goodsSeries) {
		GoodsSeries = goodsSeries;
	}

	public String getGoodsColorNumber() {
		return GoodsColorNumber;
	}

	public void setGoodsColorNumber(String goodsColorNumber) {
		GoodsColorNumber = goodsColorNumber;
	}

	public String getGoodsSpecification() {
		return GoodsSpecification;
	}

	public void setGoodsSpecification(String goodsSpecification) {
		GoodsSpecification = goodsSpecification;
	}

	public String getGoodsWarehouse() {
		return GoodsWarehouse;
	}

	public void setGoodsWarehouse(String goodsWarehouse) {
		GoodsWarehouse = goodsWarehouse;
	}

	public String getInvoiceStatus() {
		return InvoiceStatus;
	}

	public void setInvoiceStatus(String invoiceStatus) {
		InvoiceStatus = invoiceStatus;
	}

	public String getAccountDate() {
		return AccountDate;
	}

	public void setAccountDate(String accountDate) {
		AccountDate = accountDate;
	}

	public String getInvoiceBusinessType() {
		return InvoiceBusinessType;
	}

	public void setInvoiceBusinessType(String invoiceBusinessType) {
		InvoiceBusinessType = invoiceBusinessType;
	}

	public String getInvoiceDetailType() {
		return InvoiceDetailType;
	}

	public void setInvoiceDetailType(String invoiceDetailType) {
		InvoiceDetailType = invoiceDetailType;
	}

	/**
	 * Quantity and the count fields after it are kept as strings, so a value like "10" or "10.00"
	 * comes back exactly as set, and an empty string or null passes through unchanged; any
	 * arithmetic must parse them outside this class.
	 */
	public String getQuantity() {
		return Quantity;
	}

	public void setQuantity(String quantity) {
		Quantity = quantity;
	}

	public String getOutQuantity() {
		return OutQuantity;
	}

	public void setOutQuantity(String outQuantity) {
		OutQuantity = outQuantity;
	}

	public String getDeliveryQuantity() {
		return DeliveryQuantity;
	}

	public void setDeliveryQuantity(String deliveryQuantity) {
		DeliveryQuantity = deliveryQuantity;
	}

	public String getReturnQuantity() {
		return ReturnQuantity;
	}

	public void setReturnQuantity(String returnQuantity) {
		ReturnQuantity = returnQuantity;
	}

	public String getInstallationQuantity() {
		return InstallationQuantity;
	}

	public void setInstallationQuantity(String installationQuantity) {
		InstallationQuantity = installationQuantity;
	}

	/**
	 * Price, Amount, CostPrice and CostAmount are independent fields: setting Price to "2.5" and
	 * Quantity to "4" does not make getAmount return "10", so callers must set Amount themselves
	 * if they need it to stay consistent.
	 */
	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getCostPrice() {
		return CostPrice;
	}

	public void setCostPrice(String costPrice) {
		CostPrice = costPrice;
	}

	public String getCostAmount() {
		return CostAmount;
	}

	public void setCostAmount(String costAmount) {
		CostAmount = costAmount;
	}

	/**
	 * The property keeps the name Package while the setter parameter is packageName, because
	 * package is a reserved word in Java and cannot serve as an identifier.
	 */
	public String getPackage() {
		return Package;
	}

	public void setPackage(String packageName) {
		Package = packageName;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getAcreage() {
		return Acreage;
	}

	public void setAcreage(String acreage) {
		Acreage = acreage;
	}

	public String getVolume() {
		return Volume;
	}

	public void setVolume(String volume) {
		Volume = volume;
	}

	public String getPositionNumber() {
		return PositionNumber;
	}

	public void setPositionNumber(String positionNumber) {
		PositionNumber = positionNumber;
	}

	public String getFactOccupyQuantity() {
		return FactOccupyQuantity;
	}

	public void setFactOccupyQuantity(String factOccupyQuantity) {
		FactOccupyQuantity = factOccupyQuantity;
	}

	public String getFactToSalesQuantity() {
		return FactToSalesQuantity;
	}

	public void setFactToSalesQuantity(String factToSalesQuantity) {
		FactToSalesQuantity = factToSalesQuantity;
	}

	public String getMarkedPrice() {
		return MarkedPrice;
	}

	public void setMarkedPrice(String markedPrice) {
		MarkedPrice = markedPrice;
	}

	/**
	 * Discount, like MarkedPrice, is a free string that nothing here relates to Price, so a value
	 * such as "0.8" is stored and returned as is without being applied.
	 */
	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

	public String getDictionaryValue() {
		return DictionaryValue;
	}

	public void setDictionaryValue(String dictionaryValue) {
		DictionaryValue = dictionaryValue;
	}

	public String getDelivery() {
		return Delivery;
	}

	public void setDelivery(String delivery) {
		Delivery = delivery;
	}

	public String getInstallation() {
		return Installation;
	}

	public void setInstallation(String installation) {
		Installation = installation;
	}

	public String getDocumentationClerk() {
		return DocumentationClerk;
	}

	public void setDocumentationClerk(String documentationClerk) {
		DocumentationClerk = documentationClerk;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	/**
	 * DecimalPlaces is stored as text beside the numeric string fields, but nothing in this class
	 * applies it to Price, Amount or any quantity.
	 */
	public String getDecimalPlaces() {
		return DecimalPlaces;
	}

	public void setDecimalPlaces(String decimalPlaces) {
		DecimalPlaces = decimalPlaces;
	}

	/**
	 * JavaBeans decapitalization lowers only the first letter, so this accessor maps to property
	 * invoiceNO, not invoiceNo; SalesOrderDetailBean uses invoiceNo, so copying between the two by
	 * property name will not pair them up.
	 */
	public String getInvoiceNO() {
		return InvoiceNO;
	}

	public void setInvoiceNO(String invoiceNO) {
		InvoiceNO = invoiceNO;
	}

	public String getFactSalesAmount() {
		return FactSalesAmount;
	}

	public void setFactSalesAmount(String factSalesAmount) {
		FactSalesAmount = factSalesAmount;
	}

	public String getPriceMarginSalesPrice() {
		return PriceMarginSalesPrice;
	}

	public void setPriceMarginSalesPrice(String priceMarginSalesPrice) {
		PriceMarginSalesPrice = priceMarginSalesPrice;
	}

	public String getCirculateType() {
		return CirculateType;
	}

	public void setCirculateType(String circulateType) {
		CirculateType = circulateType;
	}

	/**
	 * Box and Piece are separate string fields with no conversion between them, so setting one
	 * leaves the other as it was.
	 */
	public String getBox() {
		return Box;
	}

	public void setBox(String box) {
		Box = box;
	}

	public String getPiece() {
		return Piece;
	}

	public void setPiece(String piece) {
		Piece = piece;
	}

	public String getSubOrganizationName() {
		return SubOrganizationName;
	}

	public void setSubOrganizationName(String subOrganizationName) {
		SubOrganizationName = subOrganizationName;
	}

	public String getSubSalesMan() {
		return SubSalesMan;
	}

	public void setSubSalesMan(String subSalesMan) {
		SubSalesMan = subSalesMan;
	}
}
