/*
 * Shows a list of names from one of three sources, chosen by the table name passed in.
 * "T_MST_Warehouse" selects warehouse names from the inventory records, "T_MST_Goods_Variety"
 * selects variety names, and any other name selects brand names. getCount and getView test table
 * the same way, so the row count matches the list the rows read from. Each row is a freshly
 * inflated item layout holding that name.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.BrandInfo;
import com.tortenia.iboss.model.InventoryInfo;
import com.tortenia.iboss.model.VarietyBean;

import java.util.ArrayList;
import java.util.List;

public class InventoryAdapter extends BaseAdapter {
    private List<InventoryInfo> mInventoryInfos = new ArrayList<InventoryInfo>();
    private List<BrandInfo> mBrandInfos=new ArrayList<BrandInfo>();
    private List<VarietyBean> mVarietyInfo=new ArrayList<VarietyBean>();
    private LayoutInflater mInflater;
    /**
     * Table name that picks the source list. It must not be null, since getCount and getView call
     * equals on it.
     */
    private String table;

    public InventoryAdapter(List<InventoryInfo> inventoryInfos,List<BrandInfo> brandInfos,
                            List<VarietyBean>varietyInfos, Context context,String table) {
        super();
        this.mInventoryInfos = inventoryInfos;
        this.mBrandInfos = brandInfos;
        this.mVarietyInfo=varietyInfos;
        mInflater = LayoutInflater.from(context);
        this.table=table;
    }

    @Override
    public int getCount() {

        if (table.equals("T_MST_Warehouse")){
            return mInventoryInfos.size();
        }
        else if(table.equals("T_MST_Goods_Variety")){
            return mVarietyInfo.size();
        }
        else {
            return mBrandInfos.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row. The chosen record's name must not be null, because
        // toString is called on it.
        View view = mInflater.inflate(R.layout.inventory_adapter_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_inventory_item);
        if (table.equals("T_MST_Warehouse")){
            textView.setText(mInventoryInfos.get(position).getWarehouseName().toString());
        }else if(table.equals("T_MST_Goods_Variety")){
            textView.setText(mVarietyInfo.get(position).getVarietyName().toString());

        }
        else {
            textView.setText(mBrandInfos.get(position).getBrandName().toString());
        }

        return view;
    }
}
