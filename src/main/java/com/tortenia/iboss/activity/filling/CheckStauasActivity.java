/*
 * Shows a two-row pick list of review states and hands the tapped row's index back to the caller.
 * initContentView fills the list with 未审核 (unreviewed) and 已审核 (reviewed), and findViewById wraps
 * it in the adapter. A row tap returns the index, while the back arrow only closes the screen.
 */
package com.tortenia.iboss.activity.filling;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.CheckStauasAdapter;

import java.util.ArrayList;

public class CheckStauasActivity extends IBossBaseActivity {
	private ListView listView;
	private CheckStauasAdapter adapter;
	private TextView tvTitle;
	private ImageView ivLeft;
	/**
	 * Row order is the result: position 0 means 未审核 and position 1 means 已审核.
	 */
	private ArrayList<String> list=new ArrayList<String>();
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_check_stauas);
		list.add("未审核");
		list.add("已审核");	
	}

	@Override
	protected void findViewById() {
		adapter=new CheckStauasAdapter(this,list);
		tvTitle=(TextView) findViewById(R.id.tv_center);
		ivLeft=(ImageView) findViewById(R.id.iv_left);
		listView=(ListView) findViewById(R.id.listview);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setOnclick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent();
				intent.putExtra("check", position);
				// Result code 301 with extra "check" holding the position; closing via the back
				// arrow sets no result, so the caller sees a cancelled one.
				setResult(301, intent);
				finish();
			}
		});
	}

	@Override
	protected void setTitleBar() {
		tvTitle.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);
		tvTitle.setText("请选择");
	}

}
