/*
 * Pairs an int id with a name, both fixed at construction because the class has no setters.
 */
package com.tortenia.iboss.model;

/**
 * 汇总类型：编号和名称
 */
public class CollectTypeBean {

	private int id;
	private String name;

	public CollectTypeBean(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
