/*
 * Lets the user pick one of eleven fixed summary types and hands the choice back to the calling
 * screen. initContentView builds the list, findViewById wraps it in a CollectTypeAdapter, and
 * tapping a row returns the chosen type's id and name under result code 102 before closing. The
 * back arrow closes the screen without setting a result.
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

/**
 * 汇总类型选择界面，选中后以结果码102返回id和name
 */
public class CollectTypeActivity extends IBossBaseActivity{
    private TextView tvCenter;
    private ImageView ivLeft;
    private ListView listView;
    private ArrayList<CollectTypeBean> list;
    private CollectTypeAdapter adapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_collect_type);
        // The list must exist before findViewById builds the adapter from it. Ids run from 1 to 11
        // in display order, and these ids are what callers receive.
        list = new ArrayList<>();
        list.add(new CollectTypeBean(1,"销售号"));
        list.add(new CollectTypeBean(2,"业务部门"));
        list.add(new CollectTypeBean(3,"业务员"));
        list.add(new CollectTypeBean(4,"客户编码"));
        list.add(new CollectTypeBean(5,"渠道"));
        list.add(new CollectTypeBean(6,"客户区域"));
        list.add(new CollectTypeBean(7,"商品品牌"));
        list.add(new CollectTypeBean(8,"商品编码"));
        list.add(new CollectTypeBean(9,"商品种类"));
        list.add(new CollectTypeBean(10,"商品系列"));
        list.add(new CollectTypeBean(11,"业务类型"));
    }

    @Override
    protected void findViewById() {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        listView = (ListView) findViewById(R.id.listview);
        listView.setDividerHeight(0);
        adapter = new CollectTypeAdapter(this,list);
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
                // position indexes list directly, so the adapter must show one row per element in
                // list order; for example, tapping the third row returns id 3 and name 业务员.
                Intent intent = new Intent();
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("name",list.get(position).getName());
                // Callers must check for result code 102; the back-arrow path finishes without
                // calling setResult.
                setResult(102,intent);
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
