/*
 * Renders AmoebaDetailBean items into item_amoeba_detail rows, each pairing a subject name with
 * its amount prefixed by ¥. A null list gives no rows, and recycled rows have their two TextViews
 * found again on each bind.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.AmoebaDetailBean;

import java.util.ArrayList;

/**
 * 阿米巴利润明细：每行一个科目和它的金额
 */
public class AmoebaDetailAdapter extends BaseAdapter {

	private ArrayList<AmoebaDetailBean> list;
	private Context context;

	public AmoebaDetailAdapter(ArrayList<AmoebaDetailBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_amoeba_detail, parent, false);
		}
		// The amount comes from getOrganization and gets the ¥ prefix by concatenation, while the
		// subject is set as is.
		AmoebaDetailBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_Rsubject)).setText(bean.getRsubject());
		((TextView) convertView.findViewById(R.id.tv_Organization)).setText("¥" + bean.getOrganization());
		return convertView;
	}

}
