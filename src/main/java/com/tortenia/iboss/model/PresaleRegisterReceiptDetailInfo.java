/*
 * Holds one detail line of a presale registration together with its receipt data. This covers
 * registration and source ids, the originating document, customer and contact details, a full
 * product description with warehouse location and quantities in box, piece and square metre, and
 * receipt fields such as the receivable, completed and received amounts. It is a plain
 * serializable bean: every accessor reads or writes one field with no validation or conversion,
 * and no field is derived from another. Ids and receipt amounts are ints that default to 0, the
 * receipt flag defaults to false, and all text fields start as null.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class PresaleRegisterReceiptDetailInfo implements Serializable {

    /**
     * Kept at 1; Java serialization matches on this value, so it should change only when a class
     * change makes older serialized forms unusable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 明细ID
     */
    private int detailID;
    /**
     * Together with detailID, this ties the line to its registration; both are ints, so a new
     * instance reports 0 until they are set.
     */
    private int presaleRegisterID;

    /**
     * 来源名称
     */
    private String sourceFromName;
    /**
     * sourceFrom is a numeric code and sourceFromName its text; the bean stores them
     * independently, so changing one leaves the other as it was.
     */
    private int sourceFrom;
    /**
     * The originating document is identified three ways, by this number and by invoiceID and
     * invoiceDetailID below, and nothing checks that they refer to the same record.
     */
    private String invoiceNo;
    private int invoiceID;
    private int invoiceDetailID;
    /**
     * 预售登记数量
     */
    private String rresaleRegisterQuantity;
    /**
     * 预售登记类型
     */
    private String presaleRegisterReceiptType;
    /**
     * 明细收款类型名称
     */
    private String detailReceiptTypeName;
    /**
     * 客户名称
     */
    private String customerName;
    /**
     * 联系人
     */
    private String contacts;
    /**
     * 联系电话
     */
    private String telephone;
    /**
     * 地址
     */
    private String presaleRegisterAddress;
    /**
     * 编码
     */
    private String code;

    /**
     * 唯一码
     */
    private String onlyCode;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 扩展属性
     */
    private String expandAttribute;
    /**
     * A second extended attribute, stored beside expandAttribute with no link between the two.
     */
    private String expandAttribute2;
    /**
     * 品牌
     */
    private String brandName;
    /**
     * 种类
     */
    private String kindName;
    /**
     * 品种
     */
    private String varietyName;
    /**
     * 系列
     */
    private String seriesName;
    /**
     * 单位
     */
    private String unitName;
    /**
     * 小数位数
     */
    private String decimalPlaces;
    /**
     * 包装规格
     */
    private String mPackage;
    /**
     * 重量
     */
    private String weight;
    /**
     * 每箱平米数
     */
    private String acreage;
    /**
     * 等级
     */
    private String gradeName;
    /**
     * 规格参数
     */
    private String specification;
    /**
     * 色号
     */
    private String colorNumber;
    /**
     * 仓库
     */
    private String warehouseName;
    /**
     * 位号
     */
    private String positionNumber;
    /**
     * 箱
     */
    private String box;
    /**
     * 片
     */
    private String piece;
    /**
     * 平方米
     */
    private String m2;
    /**
     * 其他联系人
     */
    private String otherContact;
    /**
     * 备注
     */
    private String remarks;
    /**
     * 商品类型
     */
    private String salesDetailType;

    /**
     * An int flag whose values are interpreted by callers; the bean only stores it, and it
     * defaults to 0.
     */
    private int recoverFlag;
    /**
     * Both dates are plain text with no parsing, so their format is whatever the caller supplies,
     * and comparing them as Strings orders them correctly only if that format sorts lexically.
     */
    private String accountDate;
    private String nextPresaleRegisterDate;

    //收款
    /**
     * 收款备注
     */
    private String receiptRemarks;
    /**
     * 预售单号
     */
    private String presaleRegisterNo;
    /**
     * 预售日期
     */
    private String presaleRegisterDate;
    /**
     * 收款结果
     */
    private String receiptResult;
    /**
     * 收款类型
     */
    private int receiptType;
    /**
     * 应收款
     */
    private int receivables;
    /**
     * 完成收款
     */
    private int completeReceivables;
    /**
     * 收款金额
     */
    private int receiptAmount;

    /**
     * Brand and grade appear twice: as commodityBrand and commodityGrade here, and as brandName
     * and gradeName among the product fields. They are separate fields with separate accessors, so
     * setting one pair does not fill the other.
     */
    private String commodityBrand;
    /**
     * 销售单号
     */
    private String salesNo;
    // 应收款类型
    private int receivablesType;
    // 是否收款
    private boolean receiptFlag;
    // 商品等级
    private String commodityGrade;

    public String getCommodityBrand() {
        return commodityBrand;
    }

    public void setCommodityBrand(String commodityBrand) {
        this.commodityBrand = commodityBrand;
    }

    /**
     * The address field is declared below these accessors, which Java allows for instance fields.
     * It is separate from presaleRegisterAddress, and the two are never copied into each other.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 地址
     */
    private String address;

    public String getCommodityGrade() {
        return commodityGrade;
    }

    public void setCommodityGrade(String commodityGrade) {
        this.commodityGrade = commodityGrade;
    }

    public String getPresaleRegisterNo() {
        return presaleRegisterNo;
    }

    public void setPresaleRegisterNo(String presaleRegisterNo) {
        this.presaleRegisterNo = presaleRegisterNo;
    }

    public String getReceiptResult() {
        return receiptResult;
    }

    public void setReceiptResult(String receiptResult) {
        this.receiptResult = receiptResult;
    }

    public String getPresaleRegisterDate() {
        return presaleRegisterDate;
    }

    public void setPresaleRegisterDate(String presaleRegisterDate) {
        this.presaleRegisterDate = presaleRegisterDate;
    }

    /**
     * The receivable, completed and received amounts are ints, so only whole values fit, and an
     * unset amount reads as 0, the same as a real zero; fractional money must be converted to a
     * whole number before it is stored here.
     */
    public int getReceivables() {
        return receivables;
    }

    public void setReceivables(int receivables) {
        this.receivables = receivables;
    }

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

    /**
     * receivablesType and receiptType are int codes, while presaleRegisterReceiptType and
     * detailReceiptTypeName hold text; the bean does not relate the codes to the text.
     */
    public int getReceivablesType() {
        return receivablesType;
    }

    public void setReceivablesType(int receivablesType) {
        this.receivablesType = receivablesType;
    }

    /**
     * Defaults to false, and nothing here sets it from the amounts, so it can disagree with
     * completeReceivables or receiptAmount unless the caller keeps them in line.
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

    public String getNextPresaleRegisterDate() {
        return nextPresaleRegisterDate;
    }

    public void setNextPresaleRegisterDate(String nextPresaleRegisterDate) {
        this.nextPresaleRegisterDate = nextPresaleRegisterDate;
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

    /**
     * detailID and the other ids are primitives, so a null cannot be stored; a caller passing a
     * boxed Integer must handle null first or get a NullPointerException on unboxing.
     */
    public int getDetailID() {
        return detailID;
    }

    public void setDetailID(int detailID) {
        this.detailID = detailID;
    }

    public int getPresaleRegisterID() {
        return presaleRegisterID;
    }

    public void setPresaleRegisterID(int presaleRegisterID) {
        this.presaleRegisterID = presaleRegisterID;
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

    /**
     * The accessors expose the property as presaleRegisterQuantity while the field is named
     * rresaleRegisterQuantity, so bean tools that go through accessors and tools that read fields
     * directly see different names.
     */
    public String getPresaleRegisterQuantity() {
        return rresaleRegisterQuantity;
    }

    public void setPresaleRegisterQuantity(String rresaleRegisterQuantity) {
        this.rresaleRegisterQuantity = rresaleRegisterQuantity;
    }

    public String getPresaleRegisterReceiptType() {
        return presaleRegisterReceiptType;
    }

    public void setPresaleRegisterReceiptType(String presaleRegisterReceiptType) {
        this.presaleRegisterReceiptType = presaleRegisterReceiptType;
    }

    public String getDetailReceiptTypeName() {
        return detailReceiptTypeName;
    }

    public void setDetailReceiptTypeName(String detailReceiptTypeName) {
        this.detailReceiptTypeName = detailReceiptTypeName;
    }

    /**
     * salesNo and presaleRegisterNo are separate document numbers, each returned as set; neither
     * is filled from invoiceNo.
     */
    public String getSalesNo() {
        return salesNo;
    }

    public void setSalesNo(String salesNo) {
        this.salesNo = salesNo;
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

    public String getPresaleRegisterAddress() {
        return presaleRegisterAddress;
    }

    public void setPresaleRegisterAddress(String presaleRegisterAddress) {
        this.presaleRegisterAddress = presaleRegisterAddress;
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

    /**
     * Kept as a String, so any caller that rounds quantities to this many places must parse it
     * first and cope with null or non-numeric text.
     */
    public String getDecimalPlaces() {
        return decimalPlaces;
    }

    public void setDecimalPlaces(String decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    /**
     * The field is mPackage but the accessors are getPackage and setPackage, so the accessor-based
     * property name is package, which differs from the field name.
     */
    public String getPackage() {
        return mPackage;
    }

    public void setPackage(String mPackage) {
        this.mPackage = mPackage;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * weight, acreage, box, piece and m2 are all independent Strings; the bean does no conversion
     * between boxes, pieces and square metres, so callers must keep them consistent.
     */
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
        return m2;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }

    /**
     * otherContact and contacts are kept apart, and neither getter falls back to the other when
     * one is null.
     */
    public String getOtherContact() {
        return otherContact;
    }

    public void setOtherContact(String otherContact) {
        this.otherContact = otherContact;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * The product type is text here, not an int code like the receipt types, and it is stored
     * without checks.
     */
    public String getSalesDetailType() {
        return salesDetailType;
    }

    public void setSalesDetailType(String salesDetailType) {
        this.salesDetailType = salesDetailType;
    }

}
