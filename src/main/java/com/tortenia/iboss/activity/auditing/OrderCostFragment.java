/*
 * Lists an order's fees. findViewById takes the List of OrderCostBean from the argument
 * "orderCostList" and hands it to OrderCostAdapter, which fills one item_order_cost row per fee.
 * The list is read once, and the other lifecycle hooks are empty.
 */
package com.tortenia.iboss.activity.auditing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;

import java.util.List;

/**
 * 订单审核详细的“订单费用”：参数 "orderCostList" 中的费用，每行一条
 */
public class OrderCostFragment extends IBossBaseFragment {

	private ListView listView;
	private List<OrderCostBean> list;

	@Override
	protected int initContentView() {
		return R.layout.fragment_order_cost;
	}

	@Override
	protected void findViewById() {
		listView = (ListView) findView(R.id.ordercost_listview);
		// Unchecked cast: the argument must hold a List of OrderCostBean. If the argument is
		// absent, list is null, which the adapter shows as zero rows.
		list = (List<OrderCostBean>) getArguments().getSerializable("orderCostList");
		// A divider height of 0 removes the lines between rows.
		listView.setDividerHeight(0);
		listView.setAdapter(new OrderCostAdapter());
	}

	@Override
	protected void setOnClick() {

	}

	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void initData() {

	}

	private class OrderCostAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as empty rather than throwing.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row is inflated only when no recycled view is offered. Every field of a
				// recycled row is overwritten below, so no text from an earlier fee remains.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_cost, parent, false);
			}
			OrderCostBean bean = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_FeeNo)).setText(bean.getFeeNo());
			((TextView) convertView.findViewById(R.id.tv_InvoiceStatusName)).setText(bean.getInvoiceStatusName());
			((TextView) convertView.findViewById(R.id.tv_ObjectTypeName)).setText(bean.getObjectTypeName());
			((TextView) convertView.findViewById(R.id.tv_ObjectName)).setText(bean.getObjectName());
			((TextView) convertView.findViewById(R.id.tv_FeeItemName)).setText(bean.getFeeItemName());
			((TextView) convertView.findViewById(R.id.tv_FeeSum)).setText(bean.getFeeSum());
			((TextView) convertView.findViewById(R.id.tv_ConfirmFeeSum)).setText(bean.getConfirmFeeSum());
			((TextView) convertView.findViewById(R.id.tv_FactManufactureSum)).setText(bean.getFactManufactureSum());
			((TextView) convertView.findViewById(R.id.tv_FeeAuditFlag)).setText(bean.getFeeAuditFlag());
			((TextView) convertView.findViewById(R.id.tv_CheckUserName)).setText(bean.getCheckUserName());
			((TextView) convertView.findViewById(R.id.tv_Remarks)).setText(bean.getRemarks());
			return convertView;
		}
	}
}
