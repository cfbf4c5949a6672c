/*
 * One dictionary entry used for shortage reasons: an int id, its text value and a type string.
 */
package com.tortenia.iboss.model;

public class ShortageReasonInfo {
	/**
	 * The id defaults to 0 until set.
	 */
	private int dictionaryID;
	private String dictionaryValue;
	private String dictionaryType;

	public int getDictionaryID() {
		return dictionaryID;
	}

	public void setDictionaryID(int dictionaryID) {
		this.dictionaryID = dictionaryID;
	}

	public String getDictionaryValue() {
		return dictionaryValue;
	}

	public void setDictionaryValue(String dictionaryValue) {
		this.dictionaryValue = dictionaryValue;
	}

	public String getDictionaryType() {
		return dictionaryType;
	}
}
