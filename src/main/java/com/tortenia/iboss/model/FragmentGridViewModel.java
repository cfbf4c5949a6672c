/*
 * Stores one grid cell's image id, title and size, each read and written directly.
 */
package com.tortenia.iboss.model;

/**
 * 工作区九宫格的一项：图标、标题和角标上的个数
 */
public class FragmentGridViewModel {
	private int imageID;
	private String imageTitle;
	/**
	 * Kept as a String, so a count held here needs parsing before arithmetic; null until set.
	 */
	private String size;

	public int getImageID() {
		return imageID;
	}

	public void setImageID(int imageID) {
		this.imageID = imageID;
	}

	public String getImageTitle() {
		return imageTitle;
	}

	public void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
