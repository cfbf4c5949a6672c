/*
 * Lists PositionNumber entries, each row showing only the entry's name in the shared
 * inventory_adapter_item layout.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.PositionNumber;

import java.util.List;

public class PositionNumberAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount reads this directly, so it must be non-null.
     */
    private List<PositionNumber> positionNumberList;
    private LayoutInflater mInflater;

    @Override
    public int getCount() {
        return positionNumberList.size();
    }

    public PositionNumberAdapter(List<PositionNumber> positionNumberList, Context context) {
        this.positionNumberList = positionNumberList;
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return positionNumberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mInflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is ignored, so nothing is recycled
        // and no holder is needed.
        View view = mInflater.inflate(R.layout.inventory_adapter_item, null); // 获取自定义布局
        TextView tv = (TextView) view.findViewById(R.id.tv_inventory_item); // 通过Item的布局加载
        // getView and getItem index the same list, so position must be below its size.
        tv.setText(positionNumberList.get(position).getPositionNumberName());
        return view;
    }

}
