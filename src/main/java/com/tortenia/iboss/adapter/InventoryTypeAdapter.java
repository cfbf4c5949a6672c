/*
 * Inventory document type list that supplies each entry's business function name as its row text.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;

import com.tortenia.iboss.model.InventoryTypeBean;

import java.util.ArrayList;

/**
 * 库存单据类型选择列表：每行一个业务功能名称，点击由调用方按位置从同一个列表取值
 */
public class InventoryTypeAdapter extends BusinessFunctionTypeAdapter<InventoryTypeBean> {

	public InventoryTypeAdapter(Context context, ArrayList<InventoryTypeBean> list) {
		super(context, list);
	}

	/**
	 * Row text for an entry is its business function name.
	 */
	@Override
	protected String getName(InventoryTypeBean item) {
		return item.getBusinessFunctionName();
	}
}
