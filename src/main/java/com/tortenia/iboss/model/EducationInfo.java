/*
 * Pairs an education level id with its display name as a serializable bean; when unset, the id
 * reads as 0 and the name as null.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class EducationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int educationalID;

	private String educationalName;

	public int getEducationalID() {
		return educationalID;
	}

	public void setEducationalID(int educationalID) {
		this.educationalID = educationalID;
	}

	public String getEducationalName() {
		return educationalName;
	}

	public void setEducationalName(String educationalName) {
		this.educationalName = educationalName;
	}

}
