/*
 * Shows service notices, one row each with a title, a time, the content and an unread mark. The
 * list starts empty, so the adapter reports zero rows until setData hands it a list.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.ServiceNoticeBean;

import java.util.ArrayList;

/**
 * 服务通知：标题、时间、内容，未读的带红点
 */
public class ServiceNoticeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ServiceNoticeBean> list = new ArrayList<ServiceNoticeBean>();

	public ServiceNoticeAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only the reference is swapped here. The caller must call notifyDataSetChanged afterwards for
	 * the list to redraw with the new rows.
	 */
	public void setData(ArrayList<ServiceNoticeBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_service_notice, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_notice_title);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_notice_time);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_notice_content);
			holder.ivUnread = (ImageView) convertView.findViewById(R.id.iv_notice_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServiceNoticeBean bean = list.get(position);
		holder.tvTitle.setText(bean.getTitle());
		holder.tvTime.setText(bean.getTime());
		holder.tvContent.setText(bean.getContent());
		// The mark shows only when getIsFirst() is 1, and any other value hides it. Setting GONE
		// here also clears a mark left on a recycled row.
		holder.ivUnread.setVisibility(bean.getIsFirst() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		TextView tvTitle, tvTime, tvContent;
		ImageView ivUnread;
	}
}
