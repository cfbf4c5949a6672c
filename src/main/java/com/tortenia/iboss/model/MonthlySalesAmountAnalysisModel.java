/*
 * Holds one salesperson's sales figures: last month, last year, the current amount and its share,
 * each kept as a String.
 */
package com.tortenia.iboss.model;

/**
 * Unlike the other model beans here, it does not implement Serializable, so it cannot be written
 * with Java object serialization as it stands.
 */
public class MonthlySalesAmountAnalysisModel {
	/** 销售员姓名 */
	private String saler;
	/** 上个月销售额 */
	private String lastMonthSalesAmount;
	/** 上年销售额 */
	private String lastYearSalesAmount;
	/** 当前销售额 */
	private String currentSalesAmount;
	/** 销售额占比 */
	private String proportion;

	public String getSaler() {
		return saler;
	}

	public void setSaler(String saler) {
		this.saler = saler;
	}

	public String getLastMonthSalesAmount() {
		return lastMonthSalesAmount;
	}

	public void setLastMonthSalesAmount(String lastMonthSalesAmount) {
		this.lastMonthSalesAmount = lastMonthSalesAmount;
	}

	public String getCurrentSalesAmount() {
		return currentSalesAmount;
	}

	public void setCurrentSalesAmount(String currentSalesAmount) {
		this.currentSalesAmount = currentSalesAmount;
	}

	/**
	 * The share is stored as given; nothing here computes it from the amounts or checks its
	 * format.
	 */
	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}

	public String getLastYearSalesAmount() {
		return lastYearSalesAmount;
	}

	public void setLastYearSalesAmount(String lastYearSalesAmount) {
		this.lastYearSalesAmount = lastYearSalesAmount;
	}

}
