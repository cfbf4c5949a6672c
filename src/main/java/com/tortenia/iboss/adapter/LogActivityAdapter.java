/*
 * Shows one row per LogAddAuthorityInfo, with three text fields and a checkbox, and keeps each
 * row's check state in a parallel list of the nested mutable Boolean holders. The list is
 * index-aligned with mData, so position n of the data is read together with entry n of the list.
 * uncheckAll builds that list. handleItem binds a row from both sources and toggles the entry on
 * click. Callers read the final selection through getBooleanList.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.LogAddAuthorityInfo;

import java.util.ArrayList;
import java.util.List;

public class LogActivityAdapter extends IBossBaseAdapter<LogAddAuthorityInfo> {

	/**
	 * Must be filled by uncheckAll() after the data is set and before rows are drawn, because
	 * handleItem reads an entry for every position.
	 */
	private List<Boolean> list;// 单选列表

	/**
	 * Returns the live list rather than a copy; entry n is the check state of data item n.
	 */
	public List<Boolean> getBooleanList() {
		return list;
	}

	public LogActivityAdapter(Context pContext) {
		super(pContext);
	}

	/**
	 * 组件的类型
	 * 
	 * @param pPosition
	 *            位置
	 * @return
	 */
	@Override
	public int getItemViewType(int pPosition) {
		// A single view type, so every row uses the same layout from getItemLayoutId.
		return 0;
	}

	/**
	 * Builds one unchecked holder per current data item, so the list length is fixed at the mData
	 * size at call time and this must be called again after the data changes.
	 */
	public void uncheckAll() {// 给单选赋值全为false
		list = new ArrayList<Boolean>();
		for (int i = 0; i < mData.size(); i++) {
			// Because this class declares its own Boolean, the name here means the nested class,
			// not java.lang.Boolean.
			Boolean bool = new Boolean();
			bool.setCheck(false);
			list.add(bool);
		}
	}

	/**
	 * 布局样式
	 * 
	 * @param pItemViewType
	 *            组件的类型
	 * @return
	 */
	@Override
	public int getItemLayoutId(int pItemViewType) {
		return R.layout.log_authority_item;
	}

	/**
	 * 数据加载
	 * 
	 * @param pItemViewType
	 *            组件的类型
	 * @param position
	 *            哪一行
	 * @param pItem
	 *            数据
	 * @param pHolder
	 *            ViewHolder
	 * @param pisRecycle
	 *            是否复用
	 */
	@Override
	public void handleItem(int pItemViewType, final int position,
			LogAddAuthorityInfo pItem, ViewHolder pHolder, boolean pisRecycle) {
		TextView authoritycode = (TextView) pHolder.get(R.id.authoritycode);
		TextView authorityname = (TextView) pHolder.get(R.id.authorityname);
		TextView authoritydepartment = (TextView) pHolder.get(R.id.authoritydepartment);
		CheckBox cb = (CheckBox) pHolder.get(R.id.authority_item_checkBox);
		// The box is restored from the stored flag on each bind, so a recycled row does not keep
		// the previous row's tick.
		cb.setChecked(list.get(position).isCheck);
		// A new listener is attached on each bind; the final position it captures ties the click
		// to this row's entry.
		cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
					// Flips the stored flag rather than reading the box; the redraw then re-binds
					// the row, so the box shows the stored value.
					if(list.get(position).isCheck()){
						list.get(position).setCheck(false);
					}else{
						list.get(position).setCheck(true);
					}
				notifyDataSetChanged();
			}
		});

		// Each text is set only when its value is non-null; otherwise the view keeps the text it
		// already has.
		if (mData.get(position).getUserName() != null) {
			authorityname.setText(mData.get(position).getUserName()
					.toString());
		}

		if (mData.get(position).getUserCode() != null) {
			authoritycode.setText(mData.get(position).getUserCode()
					.toString());
		}

		if (mData.get(position).getOrganizationName() != null) {
			authoritydepartment.setText(mData.get(position)
					.getOrganizationName().toString());
		}

	}

	/**
	 * A mutable holder, so a flag can be changed in place inside the list. Being non-static, each
	 * instance is tied to its adapter.
	 */
	public class Boolean {//自定义一个boolean类
		private boolean isCheck;

		public boolean isCheck() {
			return isCheck;
		}

		public void setCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}

	}
}
