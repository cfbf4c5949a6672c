/*
 * Holds one detail row of a delivery-receipt requirement result as plain fields, each with a
 * getter and a setter, and no other logic. The fields fall into groups: ids and numbers that link
 * the row to its receipt, delivery and invoice records; quantities and flags for delivery and
 * installation; goods attributes such as brand, kind, unit and warehouse; and customer contact
 * data. Every quantity, weight and area is kept as a String. Nothing here parses, checks or ties
 * fields to one another, so whatever fills the object must set each related field itself. The
 * class does not implement Serializable.
 */
package com.tortenia.iboss.model;

/**
 * 发货还需求返回明细数据
 */
public class DeliveryReceiptRequirementDetailInfo {

    /**
     * No constructor sets any field, so unset int ids read as 0, booleans as false and Strings as
     * null; code reading a row cannot tell an unset id from a stored 0.
     */
    private int detailID;           // 明细ID
    private int receiptID;          // 出货回执详情ID
    private int deliveryID;         // 发货回执ID
    private String deliveryNo;      // 发货回执编号
    /**
     * Code and name are stored side by side and nothing here looks one up from the other, so a
     * caller that changes sourceFrom must also set sourceFromName.
     */
    private int sourceFrom;                 // 来源类型
    private String sourceFromName;          // 来源名称
    private int invoiceID;           // 发货商品清单ID
    private String invoiceNo;        // 发货商品清单编号
    private int invoiceDetailID;    // 发货商品清单明细ID
    private int deliveryDetailID;   // 发货回执详情ID
    /**
     * Quantities here and below are Strings held as given, with no parsing, rounding or range
     * check, so sums or comparisons need conversion by the caller, and empty or non-numeric text
     * passes through unchanged.
     */
    private String deliveryQuantity;    // 发货数量
    private String outQuantity;         // 出库数量
    private String deliveryReceiptQuantity; // 发货导购还数量
    /**
     * This flag, the int type below, deliveryReceiptType1 and detailDeliveryReceiptTypeName all
     * describe delivery, but they are separate fields that no code here keeps in step.
     */
    private boolean deliveryReceiptFlag; // 发货导购还标志
    private int deliveryReceiptType;    // 导购还类别
    private String installationQuantity;    // 安装总数量
    private String installationReceiptQuantity; // 安装导购还数量
    /**
     * The installation side mirrors this: installationReceiptFlag, installationReceiptType,
     * installationReceiptType1 and detailInstallationReceiptTypeName are each set on their own.
     */
    private boolean installationReceiptFlag; // 安装导购还标志
    private int installationReceiptType;    // 安装导购还类别
    private String recoverQuantity;         // 货物回收数量
    private String returnQuantity;          // 退货数量

    private String goodsName;
    private String remarks;


    /**
     * String versions kept beside the int type fields; setting deliveryReceiptType does not touch
     * deliveryReceiptType1, and setting deliveryReceiptType1 does not touch deliveryReceiptType.
     */
    private String deliveryReceiptType1;
    private String installationReceiptType1;

    /**
     * accountID and valueFlag are stored and returned as given; no method in this class reads
     * them.
     */
    private int accountID;
    private int valueFlag;
    private int codeID; // 商品编号ID
    private String code; // 商品编号
    private String onlyCode; // 物流唯一码
    private int brandID; // 品牌ID
    private String brandName; // 品牌名称
    private int kindID; // 品类ID
    private String kindName; // 品类名称
    private int varietyID; // 品种ID
    private String varietyName; // 品种名称
    private int seriesID; // 推荐系列ID

    private String seriesName; // 推荐系列名称
    private int unitID; // 单位ID
    private String unitName; // 单位名称
    /**
     * Stored only: no quantity String in this class is rounded or formatted by it.
     */
    private int decimalPlaces; // 小数位数
    /**
     * Its accessors are getPackage and setPackage, so tools that map through getters and setters
     * see a property named package, while tools that read fields directly see packager; renaming
     * either side changes the name that such mapping uses.
     */
    private int packager; // 包装
    private int circulateType; // 货物属性
    /**
     * Weight and area are free text with no unit or format enforced.
     */
    private String weight; // 重量
    private String acreage; // 面积
    private int gradeID; // 商品等级ID
    private String gradeName; // 商品等级名称
    private String specification; // 规格说明
    private String colorNumber; // 颜色编号
    private int warehouseID; // 仓库ID
    private String warehouseName; // 仓库名称
    private String positionNumber; // 仓位编号

