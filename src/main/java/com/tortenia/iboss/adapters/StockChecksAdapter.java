/*
 * Shows a list of stock-check records in a list widget. Each row is inflated from
 * activity_stock_check_list_item and filled from the StockChecksInfo at the same index, showing
 * unique code, grade, color number, bin position, warehouse, specification and inventory quantity.
 * The caller's list is kept by reference, not copied, so changes to it appear once the adapter is
 * notified.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.StockChecksInfo;

import java.util.List;

public class StockChecksAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Same list object the caller passed in; getCount, getItem and getView all index into it, so
     * every position must be below its size.
     */
    private List<StockChecksInfo> mList;

    public StockChecksAdapter(Context mContext, List<StockChecksInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the index, so ids shift when items are inserted into or removed from
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: every call inflates a new row, builds a new holder and stores
        // it as the view tag.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.activity_stock_check_list_item, null);
        ViewHold holder = null;
        if (view != null) {
            holder = new ViewHold();
            holder.tvOnlyCode = (TextView) view.findViewById(R.id.onlycode);
            holder.tvGradeName = (TextView) view.findViewById(R.id.gradeName);
            holder.tvColorNumber = (TextView) view.findViewById(R.id.colorNumber);
            holder.tvPositionNumber = (TextView) view.findViewById(R.id.positionNumber);
            holder.tvWarehouseName = (TextView) view.findViewById(R.id.warehouseName);
            holder.tvSpecification = (TextView) view.findViewById(R.id.specification);
            holder.tvInventoryQuantity=(TextView) view.findViewById(R.id.inventoryQuantity);

            view.setTag(holder);
        } else {
            holder = (ViewHold) view.getTag();
        }
        holder.tvOnlyCode.setText(mList.get(position).getOnlyCode());
        holder.tvColorNumber.setText(mList.get(position).getColorNumber());
        holder.tvGradeName.setText(mList.get(position).getGradeName());
        holder.tvPositionNumber.setText(mList.get(position).getPositionNumber());
        holder.tvSpecification.setText(mList.get(position).getSpecification());
        holder.tvWarehouseName.setText(mList.get(position).getWarehouseName());

        // String.valueOf turns the quantity into text before it is shown; the other fields are
        // passed to setText as they are.
        holder.tvInventoryQuantity.setText(String.valueOf(mList.get(position).getInventoryQuantity()));
        return view;
    }

    /**
     * Groups one row's TextViews so they are looked up once per inflated view.
     */
    public static class ViewHold {
        public TextView tvOnlyCode;// 唯一码
        public TextView tvGradeName;// 等级
        public TextView tvColorNumber;// 色号
        public TextView tvPositionNumber;//仓位
        public TextView tvWarehouseName;//仓库
        public TextView tvSpecification;//规格
        public TextView tvGradeID;//gradeID
        public TextView tvWarehouseID;//仓库ID
        public TextView tvInventoryQuantity;//数量
    }
}
