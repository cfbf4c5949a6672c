/*
 * Holds one follow-up reply attached to a daily report as a plain serializable bean: who created
 * it, the record it belongs to, the report owner's name, the replier's id and name, and the reply
 * text. Every field is a String that starts null and changes only through its own setter, and no
 * field is checked against or derived from another.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class LogAnswerInfo implements Serializable {
	/**
	 * Fixed version number for Java serialization, so stored or sent instances still read back as
	 * long as the field layout is kept compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 追加回复创建人ID
	 */
	private String createUserId;

	/**
	 * 追加回复内容ID
	 */
	private String recordId;

	/**
	 * 该条日报标题用户名
	 */
	private String userName;

	/**
	 * 追加回复人ID
	 */
	private String replyerId;

	/**
	 * 追加回复人
	 */
	private String replyer;
	/**
	 * 追加回复内容
	 */
	private String answerContent;


	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getReplyerId() {
		return replyerId;
	}

	public void setReplyerId(String replyerId) {
		this.replyerId = replyerId;
	}

	public String getReplyer() {
		return replyer;
	}

	public void setReplyer(String replyer) {
		this.replyer = replyer;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

}
