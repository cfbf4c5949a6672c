/*
 * Binds NonBusinessAccount rows into the pre-store audit list, and each row has a checkbox whose
 * state is kept in that row's check flag. Checking or unchecking a row rescans the whole list and
 * sets the host PreStoreageAuditActivity's checkboxAll to match. A click on the checkbox also
 * calls the registered onClickListener with the row position. setList must be called before rows
 * are shown, and the context passed to the constructor has to be that activity.
 */
package com.tortenia.iboss.activity.prestorageaudit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.NonBusinessAccount;

import java.util.List;

/**
 * 预存审核适配器
 */
public class PreStoreageAuditingAdapter extends BaseAdapter {

	private List<NonBusinessAccount> list;
	private Context context;
	/**
	 * Shared across getView calls, it holds the holder of the row currently being bound.
	 */
	ViewHolder holder = null;
	private onClickListener onClickListener;

	public PreStoreageAuditingAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the list reference itself, so callers must call notifyDataSetChanged for a change to
	 * appear.
	 */
	public void setList(List<NonBusinessAccount> list) {
		this.list = list;
	}
	
	public void setOnClickListener(onClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows before setList.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this assumes setList has already been called.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row ID, so IDs change when rows shift.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LayoutInflater layoutInflater = LayoutInflater.from(context);
		if (convertView == null) {
			// Inflated without a parent, so the item layout's root layout params are not applied.
			convertView = layoutInflater.inflate(R.layout.item_prestorage_auditiing, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Views are looked up again on every bind, including for recycled rows.
		holder.tv_order_code = (TextView) convertView.findViewById(R.id.tv_order_code);
		holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
		holder.tv_customer_code = (TextView) convertView.findViewById(R.id.tv_customer_code);
		holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
		holder.tv_customer_name = (TextView) convertView.findViewById(R.id.tv_customer_name);
		holder.tv_ObjectCode = (TextView) convertView.findViewById(R.id.tv_ObjectCode);
		holder.tv_ObjectName = (TextView) convertView.findViewById(R.id.tv_ObjectName);
		holder.tv_telephone = (TextView) convertView.findViewById(R.id.tv_telephone);
		holder.tv_customer_address = (TextView) convertView.findViewById(R.id.tv_customer_address);
		holder.tv_ChannelName = (TextView) convertView.findViewById(R.id.tv_ChannelName);
		holder.tv_PrestoreTypeName = (TextView) convertView.findViewById(R.id.tv_PrestoreTypeName);
		holder.tv_cost_total = (TextView) convertView.findViewById(R.id.tv_total);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.Check);
		
		NonBusinessAccount bean = list.get(position);
		holder.tv_order_code.setText(bean.getPrestoreNo());
		// The status text follows checkFlag, which is separate from the check flag that drives the
		// checkbox.
		if(bean.isCheckFlag()){
			holder.tv_state.setText("审核通过");
		}else{
			holder.tv_state.setText("待审核");
		}
		holder.tv_customer_code.setText(bean.getCustomerCode());
		holder.tv_type.setText(bean.getObjectTypeName());
		holder.tv_customer_name.setText(bean.getCustomerName());
		holder.tv_telephone.setText(bean.getTelephone());
		holder.tv_customer_address.setText(bean.getAddress());
		holder.tv_ChannelName.setText(bean.getChannelName());
		holder.tv_ObjectCode.setText(bean.getObjectCode());
		holder.tv_ObjectName.setText(bean.getObjectName());
		holder.tv_PrestoreTypeName.setText(bean.getPrestoreTypeName());
		// Appending an empty string makes this a CharSequence, so a numeric sum is not taken as a
		// string resource ID.
		holder.tv_cost_total.setText(bean.getAccountSum()+"");
		

		// The listener is replaced before setChecked below. Restoring a recycled checkbox's state
		// therefore fires this row's listener, not the listener of the row it last showed.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				list.get(position).setCheck(isChecked);
				// "select all" is checked only while every item is checked
				boolean checkflag = false;
				// The loop stops at the first unchecked row. With rows A checked, B unchecked and
				// C checked, it ends at B with false. An empty list leaves the flag false.
				for (int i=0;i<list.size();i++) {
					checkflag=list.get(i).isCheck();
					if(!checkflag){
						break;
					}
				}

				// The cast means this adapter only works when its context is
				// PreStoreageAuditActivity.
				if(checkflag){
					((PreStoreageAuditActivity) context).checkboxAll.setChecked(true);
				}else{
					((PreStoreageAuditActivity) context).checkboxAll.setChecked(false);
				}
					
			}
		});
		
		// Restores this row's own state on a recycled checkbox. The listener just set writes the
		// same value back and rescans the list.
		holder.checkBox.setChecked(list.get(position).isCheck());
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Runs on click in addition to the checked-change listener, and a listener must
				// have been registered through setOnClickListener first.
				onClickListener.goCheck(position);
			}
		});
		return convertView;
	}

	/**
	 * Stored on each row view with setTag so that a recycled row can get it back.
	 */
	class ViewHolder {
		public TextView tv_order_code;
		public TextView tv_state;
		public TextView tv_customer_code;
		public TextView tv_type;
		public TextView tv_customer_name;
		public TextView tv_telephone;
		public TextView tv_customer_address;
		public TextView tv_ChannelName;
		public TextView tv_ObjectCode;
		public TextView tv_ObjectName;
		public TextView tv_PrestoreTypeName;
		public TextView tv_cost_total;
		public CheckBox checkBox;
	}
	
	/**
	 * Implemented by the host to react to a row's checkbox click, and it receives the row
	 * position.
	 */
	public interface onClickListener {
		public void goCheck(int position);
	}

}
