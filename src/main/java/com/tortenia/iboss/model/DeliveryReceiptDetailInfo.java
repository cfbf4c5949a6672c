/*
 * Serializable per-line record of a delivery or arrival document that keeps payment state, invoice
 * links, customer contact, goods attributes and stock location in one flat bean. It has only field
 * storage and get/set pairs, with no validation or derived values, so callers decide what each
 * code and flag means. The numeric types are mixed: money, type codes, IDs and recover/return
 * counts are int, while delivery, out and receipt quantities, weight, acreage and decimal places
 * are String. Unset int fields read as 0 and the boolean reads as false, so a caller cannot tell
 * an unset value from a real zero.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * specification 送货/到货单明细实体类
 */

public class DeliveryReceiptDetailInfo implements Serializable
{
	/**
	 * Fixed at 1L, so adding fields does not change the stream ID. Data written before a field
	 * existed loads with 0, false or null in that field.
	 */
	private static final long serialVersionUID = 1L;

	private String deliveryNo;   //依据单号
	private String deliveryDate;   //到货日期
	/**
	 * Money is held as int here, so a value with a fractional part cannot be stored and must be
	 * rounded or scaled before it is set. DeliveryReceiptInfo holds the same-named amounts as
	 * double, so copying between the two classes needs a conversion.
	 */
	private int receivables;   //应收金额
	private int completeReceivables;   //已收金额
	private int receiptAmount;//本次收款金额
	/**
	 * receivablesType, receiptType and recoverFlag are bare int codes with no constants or checks
	 * in this class. The code that fills them sets the allowed values, and 0 is also the default.
	 */
	private int receivablesType;   //收款类型
	/**
	 * Primitive boolean, so a fresh instance starts out as non-receipt until setReceiptFlag(true)
	 * is called.
	 */
	private boolean receiptFlag;  //收款标志，（false 非收款，true 收款）
	private int receiptType;   //结算方式
	private String nextDeliveryDate;  //预约时间
	private int recoverFlag;   //取回货品标志
	private String accountDate;   //入账日期
	/**
	 * detailID, deliveryID, sourceFrom, invoiceID and invoiceDetailID are int, so 0 is both the
	 * default and a storable value; a missing link cannot be told apart from ID 0.
	 */
	private int detailID;   //明细ID
	private int deliveryID;   //依据单号关联ID
	private String sourceFromName;   //客户来源名称
	private int sourceFrom;   //客户来源ID
	private String invoiceNo;   //发票编号
	private int invoiceID;   //发票ID
	private int invoiceDetailID;   //发票明细ID
	/**
	 * These quantities are String, so arithmetic on them needs parsing, and an empty or malformed
	 * value is kept exactly as given.
	 */
	private String deliveryQuantity;   //送货数量
	private String outQuantity;   //出库数量
	private String deliveryReceiptType;   //单据类型
	private String detailReceiptTypeName;   //详细收款单类型名称
	private String receiptQuantity;   //收款数量
	private String receiptRemarks;   //收款备注

	private String customerName; // 客户名称
	private String contacts;// 联系人
	private String telephone;// 联系人电话

	private String code;// 编码
	private String onlyCode;// 唯一码
	private String goodsName;//货品
	private String expandAttribute;//扩展属性一
	private String expandAttribute2;//扩展属性二

	private String brandName; // 品牌
	private String kindName;// 类别
	private String varietyName;// 品种
	private String seriesName;// 系列

	private String unitName;// 单位
	/**
	 * Stored as text, not a number. Nothing in this class applies it to the quantity or amount
	 * fields.
	 */
	private String decimalPlaces;// 小数位数

	/**
	 * package is a Java keyword and cannot be a field name. The accessors getPackage and
	 * setPackage still expose this field as the bean property package.
	 */
	private String mPackage;// 包装
	/**
	 * weight and acreage are text, so their units and format are whatever the caller supplies.
	 */
	private String weight;// 重量

	private String acreage;// 面积
	private String gradeName;// 级别

	private String specification;//规格
	private String colorNumber;//色号

	private String warehouseName;//仓库
	private String positionNumber;//库位号

	private String deliveryAddress; //配送地址
	/**
	 * Whole-unit counts that default to 0. Nothing here checks them against deliveryQuantity or
	 * outQuantity, so a recover or return larger than the delivered amount is stored as given.
	 */
	private int recoverQuantity;     //取回数量
	private int returnQuantity;     //退货数量
	private String remarks;       //备注
	private String salesDetailType;   //明细类型

