/*
 * Pairs an image's local path with its server path, plus a string flag and a boolean check flag
 * that starts false.
 */
package com.tortenia.iboss.model;

public class ImagePath {
	private boolean checkFlag;
	private String flag;
	/**
	 * localPath and serverPath are set independently; the class does not keep one in step with the
	 * other.
	 */
	private String localPath;
	private String serverPath;

	public boolean isCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(boolean checkFlag) {
		this.checkFlag = checkFlag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getServerPath() {
		return serverPath;
	}

	public void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}
}
