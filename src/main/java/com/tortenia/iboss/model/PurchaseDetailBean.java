/*
 * Holds the details of one purchased goods line as plain String properties: the goods and its
 * grade, brand, kind, variety and series codes with their names, quantities and prices, the check
 * result, warehouse and location, and supplier and contract data. Each property has a getter that
 * returns the field and a setter that stores its argument unchanged, so nulls, blanks and unparsed
 * numbers pass straight through. Fields start as null, and nothing ties related values together,
 * so the code that fills the bean must keep ID and name pairs and quantities consistent.
 */
package com.tortenia.iboss.model;

/**
 * Unlike PurchaseDetailListBean and PurchaseTypeBean, this class declares no Serializable
 * interface, so Java's built-in object serialization rejects its instances with
 * NotSerializableException. It overrides none of equals, hashCode or toString, so two beans
 * holding equal values are still different keys in a set or map.
 */
public class PurchaseDetailBean {

    /**
     * Fields keep capitalized names while the accessors follow bean naming, so a mapper that reads
     * fields directly sees GoodsName, but one that goes through getters and setters sees the
     * property goodsName; renaming either side changes what such a mapper matches.
     */
    private String GoodsName; //商品名称
    private String ExpandAttribute;//扩展属性
    private String ExpandAttribute2;//扩展属性2
    private String Remarks;//备注
    private String GradeID;	//等级编号
    private String GradeName;//等级名
    private String ColorNumber;//色号
    /**
     * This weight, and the counts, areas, quantities and prices below, are kept as text; nothing
     * here parses or rounds them, so callers convert them and must handle null or non-numeric text
     * themselves.
     */
    private String DetailWeight;//吨数
    private String CirculateType;//流转类型
    private String Box;//箱数
    private String Piece;//件数
    private String Acreage;//面积
    private String Package;//包装
    private String M2;	//平米
    private String ApprovedQuantity;//认定数量
    private String ProcurementPrice;//采购单价
    private String CheckPrice;//检定价
    private String BrandID;//品牌ID
    private String BrandName;//品牌名称
    private String KindID;//大类ID
    private String KindName;//大类名
    private String VarietyID;//品种ID
    private String VarietyName;//品种名
    private String SeriesID;//系列ID
    private String SeriesName;//系列名
    private String Specification;//规格
    private String UnitName;//单位名
    /**
     * Result and ResultName, like every ID and name pair here, are set separately; changing one
     * leaves the other as it was.
     */
    private String Result;	//检定结果
    private String ResultName;	//检定结论
    private String Suggestion;	//检定意见
    private String CreateTime;	//创建时间
    private String OnlyCode;	//唯一码
    private String Code;	//商品编号
    private String CeaseFlag;	//停用标志
    private String DetailID;//明细ID
    private String WarehouseID;//仓库ID
    private String WarehouseCode;//仓库编号
    private String WarehouseName;//仓库名
    private String WarehouseFullName;//仓库全名
    private String PositionNumber;	//库位编号
    private String CreateUserName;//创建人
    private String CustomerCode;//供应商编号
    private String Address;//采购地址
    private String ContractNumber;	//合同编号
    /**
     * Stored as text like the quantities; the bean applies it to nothing itself, so any rounding
     * based on it is done by the caller.
     */
    private String DecimalPlaces;	//小数位
    private String InvoiceNo;	//发票号
    private String BusinessFunction;
    private String BusinessFunctionName;

    public String getBusinessFunction() {
        return BusinessFunction;
    }

    public void setBusinessFunction(String businessFunction) {
        this.BusinessFunction = businessFunction;
    }

    public String getBusinessFunctionName() {
        return BusinessFunctionName;
    }

    public void setBusinessFunctionName(String businessFunctionName) {
        this.BusinessFunctionName = businessFunctionName;
    }

    public String getInvoiceNo() {
        return InvoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.InvoiceNo = invoiceNo;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName) {
        // No this. is needed because Java names are case-sensitive and the parameter differs from
        // the field in its first letter; a parameter renamed to match the field exactly would
        // shadow it and turn this line into a self-assignment.
        CreateUserName = createUserName;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getResultName() {
        return ResultName;
    }

    public void setResultName(String resultName) {
        ResultName = resultName;
    }

    public String getSuggestion() {
        return Suggestion;
    }

    public void setSuggestion(String suggestion) {
        Suggestion = suggestion;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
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

    public String getCeaseFlag() {
        return CeaseFlag;
    }

    public void setCeaseFlag(String ceaseFlag) {
        CeaseFlag = ceaseFlag;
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

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    /**
     * Accessors ending in ID, such as getGradeID, expose properties like gradeID, with the
     * trailing capitals kept.
     */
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

    public String getDetailWeight() {
        return DetailWeight;
    }

    public void setDetailWeight(String detailWeight) {
        DetailWeight = detailWeight;
    }

    public String getCirculateType() {
        return CirculateType;
    }

    public void setCirculateType(String circulateType) {
        CirculateType = circulateType;
    }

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
     * The parameter is called aPackage because package is a reserved word in Java and cannot name
     * a variable.
     */
    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    /**
     * Under bean naming rules this pair exposes the property m2, not M2, to accessor-based tools.
     */
    public String getM2() {
        return M2;
    }

    public void setM2(String m2) {
        M2 = m2;
    }

    public String getApprovedQuantity() {
        return ApprovedQuantity;
    }

    public void setApprovedQuantity(String approvedQuantity) {
        ApprovedQuantity = approvedQuantity;
    }

    public String getProcurementPrice() {
        return ProcurementPrice;
    }

    public void setProcurementPrice(String procurementPrice) {
        ProcurementPrice = procurementPrice;
    }

    public String getCheckPrice() {
        return CheckPrice;
    }

    public void setCheckPrice(String checkPrice) {
        CheckPrice = checkPrice;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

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

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getDetailID() {
        return DetailID;
    }

    public void setDetailID(String detailID) {
        DetailID = detailID;
    }

    public String getDecimalPlaces() {
        return DecimalPlaces;
    }

    public void setDecimalPlaces(String decimalPlaces) {
        DecimalPlaces = decimalPlaces;
    }

    /**
     * The warehouse ID, code, name and full name are four independent values; setting the ID does
     * not look up or change the other three.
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

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * A new field needs its own getter and setter in this same pattern before accessor-based
     * mappers can see it.
     */
    public String getContractNumber() {
        return ContractNumber;
    }

    public void setContractNumber(String contractNumber) {
        ContractNumber = contractNumber;
    }
}
