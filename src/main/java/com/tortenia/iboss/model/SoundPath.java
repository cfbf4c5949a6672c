/*
 * Serializable record for one sound that holds a local path and a sound path as strings, plus a
 * duration as an int.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 描述：路径
 *
 */
public class SoundPath implements Serializable {
	private static final  long serialVersionUID = 1L;
	private String localPath;
	private String soundPath;
	// 若为是由网络传递下来有长度时长
	private int duration;

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getSoundPath() {
		return soundPath;
	}

	public void setSoundPath(String soundPath) {
		this.soundPath = soundPath;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