    private String detailInstallationReceiptTypeName; //单项安装导购还名称
    private String detailDeliveryReceiptTypeName; //单项发货导购还名称
    private String customerName;//客户名称
    private String contacts;//联系人
    private String telephone;//联系方式
    /**
     * Customer and contact data sit on each detail row as plain Strings, with no customer id to
     * link them to a customer record.
     */
    private String deliveryAddress;//施工地址

    public int getCirculateType() {
        return circulateType;
    }

    public void setCirculateType(int circulateType) {
        this.circulateType = circulateType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getDetailID() {
        return detailID;
    }

    public void setDetailID(int aDetailID) {
        this.detailID = aDetailID;
    }

    public int getReceiptID() {
        return receiptID;
    }

    public void setReceiptID(int aReceiptID) {
        this.receiptID = aReceiptID;
    }

    public int getDeliveryID() {
        return deliveryID;
    }

    public void setDeliveryID(int aDeliveryID) {
        this.deliveryID = aDeliveryID;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String aDeliveryNo) {
        this.deliveryNo = aDeliveryNo;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(int aSourceFrom) {
        this.sourceFrom = aSourceFrom;
    }

    public String getSourceFromName() {
        return sourceFromName;
    }

    public void setSourceFromName(String aSourceFromName) {
        this.sourceFromName = aSourceFromName;
    }

    public int getInvoiceID() {
        return invoiceID;
    }

    /**
     * Invoice id and number are set separately; neither is derived from the other.
     */
    public void setInvoiceID(int aInvoiceID) {
        this.invoiceID = aInvoiceID;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String aInvoiceNo) {
        this.invoiceNo = aInvoiceNo;
    }

    public int getInvoiceDetailID() {
        return invoiceDetailID;
    }

    public void setInvoiceDetailID(int aInvoiceDetailID) {
        this.invoiceDetailID = aInvoiceDetailID;
    }

    /**
     * deliveryDetailID and invoiceDetailID are separate keys, and each must be set to link the row
     * to both the delivery detail and the invoice detail.
     */
    public int getDeliveryDetailID() {
        return deliveryDetailID;
    }

    public void setDeliveryDetailID(int aDeliveryDetailID) {
        this.deliveryDetailID = aDeliveryDetailID;
    }

    public String getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(String aDeliveryQuantity) {
        this.deliveryQuantity = aDeliveryQuantity;
    }

    public String getOutQuantity() {
        return outQuantity;
    }

    public void setOutQuantity(String aOutQuantity) {
        this.outQuantity = aOutQuantity;
    }

    public String getDeliveryReceiptQuantity() {
        return deliveryReceiptQuantity;
    }

    public void setDeliveryReceiptQuantity(String aDeliveryReceiptQuantity) {
        this.deliveryReceiptQuantity = aDeliveryReceiptQuantity;
    }

    /**
     * Uses the get prefix rather than is; bean introspection accepts get for a boolean, so the
     * readable property is still deliveryReceiptFlag.
     */
    public boolean getDeliveryReceiptFlag() {
        return deliveryReceiptFlag;
    }

    public void setDeliveryReceiptFlag(boolean aDeliveryReceiptFlag) {
        this.deliveryReceiptFlag = aDeliveryReceiptFlag;
    }

    public int getDeliveryReceiptType() {
        return deliveryReceiptType;
    }

    public void setDeliveryReceiptType(int aDeliveryReceiptType) {
        this.deliveryReceiptType = aDeliveryReceiptType;
    }

    public String getInstallationQuantity() {
        return installationQuantity;
    }

    public void setInstallationQuantity(String aInstallationQuantity) {
        this.installationQuantity = aInstallationQuantity;
    }

    public String getInstallationReceiptQuantity() {
        return installationReceiptQuantity;
    }

    public void setInstallationReceiptQuantity(String aInstallationReceiptQuantity) {
        this.installationReceiptQuantity = aInstallationReceiptQuantity;
    }

    /**
     * Reads the installation flag the same way and returns false when it was never set.
     */
    public boolean getInstallationReceiptFlag() {
        return installationReceiptFlag;
    }

    public void setInstallationReceiptFlag(boolean aInstallationReceiptFlag) {
        this.installationReceiptFlag = aInstallationReceiptFlag;
    }

    public int getInstallationReceiptType() {
        return installationReceiptType;
    }

    public void setInstallationReceiptType(int aInstallationReceiptType) {
        this.installationReceiptType = aInstallationReceiptType;
    }

    /**
     * Recover and return quantities are Strings like the others; nothing here subtracts them from
     * the delivery or out quantities.
     */
    public String getRecoverQuantity() {
        return recoverQuantity;
    }

    public void setRecoverQuantity(String aRecoverQuantity) {
        this.recoverQuantity = aRecoverQuantity;
    }

    public String getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(String aReturnQuantity) {
        this.returnQuantity = aReturnQuantity;
    }

    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int aAccountID) {
        this.accountID = aAccountID;
    }

    public int getValueFlag() {
        return valueFlag;
    }

    public void setValueFlag(int aValueFlag) {
        this.valueFlag = aValueFlag;
    }

    /**
     * codeID and code are stored independently; setting one does not change the other.
     */
    public int getCodeID() {
        return codeID;
    }

    public void setCodeID(int aCodeID) {
        this.codeID = aCodeID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String aCode) {
        this.code = aCode;
    }

    /**
     * Stored as given with no uniqueness check here, so two rows may hold the same value.
     */
    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String aOnlyCode) {
        this.onlyCode = aOnlyCode;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int aBrandID) {
        this.brandID = aBrandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String aBrandName) {
        this.brandName = aBrandName;
    }

