/*
 * Binds each row's name, amount and remarks from its model and keeps two text watchers writing
 * edits back to that same model, so the caller's list always holds what was typed. Subclasses pass
 * the layout and the name view id to the constructor and supply the five accessors. et_sum and
 * et_remarks are fixed ids that every such layout must contain.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenia.iboss.R;

import java.util.List;

/**
 * 金额列表：每个项目一行（名称、本次金额、备注），金额和备注随输入写回该行；
 * 各列表只说明用哪个布局、名称放在哪个控件里、从自己的行里读写哪些值
 */
public abstract class AmountRowAdapter<T> extends BaseAdapter {

	private Context mContext;
	private List<T> mList;
	private int mLayoutId;
	private int mNameViewId;

	public AmountRowAdapter(Context context, List<T> list, int layoutId, int nameViewId) {
		mContext = context;
		mList = list;
		mLayoutId = layoutId;
		mNameViewId = nameViewId;
	}

	protected abstract String getName(T model);

	protected abstract String getSum(T model);

	protected abstract void setSum(T model, String sum);

	protected abstract String getRemarks(T model);

	protected abstract void setRemarks(T model, String remarks);

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so no watcher bound to
		// another row's model stays on these EditTexts.
		View view = LayoutInflater.from(mContext).inflate(mLayoutId, null);
		TextView tvName = (TextView) view.findViewById(mNameViewId);
		EditText etSum = (EditText) view.findViewById(R.id.et_sum);
		EditText etRemarks = (EditText) view.findViewById(R.id.et_remarks);
		final T model = mList.get(position);
		tvName.setText(getName(model));
		// Both fields are filled before the watchers are added, so setting the initial text does
		// not write back to the model.
		etSum.setText(getSum(model));
		etRemarks.setText(getRemarks(model));
		etSum.addTextChangedListener(new SimpleWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// 清空时按 0 计
				setSum(model, TextUtils.isEmpty(s) ? "0" : s.toString());
			}
		});
		etRemarks.addTextChangedListener(new SimpleWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				setRemarks(model, s.toString());
			}
		});
		return view;
	}

	/**
	 * The two unused TextWatcher callbacks are left empty, so each watcher only has to implement
	 * afterTextChanged.
	 */
	static abstract class SimpleWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}
