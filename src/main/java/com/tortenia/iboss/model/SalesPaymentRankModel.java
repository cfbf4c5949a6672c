/*
 * One row of a sales-payment ranking: the ranked object's code and names, its sort order, share
 * and weight, the amount paid back, and the inventory and saleable quantities. The accessors only
 * copy values in and out.
 */
package com.tortenia.iboss.model;

public class SalesPaymentRankModel {
	/**
	 * This is a boxed Double, so it can be null when no amount was set, unlike weight, which is a
	 * primitive that defaults to 0.0. Unboxing a null here throws.
	 */
	private Double backAmount;
	/**
	 * The quantities, proportion and sort order are all text, so ranking or summing by them needs
	 * parsing first.
	 */
	private String canSaleQuantity;
	private String inventoryQuantity;
	private String objectCode;
	private String objectFullName;
	private String objectName;
	private String orderSort;
	private String proportion;
	private double weight;

	public Double getBackAmount() {
		return backAmount;
	}

	public void setBackAmount(Double backAmount) {
		this.backAmount = backAmount;
	}

	public String getCanSaleQuantity() {
		return canSaleQuantity;
	}

	public void setCanSaleQuantity(String canSaleQuantity) {
		this.canSaleQuantity = canSaleQuantity;
	}

	public String getInventoryQuantity() {
		return inventoryQuantity;
	}

	public void setInventoryQuantity(String inventoryQuantity) {
		this.inventoryQuantity = inventoryQuantity;
	}

	public void setObjectCode(String objectCode) {
		this.objectCode = objectCode;
	}

	public void setObjectFullName(String objectFullName) {
		this.objectFullName = objectFullName;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public void setOrderSort(String orderSort) {
		this.orderSort = orderSort;
	}

	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getOrderSort() {
		return orderSort;
	}
}
