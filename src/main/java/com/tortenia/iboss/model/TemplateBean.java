/*
 * Serializable template entry that holds an ID, a name and a checked flag.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * @描述 常用模板Bean类
 */
public class TemplateBean implements Serializable{

	private String TemplateID;
	private String TemplateName;
	/**
	 * As a boxed Boolean, this is null until set, so using getCheckBoolean() directly in an if
	 * condition or with ! throws NullPointerException.
	 */
	private Boolean checkBoolean;

	public Boolean getCheckBoolean() {
		return checkBoolean;
	}

	public void setCheckBoolean(Boolean checkBoolean) {
		this.checkBoolean = checkBoolean;
	}

	public String getTemplateID() {
		return TemplateID;
	}

	public void setTemplateID(String templateID) {
		TemplateID = templateID;
	}

	public String getTemplateName() {
		return TemplateName;
	}

	public void setTemplateName(String templateName) {
		TemplateName = templateName;
	}

}
