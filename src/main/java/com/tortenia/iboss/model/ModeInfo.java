/*
 * Keeps a piece of content with two separate expansion markers, an int status and a boolean, which
 * nothing here keeps in step.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class ModeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 内容 */
	private String content;
	/** 展开状态 */
	private int moreStatu;

	/**
	 * Package-private, so classes in this package can change it without calling setMore.
	 */
	boolean isMore;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getMoreStatu() {
		return moreStatu;
	}

	public void setMoreStatu(int moreStatu) {
		this.moreStatu = moreStatu;
	}

	public boolean isMore() {
		return isMore;
	}

	public void setMore(boolean isMore) {
		this.isMore = isMore;
	}

}
