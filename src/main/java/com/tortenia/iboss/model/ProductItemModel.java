/*
 * Describes one product line through independent inventory, warehouse position, pricing and
 * quantity fields behind getter and setter pairs, with no logic between them. Prices and
 * quantities are stored as text, while acreage is a double and decimalPlaces an int, so the
 * callers parse the strings for any arithmetic or formatting. The checkStatus and flag booleans
 * start false and change only through their setters.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding
 * or removing a member changes it and stops previously serialized instances from being read.
 */
public class ProductItemModel implements Serializable
{
	private String productCode; // 代码
	private String onlyCode; // 唯一码
	private String brandName; // 品牌
	private String gradeName; // 等级
	private String specification; // 规格
	private String colorNumber; // 色号
	private int circulateType; // 流通类型
	private String inventoryId; // 库存ID
	/**
	 * Stock quantity is text, not a number; comparing it with quantity means parsing both first,
	 * for example "12.5" to 12.5.
	 */
	private String inventoryQuantity; //库存数量
	private String warehouseName; // 仓库名称
	private String positionNumber; // 货位号
	/**
	 * decimalPlaces is stored beside the string quantities, but nothing here applies it, so any
	 * rounding to that many places happens outside this class.
	 */
	private int decimalPlaces; // 小数位数
	private String markedPrice; // 标价
	private String salesPrice; // 销售价格
	private String quantity; // 数量
	private String balanceQuantity; // 结存数量
	private double acreage; // 面积
	private String remark; // 备注
	private boolean flag; // 排入标记
	private boolean checkStatus; // 选中状态

	public boolean isCheckStatus()
	{
		return checkStatus;
	}

	public void setCheckStatus(boolean checkStatus)
	{
		this.checkStatus = checkStatus;
	}

	public String getInventoryQuantity()
	{
		return inventoryQuantity;
	}

	public void setInventoryQuantity(String inventoryQuantity)
	{
		this.inventoryQuantity = inventoryQuantity;
	}

	/**
	 * Boolean readers use the is prefix, so bean tools map them to the flag and checkStatus
	 * properties.
	 */
	public boolean isFlag()
	{
		return flag;
	}

	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}

	public double getAcreage()
	{
		return acreage;
	}

	public void setAcreage(double acreage)
	{
		this.acreage = acreage;
	}

	public int getCirculateType()
	{
		return circulateType;
	}

	public void setCirculateType(int circulateType)
	{
		this.circulateType = circulateType;
	}

	public int getDecimalPlaces()
	{
		return decimalPlaces;
	}

	public void setDecimalPlaces(int decimalPlaces)
	{
		this.decimalPlaces = decimalPlaces;
	}

	public String getMarkedPrice()
	{
		return markedPrice;
	}

	public void setMarkedPrice(String markedPrice)
	{
		this.markedPrice = markedPrice;
	}

	public String getSalesPrice()
	{
		return salesPrice;
	}

	public void setSalesPrice(String salesPrice)
	{
		this.salesPrice = salesPrice;
	}

	public String getQuantity()
	{
		return quantity;
	}

	public void setQuantity(String quantity)
	{
		this.quantity = quantity;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public String getPositionNumber()
	{
		return positionNumber;
	}

	public void setPositionNumber(String positionNumber)
	{
		this.positionNumber = positionNumber;
	}

	public String getProductCode()
	{
		return productCode;
	}

	public void setProductCode(String productCode)
	{
		this.productCode = productCode;
	}

	public String getOnlyCode()
	{
		return onlyCode;
	}

	public void setOnlyCode(String onlyCode)
	{
		this.onlyCode = onlyCode;
	}

	public String getBrandName()
	{
		return brandName;
	}

	public void setBrandName(String brandName)
	{
		this.brandName = brandName;
	}

	public String getGradeName()
	{
		return gradeName;
	}

	public void setGradeName(String gradeName)
	{
		this.gradeName = gradeName;
	}

	public String getSpecification()
	{
		return specification;
	}

	public void setSpecification(String specification)
	{
		this.specification = specification;
	}

	public String getColorNumber()
	{
		return colorNumber;
	}

	public void setColorNumber(String colorNumber)
	{
		this.colorNumber = colorNumber;
	}

	public String getWarehouseName()
	{
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName)
	{
		this.warehouseName = warehouseName;
	}

	public String getBalanceQuantity()
	{
		return balanceQuantity;
	}

	public void setBalanceQuantity(String balanceQuantity)
	{
		this.balanceQuantity = balanceQuantity;
	}

	/**
	 * The inventory ID is text here, so it is compared with equals, and an unset one is null
	 * rather than 0.
	 */
	public String getInventoryId()
	{
		return inventoryId;
	}

	public void setInventoryId(String inventoryId)
	{
		this.inventoryId = inventoryId;
	}
}
