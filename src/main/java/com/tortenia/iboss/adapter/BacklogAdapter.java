/*
 * Lists BackLogBean items as item_backlog rows, each joining several bean fields into six text
 * lines: type, number, customer, address, delivery date and remarks. Data is swapped in with
 * setData, and rows are recycled through a ViewHolder in the view tag.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.BackLogBean;

import java.util.ArrayList;

/**
 * 待办：待送货的订单和销售单，一行一单
 */
public class BacklogAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts as an empty list so the adapter shows zero rows before setData is called.
	 */
	private ArrayList<BackLogBean> list = new ArrayList<BackLogBean>();

	public BacklogAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<BackLogBean> list) {
		// Replaces the reference only; the caller has to call notifyDataSetChanged for the list to
		// redraw.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_backlog, null);
			holder = new ViewHolder();
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_backlog_type);
			holder.tvNo = (TextView) convertView.findViewById(R.id.tv_backlog_no);
			holder.tvCustomer = (TextView) convertView.findViewById(R.id.tv_backlog_customer);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_backlog_address);
			holder.tvDeliveryDate = (TextView) convertView.findViewById(R.id.tv_backlog_delivery_date);
			holder.tvRemarks = (TextView) convertView.findViewById(R.id.tv_backlog_remarks);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BackLogBean bean = list.get(position);
		// Parts are joined with single spaces, e.g. a type of 2 and a type name of X show as "2
		// X".
		holder.tvType.setText(bean.getType() + " " + bean.getTypeName());
		holder.tvNo.setText(bean.getNO());
		holder.tvCustomer.setText(bean.getCustomerName() + " " + bean.getContacts());
		// Area and address are joined with no separator, and the floor follows after a space.
		holder.tvAddress.setText(bean.getDeliveryArea() + bean.getAddress() + " " + bean.getFloors());
		// The estimated date follows a fixed label, and the distance value comes after a space.
		holder.tvDeliveryDate.setText("预计送货：" + bean.getEstimateDeliveryDate() + " " + bean.getDistanceDeliveryDate());
		holder.tvRemarks.setText(bean.getDeliveryDescription() + " " + bean.getRemarks());
		return convertView;
	}

	class ViewHolder {
		TextView tvType, tvNo, tvCustomer, tvAddress, tvDeliveryDate, tvRemarks;
	}
}
