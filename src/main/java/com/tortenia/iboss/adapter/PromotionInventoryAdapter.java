/*
 * Backs a list that can show any one of six kinds of lookup data: warehouses, brands, varieties,
 * series, promotion types or kinds. The dataSource string passed to the constructor selects the
 * list. getCount and getView test it against the same five keys, so the row count and the row text
 * always come from one list, and any other key falls through to the brand list. Each row is a
 * freshly inflated inventory_adapter_item whose single text view shows the selected item's name.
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
import com.tortenia.iboss.model.KindBean;
import com.tortenia.iboss.model.PromotionTypeInfo;
import com.tortenia.iboss.model.SeriesInfo;
import com.tortenia.iboss.model.VarietyBean;

import java.util.ArrayList;
import java.util.List;

public class PromotionInventoryAdapter extends BaseAdapter {

    private List<InventoryInfo> mInventoryInfos = new ArrayList<>();
    private List<BrandInfo> mBrandInfos = new ArrayList<>();
    private List<VarietyBean> mVarietyInfo = new ArrayList<>();
    private List<SeriesInfo> mSeriesInfo = new ArrayList<>();
    private List<KindBean> mKindInfo = new ArrayList<>();
    private List<PromotionTypeInfo> mPromotionInfo = new ArrayList<>();

    private LayoutInflater mInflater;
    /**
     * Compared with equals on every getCount and getView call, so it must be non-null.
     */
    private String dataSource;

    /**
     * All lists are kept, but only the one chosen by dataSource is ever read.
     */
    public PromotionInventoryAdapter(List<InventoryInfo> data, List<BrandInfo> mBrandInfos, List<VarietyBean> mVarietyInfo, List<SeriesInfo> mSeriesInfo, List<PromotionTypeInfo> mPromotionInfo,List<KindBean> kindList, Context context, String dataSource) {
        mInventoryInfos = data;
        mKindInfo = kindList;
        this.mBrandInfos = mBrandInfos;
        this.mVarietyInfo = mVarietyInfo;
        this.mSeriesInfo = mSeriesInfo;
        this.mPromotionInfo = mPromotionInfo;

        mInflater = LayoutInflater.from(context);
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        // The tests run in a different order than in getView, but the keys are distinct, so both
        // pick the same list; for example "GetKindDataSource" gives mKindInfo.size() here and kind
        // names there.
        return dataSource.equals("GetWareHouseDataByCondition") ? mInventoryInfos.size() : dataSource.equals
                ("GetSeriesDataSource") ? mSeriesInfo.size() : dataSource.equals("GetVarietyDataSource") ? mVarietyInfo.size() : dataSource.equals("GetPromotionsTypeDataSource") ? mPromotionInfo.size() : dataSource.equals("GetKindDataSource") ? mKindInfo.size() : mBrandInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed, so code that needs the chosen entry has to read it from its
        // own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and a row is inflated on every call.
        View view = mInflater.inflate(R.layout.inventory_adapter_item, null); // 获取自定义布局
        TextView tv = (TextView) view.findViewById(R.id.tv_inventory_item); // 通过Item的布局加载
        if (dataSource.equals("GetWareHouseDataByCondition")) {
            tv.setText(mInventoryInfos.get(position).getWarehouseName().toString());
        } else if (dataSource.equals("GetVarietyDataSource")) {
            tv.setText(mVarietyInfo.get(position).getVarietyName().toString());
        } else if (dataSource.equals("GetSeriesDataSource")) {
            tv.setText(mSeriesInfo.get(position).getSeriesName());
        } else if (dataSource.equals("GetPromotionsTypeDataSource")) {
            tv.setText(mPromotionInfo.get(position).getPromotionTypeName());
        } else if (dataSource.equals("GetKindDataSource")) {
            tv.setText(mKindInfo.get(position).getKindName());
        } else {
            tv.setText(mBrandInfos.get(position).getBrandName().toString());
        }
        return view;
    }

}
