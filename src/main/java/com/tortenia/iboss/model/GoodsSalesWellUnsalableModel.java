/*
 * Holds one goods row of a sales ranking: brand, kind, grade, specification and color number
 * describe the item, while rank, sales amount, quantity and times describe how it sold. Each field
 * is a string set and returned as is.
 */
package com.tortenia.iboss.model;

public class GoodsSalesWellUnsalableModel {
	private String brandName;
	private String colorNumber;
	private String goodsName;
	private String grade;
	private String kindName;
	private String onlyCode;
	/**
	 * rank is text, so sorting rows by it as a string puts "10" before "2"; parse it first to get
	 * numeric order.
	 */
	private String rank;
	/**
	 * salesAmount, salesQuantity and salesTimes are unrelated strings here; the class derives no
	 * average or total from them.
	 */
	private String salesAmount;
	private String salesQuantity;
	private String salesTimes;
	private String specification;

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setColorNumber(String colorNumber) {
		this.colorNumber = colorNumber;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public void setOnlyCode(String onlyCode) {
		this.onlyCode = onlyCode;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setSalesAmount(String salesAmount) {
		this.salesAmount = salesAmount;
	}

	public void setSalesQuantity(String salesQuantity) {
		this.salesQuantity = salesQuantity;
	}

	public void setSalesTimes(String salesTimes) {
		this.salesTimes = salesTimes;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getColorNumber() {
		return colorNumber;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGrade() {
		return grade;
	}

	public String getKindName() {
		return kindName;
	}

	public String getOnlyCode() {
		return onlyCode;
	}

	public String getRank() {
		return rank;
	}

	public String getSalesAmount() {
		return salesAmount;
	}

	public String getSalesQuantity() {
		return salesQuantity;
	}

	public String getSalesTimes() {
		return salesTimes;
	}

	public String getSpecification() {
		return specification;
	}
}
