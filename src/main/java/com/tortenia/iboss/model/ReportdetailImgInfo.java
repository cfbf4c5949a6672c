/*
 * Pairs a registration ID and a photo ID with a loaded Bitmap; the bitmap field is transient, so
 * serializing keeps only the two IDs and a deserialized copy has a null image.
 */
package com.tortenia.iboss.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ReportdetailImgInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int filingID;
	private int photoID;
	private transient Bitmap imgbt;
	public int getPhotoID() {
		return photoID;
	}
	public void setPhotoID(int photoID) {
		this.photoID = photoID;
	}
	public int getFilingID() {
		return filingID;
	}
	public void setFilingID(int filingID) {
		this.filingID = filingID;
	}
	public Bitmap getImgbt() {
		return imgbt;
	}
	public void setImgbt(Bitmap imgbt) {
		this.imgbt = imgbt;
	}

}
