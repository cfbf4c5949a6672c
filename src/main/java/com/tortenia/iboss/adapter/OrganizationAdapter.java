/*
 * Shows a list of BussinessDepartmentInfo entries, each row with the organization name and
 * organization code. The list is kept by reference so a clicked position indexes the caller's
 * entry. Rows are recycled, but both text views are looked up again on each bind.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.BussinessDepartmentInfo;

import java.util.List;

/**
 * 业务部门选择列表：每行部门名称和代码
 */
public class OrganizationAdapter extends BaseAdapter {

	private Context context;
	private List<BussinessDepartmentInfo> list;

	public OrganizationAdapter(Context context, List<BussinessDepartmentInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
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
			// attachToRoot false keeps the row's layout parameters while the list view handles
			// attachment.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_report_organization, parent, false);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tvCode = (TextView) convertView.findViewById(R.id.tv_code);
		// Name and code are set every bind so recycled rows show the current department.
		tvName.setText(list.get(position).getOrganizationName());
		tvCode.setText(list.get(position).getOrganizationCode());
		return convertView;
	}

}
