/*
 * Holds one notice: title, content, creation time, type code and type name, remarks, and three int
 * values for id, notice id and an isFirst marker.
 */
package com.tortenia.iboss.model;

public class InformationBean {
	private String content;
	private String createTime;
	/**
	 * id, isFirst and noticeID are int, so an unset value reads as 0 and cannot be told apart from
	 * a real 0.
	 */
	private int id;
	private int isFirst;
	private int noticeID;
	/**
	 * noticeType and noticeTypeName are stored separately; the class does not derive the name from
	 * the type.
	 */
	private String noticeType;
	private String noticeTypeName;
	private String remarks;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(int isFirst) {
		this.isFirst = isFirst;
	}

	public int getNoticeID() {
		return noticeID;
	}

	public void setNoticeID(int noticeID) {
		this.noticeID = noticeID;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public String getNoticeTypeName() {
		return noticeTypeName;
	}

	public void setNoticeTypeName(String noticeTypeName) {
		this.noticeTypeName = noticeTypeName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
