/*
 * Shows purchase-adjustment header records as list rows, one row per PurchaseBean, each with a
 * detail button. The caller supplies data through setList and a callback through
 * setOnClickListener. getView then inflates or reuses a row, binds nine text fields from the bean
 * at that position, and sends a button tap to goDetail with that row's position. The list and the
 * callback are held by reference and read on every bind and every tap.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.PurchaseBean;

import java.util.ArrayList;

/**
 * 
 *          采购调剂表头
 */
public class PurchaseAdapter extends BaseAdapter {
	/**
	 * Set only through setList. Until then it stays null and the adapter reports no rows.
	 */
	private ArrayList<PurchaseBean> list;
	private Context context;
	/**
	 * Must be set before any detail button is tapped, because the tap handler calls it without a
	 * check.
	 */
	private onClickListener onClickListener;

	public PurchaseAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Replaces the backing list by reference without refreshing the view; call
	 * notifyDataSetChanged afterwards so the list view rebinds.
	 */
	public void setList(ArrayList<PurchaseBean> list) {
		this.list = list;
	}

	public void setOnClickListener(onClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public interface onClickListener {
		public void goDetail(int position);
	}

	/**
	 * One holder shared by all getView calls; it only points at the row currently being bound.
	 */
	ViewHolder holder = null;

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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

		LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_purchase, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Views are looked up again on every bind, recycled rows included, so the holder always
		// matches the current row.
		holder.tv_applyno = (TextView) convertView.findViewById(R.id.tv_applyno);
		holder.tv_invoicestatusname = (TextView) convertView.findViewById(R.id.tv_invoicestatusname);
		holder.tv_ordercode = (TextView) convertView.findViewById(R.id.tv_ordercode);
		holder.tv_customer_code = (TextView) convertView.findViewById(R.id.tv_customer_code);
		holder.tv_customer_name = (TextView) convertView.findViewById(R.id.tv_customer_name);
		holder.tv_accountdate = (TextView) convertView.findViewById(R.id.tv_accountdate);
		holder.tv_arrivaldate = (TextView) convertView.findViewById(R.id.tv_arrivaldate);
		holder.tv_organizationname = (TextView) convertView.findViewById(R.id.tv_organizationname);
		holder.tv_applicantname = (TextView) convertView.findViewById(R.id.tv_applicantname);
		holder.tv_detail = (Button) convertView.findViewById(R.id.btn_detail);
		// A new listener is attached on each bind, so a recycled row reports the position it now
		// shows, not the one it was first built for.
		holder.tv_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.goDetail(position);
			}
		});

		holder.tv_applyno.setText(list.get(position).getApplyNo());
		holder.tv_invoicestatusname.setText(list.get(position).getInvoiceStatusName());
		holder.tv_ordercode.setText(list.get(position).getOrderNo());
		holder.tv_customer_code.setText(list.get(position).getCustomerCode());
		holder.tv_customer_name.setText(list.get(position).getCustomerName());
		holder.tv_accountdate.setText(list.get(position).getAccountDate());
		holder.tv_arrivaldate.setText(list.get(position).getArrivalDate());
		holder.tv_organizationname.setText(list.get(position).getOrganizationName());
		holder.tv_applicantname.setText(list.get(position).getApplicantName());
		return convertView;
	}

	class ViewHolder {
		public TextView tv_applyno; // 调剂单号
		public TextView tv_invoicestatusname; // 单据状态
		public TextView tv_ordercode; // 订单单号
		public TextView tv_customer_code; // 客户编码
		public TextView tv_customer_name; // 客户名称
		public TextView tv_accountdate; // 接单日期
		public TextView tv_arrivaldate; // 到货日期
		public TextView tv_organizationname; // 组织名称
		public TextView tv_applicantname; // 申请人
		public Button tv_detail;
	}
}
