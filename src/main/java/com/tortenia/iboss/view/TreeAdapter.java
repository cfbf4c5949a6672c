/*
 * Adapter that shows the rows of a tree in the order of the flattened node list it is given,
 * keeping only nodes whose ancestors are all expanded. filterVisible rebuilds mVisibleNodes from
 * mAllNodes whenever a node is expanded or collapsed, and every position refers to that visible
 * list. Each row is indented by depth, shows an expand icon only for parents, and has a check box
 * that checks the node together with its descendants.
 */
package com.tortenia.iboss.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的Adapter：只列出上级都已展开的节点，每个节点可选中
 */
public class TreeAdapter extends BaseAdapter {
	private final Context mContext;
	/**
	 * Nodes with each parent ahead of its children; the visible rows keep this order.
	 */
	private final List<Node> mAllNodes;
	private final List<Node> mVisibleNodes = new ArrayList<Node>();
	private final int mIndent;

	TreeAdapter(Context context, List<Node> allNodes) {
		mContext = context;
		mAllNodes = allNodes;
		// 20 dp rounded to pixels; density 1.5 gives 30.
		mIndent = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
		filterVisible();
	}

	private void filterVisible() {
		mVisibleNodes.clear();
		for (Node node : mAllNodes) {
			if (node.isVisible()) {
				mVisibleNodes.add(node);
			}
		}
	}

	/**
	 * 展开或收起第 position 行的节点
	 */
	public void ExpandOrCollapse(int position) {
		// position indexes the visible list, not the full list, and an out-of-range value throws.
		Node node = mVisibleNodes.get(position);
		if (node != null && !node.isLeaf()) {
			node.setExpanded(!node.isExpanded());
			// The visible list is rebuilt before notifying, so the redraw uses the new rows.
			filterVisible();
			notifyDataSetChanged();
		}
	}

	/**
	 * 选中的节点
	 */
	List<Node> getCheckedNodes() {
		List<Node> checked = new ArrayList<Node>();
		// Scans every node, hidden ones included, so descendants checked under a collapsed parent
		// are returned too.
		for (Node node : mAllNodes) {
			if (node.isChecked()) {
				checked.add(node);
			}
		}
		return checked;
	}

	@Override
	public int getCount() {
		return mVisibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mVisibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids change when rows above are expanded or collapsed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tree_item, parent, false);
		}
		final Node node = mVisibleNodes.get(position);
		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.tree_icon);
		CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.tree_check);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tree_title);
		// Left padding is level × indent, so a level-2 node at density 1.5 gets 60 px.
		convertView.setPadding(node.getLevel() * mIndent, convertView.getPaddingTop(),
				convertView.getPaddingRight(), convertView.getPaddingBottom());
		if (node.isLeaf()) {
			ivIcon.setVisibility(View.INVISIBLE);
		} else {
			ivIcon.setVisibility(View.VISIBLE);
			ivIcon.setImageResource(node.isExpanded() ? R.drawable.tree_ec : R.drawable.tree_ex);
		}
		tvTitle.setText(node.getTitle());
		// The change listener is cleared before the stored state is restored, so setting a
		// recycled row's box fires no change callback.
		cbCheck.setOnCheckedChangeListener(null);
		cbCheck.setChecked(node.isChecked());
		// A click listener runs only on user taps. notifyDataSetChanged then redraws the
		// descendants whose state setChecked changed.
		cbCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				node.setChecked(((CheckBox) v).isChecked());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
