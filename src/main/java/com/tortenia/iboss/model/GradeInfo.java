/*
 * Holds a grade's id and name plus a checked flag that starts false.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape and any change to its
 * members can make earlier serialized instances unreadable.
 */
public class GradeInfo implements Serializable {
	private boolean checkedStatus;
	private String gradeId;
	private String gradeName;

	public boolean isCheckedStatus() {
		return checkedStatus;
	}

	public void setCheckedStatus(boolean checkedStatus) {
		this.checkedStatus = checkedStatus;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
}
