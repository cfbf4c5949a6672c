/*
 * Pairs a summary type name with its ID, both strings, which are set together when the object is
 * built.
 */
package com.tortenia.iboss.model;

public class SummaryTypeBean {

	private String SummaryType;
	private String SummaryTypeID;

	/**
	 * Declaring this constructor removes the implicit no-argument one, so new SummaryTypeBean()
	 * does not compile and both values must be supplied up front.
	 */
	public SummaryTypeBean(String summaryType, String summaryTypeID) {
		SummaryType = summaryType;
		SummaryTypeID = summaryTypeID;
	}

	public String getSummaryType() {
		return SummaryType;
	}

	public void setSummaryType(String summaryType) {
		SummaryType = summaryType;
	}

	public String getSummaryTypeID() {
		return SummaryTypeID;
	}

	public void setSummaryTypeID(String summaryTypeID) {
		SummaryTypeID = summaryTypeID;
	}


}
