/*
 * Lets the user check several TemplateBean items from the "list" extra and confirm the choice with
 * the right title button. On confirm, the checked items are collected into Sendlist, and their IDs
 * and names are joined with commas. All of this is returned with result code 101. When nothing is
 * checked, a toast is shown and the screen stays open. The back button finishes without a result.
 */
package com.tortenia.iboss.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.TypeAdapter;
import com.tortenia.iboss.model.TemplateBean;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;

public class TypeActivity extends IBossBaseActivity {
	private TextView tvCenter,tvRight;
	private ImageView ivLeft;
	private ListView listView;
	private ArrayList<TemplateBean> list,Sendlist;
	private TypeAdapter adapter;
	/**
	 * Accumulated by the confirm handler; only the path that finishes the activity uses them.
	 */
	private String id = "",name="";
	private int num = 0;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_type);
	}

	@Override
	protected void findViewById() {
		tvRight = (TextView) findViewById(R.id.tv_right);
		list = (ArrayList<TemplateBean>) getIntent().getExtras().getSerializable("list");
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		listView = (ListView) findViewById(R.id.listview);
		listView.setDividerHeight(0);
		adapter = new TypeAdapter(TypeActivity.this, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setOnclick() {
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sendlist = new ArrayList<TemplateBean>();
				for(int i = 0;i<list.size();i++){
					// The checked flag is read from each bean; the list shares its objects with
					// the adapter.
					if(list.get(i).getCheckBoolean()){
						Sendlist.add(list.get(i));
						// Each checked item prepends a comma, so IDs 3 and 7 build ",3,7"; the
						// substring below strips the leading comma to give "3,7".
						id = id+  ","  +list.get(i).getTemplateID();
						name = name+  ","  +list.get(i).getTemplateName();
						num++;
					}
				}
				// num counts the checked items; zero means nothing is returned.
				if(num == 0){
					ToastUtil.showShortToast(TypeActivity.this, "请至少选择一个");
				}else{
					if(id.length()!=0){
						id = id.substring(1, id.length());
					}
					if(name.length()!=0){
						name = name.substring(1, name.length());
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("sendlist", Sendlist);
					intent.putExtras(bundle);
					intent.putExtra("id", id);
					intent.putExtra("name", name);
					// The same result code 101 as the single-pick template screen, with the chosen
					// beans also sent under "sendlist".
					TypeActivity.this.setResult(101, intent);
					TypeActivity.this.finish();
				}
			}
		});
		//返回按钮
		ivLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TypeActivity.this.finish();
				}
			});
	}

	@Override
	protected void setTitleBar() {
		tvRight.setVisibility(View.VISIBLE);
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("请选择");
		ivLeft.setVisibility(View.VISIBLE);
		tvRight.setText("确定");
	}

}
