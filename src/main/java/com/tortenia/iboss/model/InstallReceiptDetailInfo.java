/*
 * Holds one install receipt line as flat, mutable data: ids and document numbers, quantities,
 * product attributes, contact and location text, and date strings. Each setter stores its argument
 * unchanged, and each getter returns the stored value, with no validation, parsing or links
 * between fields. Quantities are spread across text, a boxed Double and ints, so callers must
 * convert them before comparing. The class is Serializable with a fixed version id.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class InstallReceiptDetailInfo implements Serializable{
    /**
     * Fixed at 1L, so the serialized form keeps the same version id when fields are added, and
     * older forms load with new fields at their defaults.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The four id fields are ints, so an unset id reads as 0 rather than null.
     */
    private int detailID;// 安装回执明细Id
    private int installID;// 回执单id
    private String salesNo;// 销售订单编号
    private String sourceFromName;// 来源单据类型名称
    private int sourceFrom;// 来源单据类型
    private String invoiceNo;// 发货单编号
    private int invoiceID;// 发货单id
    private int invoiceDetailID;// 发货单详情ID
    private String installNo;// 安装回执单号
    private String circulateType;// 流转单类型
    /**
     * Dates here, like nextInstallDate and accountDate, are text with no format check, so ordering
     * them means comparing strings.
     */
    private String installDate;// 安装日期
    /**
     * installQuantity and receiptQuantity are text, outQuantity is a boxed Double, and
     * recoverQuantity, returnQuantity and receiptAmount are ints, so comparing them needs
     * conversion, e.g. Double.parseDouble on the text, which throws on non-numeric input.
     */
    private String installQuantity;// 安装数量
    /**
     * Boxed, so it stays null until set; unboxing that null, as in double q =
     * info.getOutQuantity(), throws NullPointerException.
     */
    private Double outQuantity;// 发货数量
    private String installReceiptType;// 安装回执明细类型
    private String detailReceiptTypeName;// 安装回执明细类型名称
    private String receiptQuantity;// 回执数量
    private String receiptRemarks;// 回执明细备注
    /**
     * box, piece and square are kept as text, and nothing here parses them or checks them against
     * the quantities.
     */
    private String box;// 箱数
    private String piece;// 件数
    private String square;// 平方数
    private String customerName;// 客户名称
    private int recoverQuantity;// 回收数量
    private String contacts;// 联系人
    private int returnQuantity;// 退回数量
    private String telephone;// 电话
    private String positionNumber;// 货位号
    private String otherContact;// 其他联系方式
    private String warehouseName;// 仓库名称
    private int receivables;// 应收回执
    private String installAddress;// 安装地址
    private int completeReceivables;// 完成应收回执
    private int receiptAmount;// 已回执总数
    private String code;// 商品编号
    private int receivablesType;// 应收类别
    private String onlyCode;// 商品唯一值码
    /**
     * A primitive boolean, false until set; its getter uses the is prefix, so bean-based mappers
     * still name the property receiptFlag.
     */
    private boolean receiptFlag;// 回执标识
    private String goodsName;// 商品名称
    private int receiptType;// 回执类型
    private String colorNumber;// 色号
    private String nextInstallDate;// 下回安装日期
    private String specification;// 规格/花色
    /**
     * An int, while receiptFlag is a boolean, so the two flags are read and set through different
     * types.
     */
    private int recoverFlag;// 回收标志
    private String gradeName;// 等级名称
    private String accountDate;// 入账日期
    private String acreage;// 面积
    /**
     * A field cannot be named package because that is a reserved word, so the field is mPackage
     * while getPackage and setPackage give the bean property the name package; a field-based
     * mapper sees mPackage instead.
     */
    private String mPackage;// 包装规格
    private String weight;// 重量
    /**
     * Kept as text, so using it as a scale needs parsing, e.g. Integer.parseInt("2") gives 2, and
     * parsing fails on empty or non-numeric text.
     */
    private String decimalPlaces;// 小数位数(销售数量)
    private String unitName;// 销售单位
    private String brandName;// 品牌名称
    private String salesDetailType;// 销售明细类型


    /**
     * The two extra attribute fields are independent, so setting one leaves the other unchanged.
     */
    private String expandAttribute;// 附加属性
    private String expandAttributeTwo;// 附加属性
    private String seriesName;// 系列
    private String varietyName;// 品种
    private String kindName;// 种类




    public String getSalesDetailType() {
        return salesDetailType;
    }

    public void setSalesDetailType(String salesDetailType) {
        this.salesDetailType = salesDetailType;
    }

    public String getSalesNo() {
        return salesNo;
    }

    public void setSalesNo(String salesNo) {
        this.salesNo = salesNo;
    }

    public String getCirculateType() {
        return circulateType;
    }

    public void setCirculateType(String circulateType) {
        this.circulateType = circulateType;
    }

    public String getInstallNo() {
        return installNo;
    }

    public void setInstallNo(String installNo) {
        this.installNo = installNo;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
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

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public String getOtherContact() {
        return otherContact;
    }

    public void setOtherContact(String otherContact) {
        this.otherContact = otherContact;
    }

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

    public int getReceivablesType() {
        return receivablesType;
    }

    public void setReceivablesType(int receivablesType) {
        this.receivablesType = receivablesType;
    }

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

    public String getNextInstallDate() {
        return nextInstallDate;
    }

    public void setNextInstallDate(String nextInstallDate) {
        this.nextInstallDate = nextInstallDate;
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

    public int getInstallID() {
        return installID;
    }

    public void setInstallID(int installID) {
        this.installID = installID;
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

    public String getInstallQuantity() {
        return installQuantity;
    }

    public void setInstallQuantity(String installQuantity) {
        this.installQuantity = installQuantity;
    }

    /**
     * May return null when the quantity was never set, so unboxing callers must check first.
     */
    public Double getOutQuantity() {
        return outQuantity;
    }

    public void setOutQuantity(Double outQuantity) {
        this.outQuantity = outQuantity;
    }

    public String getInstallReceiptType() {
        return installReceiptType;
    }

    public void setInstallReceiptType(String installReceiptType) {
        this.installReceiptType = installReceiptType;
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

    public String getInstallAddress() {
        return installAddress;
    }

    public void setInstallAddress(String installAddress) {
        this.installAddress = installAddress;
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

    public String getExpandAttributeTwo() {
        return expandAttributeTwo;
    }

    public void setExpandAttributeTwo(String expandAttributeTwo) {
        this.expandAttributeTwo = expandAttributeTwo;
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
     * Named for the property package rather than the field, so reflection over getters and
     * reflection over fields yield different names.
     */
    public String getPackage() {
        return mPackage;
    }

    /**
     * The parameter name differs from the field, so the plain assignment reaches mPackage without
     * this.
     */
    public void setPackage(String aPackage) {
        mPackage = aPackage;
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

    /**
     * Any int is stored, including negatives, and nothing ties it to outQuantity or receiptAmount.
     */
    public void setRecoverQuantity(int recoverQuantity) {
        this.recoverQuantity = recoverQuantity;
    }

    public int getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(int returnQuantity) {
        this.returnQuantity = returnQuantity;
    }

    /**
     * Declared after the methods and separate from receiptRemarks despite the same note, so
     * setting one never changes the other.
     */
    private String remarks;// 回执明细备注

    public String getRemarks() {
        return remarks;
    }

    /**
     * Stores the argument as given, including null or an empty string.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
