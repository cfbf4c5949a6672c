/*
 * Plain data holder for one tree entry, with fields readable in this package and by subclasses;
 * Node copies them in its constructor.
 */
package com.tortenia.iboss.view;

/**
 * 树的一个节点的数据：上级编号、本级编号、名称和值
 */
public class NodeResource {
	protected String parentId;
	protected String curId;
	protected String title;
	protected String value;

	public NodeResource(String parentId, String curId, String title, String value) {
		this.parentId = parentId;
		this.curId = curId;
		this.title = title;
		this.value = value;
	}
}
