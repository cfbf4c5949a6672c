/*
 * Describes one voice clip by its path and its length as a serializable bean, with no checks on
 * either value.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class LogDetailVoiceInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 语音地址
	 */
	private String voicepath;

	/**
	 * 语音时长
	 */
	private int duration;

	/**
	 * Returns 0 until setDuration is called, and no unit is fixed here.
	 */
	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getVoicepath() {
		return voicepath;
	}

	public void setVoicepath(String voicepath) {
		this.voicepath = voicepath;
	}

}
