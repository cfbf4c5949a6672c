/*
 * Carries one goods line as Strings: codes, catalogue names, warehouse position, measures, six
 * stock quantities, prices and a quantity. Every member is a field with a plain getter and setter,
 * so the class computes nothing, and values such as the balance quantity are not derived from the
 * others here. It does not implement Serializable.
 */
package com.tortenia.iboss.model;

public class GoodsDetailModel {

	/**
	 * Every field starts null because no constructor or initializer sets any.
	 */
	private String mCartID;// cartID
	private String mCode; // 货号
	private String mOnlyCode; // 唯一码
	private String mBrandName; // 品牌名称
	private String mKindName; // 品类名称
	private String mVarietyName; // 品种名称
	private String mSeriesName; // 系列名称
	private String mColorNumber; // 颜色编号
	private String mGradeName;// 等级
	private String mWarehouseName; // 仓库名称
	private String mPositionNumber;// 仓位编号
	private String mSpecification;// 规格
	/**
	 * Weight, area and package are free text; no unit or format is enforced.
	 */
	private String mWeight;// 重量
	private String mAcreage;// 面积
	private String mPackage;// 包装
	// 库存数量 占用数量 冻结数量 未发数量 未入库数量 结余数量
	private String mInventoryQuantity;
	private String mOccupyQuantity;
	private String mFreezeQuantity;
	private String mNoDeliveryQuantity;
	private String mNoEnterQuantity;
	private String mBalanceQuantity;

	/**
	 * The goods id is a String here, unlike the int ids in other models of this package, so
	 * callers comparing it with an int id must convert.
	 */
	private String mId;// 商品id
	private String mRemark;// 备注
	private String mVolume;// 容量
	private String mUnitName;// 单位名称
	/**
	 * Prices stay text as set, with no currency handling, no rounding and no comparison between
	 * the sales price and the marked price here.
	 */
	private String mSalesPrice;// 销售单价
	private String mMarkedPrice;// 标准售价
	/**
	 * Quantity is text too, and no check against the stock quantities happens in this class.
	 */
	private String mQuantity;// 数量

	/**
	 * Accessor names keep the m prefix after get and set, so the property names seen by bean
	 * mapping start with m as well.
	 */
	public String getmCartID() {
		return mCartID;
	}

	public void setmCartID(String mCartID) {
		this.mCartID = mCartID;
	}

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public String getmOnlyCode() {
		return mOnlyCode;
	}

	public void setmOnlyCode(String mOnlyCode) {
		this.mOnlyCode = mOnlyCode;
	}

	public String getmBrandName() {
		return mBrandName;
	}

	public void setmBrandName(String mBrandName) {
		this.mBrandName = mBrandName;
	}

	public String getmKindName() {
		return mKindName;
	}

	public void setmKindName(String mKindName) {
		this.mKindName = mKindName;
	}

	public String getmVarietyName() {
		return mVarietyName;
	}

	public void setmVarietyName(String mVarietyName) {
		this.mVarietyName = mVarietyName;
	}

	public String getmSeriesName() {
		return mSeriesName;
	}

	public void setmSeriesName(String mSeriesName) {
		this.mSeriesName = mSeriesName;
	}

	public String getmColorNumber() {
		return mColorNumber;
	}

	public void setmColorNumber(String mColorNumber) {
		this.mColorNumber = mColorNumber;
	}

	public String getmGradeName() {
		return mGradeName;
	}

	public void setmGradeName(String mGradeName) {
		this.mGradeName = mGradeName;
	}

	public String getmWarehouseName() {
		return mWarehouseName;
	}

	public void setmWarehouseName(String mWarehouseName) {
		this.mWarehouseName = mWarehouseName;
	}

	public String getmPositionNumber() {
		return mPositionNumber;
	}

	public void setmPositionNumber(String mPositionNumber) {
		this.mPositionNumber = mPositionNumber;
	}

	public String getmSpecification() {
		return mSpecification;
	}

	public void setmSpecification(String mSpecification) {
		this.mSpecification = mSpecification;
	}

	public String getmWeight() {
		return mWeight;
	}

	public void setmWeight(String mWeight) {
		this.mWeight = mWeight;
	}

	public String getmAcreage() {
		return mAcreage;
	}

	public void setmAcreage(String mAcreage) {
		this.mAcreage = mAcreage;
	}

	/**
	 * Package is text here, whereas DeliveryReceiptRequirementDetailInfo keeps it as an int.
	 */
	public String getmPackage() {
		return mPackage;
	}

	public void setmPackage(String mPackage) {
		this.mPackage = mPackage;
	}

	public String getmInventoryQuantity() {
		return mInventoryQuantity;
	}

	public void setmInventoryQuantity(String mInventoryQuantity) {
		this.mInventoryQuantity = mInventoryQuantity;
	}

	public String getmOccupyQuantity() {
		return mOccupyQuantity;
	}

	public void setmOccupyQuantity(String mOccupyQuantity) {
		this.mOccupyQuantity = mOccupyQuantity;
	}

	public String getmFreezeQuantity() {
		return mFreezeQuantity;
	}

	public void setmFreezeQuantity(String mFreezeQuantity) {
		this.mFreezeQuantity = mFreezeQuantity;
	}

	public String getmNoDeliveryQuantity() {
		return mNoDeliveryQuantity;
	}

	public void setmNoDeliveryQuantity(String mNoDeliveryQuantity) {
		this.mNoDeliveryQuantity = mNoDeliveryQuantity;
	}

	public String getmNoEnterQuantity() {
		return mNoEnterQuantity;
	}

	public void setmNoEnterQuantity(String mNoEnterQuantity) {
		this.mNoEnterQuantity = mNoEnterQuantity;
	}

	public String getmBalanceQuantity() {
		return mBalanceQuantity;
	}

	public void setmBalanceQuantity(String mBalanceQuantity) {
		this.mBalanceQuantity = mBalanceQuantity;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmRemark() {
		return mRemark;
	}

	public void setmRemark(String mRemark) {
		this.mRemark = mRemark;
	}

	public String getmVolume() {
		return mVolume;
	}

	public void setmVolume(String mVolume) {
		this.mVolume = mVolume;
	}

	public String getmUnitName() {
		return mUnitName;
	}

	public void setmUnitName(String mUnitName) {
		this.mUnitName = mUnitName;
	}

	/**
	 * Returned exactly as set, including null or empty text; formatting for display is left to
	 * callers.
	 */
	public String getmSalesPrice() {
		return mSalesPrice;
	}

	public void setmSalesPrice(String mSalesPrice) {
		this.mSalesPrice = mSalesPrice;
	}

	public String getmMarkedPrice() {
		return mMarkedPrice;
	}

	public void setmMarkedPrice(String mMarkedPrice) {
		this.mMarkedPrice = mMarkedPrice;
	}

	public String getmQuantity() {
		return mQuantity;
	}

	public void setmQuantity(String mQuantity) {
		this.mQuantity = mQuantity;
	}

}
