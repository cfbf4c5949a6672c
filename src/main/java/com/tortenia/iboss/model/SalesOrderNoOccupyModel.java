/*
 * Describes one inventory row that can be allocated to an order line. It pairs the detail and
 * inventory ids with the quantities still unoccupied and actually occupied, plus a checked status
 * for selection. All accessors are plain field reads and writes with no validation.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 销售订单管理：订单申请界面，可分配的仓库列表
 */

public class SalesOrderNoOccupyModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Both int ids default to 0 when unset, so an unset id cannot be told from a stored 0.
     */
    private int detailId;
    private int inventoryId;
    private String onlyCode;
    /**
     * Both quantities are text, so comparing the occupied amount against the free amount needs a
     * parse first.
     */
    private String noOccupyQuantity;
    private String factOccupyQuantity;

    private String code;

    private boolean checkedStatus;

    private String colorNumber;

    /**
     * Stored alongside the quantities, but nothing here rounds or formats them by it; callers
     * apply it themselves.
     */
    private int decimalPlaces;



    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public boolean isCheckedStatus() {
        return checkedStatus;
    }

    public void setCheckedStatus(boolean checkedStatus) {
        this.checkedStatus = checkedStatus;
    }


    public String getFactOccupyQuantity() {
        return factOccupyQuantity;
    }

    public void setFactOccupyQuantity(String factOccupyQuantity) {
        this.factOccupyQuantity = factOccupyQuantity;
    }


    public String getColorNumber() {
        return colorNumber;
    }

    public void setColorNumber(String colorNumber) {
        this.colorNumber = colorNumber;
    }


    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public int getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(int inventoryId) {
        this.inventoryId = inventoryId;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNoOccupyQuantity() {
        return noOccupyQuantity;
    }

    public void setNoOccupyQuantity(String noOccupyQuantity) {
        this.noOccupyQuantity = noOccupyQuantity;
    }
}
