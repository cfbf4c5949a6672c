/*
 * Adds three text fields about processing to the inherited order fields: a finish time, a process
 * name and a finish flag, each handled through plain accessors.
 */
package com.tortenia.iboss.model;

/**
 * 销售单：列表和详情与订单用同样的各项（单号、类型、金额等），另有加工进度
 */
public class SaleModel extends OrderModel {
	/**
	 * Fixing the id at 1 stops it from being computed from the class shape, so it changes only
	 * when it is edited here.
	 */
	private static final long serialVersionUID = 1L;

	private String manuFinishTime;
	private String manuProcessName;
	/**
	 * The flag is stored as a String rather than a boolean, so callers compare text, not true or
	 * false.
	 */
	private String menuFinishFlag;

	public String getManuFinishTime() {
		return manuFinishTime;
	}

	public void setManuFinishTime(String manuFinishTime) {
		this.manuFinishTime = manuFinishTime;
	}

	public String getManuProcessName() {
		return manuProcessName;
	}

	public void setManuProcessName(String manuProcessName) {
		this.manuProcessName = manuProcessName;
	}

	public String getMenuFinishFlag() {
		return menuFinishFlag;
	}

	public void setMenuFinishFlag(String menuFinishFlag) {
		this.menuFinishFlag = menuFinishFlag;
	}
}
