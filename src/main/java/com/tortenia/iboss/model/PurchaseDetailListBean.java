/*
 * Holds one row of a purchase application listing as String properties: the applicant and staff,
 * the customer organization, goods classification names, the applied, verified, approved and
 * already-ordered quantities, and the application, order and contract numbers. Each property has a
 * plain getter and setter with no checks, so quantities arrive as text and nulls pass through
 * unchanged. The class is Serializable and every field is a String, so Java object serialization
 * can write instances as they are.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and data serialized before such a change fails to read back with
 * InvalidClassException.
 */
public class PurchaseDetailListBean implements Serializable {
    /**
     * Applicant holds a number, while StaffName and ApplicantName hold names; the three are set
     * independently, and nothing checks that they describe the same person.
     */
    private String Applicant; //申请人编号
    /**
     * ToOrderQuantity, ApplyQuantity, VerificationQuantity and ApprovedQuantity are separate text
     * values that the bean never compares, so an ordered quantity of 12 against an applied
     * quantity of 10 is stored as given.
     */
    private String ToOrderQuantity; //已转订数
    private String StaffName;   //申请人
    private String Weight; //重量
    private String CirculateType; //流转类型
    private String Box; //箱数
    private String Piece;   //件数
    private String Acreage; //面积
    private String Package; //包装
    private String M2;  //平米数
    private String ApprovedQuantity; //认定数
    private String OrganizationName;    //客户
    private String VarietyName; //品种名
    private String ApplyID;
    private String ApplyNo;    //申请编号
    private String ApplyQuantity;   //申请数量
    private String KindName;    //大类名
    private String UnitName;    //单位名
    private String Specification;   //规格
    private String Code;    //编号
    private String GradeName;   //等级名
    private String SortNo;  //序号
    /**
     * This field is ColorNo here but ColorNumber in PurchaseDetailBean, and the weight is Weight
     * here but DetailWeight there, so copying between the two beans by matching property names
     * leaves these values unset.
     */
    private String ColorNo; //色号
    private String SeriesName; //系列名
    private String DecimalPlaces; //小数位
    private String VerificationQuantity; //审核数量
    private String OnlyCode; //唯一码
    private String ValueFlag; //操作标记
    private String ApplicantName; //申请人名称
    private String BrandName;   //品牌名
    private String DetailID;    //详细列表ID
    private String OrderNo; //订单编号
    private String GoodsRemarks; //商品备注
    private String GoodsName; //商品名称
    private String Remarks; //备注
    private String ContractNumber;  //合同编号

    /**
     * Accessors are in a different order from the fields; bean tools match them by name, so their
     * order has no effect.
     */
    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getGoodsRemarks() {
        return GoodsRemarks;
    }

    public void setGoodsRemarks(String goodsRemarks) {
        GoodsRemarks = goodsRemarks;
    }


    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getContractNumber() {
        return ContractNumber;
    }

    public void setContractNumber(String contractNumber) {
        ContractNumber = contractNumber;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getKindName() {
        return KindName;
    }

    public void setKindName(String kindName) {
        KindName = kindName;
    }

    public String getApplyQuantity() {
        return ApplyQuantity;
    }

    public void setApplyQuantity(String applyQuantity) {
        ApplyQuantity = applyQuantity;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    /**
     * As in PurchaseDetailBean, this pair exposes the bean property m2.
     */
    public String getM2() {
        return M2;
    }

    public void setM2(String m2) {
        M2 = m2;
    }

    public String getApplicant() {
        return Applicant;
    }

    public void setApplicant(String applicant) {
        Applicant = applicant;
    }

    public String getToOrderQuantity() {
        return ToOrderQuantity;
    }

    public void setToOrderQuantity(String toOrderQuantity) {
        ToOrderQuantity = toOrderQuantity;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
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
     * The parameter is named aPackage because package is a reserved word in Java.
     */
    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public String getApprovedQuantity() {
        return ApprovedQuantity;
    }

    public void setApprovedQuantity(String approvedQuantity) {
        ApprovedQuantity = approvedQuantity;
    }

    public String getCirculateType() {
        return CirculateType;
    }

    public void setCirculateType(String circulateType) {
        CirculateType = circulateType;
    }

    public String getApplyNo() {
        return ApplyNo;
    }

    public void setApplyNo(String applyNo) {
        ApplyNo = applyNo;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getSortNo() {
        return SortNo;
    }

    public void setSortNo(String sortNo) {
        SortNo = sortNo;
    }

    public String getBox() {
        return Box;
    }

    public void setBox(String box) {
        Box = box;
    }

    public String getColorNo() {
        return ColorNo;
    }

    public void setColorNo(String colorNo) {
        ColorNo = colorNo;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String organizationName) {
        OrganizationName = organizationName;
    }

    public String getVarietyName() {
        return VarietyName;
    }

    public void setVarietyName(String varietyName) {
        VarietyName = varietyName;
    }

    public String getApplyID() {
        return ApplyID;
    }

    public void setApplyID(String applyID) {
        ApplyID = applyID;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    public String getDecimalPlaces() {
        return DecimalPlaces;
    }

    public void setDecimalPlaces(String decimalPlaces) {
        DecimalPlaces = decimalPlaces;
    }

    public String getVerificationQuantity() {
        return VerificationQuantity;
    }

    public void setVerificationQuantity(String verificationQuantity) {
        VerificationQuantity = verificationQuantity;
    }

    public String getOnlyCode() {
        return OnlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        OnlyCode = onlyCode;
    }

    public String getValueFlag() {
        return ValueFlag;
    }

    public void setValueFlag(String valueFlag) {
        ValueFlag = valueFlag;
    }

    public String getApplicantName() {
        return ApplicantName;
    }

    public void setApplicantName(String applicantName) {
        ApplicantName = applicantName;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getDetailID() {
        return DetailID;
    }

    public void setDetailID(String detailID) {
        DetailID = detailID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }



}
