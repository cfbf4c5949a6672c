/*
 * Pairs an int state id with its text label; neither is validated.
 */
package com.tortenia.iboss.model;

public class StateInfo {
	private String state;
	private int stateid;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getStateid() {
		return stateid;
	}

	public void setStateid(int stateid) {
		this.stateid = stateid;
	}
}
