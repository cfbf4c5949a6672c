/*
 * Holds one report object's code and name as two strings, with plain getters and setters and no
 * validation.
 */
package com.tortenia.iboss.model;

// 表实体类
public class TableBean {

	private String ReportObjectCode;
	private String ReportObjectName;

	public String getReportObjectCode() {
		return ReportObjectCode;
	}

	public void setReportObjectCode(String reportObjectCode) {
		ReportObjectCode = reportObjectCode;
	}

	public String getReportObjectName() {
		return ReportObjectName;
	}

	public void setReportObjectName(String reportObjectName) {
		ReportObjectName = reportObjectName;
	}

}
