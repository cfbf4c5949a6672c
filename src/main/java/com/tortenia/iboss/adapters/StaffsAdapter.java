/*
 * Fills a NameCodeAdapter row for each ResponsiblePersonInfo. It passes the base the row layout
 * and the ids of the name and code views, and supplies each person's staff name and staff code as
 * the two strings.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapter.NameCodeAdapter;
import com.tortenia.iboss.model.ResponsiblePersonInfo;

import java.util.List;

/**
 * 责任人选择列表：每行一项，点击由调用方从适配器取该项
 */
public class StaffsAdapter extends NameCodeAdapter<ResponsiblePersonInfo> {

	public StaffsAdapter(Context pContext, List<ResponsiblePersonInfo> pList) {
		super(pContext, pList, R.layout.responsible_person_item, R.id.tv_staff_name, R.id.tv_staff_code);
	}

	@Override
	protected String getName(ResponsiblePersonInfo item) {
		return item.getStaffName();
	}

	@Override
	protected String getCode(ResponsiblePersonInfo item) {
		return item.getStaffCode();
	}
}
