/*
 * Serializable holder of a single picture path string, which this class only lets callers read.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 日志的一张图片
 */
public class PicInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String picpath;

	public String getPicpath() {
		return picpath;
	}
}
