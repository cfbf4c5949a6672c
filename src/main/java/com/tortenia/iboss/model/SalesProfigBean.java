/*
 * Flattens one sales detail record into a single bean for a profit view. It covers customer,
 * channel, organisation and staff, then goods attributes, warehouse and position, then the price,
 * cost, settlement and profit figures. Every field is a String, including ids, quantities, prices
 * and decimal places, so callers parse any value before arithmetic, and an unset value reads as
 * null. Each accessor pair only reads or overwrites its own field. No value is computed from
 * another, so figures such as amounts, margins and profit must be filled in consistently by
 * whoever populates the bean.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or renaming a field changes that value, and streams written before such a change then fail to
 * deserialize.
 */
public class SalesProfigBean implements Serializable {
    /**
     * Every field starts with a capital letter while the accessors follow standard bean naming.
     * Introspection therefore exposes weight, goodsSettlementPrice2 and so on, whereas code that
     * maps fields by name sees Weight and GoodsSettlementPrice2. A rename has to keep both
     * spellings in mind.
     */
    private String Weight;
    /**
     * The numbered variants GoodsSettlementPrice2, GoodsSettlementAmount2 and PriceMargin2 are
     * separate fields with their own accessors, and none is computed from its unnumbered
     * counterpart.
     */
    private String GoodsSettlementPrice2;
    private String Acreage;
    private String M2;
    private String CreateTime;
    private String SalesQuantity;
    private String GradeName;
    private String KindName;
    private String Volume;
    private String SalesPrice;
    private String InventoryID;
    private String OnlyCode;
    private String IntermediateCustomer;
    private String IntermediateCustomerName;
    private String BrandName;
    private String WarehouseName;
    /**
     * ChannelID and the other id fields are text, so an empty or non-numeric id is accepted as is.
     * Any numeric use needs a parse first, which throws NumberFormatException on bad input.
     */
    private String ChannelID;
    private String GradeID;
    private String DistrictName;
    private String Code;
    private String SalesAmount;
    private String PriceMargin;
    private String ProfitMargin;
    private String SeriesID;
    private String CirculateType;
    private String PriceMarginSalesAmount;
    private String Remarks;
    private String CustomerCode;
    private String SeriesName;
    private String DecimalPlaces;
    private String CostPrice;
    private String WarehouseFullName;
    private String FactProfitAmount;
    private String Address;
    private String ColorNumber;
    private String CustomerName;
    private String ChannelName;
    private String Package;
    private String AccountDate;
    private String Specification;
    private String SalesID;
    private String PositionNumber;
    private String CustomerID;
    private String ContractNumber;
    private String SubOrganizationName;
    private String MarkedPrice;
    private String SubSalesMan;

    private String OutStatus;  // 出库状态
    private String BrandID;
    private String GoodsSettlementAmount2;
    private String StaffName;
    private String VarietyID;
    private String UnitID;
    private String DistrictCode;
    private String WarehouseCode;
    private String CostAmount;
    private String OrganizationName;
    private String WarehouseID;
    private String VarietyName;
    private String GoodsSettlementAmount;
    private String PriceMarginSalesPrice;
    private String ProfitAmount;
    private String KindID;
    private String StaffID;
    private String UnitName;
    private String DetailID;
    private String GoodsSettlementPrice;
    private String SalesNo;
    private String CodeID;
    private String OrganizationID;
    private String PriceMargin2;
    private String SalesType;
    private String SalesTypeName;
    private String SalesDetailType;
    private String SalesDetailTypeName;
    private String SortNo;
    private String Piece;
    private String Box;

    public String getBox() {
        return Box;
    }

    /**
     * Assigns to the capitalised field without this., which works because the lower-case parameter
     * never shadows it. Every setter below uses the same pattern.
     */
    public void setBox(String box) {
        Box = box;
    }

    public String getPiece() {
        return Piece;
    }

    public void setPiece(String piece) {
        Piece = piece;
    }

    /**
     * SortNo is text, so comparing it as a string puts "10" before "9"; numeric order needs a
     * parse first.
     */
    public String getSortNo() {
        return SortNo;
    }

    public void setSortNo(String sortNo) {
        SortNo = sortNo;
    }

    /**
     * Returns the detail id as stored text, or null if it was never set; no default is
     * substituted.
     */
    public String getDetailID() {
        return DetailID;
    }

