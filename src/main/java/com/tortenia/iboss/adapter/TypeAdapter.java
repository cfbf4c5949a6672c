/*
 * Shows a multi-select list of TemplateBean items, each row holding a name and a CheckBox. The
 * CheckBox state is written straight back into the bean, so the caller reads the choices from its
 * own list.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.TemplateBean;

import java.util.ArrayList;

/**
 * 类型多选列表：每行一个名称和勾选框，勾选写回TemplateBean的checkBoolean
 */
public class TypeAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TemplateBean> list;

	public TypeAdapter(Context context, ArrayList<TemplateBean> list) {
		this.context = context;
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_report_type, parent, false);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		final CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
		final TemplateBean bean = list.get(position);
		tvName.setText(bean.getTemplateName());
		// A null checkBoolean shows as unchecked.
		cbCheck.setChecked(Boolean.TRUE.equals(bean.getCheckBoolean()));
		// This is a click listener rather than a checked-change listener, so the setChecked call
		// above during binding does not write back. The listener is replaced on each bind, so a
		// recycled row updates the bean it now shows.
		cbCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bean.setCheckBoolean(cbCheck.isChecked());
			}
		});
		return convertView;
	}

}
