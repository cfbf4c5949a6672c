/*
 * Pairs a rank with a state, each given as an int id and a name. It implements Serializable, and
 * all four fields are ints or strings.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class StateAndRankInfo implements Serializable {
	/**
	 * The ids default to 0, and nothing checks that an id matches its name.
	 */
	private int rankId;
	private String rankName;
	private int stateId;
	private String stateName;

	public int getRankId() {
		return rankId;
	}

	public void setRankId(int rankId) {
		this.rankId = rankId;
	}

	public String getRankName() {
		return rankName;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
}
