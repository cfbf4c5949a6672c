/*
 * Renders a list of AmoebaBean into item_amoeba rows, one department per row with four money
 * columns. A null list yields zero rows, and rows are recycled, but their TextViews are looked up
 * again on every bind.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.AmoebaBean;

import java.util.ArrayList;

/**
 * 阿米巴利润表：每行一个部门的收入、成本&费用、固定&摊销、利润
 */
public class AmoebaAdapter extends BaseAdapter {

	private ArrayList<AmoebaBean> list;
	private Context context;

	public AmoebaAdapter(ArrayList<AmoebaBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, so the adapter can be set before data arrives.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_amoeba, parent, false);
		}
		// Reads the bean at the same position; the following lines find each TextView by id and
		// prefix the four amounts with ¥ by string concatenation, e.g. an income of 1200.5 shows
		// as ¥1200.5.
		AmoebaBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_OrganizationName)).setText(bean.getOrganizationName());
		((TextView) convertView.findViewById(R.id.tv_TotalInAmount)).setText("¥" + bean.getTotalInAmount());
		((TextView) convertView.findViewById(R.id.tv_TotalCostAndFee)).setText("¥" + bean.getTotalCostAndFee());
		((TextView) convertView.findViewById(R.id.tv_TotalFixedAndAmortization)).setText("¥" + bean.getTotalFixedAndAmortization());
		((TextView) convertView.findViewById(R.id.tv_OrgProfit)).setText("¥" + bean.getOrgProfit());
		return convertView;
	}

}
