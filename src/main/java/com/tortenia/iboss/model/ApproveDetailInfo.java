/*
 * Wraps a single approval detail string. toString returns the raw field, which is null until
 * setApproveDetail is called.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class ApproveDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mApproveDetail;

	public String getApproveDetail() {
		return this.mApproveDetail;
	}

	public void setApproveDetail(String approveDetail) {
		this.mApproveDetail = approveDetail;
	}

	@Override
	public String toString() {

		return mApproveDetail;
	}

}
