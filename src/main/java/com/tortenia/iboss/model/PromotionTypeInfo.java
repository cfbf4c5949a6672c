/*
 * Plain holder that pairs a promotion type's id with its display name; both are strings and are
 * only stored and returned, never checked.
 */
package com.tortenia.iboss.model;

public class PromotionTypeInfo {
	private String promotionTypeId;
	private String promotionTypeName;

	public String getPromotionTypeId() {
		return promotionTypeId;
	}

	public void setPromotionTypeId(String promotionTypeId) {
		this.promotionTypeId = promotionTypeId;
	}

	public String getPromotionTypeName() {
		return promotionTypeName;
	}

	public void setPromotionTypeName(String promotionTypeName) {
		this.promotionTypeName = promotionTypeName;
	}
}
