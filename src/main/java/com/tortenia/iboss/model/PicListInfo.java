/*
 * Holds one picture path string, which this class lets callers set.
 */
package com.tortenia.iboss.model;

/**
 * 日志列表中显示的一张图片
 */
public class PicListInfo {
	private String picpath;

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}
}
