/*
 * One service notice: a title, content and a time string, plus an int id and an isFirst value. The
 * ints default to 0 and the strings to null.
 */
package com.tortenia.iboss.model;

public class ServiceNoticeBean {
	private String content;
	private int id;
	/**
	 * This is held as an int rather than a boolean, so callers compare numbers.
	 */
	private int isFirst;
	private String time;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