    public int getKindID() {
        return kindID;
    }

    public void setKindID(int aKindID) {
        this.kindID = aKindID;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String aKindName) {
        this.kindName = aKindName;
    }

    public int getVarietyID() {
        return varietyID;
    }

    public void setVarietyID(int aVarietyID) {
        this.varietyID = aVarietyID;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String aVarietyName) {
        this.varietyName = aVarietyName;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int aSeriesID) {
        this.seriesID = aSeriesID;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String aSeriesName) {
        this.seriesName = aSeriesName;
    }

    /**
     * Unit id and name travel together but are set separately, as with brand, kind, variety,
     * series and grade.
     */
    public int getUnitID() {
        return unitID;
    }

    public void setUnitID(int aUnitID) {
        this.unitID = aUnitID;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String aUnitName) {
        this.unitName = aUnitName;
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public void setDecimalPlaces(int aDecimalPlaces) {
        this.decimalPlaces = aDecimalPlaces;
    }

    /**
     * Exposes the packager field under the name package, which is the name that getter-based tools
     * will use.
     */
    public int getPackage() {
        return packager;
    }

    public void setPackage(int aPackage) {
        this.packager = aPackage;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String aWeight) {
        this.weight = aWeight;
    }

    public String getAcreage() {
        return acreage;
    }

    public void setAcreage(String aAcreage) {
        this.acreage = aAcreage;
    }

    public int getGradeID() {
        return gradeID;
    }

    public void setGradeID(int aGradeID) {
        this.gradeID = aGradeID;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String aGradeName) {
        this.gradeName = aGradeName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String aSpecification) {
        this.specification = aSpecification;
    }

    public String getColorNumber() {
        return colorNumber;
    }

    public void setColorNumber(String aColorNumber) {
        this.colorNumber = aColorNumber;
    }

    /**
     * Warehouse id, warehouse name and position number are independent fields, so moving a row to
     * another warehouse means setting all three.
     */
    public int getWarehouseID() {
        return warehouseID;
    }

    public void setWarehouseID(int aWarehouseID) {
        this.warehouseID = aWarehouseID;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String aWarehouseName) {
        this.warehouseName = aWarehouseName;
    }

    public String getPositionNumber() {
        return positionNumber;
    }

    public void setPositionNumber(String aPositionNumber) {
        this.positionNumber = aPositionNumber;
    }

    /**
     * A stored label only; nothing derives it from deliveryReceiptType, so it can disagree with
     * that code if one is set without the other.
     */
    public String getDetailDeliveryReceiptTypeName() {
        return detailDeliveryReceiptTypeName;
    }

    public void setDetailDeliveryReceiptTypeName(String detailDeliveryReceiptTypeName) {
        this.detailDeliveryReceiptTypeName = detailDeliveryReceiptTypeName;
    }

    /**
     * Like the delivery label, this is set independently of installationReceiptType.
     */
    public String getDetailInstallationReceiptTypeName() {
        return detailInstallationReceiptTypeName;
    }

    public void setDetailInstallationReceiptTypeName(
            String detailInstallationReceiptTypeName) {
        this.detailInstallationReceiptTypeName = detailInstallationReceiptTypeName;
    }

    /**
     * The 1 suffix is part of the property name, so mappers treat deliveryReceiptType1 and
     * deliveryReceiptType as two properties of different types.
     */
    public String getDeliveryReceiptType1() {
        return deliveryReceiptType1;
    }

    public void setDeliveryReceiptType1(String deliveryReceiptType1) {
        this.deliveryReceiptType1 = deliveryReceiptType1;
    }

    public String getInstallationReceiptType1() {
        return installationReceiptType1;
    }

    public void setInstallationReceiptType1(String installationReceiptType1) {
        this.installationReceiptType1 = installationReceiptType1;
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

}
