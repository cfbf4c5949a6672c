/*
 * Lets the user pick one of three fixed document types from a list. Tapping an entry returns its
 * text to the calling activity under "name" with result code 201 and closes the screen. The back
 * button closes it without setting a result.
 */
package com.tortenia.iboss.activity.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.InvoicesTypeAdapter;

import java.util.ArrayList;

/**
 * 选择单据类型 
 */
public class InvoicesTypeActivity extends IBossBaseActivity {
	private TextView tvCenter;
	private ImageView ivLeft;
	private ListView listView;
	private InvoicesTypeAdapter adapter;
	private ArrayList<String> list = new ArrayList<String>();

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_invoices_type);
	}

	@Override
	protected void findViewById() {
		// The list positions, 0 to 2, are the indexes onItemClick uses to look up the chosen text.
		list.add("订单");
		list.add("销售单");
		list.add("订单+销售单");
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivLeft = (ImageView) findViewById(R.id.iv_left);

		listView = (ListView) findViewById(R.id.listview);
		listView.setDividerHeight(0);
		adapter = new InvoicesTypeAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setOnclick() {
		// side back
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		// listview点击监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("name", list.get(position));
				// The caller must check for 201. Leaving via the back button sets no result, so
				// the caller then receives the default RESULT_CANCELED.
				setResult(201, intent);

				finish();
			}
		});
	}

	@Override
	protected void setTitleBar() {
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("请选择");

		ivLeft.setVisibility(View.VISIBLE);

	}

}
