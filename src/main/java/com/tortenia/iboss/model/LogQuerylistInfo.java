/*
 * Holds one row of a report query result as a serializable bean of independent fields, with no
 * logic beyond getters and setters. Several pairs look alike but are stored apart: RecordSource
 * and RecordSourch, RecordID and ID, RecordStatus and state, CreateTime and time, so setting one
 * never fills the other.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class LogQuerylistInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 日报来源
	 */
	private String RecordSource;
	/**
	 * 记录ID
	 */
	private int RecordID;
	/**
	 * 报告确认状态
	 */
	private String RecordStatus;
	private String RecordSourch;
	/**
	 * 日报内容
	 */
	private String RecordContent;
	/**
	 * 地址
	 */
	private String RecordLocation;
	/**
	 * Plain int flag that reads 0 until setValueFlag is called, and its meaning is not fixed here.
	 */
	private int ValueFlag;
	/**
	 * 日报时间
	 */
	private String CreateTime;
	/**
	 * 报告状态
	 */
	private String state;
	/**
	 * 时间
	 */
	private String time;
	/**
	 * 创建人名字
	 */
	private String name;
	/**
	 * 日报ID
	 */
	private int ID;

	public String getRecordSource() {
		return RecordSource;
	}

	/**
	 * Assigns to the capitalized field without this., which works because the parameter name
	 * differs in case from the field.
	 */
	public void setRecordSource(String recordSource) {
		RecordSource = recordSource;
	}

	/**
	 * Both id fields are int, so an unset id reads 0 rather than null.
	 */
	public int getRecordID() {
		return RecordID;
	}

	public void setRecordID(int recordID) {
		RecordID = recordID;
	}

	public String getRecordStatus() {
		return RecordStatus;
	}

	public void setRecordStatus(String recordStatus) {
		RecordStatus = recordStatus;
	}

	public String getRecordSourch() {
		return RecordSourch;
	}

	public void setRecordSourch(String recordSourch) {
		RecordSourch = recordSourch;
	}

	public String getRecordContent() {
		return RecordContent;
	}

	public void setRecordContent(String recordContent) {
		RecordContent = recordContent;
	}

	public String getRecordLocation() {
		return RecordLocation;
	}

	public void setRecordLocation(String recordLocation) {
		RecordLocation = recordLocation;
	}

	public int getValueFlag() {
		return ValueFlag;
	}

	public void setValueFlag(int valueFlag) {
		ValueFlag = valueFlag;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}
}
