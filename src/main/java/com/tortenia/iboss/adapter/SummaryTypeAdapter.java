/*
 * Fills a choice list with SummaryTypeBean items on top of IBossBaseAdapter, writing each item's
 * summary type into the tv_name view of item_report_choose.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.SummaryTypeBean;

import java.util.List;

/**
 * 汇总类型选择列表：每行一个汇总类型
 */
public class SummaryTypeAdapter extends IBossBaseAdapter<SummaryTypeBean> {

	public SummaryTypeAdapter(Context context) {
		super(context);
	}

	public List<SummaryTypeBean> getData() {
		return mData;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int itemViewType) {
		return R.layout.item_report_choose;
	}

	@Override
	public void handleItem(int itemViewType, int position, SummaryTypeBean item, ViewHolder holder, boolean isRecycle) {
		TextView tvName = holder.get(R.id.tv_name);
		tvName.setText(item.getSummaryType());
	}

}