    public void setDetailID(String detailID) {
        DetailID = detailID;
    }

    public String getSalesID() {
        return SalesID;
    }

    public void setSalesID(String salesID) {
        SalesID = salesID;
    }

    public String getSalesNo() {
        return SalesNo;
    }

    public void setSalesNo(String salesNo) {
        SalesNo = salesNo;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    /**
     * CustomerID, CustomerCode and CustomerName are independent. Setting one neither looks up nor
     * clears the others.
     */
    public void setCustomerID(String customerID) {
        CustomerID = customerID;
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

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getOrganizationID() {
        return OrganizationID;
    }

    public void setOrganizationID(String organizationID) {
        OrganizationID = organizationID;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String organizationName) {
        OrganizationName = organizationName;
    }

    public String getStaffID() {
        return StaffID;
    }

    public void setStaffID(String staffID) {
        StaffID = staffID;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getInventoryID() {
        return InventoryID;
    }

    public void setInventoryID(String inventoryID) {
        InventoryID = inventoryID;
    }

    public String getCodeID() {
        return CodeID;
    }

    public void setCodeID(String codeID) {
        CodeID = codeID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getOnlyCode() {
        return OnlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        OnlyCode = onlyCode;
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

    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String unitID) {
        UnitID = unitID;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    /**
     * Together with setPackage, this forms the bean property package even though package is a
     * reserved word. Introspection works from method names, so neither a field nor a parameter
     * needs that spelling.
     */
    public String getPackage() {
        return Package;
    }

    /**
     * The parameter is named packageName because package is a reserved word and cannot be used as
     * an identifier.
     */
    public void setPackage(String packageName) {
        Package = packageName;
    }

    /**
     * Weight, Acreage, Volume and M2 are all text and carry no unit in this class.
     */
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

    public String getCirculateType() {
        return CirculateType;
    }

    public void setCirculateType(String circulateType) {
        CirculateType = circulateType;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String volume) {
        Volume = volume;
    }

    public String getM2() {
        return M2;
    }

    public void setM2(String m2) {
        M2 = m2;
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

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getColorNumber() {
        return ColorNumber;
    }

    public void setColorNumber(String colorNumber) {
        ColorNumber = colorNumber;
    }

    /**
     * Held as text, so a caller must parse it before using it as a scale, and nothing in this
     * class rounds any quantity or price by it.
     */
    public String getDecimalPlaces() {
        return DecimalPlaces;
    }

    public void setDecimalPlaces(String decimalPlaces) {
        DecimalPlaces = decimalPlaces;
    }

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

    public String getSalesQuantity() {
        return SalesQuantity;
    }

    public void setSalesQuantity(String salesQuantity) {
        SalesQuantity = salesQuantity;
    }

    /**
     * Returned exactly as stored, so any formatting from the source passes through unchanged.
     * Double.parseDouble on it throws NumberFormatException for non-numeric text and
     * NullPointerException when it was never set.
     */
    public String getSalesPrice() {
        return SalesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        SalesPrice = salesPrice;
    }

    public String getMarkedPrice() {
        return MarkedPrice;
    }

    public void setMarkedPrice(String markedPrice) {
        MarkedPrice = markedPrice;
    }

    /**
     * Not computed from SalesQuantity and SalesPrice, so a mismatch among the three is not
     * detected here.
     */
    public String getSalesAmount() {
        return SalesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        SalesAmount = salesAmount;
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
     * ProfitAmount, FactProfitAmount and ProfitMargin are stored independently. None is
     * recalculated when CostAmount or SalesAmount changes.
     */
    public String getProfitAmount() {
        return ProfitAmount;
    }

    public void setProfitAmount(String profitAmount) {
        ProfitAmount = profitAmount;
    }

    public String getProfitMargin() {
        return ProfitMargin;
    }

    public void setProfitMargin(String profitMargin) {
        ProfitMargin = profitMargin;
    }

    /**
     * SalesType and SalesTypeName are set separately, so a code and its display name can disagree
     * if a caller updates only one. The same holds for SalesDetailType and SalesDetailTypeName.
     */
    public String getSalesType() {
        return SalesType;
    }

    public void setSalesType(String salesType) {
        SalesType = salesType;
    }

    public String getSalesTypeName() {
        return SalesTypeName;
    }

    public void setSalesTypeName(String salesTypeName) {
        SalesTypeName = salesTypeName;
    }

    public String getSalesDetailType() {
        return SalesDetailType;
    }

    public void setSalesDetailType(String salesDetailType) {
        SalesDetailType = salesDetailType;
    }

    public String getSalesDetailTypeName() {
        return SalesDetailTypeName;
    }

    public void setSalesDetailTypeName(String salesDetailTypeName) {
        SalesDetailTypeName = salesDetailTypeName;
    }

    /**
     * AccountDate and CreateTime are plain text in whatever format the source supplied. Sorting
     * them as strings matches date order only for a fixed-width, year-first format.
     */
    public String getAccountDate() {
        return AccountDate;
    }

    public void setAccountDate(String accountDate) {
        AccountDate = accountDate;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getContractNumber() {
        return ContractNumber;
    }

    public void setContractNumber(String contractNumber) {
        ContractNumber = contractNumber;
    }

    /**
     * Declared among the methods rather than with the other fields. Their position has no effect,
     * and both start null like every other field.
     */
    private String Contacts;    //联系人
    private String OtherContact; //其他联系人

    public String getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    /**
     * Returns the raw status text; no mapping to a display label happens here.
     */
    public String getOutStatus() {
        return OutStatus;
    }

    public void setOutStatus(String outStatus) {
        OutStatus = outStatus;
    }

    public String getGoodsSettlementPrice() {
        return GoodsSettlementPrice;
    }

    public void setGoodsSettlementPrice(String goodsSettlementPrice) {
        GoodsSettlementPrice = goodsSettlementPrice;
    }

    public String getGoodsSettlementPrice2() {
        return GoodsSettlementPrice2;
    }

    public void setGoodsSettlementPrice2(String goodsSettlementPrice2) {
        GoodsSettlementPrice2 = goodsSettlementPrice2;
    }

    public String getPriceMarginSalesPrice() {
        return PriceMarginSalesPrice;
    }

    public void setPriceMarginSalesPrice(String priceMarginSalesPrice) {
        PriceMarginSalesPrice = priceMarginSalesPrice;
    }

    /**
     * Independent of PriceMarginSalesPrice and SalesQuantity; nothing here multiplies them
     * together.
     */
    public String getPriceMarginSalesAmount() {
        return PriceMarginSalesAmount;
    }

    public void setPriceMarginSalesAmount(String priceMarginSalesAmount) {
        PriceMarginSalesAmount = priceMarginSalesAmount;
    }

    public String getIntermediateCustomer() {
        return IntermediateCustomer;
    }

    public void setIntermediateCustomer(String intermediateCustomer) {
        IntermediateCustomer = intermediateCustomer;
    }

    /**
     * Held apart from IntermediateCustomer, so clearing one leaves the other as it was.
     */
    public String getIntermediateCustomerName() {
        return IntermediateCustomerName;
    }

    public void setIntermediateCustomerName(String intermediateCustomerName) {
        IntermediateCustomerName = intermediateCustomerName;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getGoodsSettlementAmount() {
        return GoodsSettlementAmount;
    }

    public void setGoodsSettlementAmount(String goodsSettlementAmount) {
        GoodsSettlementAmount = goodsSettlementAmount;
    }

    public String getGoodsSettlementAmount2() {
        return GoodsSettlementAmount2;
    }

    public void setGoodsSettlementAmount2(String goodsSettlementAmount2) {
        GoodsSettlementAmount2 = goodsSettlementAmount2;
    }

    public String getPriceMargin() {
        return PriceMargin;
    }

    public void setPriceMargin(String priceMargin) {
        PriceMargin = priceMargin;
    }

    public String getPriceMargin2() {
        return PriceMargin2;
    }

    public void setPriceMargin2(String priceMargin2) {
        PriceMargin2 = priceMargin2;
    }

    public String getFactProfitAmount() {
        return FactProfitAmount;
    }

    public void setFactProfitAmount(String factProfitAmount) {
        FactProfitAmount = factProfitAmount;
    }

    public String getContacts() {
        return Contacts;
    }

    public void setContacts(String contacts) {
        Contacts = contacts;
    }

    public String getOtherContact() {
        return OtherContact;
    }

    /**
     * Stores the value as given, including null or an empty string, with no trimming; this holds
     * for every setter in the class.
     */
    public void setOtherContact(String otherContact) {
        OtherContact = otherContact;
    }
}
