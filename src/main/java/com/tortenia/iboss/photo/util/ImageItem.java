package com.tortenia.iboss.photo.util;

/**
 * One picture of a picking list: imagePath is the file on the phone; flag is "local" for a
 * picture on the phone and "remote" for one already on the server, whose address is servepath.
 */
public class ImageItem {

	private String imagePath;
	private String flag;
	private String servepath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getServepath() {
		return servepath;
	}

	public void setServepath(String servepath) {
		this.servepath = servepath;
	}
}
