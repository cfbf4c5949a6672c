/*
 * Plain holder for one row of an average price report, grouped by kind and organization, with
 * price, cost, amount, profit and quantity figures. Each setter stores its argument as given and
 * each getter returns the stored field, with no parsing or validation.
 */
package com.tortenia.iboss.model;

public class AveragePriceModel {
	/**
	 * Price and amount figures are kept as String, not numbers, so a caller that sums, compares or
	 * sorts them must parse them first and handle null or non-numeric text.
	 */
	private String averagePrice;
	private String costAmount;
	private String costAveragePrice;
	private String goodsAmount;
	private String kindID;
	private String kindName;
	private String organizationCode;
	private String organizationID;
	private String organizationName;
	/**
	 * profit is held independently of averagePrice and costAveragePrice; the class computes
	 * nothing from them, so it is whatever was last set.
	 */
	private String profit;
	private String quantity;

	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}

	public void setCostAmount(String costAmount) {
		this.costAmount = costAmount;
	}

	public void setCostAveragePrice(String costAveragePrice) {
		this.costAveragePrice = costAveragePrice;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public void setKindID(String kindID) {
		this.kindID = kindID;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public void setOrganizationID(String organizationID) {
		this.organizationID = organizationID;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public String getCostAmount() {
		return costAmount;
	}

	public String getCostAveragePrice() {
		return costAveragePrice;
	}

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public String getKindName() {
		return kindName;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public String getProfit() {
		return profit;
	}

	public String getQuantity() {
		return quantity;
	}
}
