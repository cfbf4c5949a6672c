/*
 * Shows one header row with a cost total, then one row for each WorkingBean. The adapter starts
 * without data. setData supplies the list and the total together, and until it is called getCount
 * returns 0, so nothing is drawn. setData does not call notifyDataSetChanged itself, so the caller
 * must do that after setting data. As in the other header adapters, position n shows list index n
 * - 1.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.WorkingBean;

import java.util.ArrayList;

public class WorkingAdapter extends BaseAdapter {
	ViewHolder holder = null;
	HeaderViewHolder headerhoder = null;
	private LayoutInflater mLayoutInflater;

	private ArrayList<WorkingBean> list;
	private Context context;
	/**
	 * The header's total, used as given with "¥" in front.
	 */
	private String costtotal;
	/**
	 * The list is left null here, so the adapter reports zero rows until setData runs.
	 */
	public WorkingAdapter( Context context) {
		this.context = context;
		this.mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	public void setData(ArrayList<WorkingBean> list,String costtotal){
		this.list = list;
		this.costtotal = costtotal;
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows. Otherwise there is one extra row for the header, so 5 beans
		// give 6 rows.
		return list== null ? 0 :list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the header and has no bean.
		return position == 0 ? null : list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the header and type 1 is a bean row, which makes the two types declared above.
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)){
			case 0:
				// A header view is inflated on every call, and convertView is ignored.
				convertView = mLayoutInflater.inflate(R.layout.item_header_inventory, null);
				headerhoder = new HeaderViewHolder();
				convertView.setTag(headerhoder);
				headerhoder.tv_cost_total = (TextView)convertView.findViewById(R.id.tv_cost_total);
				headerhoder.tv_cost_total.setText("¥" + costtotal);
				break;
			case 1:
				convertView = mLayoutInflater.inflate(R.layout.item_working, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.tv_code = (TextView)convertView.findViewById(R.id.tv_code);
				holder.tv_state = (TextView)convertView.findViewById(R.id.tv_state);
				holder.tv_BusinessFunctionName = (TextView)convertView.findViewById(R.id.tv_BusinessFunctionName);
				holder.tv_CreateUserName = (TextView)convertView.findViewById(R.id.tv_CreateUserName);
				holder.tv_cost = (TextView)convertView.findViewById(R.id.tv_cost);
				holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
				holder.tv_Company = (TextView)convertView.findViewById(R.id.tv_Company);
				holder.tv_Suggestion = (TextView)convertView.findViewById(R.id.tv_Suggestion);
				// position - 1 skips the header, so position 1 shows the first bean.
				holder.tv_code.setText(list.get(position-1).getInvoiceNo());
				holder.tv_state.setText(list.get(position-1).getResult());
				holder.tv_BusinessFunctionName.setText(list.get(position-1).getManufactureTypeName());
				holder.tv_CreateUserName.setText(list.get(position-1).getReviewer());
				holder.tv_Company.setText(list.get(position-1).getCompanyName());
				holder.tv_time.setText(list.get(position-1).getCreateTime());
				holder.tv_Suggestion.setText(list.get(position-1).getSuggestion());
				break;
		}
		return convertView;
	}
	class HeaderViewHolder{
		public TextView tv_cost_total;
	}

	class ViewHolder{

		public  TextView tv_code ;
		public  TextView tv_state ;
		public  TextView tv_BusinessFunctionName ;
		public  TextView tv_CreateUserName;
		public  TextView tv_cost ;
		public  TextView tv_time ;
		public  TextView tv_Company ;
		public  TextView tv_Suggestion;

	}
}
