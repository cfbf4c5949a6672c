/*
 * Gives NameCodeAdapter the staff row layout and the ids of its name and code views. Each
 * SubOrderBaseInfo is mapped to its staff name and staff code.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapter.NameCodeAdapter;
import com.tortenia.iboss.model.SubOrderBaseInfo;

import java.util.List;

/**
 * 人员选择列表：每行一项，点击由调用方按位置从同一个列表取值
 */
public class SubOrderStaffAdapter extends NameCodeAdapter<SubOrderBaseInfo> {

	public SubOrderStaffAdapter(Context pContext, List<SubOrderBaseInfo> pList) {
		super(pContext, pList, R.layout.sub_order_staff_item, R.id.tv_staff_name, R.id.tv_staff_code);
	}

	@Override
	protected String getName(SubOrderBaseInfo item) {
		return item.getStaffName();
	}

	@Override
	protected String getCode(SubOrderBaseInfo item) {
		return item.getStaffCode();
	}
}
