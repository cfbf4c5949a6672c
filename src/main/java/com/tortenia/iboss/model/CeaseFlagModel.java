/*
 * Pairs an integer cease-flag id with its text value. It is Serializable with a fixed version id,
 * so both fields can go through Java object streams.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class CeaseFlagModel implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int ceaseFlagId;
	private String ceaseFlagValue;

	public int getCeaseFlagId() {
		return ceaseFlagId;
	}

	public void setCeaseFlagId(int ceaseFlagId) {
		this.ceaseFlagId = ceaseFlagId;
	}

	public String getCeaseFlagValue() {
		return ceaseFlagValue;
	}

	public void setCeaseFlagValue(String ceaseFlagValue) {
		this.ceaseFlagValue = ceaseFlagValue;
	}
	
	
}
