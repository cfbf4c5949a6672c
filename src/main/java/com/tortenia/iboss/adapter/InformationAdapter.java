/*
 * Shows notices, each row with title, notice type name, creation time, content and an unread dot.
 * Data is supplied through setData after construction. Each row's five views are cached in a
 * ViewHolder kept in the view tag.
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
import com.tortenia.iboss.model.InformationBean;

import java.util.ArrayList;

/**
 * 资讯公告：标题、类型、时间、内容，未读的带红点
 */
public class InformationAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty so the list view can be attached before data arrives.
	 */
	private ArrayList<InformationBean> list = new ArrayList<InformationBean>();

	public InformationAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the reference only; the caller must notify the adapter for the change to show.
	 */
	public void setData(ArrayList<InformationBean> list) {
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
		// New rows are inflated and their views cached once; reused rows take the holder from the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_information, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_notice_title);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_notice_type);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_notice_time);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_notice_content);
			holder.ivUnread = (ImageView) convertView.findViewById(R.id.iv_notice_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InformationBean bean = list.get(position);
		holder.tvTitle.setText(bean.getTitle());
		holder.tvType.setText(bean.getNoticeTypeName());
		holder.tvTime.setText(bean.getCreateTime());
		holder.tvContent.setText(bean.getContent());
		// The dot shows only when getIsFirst is 1; any other value hides it with GONE. Setting
		// visibility both ways stops a recycled row from keeping an earlier dot.
		holder.ivUnread.setVisibility(bean.getIsFirst() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Non-static inner class, so each holder keeps a reference to its adapter.
	 */
	class ViewHolder {
		TextView tvTitle, tvType, tvTime, tvContent;
		ImageView ivUnread;
	}
}
