/*
 * Lists SalesTypeBean items through BusinessFunctionTypeAdapter, giving it each item's sales
 * function name as the row text.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;

import com.tortenia.iboss.model.SalesTypeBean;

import java.util.ArrayList;

/**
 * 销售单据类型选择列表：每行一个业务功能名称，点击由调用方按位置从同一个列表取值
 */
public class SalesTypeAdapter extends BusinessFunctionTypeAdapter<SalesTypeBean> {

	public SalesTypeAdapter(Context context, ArrayList<SalesTypeBean> list) {
		super(context, list);
	}

	@Override
	protected String getName(SalesTypeBean item) {
		return item.getSalesFunctionName();
	}
}
