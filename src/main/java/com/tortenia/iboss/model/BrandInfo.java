/*
 * Holds one brand's ID and name as strings; each getter returns exactly what its setter stored,
 * null until set.
 */
package com.tortenia.iboss.model;

public class BrandInfo {
	private String brandID;
	private String brandName;

	public String getBrandID() {
		return brandID;
	}

	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
}
