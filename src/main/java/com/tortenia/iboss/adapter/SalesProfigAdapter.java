/*
 * Shows a sales-and-profit list in which adapter position 0 is a header with three totals and
 * every later position shows one bean from the list. The caller passes the list to the
 * constructor, supplies the header totals through setData, and registers a click callback through
 * setOnClickListener. getView picks one of two layouts by view type and fills it on each call.
 * Tapping a detail row passes that row's list index, with the header already subtracted, to the
 * callback.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.SalesProfigBean;

import java.util.ArrayList;

public class SalesProfigAdapter extends BaseAdapter {

	private ArrayList<SalesProfigBean> list;
	private Context context;
	/**
	 * Both holder fields are overwritten on every getView call, so they only ever point at the
	 * views of the most recently built row or header.
	 */
	ViewHolder holder = null;
	HeaderViewHolder headerhoder = null;
	private LayoutInflater mLayoutInflater;
	private onClickListener onClickListener;
	/**
	 * Header totals for row 0. They stay null until setData is called, and setData does not call
	 * notifyDataSetChanged, so the caller must refresh the list after setting them.
	 */
	private String SalesQuantity;
	private String SalesAmount;
	private String ProfitMargin;
	/**
	 * Callback for taps on a detail row. It receives the index into list, not the adapter
	 * position.
	 */
	public interface onClickListener{
		void goDetail(int position);
	}
	public SalesProfigAdapter(ArrayList<SalesProfigBean> list, Context context){
		this.list = list;
		this.context = context;
		mLayoutInflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void setData(String SalesQuantity,String SalesAmount,String ProfitMargin){
		this.SalesQuantity = SalesQuantity;
		this.SalesAmount = SalesAmount;
		this.ProfitMargin = ProfitMargin;
	}
	public void setOnClickListener(onClickListener onClickListener){
		this.onClickListener = onClickListener;
	}
	@Override
	public int getCount() {
		// One extra slot is counted for the header, so an empty list still yields a single header
		// row while a null list yields no rows at all. For example, 3 beans give a count of 4.
		return list==null?0:list.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the header and has no bean, so it returns null. Later positions shift down
		// by one, so position 1 maps to list.get(0).
		return position == 0 ? null : list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getViewTypeCount(){
		// Two view types: 0 for the header row and 1 for the bean rows, matching the values
		// getItemViewType returns and getView switches on.
		return 2;
	}
	@Override
	public int getItemViewType(int position){
		return position==0?0:1;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh layout and ignores convertView, so the holder stored as the
		// tag is never read back here.
		switch(getItemViewType(position)){
		case 0:
			convertView = mLayoutInflater.inflate(
					R.layout.item_header_salesprofig, null);
			headerhoder = new HeaderViewHolder();
			convertView.setTag(headerhoder);
			headerhoder.tv_SalesQuantity_total = (TextView) convertView
					.findViewById(R.id.tv_SalesQuantity_total);
			headerhoder.tv_SalesAmount_total = (TextView) convertView
					.findViewById(R.id.tv_SalesAmount_total);
			headerhoder.tv_ProfitMargin_total = (TextView) convertView
					.findViewById(R.id.tv_ProfitMargin_total);
			headerhoder.tv_SalesQuantity_total.setText(SalesQuantity);
			// String concatenation turns a null amount into the text ¥null, so setData has to run
			// before the header is first drawn.
			headerhoder.tv_SalesAmount_total.setText("¥"+SalesAmount);
			headerhoder.tv_ProfitMargin_total.setText(ProfitMargin);
			break;
		case 1:
			convertView = mLayoutInflater.inflate(
					R.layout.item_sales_progif, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			// position - 1 skips the header, so adapter position 1 reads list index 0.
			SalesProfigBean bean = list.get(position-1);
			holder.ll_list = (LinearLayout) convertView
					.findViewById(R.id.ll_list);
			holder.ll_list.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// position is final and captured when the row is built, so the tap reports the
					// list index of this row. A listener must already be registered through
					// setOnClickListener.
					onClickListener.goDetail(position-1);
					
				}
			});
			holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.tv_goodscode = (TextView) convertView
					.findViewById(R.id.tv_goodscode);
			holder.tv_onlycode = (TextView) convertView
					.findViewById(R.id.tv_onlycode);
			holder.tv_customer_code = (TextView) convertView
					.findViewById(R.id.tv_customer_code);
			holder.tv_customer_name = (TextView) convertView
					.findViewById(R.id.tv_customer_name);
			holder.tv_OrganizationName = (TextView) convertView
					.findViewById(R.id.tv_OrganizationName);
			holder.tv_StaffName = (TextView) convertView
					.findViewById(R.id.tv_StaffName);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_SalesQuantity = (TextView) convertView
					.findViewById(R.id.tv_SalesQuantity);
			holder.tv_SalesAmount = (TextView) convertView
					.findViewById(R.id.tv_SalesAmount);
			holder.tv_ProfitAmount = (TextView) convertView
					.findViewById(R.id.tv_ProfitAmount);
			holder.tv_ProfitMargin = (TextView) convertView
					.findViewById(R.id.tv_ProfitMargin);
			holder.ll_total = (LinearLayout) convertView
					.findViewById(R.id.ll_total);
			holder.tv_total_SalesQuantity = (TextView) convertView
					.findViewById(R.id.tv_total_SalesQuantity);
			holder.tv_total_SalesAmount = (TextView) convertView
					.findViewById(R.id.tv_total_SalesAmount);
			holder.tv_total_ProfitAmount = (TextView) convertView
					.findViewById(R.id.tv_total_ProfitAmount);
			holder.tv_total_ProfitMargin = (TextView) convertView
					.findViewById(R.id.tv_total_ProfitMargin);
			// A bean whose sort number is "1" is shown as a totals line: the detail block is
			// hidden and the total block is shown. Both blocks are filled with the same figures
			// below, so only their visibility differs between the two cases.
			if(bean.getSortNo().equals("1")){
				holder.ll_list.setVisibility(View.GONE);
				holder.ll_total.setVisibility(View.VISIBLE);
			}else{
				holder.ll_list.setVisibility(View.VISIBLE);
				holder.ll_total.setVisibility(View.GONE);
			}
			holder.tv_code.setText(bean.getSalesNo());
			holder.tv_state.setText(bean.getSalesTypeName());
			holder.tv_goodscode.setText(bean.getCode());
			holder.tv_onlycode.setText(bean.getOnlyCode());
			holder.tv_customer_code.setText(bean.getCustomerCode());
			holder.tv_customer_name.setText(bean.getCustomerName());
			holder.tv_OrganizationName.setText(bean.getOrganizationName());
			holder.tv_StaffName.setText(bean.getStaffName());
			holder.tv_address.setText(bean.getAddress());
			holder.tv_SalesQuantity.setText(bean.getSalesQuantity());
			holder.tv_SalesAmount.setText(bean.getSalesAmount());
			holder.tv_ProfitAmount.setText(bean.getProfitAmount());
			holder.tv_ProfitMargin.setText(bean.getProfitMargin());
			holder.tv_total_SalesQuantity.setText(bean.getSalesQuantity());
			holder.tv_total_SalesAmount.setText(bean.getSalesAmount());
			holder.tv_total_ProfitAmount.setText(bean.getProfitAmount());
			holder.tv_total_ProfitMargin.setText(bean.getProfitMargin());
			break;
		}
		
		return convertView;
	}
	class ViewHolder {
		public LinearLayout ll_list;
		public TextView tv_code;
		public TextView tv_state;
		public TextView tv_goodscode;
		public TextView tv_onlycode;
		public TextView tv_customer_code;
		public TextView tv_customer_name;
		public TextView tv_OrganizationName;
		public TextView tv_StaffName;
		public TextView tv_address;
		public TextView tv_SalesQuantity;
		public TextView tv_SalesAmount;
		public TextView tv_ProfitAmount;
		public TextView tv_ProfitMargin;
		public LinearLayout ll_total;
		public TextView tv_total_SalesQuantity;
		public TextView tv_total_SalesAmount;
		public TextView tv_total_ProfitAmount;
		public TextView tv_total_ProfitMargin;
	}
	class HeaderViewHolder {
		public TextView tv_SalesQuantity_total;
		public TextView tv_SalesAmount_total;
		public TextView tv_ProfitMargin_total;
	}
}
