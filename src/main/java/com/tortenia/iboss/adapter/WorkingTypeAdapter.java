/*
 * Lists WorkingTypeBean items through BusinessFunctionTypeAdapter, giving it each item's business
 * function name as the row text.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;

import com.tortenia.iboss.model.WorkingTypeBean;

import java.util.ArrayList;

/**
 * 加工单据类型选择列表：每行一个业务功能名称，点击由调用方按位置从同一个列表取值
 */
public class WorkingTypeAdapter extends BusinessFunctionTypeAdapter<WorkingTypeBean> {

	public WorkingTypeAdapter(Context context, ArrayList<WorkingTypeBean> list) {
		super(context, list);
	}

	@Override
	protected String getName(WorkingTypeBean item) {
		return item.getBusinessFunctionName();
	}
}
