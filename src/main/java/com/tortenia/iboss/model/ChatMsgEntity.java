/*
 * Stores a chat entry's date, text, file extension, path and time as strings, each read or written
 * directly with no checks.
 */
package com.tortenia.iboss.model;

/**
 * 一条语音消息：录音文件的路径、扩展名和时长（秒）
 */
public class ChatMsgEntity {
	private String date;
	private String text;
	private String extension;
	private String path;
	/**
	 * Stored as text, so any numeric use needs parsing first; it is null until setTime is called.
	 */
	private String time;

	public String getDate() {
		return date;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