	public String getDeliveryNo() {
		return deliveryNo;
	}
	public void setDeliveryNo(String deliveryNo) {
		this.deliveryNo = deliveryNo;
	}
	public String getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public int getReceivables() {
		return receivables;
	}
	public void setReceivables(int receivables) {
		this.receivables = receivables;
	}
	/**
	 * completeReceivables is kept separate from receivables, and no remaining balance is computed
	 * here. A caller that needs the open amount subtracts the two, for example receivables 500 and
	 * completeReceivables 200 leave 300.
	 */
	public int getCompleteReceivables() {
		return completeReceivables;
	}
	public void setCompleteReceivables(int completeReceivables) {
		this.completeReceivables = completeReceivables;
	}
	public int getReceiptAmount() {
		return receiptAmount;
	}
	public void setReceiptAmount(int receiptAmount) {
		this.receiptAmount = receiptAmount;
	}
	public int getReceivablesType() {
		return receivablesType;
	}
	public void setReceivablesType(int receivablesType) {
		this.receivablesType = receivablesType;
	}
	/**
	 * The boolean getter uses the is prefix, so the bean property is still named receiptFlag.
	 */
	public boolean isReceiptFlag() {
		return receiptFlag;
	}
	public void setReceiptFlag(boolean receiptFlag) {
		this.receiptFlag = receiptFlag;
	}
	public int getReceiptType() {
		return receiptType;
	}
	public void setReceiptType(int receiptType) {
		this.receiptType = receiptType;
	}
	public String getNextDeliveryDate() {
		return nextDeliveryDate;
	}
	public void setNextDeliveryDate(String nextDeliveryDate) {
		this.nextDeliveryDate = nextDeliveryDate;
	}
	public int getRecoverFlag() {
		return recoverFlag;
	}
	public void setRecoverFlag(int recoverFlag) {
		this.recoverFlag = recoverFlag;
	}
	public String getAccountDate() {
		return accountDate;
	}
	public void setAccountDate(String accountDate) {
		this.accountDate = accountDate;
	}
	public int getDetailID() {
		return detailID;
	}
	public void setDetailID(int detailID) {
		this.detailID = detailID;
	}
	public int getDeliveryID() {
		return deliveryID;
	}
	public void setDeliveryID(int deliveryID) {
		this.deliveryID = deliveryID;
	}
	public String getSourceFromName() {
		return sourceFromName;
	}
	public void setSourceFromName(String sourceFromName) {
		this.sourceFromName = sourceFromName;
	}
	public int getSourceFrom() {
		return sourceFrom;
	}
	public void setSourceFrom(int sourceFrom) {
		this.sourceFrom = sourceFrom;
	}
	public String getInvoiceNo() {
		return invoiceNo;
	}
	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}
	public int getInvoiceID() {
		return invoiceID;
	}
	public void setInvoiceID(int invoiceID) {
		this.invoiceID = invoiceID;
	}
	public int getInvoiceDetailID() {
		return invoiceDetailID;
	}
	public void setInvoiceDetailID(int invoiceDetailID) {
		this.invoiceDetailID = invoiceDetailID;
	}
	public String getDeliveryQuantity() {
		return deliveryQuantity;
	}
	public void setDeliveryQuantity(String deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}
	public String getOutQuantity() {
		return outQuantity;
	}
	public void setOutQuantity(String outQuantity) {
		this.outQuantity = outQuantity;
	}
	public String getDeliveryReceiptType() {
		return deliveryReceiptType;
	}
	public void setDeliveryReceiptType(String deliveryReceiptType) {
		this.deliveryReceiptType = deliveryReceiptType;
	}
	public String getDetailReceiptTypeName() {
		return detailReceiptTypeName;
	}
	public void setDetailReceiptTypeName(String detailReceiptTypeName) {
		this.detailReceiptTypeName = detailReceiptTypeName;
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
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getDeliveryAddress() {
		return deliveryAddress;
	}
	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getOnlyCode() {
		return onlyCode;
	}
	public void setOnlyCode(String onlyCode) {
		this.onlyCode = onlyCode;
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
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getDecimalPlaces() {
		return decimalPlaces;
	}
	public void setDecimalPlaces(String decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}
	/**
	 * Reads mPackage. Mappers that bind by property name see package, not mPackage, so any column
	 * or key names must match package.
	 */
	public String getPackage() {
		return mPackage;
	}
	public void setPackage(String package1) {
		this.mPackage = package1;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getAcreage() {
		return acreage;
	}
	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	public String getColorNumber() {
		return colorNumber;
	}
	public void setColorNumber(String colorNumber) {
		this.colorNumber = colorNumber;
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
	public int getRecoverQuantity() {
		return recoverQuantity;
	}
	public void setRecoverQuantity(int recoverQuantity) {
		this.recoverQuantity = recoverQuantity;
	}
	public int getReturnQuantity() {
		return returnQuantity;
	}
	public void setReturnQuantity(int returnQuantity) {
		this.returnQuantity = returnQuantity;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getSalesDetailType() {
		return salesDetailType;
	}
	/**
	 * Like every setter in this class, it stores the reference as given with no trimming or null
	 * check, so passing null clears the field.
	 */
	public void setSalesDetailType(String salesDetailType) {
		this.salesDetailType = salesDetailType;
	}
}
