/*
 * Lets the user pick one of eight fixed sort fields from a list and hands the choice back to the
 * caller. Tapping a row sets result code 301 with the 1-based position under "check" and the row's
 * label under "type", then closes. The back arrow closes without calling setResult.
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
import com.tortenia.iboss.adapter.CheckStauasAdapter;

import java.util.ArrayList;

public class SortTypeActivity extends IBossBaseActivity {

    private TextView tvTitle;
    private ImageView ivLeft;
    private ListView listView;
    private CheckStauasAdapter adapter;
    /**
     * Row labels shown by the adapter; a row's position here is also the index used to build the
     * returned "check" value.
     */
    private ArrayList<String> list = new ArrayList<>();
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sort_type);
        // The order of these labels fixes the "check" number returned, so reordering or inserting
        // entries changes what callers receive.
        list.add("请购单号");
        list.add("销售订单单号");
        list.add("商品品牌");
        list.add("商品规格");
        list.add("商品编码");
        list.add("商品种类");
        list.add("商品系列");
        list.add("请购人");
    }

    @Override
    protected void findViewById() {
        // The adapter reads list, so list must be filled, here in initContentView, before rows are
        // drawn.
        adapter = new CheckStauasAdapter(this,list);
        tvTitle = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        listView = (ListView) findViewById(R.id.listview);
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
                Intent intent = new Intent();
                // position is 0-based, so the first label returns 1 and the eighth returns 8.
                intent.putExtra("check",position+1);
                intent.putExtra("type",list.get(position));
                setResult(301,intent);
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
