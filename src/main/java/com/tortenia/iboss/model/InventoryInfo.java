/*
 * Holds a warehouse's ID and name as strings, each set and read directly and null until set.
 */
package com.tortenia.iboss.model;

public class InventoryInfo {
	private String warehouseID;
	private String warehouseName;

	public String getWarehouseID() {
		return warehouseID;
	}

	public void setWarehouseID(String warehouseID) {
		this.warehouseID = warehouseID;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}
}
