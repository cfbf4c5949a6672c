/*
 * Holds one expense detail row as four labelled strings plus a total, each set and read directly
 * with no validation. Unlike AmoebaBean, it is not Serializable.
 */
package com.tortenia.iboss.model;

public class AmoebaDetailBean {
	/**
	 * Unlike the other fields, total is lower-case and has no label. Like them it is text, not a
	 * number.
	 */
	private String total;

	/**费用主项*/
	private String Rproject;
	/**费用大类*/
	private String Organization;
	/**费用子项*/
	private String Rsubject;
	/**数量*/
	private String Number;
	
	
	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getRproject() {
		return Rproject;
	}

	public void setRproject(String rproject) {
		Rproject = rproject;
	}

	public String getOrganization() {
		return Organization;
	}

	public void setOrganization(String organization) {
		Organization = organization;
	}

	public String getRsubject() {
		return Rsubject;
	}

	public void setRsubject(String rsubject) {
		Rsubject = rsubject;
	}

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	
	
	
	
}
