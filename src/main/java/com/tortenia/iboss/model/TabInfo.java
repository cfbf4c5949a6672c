/*
 * Plain holder for a bottom tab; each value is only stored and returned.
 */
package com.tortenia.iboss.model;

import android.support.v4.app.Fragment;

/**
 * 底部导航的一项：所在的Activity、序号和它的fragment（用到时才创建）
 */
public class TabInfo {
	/**
	 * clss holds a String, not a Class, so any class lookup happens elsewhere.
	 */
	private String clss;
	private int index;
	/**
	 * Null until setFragment is called, so callers must check it before use.
	 */
	private Fragment fragment;

	public String getClss() {
		return clss;
	}

	public void setClss(String clss) {
		this.clss = clss;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}
}
