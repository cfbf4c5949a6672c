/*
 * Serializable line of a stock check. It holds the check number and the detail and inventory IDs,
 * the goods' code, onlyCode, grade, specification, color and position, and the warehouse by ID,
 * code, short name and full name. It also holds the stock figures, remarks, and who last made the
 * document and when. Types are mixed: the IDs are primitive ints, area, volume and four of the
 * quantities are boxed Doubles, and inventoryQuantity, saleQuantity and userTime are Strings. Each
 * getter returns its field as stored and each setter overwrites it, with no checks or derived
 * values.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class StockChecksInfo implements Serializable {

    /**
     * Fixing the version at 1L keeps earlier serialized forms readable when fields are added;
     * fields they lack come back as null or 0.
     */
    private static final  long serialVersionUID = 1L;

    /**
     * As a boxed Double, this stays null until set, so unboxing it into a double throws
     * NullPointerException. The same holds for volume and for the occupied, frozen, undelivered
     * and not-entered quantities.
     */
    private Double acreage;//面积
    private String checkNo;//盘点单编号
    private String code;//商品编码
    /**
     * The primitive int IDs (codeID, detailID, gradeID, inventoryID, warehouseID) read as 0 until
     * set, so an unset ID cannot be told apart from a real 0.
     */
    private int codeID; // 商品
    private String colorNumber;//颜色编号
    private int detailID;//盘点明细单编号
    private Double freezeQuantity;//冻结的量
    private int gradeID; // 等级
    private  String gradeName; //等级名称
    private int inventoryID;//盘点主单编号
    /**
     * Unlike the occupied, frozen, undelivered and not-entered quantities, which are Doubles, this
     * quantity is a String; comparing or subtracting it against them needs a parse first, and
     * saleQuantity is likewise a String.
     */
    private String inventoryQuantity;//库存数量
    private Double noDeliveryQuantity;//未发货数量
    private Double noEnterQuantity;//未入库数量
    private Double occupyQuantity;//已占用数量
    private String onlyCode;//唯一编码
    private String positionNumber;//货位编号
    private String remarks;//备注
    private String saleQuantity;
    private String specification;//规格
    private String userName;//制单人
    /**
     * The time is kept as plain text, so any ordering or date arithmetic needs the caller to parse
     * it first.
     */
    private String userTime;//最后制单时间
    private Double volume;//体积
    private  String warehouseCode;//仓库编码
    private String warehouseFullName; //仓库全称
    private int warehouseID;  //仓库编号
    private  String warehouseName; //仓库简称

    public String getUserTime() {
        return userTime;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public int getDetailID() {
        return detailID;
    }

    public void setDetailID(int detailID) {
        this.detailID = detailID;
    }

    public String getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(String saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public int getInventoryID() {
        return inventoryID;
    }

    public void setInventoryID(int inventoryID) {
        this.inventoryID = inventoryID;
    }

    public int getCodeID() {
        return codeID;
    }

    public void setCodeID(int codeID) {
        this.codeID = codeID;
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

    public int getGradeID() {
        return gradeID;
    }

    public void setGradeID(int gradeID) {
        this.gradeID = gradeID;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Double getAcreage() {
        return acreage;
    }

    public void setAcreage(Double acreage) {
        this.acreage = acreage;
    }

    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public String getColorNumber() {
        return colorNumber;
    }

    public void setColorNumber(String colorNumber) {
        this.colorNumber = colorNumber;
    }

    public int getWarehouseID() {
        return warehouseID;
    }

    public void setWarehouseID(int warehouseID) {
        this.warehouseID = warehouseID;
    }

    public String getPositionNumber() {
        return positionNumber;
    }

    public void setPositionNumber(String positionNumber) {
        this.positionNumber = positionNumber;
    }

    public String getInventoryQuantity() {
        return inventoryQuantity;
    }

    public void setInventoryQuantity(String inventoryQuantity) {
        this.inventoryQuantity = inventoryQuantity;
    }

    public Double getOccupyQuantity() {
        return occupyQuantity;
    }

    public void setOccupyQuantity(Double occupyQuantity) {
        this.occupyQuantity = occupyQuantity;
    }

    public Double getFreezeQuantity() {
        return freezeQuantity;
    }

    public void setFreezeQuantity(Double freezeQuantity) {
        this.freezeQuantity = freezeQuantity;
    }

    public Double getNoDeliveryQuantity() {
        return noDeliveryQuantity;
    }

    public void setNoDeliveryQuantity(Double noDeliveryQuantity) {
        this.noDeliveryQuantity = noDeliveryQuantity;
    }

    public Double getNoEnterQuantity() {
        return noEnterQuantity;
    }

    public void setNoEnterQuantity(Double noEnterQuantity) {
        this.noEnterQuantity = noEnterQuantity;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWarehouseFullName() {
        return warehouseFullName;
    }

    public void setWarehouseFullName(String warehouseFullName) {
        this.warehouseFullName = warehouseFullName;
    }
}
