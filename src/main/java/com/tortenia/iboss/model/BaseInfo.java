/*
 * Groups a channel, a property and a road section, each as a name plus an integer id, together
 * with a community flag, a full road name, a district code and a remark. Every accessor reads or
 * writes its field directly. Int fields default to 0 and strings to null until set.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class BaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String remark;
	private String channelName;
	private int channelId;
	// 物业
	private String propertyName;
	private int propertyId;
	// 路段
	private String aeroName;
	private int aeroId;

	/**
	 * Stored as an int rather than a boolean, so callers decide which numbers mean yes. Nothing
	 * here limits it to 0 or 1.
	 */
	private int isCommunityFlag;


	private String aeroFullName;

	private String districtCode;

	public int getIsCommunityFlag() {
		return isCommunityFlag;
	}

	public void setIsCommunityFlag(int isCommunityFlag) {
		this.isCommunityFlag = isCommunityFlag;
	}

	public String getAeroFullName() {
		return aeroFullName;
	}

	public void setAeroFullName(String aeroFullName) {
		this.aeroFullName = aeroFullName;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	/**
	 * These setters take underscore-prefixed parameters and write through this, which has the same
	 * effect as the plainly named parameters of the setters above.
	 */
	public void setDistrictCode(String _districtCode) {
		this.districtCode = _districtCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String _remark) {
		this.remark = _remark;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String _channelName) {
		this.channelName = _channelName;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int _channelId) {
		this.channelId = _channelId;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String _propertyName) {
		this.propertyName = _propertyName;
	}

	public int getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(int _propertyId) {
		this.propertyId = _propertyId;
	}

	public String getAeroName() {
		return aeroName;
	}

	public void setAeroName(String _aeroName) {
		this.aeroName = _aeroName;
	}

	public int getAeroId() {
		return aeroId;
	}

	public void setAeroId(int _aeroId) {
		this.aeroId = _aeroId;
	}

}
