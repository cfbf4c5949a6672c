/*
 * Holds a fee item's ID, name and category name as text, each read and written through its own
 * getter and setter with no checks.
 */
package com.tortenia.iboss.model;

/**
 * 费用项目类
 */
public class PriceBean
{
	/**
	 * ID获取
	 */
	public String getFeeItemID()
	{
		return FeeItemID;
	}
	
	public void setFeeItemID(String feeItemID)
	{
		FeeItemID = feeItemID;
	}
	
	/**
	 * 名称获取
	 */
	public String getFeeItemName()
	{
		return FeeItemName;
	}
	
	public void setFeeItemName(String feeItemName)
	{
		FeeItemName = feeItemName;
	}
	
	/**
	 * 分类名称获取
	 */
	public String getFeeCategoryItemName()
	{
		return FeeCategoryItemName;
	}
	
	public void setFeeCategoryItemName(String feeCategoryItemName)
	{
		FeeCategoryItemName = feeCategoryItemName;
	}

	/**
	 * The capitalized fields are declared after their accessors; the setters assign them bare
	 * because the parameter names differ in case.
	 */
	private String FeeItemID; // ID
	private String FeeItemName; // 名称
	private String FeeCategoryItemName; // 分类名称
}
