package com.tortenia.iboss.model;

public class ValueFlagInfo {
	private int valueid;
	private String valuename;

	public int getValueid() {
		return valueid;
	}

	public void setValueid(int valueid) {
		this.valueid = valueid;
	}

	public String getValuename() {
		return valuename;
	}

	public void setValuename(String valuename) {
		this.valuename = valuename;
	}
}
