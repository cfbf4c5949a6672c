/*
 * Carries everything shown for one daily report: its id, owner name, status, source, time,
 * location, reviewers, a comment and its author, follow-up replies, sound and image lists, and a
 * ModeInfo holding display state. Apart from equals and hashCode, each method only reads or writes
 * one field, and the fields are declared in several places through the class. Identity is defined
 * by equals and hashCode over recordId alone.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;
import java.util.List;

public class LogReadInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 每条日报的ID */
	private String recordId;
	/** 日报标题姓名 */
	private String userName;
	/** 日报中的内容图片地址数组 */
	private String imgPathArray;
	/** 当前日报状态 */
	private String recordStatus;
	/** 日报的来源 */
	private String recordSource;
	/**
	 * Held as a String here, unlike the int ValueFlag on the query row type, so a value copied
	 * between the two has to be converted.
	 */
	private String valueFlag;
	/** 日报的发送时间 */
	private String createTime;
	/** 日报的创建地址 */
	private String recordLocation;
	/** 日报下一步骤所涉及到的所有人 */
	private String checker;
	/** 评论的人 */
	private String commentUserCode;
	/** 评论人的Id */
	private String commentUserId;
	/** 日报的评论内容 */
	private String remarks;
	/** 日报的评论时间 */
	private String commentTime;

	/**
	 * Defaults to 0 until set, and no range is enforced.
	 */
	private int logReadFlag;

	/** 从上一个活动中进入的标识 */
	private String logSearchFlag;

	public String getCommentUserCode() {
		return commentUserCode;
	}

	public void setCommentUserCode(String commentUserCode) {
		this.commentUserCode = commentUserCode;
	}

	public String getChecker() {
		return checker;
	}

	public void setChecker(String checker) {
		this.checker = checker;
	}

	public String getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	/**
	 * Returns null until setModel is called; the ModeInfo is held by reference, so display changes
	 * made through it are seen by anyone else holding the same object.
	 */
	public ModeInfo getModel() {

		return model;
	}

	public void setModel(ModeInfo model) {
		this.model = model;
	}

	private ModeInfo model;
	private List<LogAnswerInfo> logAnswerList;

	public List<LogAnswerInfo> getLogAnswerList() {
		return logAnswerList;
	}

	public void setLogAnswerList(List<LogAnswerInfo> logAnswerList) {
		this.logAnswerList = logAnswerList;
	}

	public String getLogSearchFlag() {
		return logSearchFlag;
	}

	public void setLogSearchFlag(String logSearchFlag) {
		this.logSearchFlag = logSearchFlag;
	}

	public int getLogReadFlag() {
		return logReadFlag;
	}

	public void setLogReadFlag(int logReadFlag) {
		this.logReadFlag = logReadFlag;
	}

	/**
	 * Stored apart from remarks, so setting one comment field never changes the other.
	 */
	private String commentInfo;

	public String getCommentInfo() {
		return commentInfo;
	}

	public void setCommentInfo(String commentInfo) {
		this.commentInfo = commentInfo;
	}

	public String getImgPathArray() {
		return imgPathArray;
	}

	public void setImgPathArray(String imgPathArray) {
		this.imgPathArray = imgPathArray;
	}

	public List<SoundPath> getSoundList() {
		return soundList;
	}

	public void setSoundList(List<SoundPath> soundList) {
		this.soundList = soundList;
	}

	public List<ImagePath> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImagePath> imageList) {
		this.imageList = imageList;
	}

	private List<SoundPath> soundList;
	private List<ImagePath> imageList;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getRecordStatus() {
		return recordStatus;
	}

	public void setRecordStatus(String recordStatus) {
		this.recordStatus = recordStatus;
	}

	public String getRecordSource() {
		return recordSource;
	}

	public void setRecordSource(String recordSource) {
		this.recordSource = recordSource;
	}

	public String getRecordLocation() {
		return recordLocation;
	}

	public void setRecordLocation(String recordLocation) {
		this.recordLocation = recordLocation;
	}

	public String getValueFlag() {
		return valueFlag;
	}

	public void setValueFlag(String valueFlag) {
		this.valueFlag = valueFlag;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public boolean equals(Object obj) {
		// The instanceof test also returns false for null, and subclasses still compare by record
		// id.
		if (!(obj instanceof LogReadInfo)) {
			return false;
		} else {
			LogReadInfo p = (LogReadInfo) obj;
			// All other fields are ignored: two objects built for record id "7" are equal even if
			// their comments or status differ, so a HashSet keeps only one of them.
			return (this.recordId.equals(p.recordId));
		}
	}

	@Override
	public int hashCode() {
		// Hashes only recordId, matching equals, and gives 0 for a missing id so hashing never
		// dereferences null.
		return recordId == null ? 0 : recordId.hashCode();
	}
}
