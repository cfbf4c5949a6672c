/*
 * Describes one cart line for a sale. It holds the stock item and its warehouse, grade, variety,
 * brand, kind, unit and series as id and name pairs, along with prices, quantities, physical
 * measures, flags and detail ids that tie the line to an order or preorder. Quantities, prices and
 * discount are Strings, while acreage, weight and the maximum sellable quantity are doubles, so
 * callers must parse the text fields before comparing them with the numeric ones. Every accessor
 * reads or writes its field with no checks. Ints default to 0, doubles to 0.0, booleans to false
 * and strings to null.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class CartInfoModel implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the stream id stable when fields are added. Changing a
	 * field's type, such as Weight from double to String, still breaks reading older streams.
	 */
	private static final long serialVersionUID = 1L;
	/** 数量 */
	private String SalesQuantity;
	/** 所占数量 */
	private String occupyQuantity;
	/** 库存id */
	private int InventoryID;
	/** 仓库id */
	private int WarehouseID;
	/** WarehouseName */
	private String WarehouseName;
	private int CodeID;
	private String Code;
	/** 只码号 */
	private String OnlyCode;
	private String MarkedPrice;
	/**
	 * Prices and quantities here are text, so a value like "2.50" must be parsed before arithmetic
	 * or before comparing it with maximumPermitSalesQuantity.
	 */
	private String SalesPrice;
	/** GradeID */
	private int GradeID;
	private String GradeName;
	/** 品种id */
	private int VarietyID;
	/** VarietyName */
	private String VarietyName;
	private int BrandID;
	private String BrandName;
	private int KindID;
	private String KindName;
	private int UnitID;
	private String UnitName;
	/** 系列id */
	private int SeriesID;
	/** 系列名称 */
	private String SeriesName;
	private String PositionNumber;
	/**
	 * Acreage is a double while Volume and Package are Strings, so these measures need different
	 * handling when shown or summed.
	 */
	private double Acreage;
	/** 多少件/hm² */
	private String Package;
	/** 重量(kg) */
	private double Weight;
	/** 体积(m³) */
	private String Volume;
	private String Specification;
	/** 颜色 */
	private String ColorNumber;
	/**
	 * An int, unlike the String detail ids below, so an unset cart id reads as 0 rather than null.
	 */
	private int CartID;
	/** 小数位数 */
	private int DecimalPlaces;
	private String BalanceQuantity;
	private String Discount;
	/** 促销类别 */
	private int CirculateType;
	private String Remarks;
	/**
	 * supplierID and supplier are a lower-case id and name pair stored as Strings, unlike the int
	 * ids used for warehouse, grade and the rest.
	 */
	private String supplierID;
	private String supplier;
	private String GoodsCode;
	private String PositionNumberID;

	/**
	 * checkedStatus and flag are independent booleans, both false on a new instance. Nothing here
	 * links them to each other or to editFlag.
	 */
	private boolean checkedStatus;
	private boolean flag;
	/** 是否预定转销售 */
	private int orderflag;

	/** 预定标识 PreorderSales_ID */
	private String detailID;

	private String toSalesQuantity;// 未完成销售数量

	private String orderDetailID;// 订单明细ID

	private String salesDetailID;// 销售订单明细ID

	private String orginalOrderQuantity;// 原订量

	/**
	 * serverFlag and editFlag are Strings, not booleans, so tests against them compare text, and a
	 * flag that was never set is null rather than false.
	 */
	private String serverFlag;// 是否来自服务器

	private String editFlag;// 是否编辑过

	/**
	 * A double, unlike the String quantities. For example, a SalesQuantity of "3" must be parsed
	 * to 3.0 before it can be checked against a limit of 2.0.
	 */
	private double maximumPermitSalesQuantity;// 最大可售数量

	public double getMaximumPermitSalesQuantity() {
		return maximumPermitSalesQuantity;
	}

	public void setMaximumPermitSalesQuantity(double maximumPermitSalesQuantity) {
		this.maximumPermitSalesQuantity = maximumPermitSalesQuantity;
	}

	/**
	 * orderflag is an int rather than a boolean, so callers set which values it accepts. A new
	 * instance holds 0.
	 */
	public int getOrderflag() {
		return orderflag;
	}

	public void setOrderflag(int orderflag) {
		this.orderflag = orderflag;
	}

	public String getServerFlag() {
		return serverFlag;
	}

	public void setServerFlag(String serverFlag) {
		this.serverFlag = serverFlag;
	}

	/**
	 * getDetailID and setDetailID sit apart, around the editFlag pair, but each accessor still
	 * touches only its own field.
	 */
	public String getDetailID() {
		return detailID;
	}

	public String getEditFlag() {
		return editFlag;
	}

	public void setEditFlag(String editFlag) {
		this.editFlag = editFlag;
	}

	public void setDetailID(String detailID) {
		this.detailID = detailID;
	}

	public String getOrginalOrderQuantity() {
		return orginalOrderQuantity;
	}

	public void setOrginalOrderQuantity(String orginalOrderQuantity) {
		this.orginalOrderQuantity = orginalOrderQuantity;
	}

	public String getToSalesQuantity() {
		return toSalesQuantity;
	}

	public void setToSalesQuantity(String toSalesQuantity) {
		this.toSalesQuantity = toSalesQuantity;
	}

	public String getSalesDetailID() {
		return salesDetailID;
	}

	public void setSalesDetailID(String salesDetailID) {
		this.salesDetailID = salesDetailID;
	}

	public String getOrderDetailID() {
		return orderDetailID;
	}

	public void setOrderDetailID(String orderDetailID) {
		this.orderDetailID = orderDetailID;
	}

	public String getSupplierID() {
		return supplierID;
	}

	public void setSupplierID(String supplierID) {
		this.supplierID = supplierID;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getGoodsCode() {
		return GoodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		GoodsCode = goodsCode;
	}

	public String getPositionNumberID() {
		return PositionNumberID;
	}

	public void setPositionNumberID(String positionNumberID) {
		PositionNumberID = positionNumberID;
	}

	public boolean isCheckedStatus() {
		return checkedStatus;
	}

	public void setCheckedStatus(boolean checkedStatus) {
		this.checkedStatus = checkedStatus;
	}

	/**
	 * Named with the boolean is prefix, so bean introspection sees properties called flag and
	 * checkedStatus.
	 */
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Nothing in this class rounds quantities with this value; it is only stored and returned for
	 * callers.
	 */
	public int getDecimalPlaces() {
		return DecimalPlaces;
	}

	public void setDecimalPlaces(int decimalPlaces) {
		DecimalPlaces = decimalPlaces;
	}

	public int getCirculateType() {
		return CirculateType;
	}

	public void setCirculateType(int circulateType) {
		CirculateType = circulateType;
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public double getAcreage() {
		return Acreage;
	}

	public void setAcreage(double acreage) {
		Acreage = acreage;
	}

	public String getBalanceQuantity() {
		return BalanceQuantity;
	}

	public void setBalanceQuantity(String balanceQuantity) {
		BalanceQuantity = balanceQuantity;
	}

	public int getBrandID() {
		return BrandID;
	}

	public void setBrandID(int brandID) {
		BrandID = brandID;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public int getCartID() {
		return CartID;
	}

	public void setCartID(int cartID) {
		CartID = cartID;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public int getCodeID() {
		return CodeID;
	}

	public void setCodeID(int codeID) {
		CodeID = codeID;
	}

	public String getColorNumber() {
		return ColorNumber;
	}

	public void setColorNumber(String colorNumber) {
		ColorNumber = colorNumber;
	}

	public int getGradeID() {
		return GradeID;
	}

	public void setGradeID(int gradeID) {
		GradeID = gradeID;
	}

	public String getGradeName() {
		return GradeName;
	}

	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}

	public int getInventoryID() {
		return InventoryID;
	}

	public void setInventoryID(int inventoryID) {
		InventoryID = inventoryID;
	}

	public int getKindID() {
		return KindID;
	}

	public void setKindID(int kindID) {
		KindID = kindID;
	}

	public String getKindName() {
		return KindName;
	}

	public void setKindName(String kindName) {
		KindName = kindName;
	}

	public String getOccupyQuantity() {
		return occupyQuantity;
	}

	public void setOccupyQuantity(String occupyQuantity) {
		this.occupyQuantity = occupyQuantity;
	}

	public String getMarkedPrice() {
		return MarkedPrice;
	}

	public void setMarkedPrice(String markedPrice) {
		MarkedPrice = markedPrice;
	}

	public String getOnlyCode() {
		return OnlyCode;
	}

	public void setOnlyCode(String onlyCode) {
		OnlyCode = onlyCode;
	}

	public String getPackage() {
		return Package;
	}

	/**
	 * The parameter is called aPackage because package is a reserved word in Java. The field
	 * itself is Package with a capital P.
	 */
	public void setPackage(String aPackage) {
		Package = aPackage;
	}

	public String getPositionNumber() {
		return PositionNumber;
	}

	public void setPositionNumber(String positionNumber) {
		PositionNumber = positionNumber;
	}

	public String getSalesPrice() {
		return SalesPrice;
	}

	public void setSalesPrice(String salesPrice) {
		SalesPrice = salesPrice;
	}

	public String getSalesQuantity() {
		return SalesQuantity;
	}

	public void setSalesQuantity(String salesQuantity) {
		SalesQuantity = salesQuantity;
	}

	public int getSeriesID() {
		return SeriesID;
	}

	public void setSeriesID(int seriesID) {
		SeriesID = seriesID;
	}

	public String getSeriesName() {
		return SeriesName;
	}

	public void setSeriesName(String seriesName) {
		SeriesName = seriesName;
	}

	public String getSpecification() {
		return Specification;
	}

	public void setSpecification(String specification) {
		Specification = specification;
	}

	public int getUnitID() {
		return UnitID;
	}

	public void setUnitID(int unitID) {
		UnitID = unitID;
	}

	public String getUnitName() {
		return UnitName;
	}

	public void setUnitName(String unitName) {
		UnitName = unitName;
	}

	public int getVarietyID() {
		return VarietyID;
	}

	public void setVarietyID(int varietyID) {
		VarietyID = varietyID;
	}

	public String getVarietyName() {
		return VarietyName;
	}

	public void setVarietyName(String varietyName) {
		VarietyName = varietyName;
	}

	public String getVolume() {
		return Volume;
	}

	public void setVolume(String volume) {
		Volume = volume;
	}

	public int getWarehouseID() {
		return WarehouseID;
	}

	public void setWarehouseID(int warehouseID) {
		WarehouseID = warehouseID;
	}

	public String getWarehouseName() {
		return WarehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		WarehouseName = warehouseName;
	}

	public double getWeight() {
		return Weight;
	}

	public void setWeight(double weight) {
		Weight = weight;
	}
}
