/*
 * Mutable record of one receipt result: an int id plus name, remark and result text. The id starts
 * at 0 and the strings at null until a setter runs.
 */
package com.tortenia.iboss.model;

public class ReceiptResultInfo {
	private int id;
	private String name;
	private String remark;
	private String result;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
