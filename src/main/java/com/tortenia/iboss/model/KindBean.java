/*
 * Plain mutable holder for a kind's code, id and name as strings; each field stays null until its
 * setter runs, and no value is validated or trimmed.
 */
package com.tortenia.iboss.model;

public class KindBean {
	private String kindCode;
	private String kindId;
	private String kindName;

	public String getKindCode() {
		return kindCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public void setKindId(String kindId) {
		this.kindId = kindId;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}
}
