/*
 * A tree node built from a NodeResource; its parent and children are linked later through
 * addChild. Level and visibility are worked out on each call by walking up the parents. Checking a
 * node checks its whole subtree.
 */
package com.tortenia.iboss.view;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的节点：上下级关系、展开和选中状态
 */
public class Node {
	private final String parentId;
	private final String curId;
	private final String title;
	private final String value;
	/**
	 * Null for a root.
	 */
	private Node parent;
	private final List<Node> children = new ArrayList<Node>();
	private boolean isChecked;
	private boolean isExpanded;

	Node(NodeResource resource) {
		this.parentId = resource.parentId;
		this.curId = resource.curId;
		this.title = resource.title;
		this.value = resource.value;
	}

	public String getCurId() {
		return curId;
	}

	public String getTitle() {
		return title;
	}

	String getParentId() {
		return parentId;
	}

	Node getParent() {
		return parent;
	}

	void addChild(Node child) {
		// Sets the back link that getLevel and isVisible walk up. It does not detach the child
		// from any earlier parent.
		child.parent = this;
		children.add(child);
	}

	List<Node> getChildren() {
		return children;
	}

	boolean isLeaf() {
		return children.isEmpty();
	}

	/**
	 * 第几层，根为0
	 */
	int getLevel() {
		// Recursive: a node with a parent and a grandparent returns 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	boolean isChecked() {
		return isChecked;
	}

	/**
	 * 选中或取消，下级跟着一起
	 */
	void setChecked(boolean checked) {
		// Only the subtree changes, so unchecking a child leaves its parent checked.
		isChecked = checked;
		for (Node child : children) {
			child.setChecked(checked);
		}
	}

	boolean isExpanded() {
		return isExpanded;
	}

	void setExpanded(boolean expanded) {
		isExpanded = expanded;
	}

	/**
	 * 上级都展开时才显示
	 */
	boolean isVisible() {
		// A root is always visible. A node under a collapsed or hidden ancestor is hidden.
		return parent == null || (parent.isExpanded && parent.isVisible());
	}
}
