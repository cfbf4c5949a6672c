/*
 * Carries one follow-up record as a serializable bean of plain fields with getters and setters and
 * no logic. It pairs ids with display names for status, decoration process and follower, and holds
 * dates, remarks and a deposit amount as Strings. Images are kept both as a list and as one String
 * field, and sounds as a list; the class keeps none of these pairs in step itself.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;
import java.util.List;

public class DfollowInfo implements Serializable {
	/**
	 * A fixed value stops the JVM from computing one from the class shape, so reading older
	 * serialized data tolerates added or removed fields, and missing fields get default values.
	 */
	private static final long serialVersionUID = 1L;
	private String user;
	private String callTime;
	private String followDate;
	private String followRemarks;
	private int followID;
	private int filingID;
	private int followStatus;
	private int follower;
	private int decorationProcess;
	private String followStatusName;
	private String decorationProcessName;
	private String followerName;
	private String depositAmount;
	/**
	 * Java serialization writes these lists together with their elements, so it succeeds only if
	 * each list and each element is itself serializable; a null list is written as null.
	 */
	private List<ImagePath> imageList;
	private List<SoundPath> soundList;
	private int dfFlag;
	/**
	 * Not parsed or linked to imageList; both must be set separately.
	 */
	private String imgPathArray;
	private String telephone;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getDepositAmount() {
		return depositAmount;
	}

	public void setDepositAmount(String depositAmount) {
		this.depositAmount = depositAmount;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getCallTime() {
		return callTime;
	}

	public void setCallTime(String callTime) {
		this.callTime = callTime;
	}

	public int getDfFlag() {
		return dfFlag;
	}

	public void setDfFlag(int dfFlag) {
		this.dfFlag = dfFlag;
	}

	public String getImgPathArray() {
		return imgPathArray;
	}

	public void setImgPathArray(String imgPathArray) {
		this.imgPathArray = imgPathArray;
	}

	public int getDecorationProcess() {
		return decorationProcess;
	}

	public void setDecorationProcess(int decorationProcess) {
		this.decorationProcess = decorationProcess;
	}

	public String getFollowDate() {
		return followDate;
	}

	public void setFollowDate(String followDate) {
		this.followDate = followDate;
	}

	public String getFollowRemarks() {
		return followRemarks;
	}

	public void setFollowRemarks(String followRemarks) {
		this.followRemarks = followRemarks;
	}

	public int getFilingID() {
		return filingID;
	}

	public void setFilingID(int filingID) {
		this.filingID = filingID;
	}

	public String getFollowStatusName() {
		return followStatusName;
	}

	public void setFollowStatusName(String followStatusName) {
		this.followStatusName = followStatusName;
	}

	public String getDecorationProcessName() {
		return decorationProcessName;
	}

	public void setDecorationProcessName(String decorationProcessName) {
		this.decorationProcessName = decorationProcessName;
	}

	public int getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}

	public int getFollowID() {
		return followID;
	}

	public void setFollowID(int followID) {
		this.followID = followID;
	}

	public int getFollower() {
		return follower;
	}

	public void setFollower(int follower) {
		this.follower = follower;
	}

	public String getFollowerName() {
		return followerName;
	}

	public void setFollowerName(String followerName) {
		this.followerName = followerName;
	}

	/**
	 * Returns the held list itself, so changes made through it show in this object.
	 */
	public List<ImagePath> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImagePath> imageList) {
		this.imageList = imageList;
	}

	public List<SoundPath> getSoundList() {
		return soundList;
	}

	public void setSoundList(List<SoundPath> soundList) {
		this.soundList = soundList;
	}
}
