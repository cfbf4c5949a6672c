/*
 * Purchase document type list that supplies each entry's business function name as its row text.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;

import com.tortenia.iboss.model.PurchaseTypeBean;

import java.util.ArrayList;

/**
 * 采购单据类型选择列表：每行一个业务功能名称，点击由调用方按位置从同一个列表取值
 */
public class PurchaseTypeAdapter extends BusinessFunctionTypeAdapter<PurchaseTypeBean> {

	public PurchaseTypeAdapter(Context context, ArrayList<PurchaseTypeBean> list) {
		super(context, list);
	}

	/**
	 * Row text for an entry is its business function name.
	 */
	@Override
	protected String getName(PurchaseTypeBean item) {
		return item.getBusinessFunctionName();
	}
}
