/*
 * Builds a tree from flat NodeResource records, flattens it depth first and shows it through a
 * TreeAdapter, where tapping a row expands or collapses it. It can only be created in code,
 * because its constructor takes the record list.
 */
package com.tortenia.iboss.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可多选的树形列表：点一行展开或收起下级，勾选一个节点连同下级一起选中
 */
public class TreeListView extends ListView {
	private final TreeAdapter mAdapter;

	public TreeListView(Context context, List<NodeResource> resources) {
		super(context);
		// Roots keep their input order, and so do the children under each parent.
		List<Node> roots = buildTree(resources);
		List<Node> allNodes = new ArrayList<Node>();
		for (Node root : roots) {
			addInOrder(root, allNodes);
		}
		mAdapter = new TreeAdapter(context, allNodes);
		setAdapter(mAdapter);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.ExpandOrCollapse(position);
			}
		});
	}

	/**
	 * 选中的节点
	 */
	public List<Node> get() {
		return mAdapter.getCheckedNodes();
	}

	/**
	 * 按上级编号连成树，上级不在其中的为根
	 */
	private static List<Node> buildTree(List<NodeResource> resources) {
		// When several records share a curId, the last one becomes the parent for that id, but
		// every record still becomes a node.
		Map<String, Node> byId = new HashMap<String, Node>();
		List<Node> nodes = new ArrayList<Node>();
		for (NodeResource resource : resources) {
			Node node = new Node(resource);
			nodes.add(node);
			byId.put(node.getCurId(), node);
		}
		List<Node> roots = new ArrayList<Node>();
		for (Node node : nodes) {
			Node parent = byId.get(node.getParentId());
			// A node whose parentId matches no record, or matches its own id, becomes a root.
			// Records (null,"1"), ("1","2") and ("9","3") give roots 1 and 3, with 2 under 1.
			if (parent != null && parent != node) {
				parent.addChild(node);
			} else {
				roots.add(node);
			}
		}
		return roots;
	}

	/**
	 * Depth first, with each parent ahead of its children, which is the order TreeAdapter's
	 * indentation reads correctly in.
	 */
	private static void addInOrder(Node node, List<Node> out) {
		out.add(node);
		for (Node child : node.getChildren()) {
			addInOrder(child, out);
		}
	}
}
