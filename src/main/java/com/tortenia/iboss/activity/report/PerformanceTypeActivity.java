/*
 * Lets the user pick one of three fixed performance types and returns the choice to the calling
 * screen. initContentView builds the list, findViewById binds it to the ListView through
 * CollectTypeAdapter, and a tap sends the chosen id and name back with result code 102 before
 * closing.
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
import com.tortenia.iboss.adapter.CollectTypeAdapter;
import com.tortenia.iboss.model.CollectTypeBean;

import java.util.ArrayList;

public class PerformanceTypeActivity extends IBossBaseActivity {

    private TextView tvCenter;
    private ImageView ivLeft;
    private ListView listView;
    private CollectTypeAdapter adapter;
    private ArrayList<CollectTypeBean> list;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_performance_type);
        // Ids 2, 3 and 4 are what the caller receives under "id". Position 0 maps to id 2, so the
        // id is read from the bean, not from the position.
        list = new ArrayList<CollectTypeBean>();
        list.add(new CollectTypeBean(2, "业务员"));
        list.add(new CollectTypeBean(3, "中间客户"));
        list.add(new CollectTypeBean(4, "安装员"));
    }

    @Override
    protected void setTitleBar() {
        // Relies on findViewById having assigned tvCenter and ivLeft first; otherwise this throws
        // NullPointerException.
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("请选择");
        ivLeft.setVisibility(View.VISIBLE);
    }

    @Override
    protected void findViewById() {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        listView = (ListView) findViewById(R.id.listview);
        listView.setDividerHeight(0);
        // The adapter takes the list built in initContentView, which must already have run.
        adapter = new CollectTypeAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setOnclick() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving this way sets no result, so the caller gets RESULT_CANCELED and no
                // extras.
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("name",list.get(position).getName());
                // The caller must check for 102; for example, tapping the second row returns id 3
                // and name 中间客户.
                setResult(102,intent);
                finish();
            }
        });
    }

}
