/*
 * Pairs an analysis type's integer id with its display name. A new instance has id 0 and a null
 * name until the setters run.
 */
package com.tortenia.iboss.model;

public class AnalysisTypeModel {

	private int analysisTypeId;
	private String analysisTypeName;
	
	public String getAnalysisTypeName() {
		return analysisTypeName;
	}
	public void setAnalysisTypeName(String analysisTypeName) {
		this.analysisTypeName = analysisTypeName;
	}
	public int getAnalysisTypeId() {
		return analysisTypeId;
	}
	public void setAnalysisTypeId(int analysisTypeId) {
		this.analysisTypeId = analysisTypeId;
	}
	
	
}
