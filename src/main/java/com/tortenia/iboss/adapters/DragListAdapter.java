/*
 * Backs a reorderable list of DragItemInfo rows, each shown as String.valueOf(obj). The caller
 * asks isDraggable before starting a drag and calls move on the drop. move changes the very list
 * passed in and renumbers the flags around the separator row.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.DragItemInfo;

import java.util.ArrayList;

/**
 * 编辑排序列表：flag 1 为上方显示项，flag 3 为“更多信息”分隔行，flag 2 为更多信息中的项。
 * 拖动改变的是传入的同一个集合。
 */
public class DragListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<DragItemInfo> mList;

	public DragListAdapter(Context context, ArrayList<DragItemInfo> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 分隔行不可拖动 */
	public boolean isDraggable(int position) {
		return position >= 0 && position < mList.size() && mList.get(position).flag != 3;
	}

	/**
	 * 把 from 行移到 to 行，再按分隔行重新给每项定上下（分隔行之上为 1，之下为 2）。
	 */
	public void move(int from, int to) {
		// Also ignored are a from that is the separator or out of range, and a to outside
		// 0..size-1. The check runs before the removal, so to may equal the last index.
		if (from == to || !isDraggable(from) || to < 0 || to >= mList.size()) {
			return;
		}
		// Example: with [A1, B1, sep3, C2], move(0, 3) removes A to give [B, sep, C] and inserts
		// it at index 3, the end. The loop then sets B to 1, keeps sep as it is, and sets C and A
		// to 2.
		DragItemInfo info = mList.remove(from);
		mList.add(to, info);
		int flag = 1;
		for (DragItemInfo item : mList) {
			if (item.flag == 3) {
				flag = 2;
			} else {
				item.flag = flag;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call makes a new view, so the grey background and hidden handle set for the
		// separator never carry over to another row, and no reset branch is needed.
		View view = LayoutInflater.from(mContext).inflate(R.layout.drag_list_item, null);
		TextView tvText = (TextView) view.findViewById(R.id.drag_list_item_text);
		ImageView ivDrag = (ImageView) view.findViewById(R.id.drag_list_item_image);
		DragItemInfo info = mList.get(position);
		tvText.setText(String.valueOf(info.obj));
		if (info.flag == 3) {
			view.setBackgroundColor(Color.LTGRAY);
			ivDrag.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
