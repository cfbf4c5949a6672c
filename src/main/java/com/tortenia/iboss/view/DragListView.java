/*
 * Lets the user reorder a list by dragging a row's handle, but only while the adapter is a
 * DragListAdapter. A press that lands on the handle of a draggable row is taken in
 * onInterceptTouchEvent, which stores the row in dragPosition. onTouchEvent then asks the adapter
 * to move the item each time the finger enters another row, and clears dragPosition when the
 * gesture ends. Presses anywhere else fall through to normal ListView scrolling.
 */
package com.tortenia.iboss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.DragListAdapter;

/**
 * 可拖动排序的列表：按住一行右侧的拖动图标上下拖动，经过别的行时与其换位，松手结束。
 */
public class DragListView extends ListView {

	/**
	 * Null unless the adapter given to setAdapter is a DragListAdapter, and null switches dragging
	 * off.
	 */
	private DragListAdapter mAdapter;
	/**
	 * Row being dragged, or INVALID_POSITION when no drag is in progress. It is updated after each
	 * swap, so it follows the moved item.
	 */
	private int dragPosition = INVALID_POSITION;

	public DragListView(Context context) {
		super(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = adapter instanceof DragListAdapter ? (DragListAdapter) adapter : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mAdapter != null) {
			// pointToPosition gives INVALID_POSITION when the press hits no row. Returning true
			// takes the gesture from the children, so onTouchEvent receives the rest of it.
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (mAdapter.isDraggable(position) && onHandle(position, (int) ev.getX())) {
				dragPosition = position;
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** 只有按在行右侧的拖动图标上才开始拖动，其余位置照常滚动 */
	private boolean onHandle(int position, int x) {
		// getChildAt takes an index among the visible children, so the adapter position is offset
		// by the first visible position. A row that is not on screen gives null.
		View row = getChildAt(position - getFirstVisiblePosition());
		View handle = row == null ? null : row.findViewById(R.id.drag_list_item_image);
		// The handle's left is relative to its row, so the row's left is added to compare it with
		// the list-relative x. Any press from the handle's left edge rightward counts.
		return handle != null && x >= row.getLeft() + handle.getLeft();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION || mAdapter == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Example: dragging from row 2 down into row 3 calls move(2, 3) and the drag continues
			// from 3. Further moves inside row 3 do nothing.
			if (position != INVALID_POSITION && position != dragPosition) {
				mAdapter.move(dragPosition, position);
				dragPosition = position;
			}
			return true;
		// UP, CANCEL and any other action end the drag.
		default:
			dragPosition = INVALID_POSITION;
			return true;
		}
	}
}
