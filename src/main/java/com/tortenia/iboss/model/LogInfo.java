/*
 * Carries one log entry for display: status, author name, the imghead value, text, location, time,
 * and lists of voice and picture items. Each scalar field is a String passed through unchanged,
 * and both lists stay null until set.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;
import java.util.List;

public class LogInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 状态
	 */
	private String state;

	/**
	 * 语音回答内容
	 */
	private List<VoiceInfo> voicedata;

	/**
	 * 图片回答内容
	 */
	private List<PicInfo> picdata;

	/**
	 * 头像
	 */
	private String imghead;
	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 内容
	 */
	private String contentdata;
	/**
	 * 地理位置
	 */
	private String mlocation;
	/**
	 * 时间
	 */
	private String mtime;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns the same list object the setter stored, so a caller who changes it also changes this
	 * entry's voice items.
	 */
	public List<VoiceInfo> getVoicedata() {
		return voicedata;
	}

	public void setVoicedata(List<VoiceInfo> voicedata) {
		this.voicedata = voicedata;
	}

	public List<PicInfo> getPicdata() {
		return picdata;
	}

	/**
	 * Keeps the caller's list by reference rather than copying it, and passing null leaves the
	 * picture items unset.
	 */
	public void setPicdata(List<PicInfo> picdata) {
		this.picdata = picdata;
	}

	public String getImghead() {
		return imghead;
	}

	public void setImghead(String imghead) {
		this.imghead = imghead;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContentdata() {
		return contentdata;
	}

	public void setContentdata(String contentdata) {
		this.contentdata = contentdata;
	}

	public String getMlocation() {
		return mlocation;
	}

	public void setMlocation(String mlocation) {
		this.mlocation = mlocation;
	}

	public String getMtime() {
		return mtime;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

}
