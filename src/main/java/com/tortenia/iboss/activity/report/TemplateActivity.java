/*
 * Shows a list of TemplateBean items passed in through the "list" extra. Tapping one returns its
 * template ID and name to the caller with result code 101. The list is read and bound to a
 * TemplateAdapter during view lookup, and the back button finishes without a result.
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
import com.tortenia.iboss.adapter.TemplateAdapter;
import com.tortenia.iboss.model.TemplateBean;

import java.util.ArrayList;

public class TemplateActivity extends IBossBaseActivity {
	private TextView tvCenter;
	private ImageView ivLeft;
	private ListView listView;
	private ArrayList<TemplateBean> list;
	private TemplateAdapter adapter;
	

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_template);
	}

	@Override
	protected void findViewById() {
		// Requires the launching intent to carry extras with a serializable ArrayList under
		// "list"; the adapter and click handler both use it.
		list = (ArrayList<TemplateBean>) getIntent().getExtras().getSerializable("list");
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		listView = (ListView) findViewById(R.id.listview);
		listView.setDividerHeight(0);
		//设置适配器
		adapter = new TemplateAdapter(TemplateActivity.this, list);
		listView.setAdapter(adapter);
	
	}

	@Override
	protected void setOnclick() {
		//返回按钮
		ivLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TemplateActivity.this.finish();
				}
			});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("id", list.get(position).getTemplateID());
						intent.putExtra("name", list.get(position).getTemplateName());
						// The result code is 101 rather than RESULT_OK, so the caller must check
						// for 101.
						TemplateActivity.this.setResult(101, intent);
						TemplateActivity.this.finish();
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
