/*
 * Pairs a frozen-reason id with its name as a serializable bean.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 冻结原因
 */
public class FrozenReasonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int frozenReasonaId;
	private String frozenReasonName;

	public int getFrozenReasonaId() {
		return frozenReasonaId;
	}

	public void setFrozenReasonaId(int frozenReasonaId) {
		this.frozenReasonaId = frozenReasonaId;
	}

	public String getFrozenReasonName() {
		return frozenReasonName;
	}

	/**
	 * The setter and getter names differ, so accessor-based mapping sees a write-only
	 * frozenReasonaName and a read-only frozenReasonName.
	 */
	public void setFrozenReasonaName(String frozenReasonName) {
		this.frozenReasonName = frozenReasonName;
	}

}
