/*
 * Lists sales detail records and opens a tapped one in detail. findViewById takes the Serializable
 * "list" extra, hands it to a SalesCollectDetailAdapter and binds that adapter to the ListView.
 * setOnclick uses the same list, so a tapped row's position indexes the bean sent to
 * SalesCollectDetailActivity under the key "bean". The title bar and back arrow rely on views
 * assigned in findViewById.
 */
package com.tortenia.iboss.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.SalesCollectDetailAdapter;
import com.tortenia.iboss.model.SalesCollectDetailBean;

import java.util.ArrayList;

/**
 * 销售明细列表
 * 
 */
public class SalesCollectDetailListActivity extends IBossBaseActivity {

	private TextView tv_center;// 标题栏中间栏
	private ImageView iv_left;// 标题栏左栏
	private ListView listView;// 列表

	/**
	 * The adapter and the click handler share this reference, so row positions match list indices.
	 */
	private ArrayList<SalesCollectDetailBean> list;// 实体

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_sales_collect_detail);
	}

	@Override
	protected void findViewById() {
		list = new ArrayList<SalesCollectDetailBean>();
		list = (ArrayList<SalesCollectDetailBean>) getIntent().getExtras().getSerializable("list");

		tv_center = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);

		listView = (ListView) findViewById(R.id.listview);
		// A divider height of 0 removes the lines between rows.
		listView.setDividerHeight(0);

		SalesCollectDetailAdapter adapter = new SalesCollectDetailAdapter(list, SalesCollectDetailListActivity.this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setOnclick() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SalesCollectDetailListActivity.this, SalesCollectDetailActivity.class);
				Bundle bundle = new Bundle();
				// The key "bean" must match the key SalesCollectDetailActivity reads.
				bundle.putSerializable("bean", list.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void setTitleBar() {
		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("销售明细表列表");
		iv_left.setVisibility(View.VISIBLE);
	}

}
