/*
 * Lists TemplateBean items by template name in item_report_choose rows, and a null list counts as
 * zero rows.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.TemplateBean;

import java.util.ArrayList;

/**
 * 常用模板列表：每行一个模板名称
 */
public class TemplateAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TemplateBean> list;

	public TemplateAdapter(Context context, ArrayList<TemplateBean> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. No holder is stored in the tag, so tv_name is looked
		// up again on each bind. Its text is always overwritten, so no old name stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_report_choose, parent, false);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		tvName.setText(list.get(position).getTemplateName());
		return convertView;
	}

}
