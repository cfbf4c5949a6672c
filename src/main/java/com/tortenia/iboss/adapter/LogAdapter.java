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
	 * Held by reference, so getCount follows later changes to the caller's list.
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
	public Object getItem(int arg0) {
		return list.get(arg0);
	}
	
	@Override
	public long getItemId(int arg0) {
		// The id is the row position, so it changes when rows shift.
		return arg0;
	}
	
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHold hold;
		// Views are inflated once and their child lookups are cached in the tag. Recycled views
		// get their holder back from the tag.
		if (arg1==null) {
			arg1=inflater.inflate(R.layout.log_item_list,null);
			hold=new ViewHold();
			hold.imtouxiang=(ImageView) arg1.findViewById(R.id.imlogtouxiang);
			hold.name=(TextView) arg1.findViewById(R.id.yonghuname);
			hold.state=(TextView) arg1.findViewById(R.id.logstate);
			hold.content=(TextView) arg1.findViewById(R.id.logcontent);
			hold.location=(TextView) arg1.findViewById(R.id.loglocation);
			hold.time=(TextView) arg1.findViewById(R.id.logtime);
			hold.gv=(ImageGridView) arg1.findViewById(R.id.logpic);
			arg1.setTag(hold);
		}else{
			hold=(ViewHold) arg1.getTag();
		}
		// Every text field is reset on each call so a recycled view does not keep the previous
		// row's text.
		hold.name.setText(list.get(arg0).getName());
		hold.state.setText(list.get(arg0).getState());
		hold.content.setText(list.get(arg0).getContentdata());
		hold.location.setText(list.get(arg0).getMlocation());
		hold.time.setText(list.get(arg0).getMtime());
		List<PicInfo> picdata = list.get(arg0).getPicdata();
		List<PicListInfo> plist = new ArrayList<PicListInfo>();
		if (picdata!=null) {
			PicListInfo p = new PicListInfo();
			for (PicInfo pic : picdata) {
				p.setPicpath(pic.getPicpath());
				plist.add(p);	
			}
		}
		
		return arg1;
	}
	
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
