/*
 * Specializes BusinessFunctionTypeAdapter for CostTypeBean by returning each item's business
 * function name as the row text, leaving inflation and recycling to the base class.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;

import com.tortenia.iboss.model.CostTypeBean;

import java.util.ArrayList;

/**
 * 费用单据类型选择列表：每行一个业务功能名称，点击由调用方按位置从同一个列表取值
 */
public class CostTypeAdapter extends BusinessFunctionTypeAdapter<CostTypeBean> {

	public CostTypeAdapter(Context context, ArrayList<CostTypeBean> list) {
		super(context, list);
	}

	@Override
	protected String getName(CostTypeBean item) {
		return item.getBusinessFunctionName();
	}
}
