/*
 * Carries one promotion detail row in a serializable holder: IDs and names as text, thresholds,
 * discounts, gift and price amounts as doubles, and repeat flags as booleans, each behind a getter
 * and setter with no computation. No method ties a threshold to its discount or gift values, so
 * any rule built from them is applied by the callers. Unset numbers read 0 or 0.0 and unset
 * booleans false, and readers cannot tell those apart from values explicitly set that way.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class PromotionOrderModel implements Serializable {
    /**
     * Kept at 1 so serialized instances remain readable after edits to the fields that stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    //明细ID
    private String detailId;
    //活动表ID
    private String promotionId;
    //活动明细名称
    private String promotionDetailName;
    //活动类型ID
    private String promotionsTypeId;
    //活动类型
    private String promotionsTypeName;
    //满足金额
    private double reachAmount;
    //是否多次满足金额
    private boolean reachAmountFlag;
    //满额折扣
    private double reachDiscount;
    //是否多次满足折扣
    private boolean reachDiscountFlag;
    //折扣赠送
    private double giftDiscount;
    //赠送金额
    private double giftAmount;
    //赠送商品个数
    private int giftGoodsNumber;
    //是否需要审批：=0表示：不需要审批，=1需要审批
    private String auditFlag;
    //备注
    private String remarks;
    //活动名称
    private String promotionName;
    //加价金额
    private double addAmount;
    //促销价格
    private double promotionPrice;

    /**
     * giftAmount, giftDiscount and giftGoodsNumber are separate values; setting one never clears
     * or adjusts the others.
     */
    public double getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(double giftAmount) {
        this.giftAmount = giftAmount;
    }

	public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getPromotionId() {
        return promotionId;
    }

	public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

	public String getPromotionDetailName() {
        return promotionDetailName;
    }

	public void setPromotionDetailName(String promotionDetailName) {
        this.promotionDetailName = promotionDetailName;
    }

    public String getPromotionsTypeId() {
        return promotionsTypeId;
    }

    public void setPromotionsTypeId(String promotionsTypeId) {
        this.promotionsTypeId = promotionsTypeId;
    }

    public String getPromotionsTypeName() {
        return promotionsTypeName;
    }

    public void setPromotionsTypeName(String promotionsTypeName) {
        this.promotionsTypeName = promotionsTypeName;
    }

	public double getReachAmount() {
        return reachAmount;
    }

    public void setReachAmount(double reachAmount) {
        this.reachAmount = reachAmount;
    }

    /**
     * This flag is only stored; no method here uses it to apply reachAmount more than once, so
     * counting how many times a threshold is met is left to the callers.
     */
    public boolean isReachAmountFlag() {
        return reachAmountFlag;
    }

    public void setReachAmountFlag(boolean reachAmountFlag) {
        this.reachAmountFlag = reachAmountFlag;
    }

	public double getReachDiscount() {
        return reachDiscount;
    }

    public void setReachDiscount(double reachDiscount) {
        this.reachDiscount = reachDiscount;
    }

    /**
     * Like the amount flag, this only records the choice; reachDiscount itself is returned
     * unchanged whatever the flag holds.
     */
    public boolean isReachDiscountFlag() {
        return reachDiscountFlag;
    }

    public void setReachDiscountFlag(boolean reachDiscountFlag) {
        this.reachDiscountFlag = reachDiscountFlag;
    }

	public double getGiftDiscount() {
        return giftDiscount;
    }

    public void setGiftDiscount(double giftDiscount) {
        this.giftDiscount = giftDiscount;
    }

    public int getGiftGoodsNumber() {
        return giftGoodsNumber;
    }

	public void setGiftGoodsNumber(int giftGoodsNumber) {
        this.giftGoodsNumber = giftGoodsNumber;
    }

    /**
     * The approval flag is text, so its 0 and 1 codes are compared as strings; a flag never set is
     * null and matches neither code.
     */
    public String getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPromotionName() {
        return promotionName;
    }

	public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    /**
     * addAmount and promotionPrice both default to 0.0, so an unset promotion price reads the same
     * as a price of zero.
     */
    public double getAddAmount() {
        return addAmount;
    }

	public void setAddAmount(double addAmount) {
        this.addAmount = addAmount;
    }

	public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }
}
