/*
 * Binds a caller-supplied list of LogInfo entries to rows of log_item_list. getView inflates a row
 * only when no recycled view is offered. It caches the child views in a ViewHold stored as the
 * view's tag. On every call it fills the name, state, content, location and time texts from the
 * entry at that position.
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
import com.tortenia.iboss.model.LogInfo;
import com.tortenia.iboss.model.PicInfo;
import com.tortenia.iboss.model.PicListInfo;
import com.tortenia.iboss.utils.ImageGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志列表适配器
 */
public class LogAdapter extends BaseAdapter{

	/**
	 * Held by reference, not copied; changes the caller makes show up after notifyDataSetChanged.
	 */
	private List<LogInfo> list;
	private LayoutInflater inflater;
	public LogAdapter(Context context,List<LogInfo> list)
	{
		this.list=list;
		inflater=LayoutInflater.from(context);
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
		// The id is just the position, so it does not follow an item when the list is reordered or
		// shrunk.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		// Looks up the child views only on first inflation and keeps them in the tag; recycled
		// views reuse that holder instead of calling findViewById again.
		if (convertView==null) {
			// With a null parent, the inflater does not apply the layout attributes of the row's
			// root element.
			convertView=inflater.inflate(R.layout.log_item_list,null);
			hold=new ViewHold();
			hold.imtouxiang=(ImageView) convertView.findViewById(R.id.imlogtouxiang);
			hold.name=(TextView) convertView.findViewById(R.id.yonghuname);
			hold.state=(TextView) convertView.findViewById(R.id.logstate);
			hold.content=(TextView) convertView.findViewById(R.id.logcontent);
			hold.location=(TextView) convertView.findViewById(R.id.loglocation);
			hold.time=(TextView) convertView.findViewById(R.id.logtime);
			hold.gv=(ImageGridView) convertView.findViewById(R.id.logpic);
			convertView.setTag(hold);
		}else{
			hold=(ViewHold) convertView.getTag();
		}
		// Each text is set unconditionally, so a recycled row always shows the current entry.
		hold.name.setText(list.get(position).getName());
		hold.state.setText(list.get(position).getState());
		hold.content.setText(list.get(position).getContentdata());
		hold.location.setText(list.get(position).getMlocation());
		hold.time.setText(list.get(position).getMtime());
		List<PicInfo> picdata = list.get(position).getPicdata();
		List<PicListInfo> plist = new ArrayList<PicListInfo>();
		if (picdata!=null) {
			PicListInfo p = new PicListInfo();
			for (PicInfo pic : picdata) {
				p.setPicpath(pic.getPicpath());
				plist.add(p);	
			}
		}
		
		return convertView;
	}
	
	/**
	 * Static, so a holder keeps no reference to the adapter; its fields are filled once, when a
	 * row is inflated.
	 */
	public static class ViewHold
	{
		public TextView name;
		public TextView state;
		public TextView content;
		public TextView location;
		public TextView time;
		public ImageGridView gv;
		public ImageView imtouxiang;
	}

	
}
