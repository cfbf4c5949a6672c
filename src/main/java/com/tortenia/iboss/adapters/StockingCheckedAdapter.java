/*
 * Shows a list of stock-check records that have already been counted. Each row is inflated from
 * activity_stocking_checked_list_item and filled from the StockChecksInfo at that index. Besides
 * the item fields (unique code, grade, color number, bin, warehouse, specification), a row shows
 * the check number, the user name and the first ten characters of the user time. The caller's list
 * is held by reference, not copied.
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

public class StockingCheckedAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Indexed directly by position in getCount, getItem and getView.
     */
    private List<StockChecksInfo> mList;

    public StockingCheckedAdapter(Context mContext, List<StockChecksInfo> mList) {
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
        // The index doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row and a new holder are created on every call, and convertView is ignored.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.activity_stocking_checked_list_item, null);
        ViewHold holder = null;
        if (view != null) {
            holder = new ViewHold();
            holder.tvUesrName = (TextView) view.findViewById(R.id.tv_uesr_name);//用户名字
            holder.tvUserTime = (TextView) view.findViewById(R.id.tv_user_time);//用户时间
            holder.tvCheckNo = (TextView) view.findViewById(R.id.checkno);//盘点单号
            holder.tvOnlyCode = (TextView) view.findViewById(R.id.onlycode);// 唯一码
            holder.tvGradeName = (TextView) view.findViewById(R.id.gradeName);// 等级
            holder.tvColorNumber = (TextView) view.findViewById(R.id.colorNumber);// 色号
            holder.tvPositionNumber = (TextView) view.findViewById(R.id.positionNumber);//仓位
            holder.tvWarehouseName = (TextView) view.findViewById(R.id.warehouseName);//仓库
            holder.tvSpecification = (TextView) view.findViewById(R.id.specification);//规格

            view.setTag(holder);
        } else {
            holder = (ViewHold) view.getTag();
        }
        // All fields below come from the same item. The user time must be non-null and at least 10
        // characters long, because only its first 10 are kept: a value shaped like yyyy-MM-dd
        // HH:mm:ss shows as yyyy-MM-dd, and a shorter string throws
        // StringIndexOutOfBoundsException.
        holder.tvOnlyCode.setText(mList.get(position).getOnlyCode());
        holder.tvColorNumber.setText(mList.get(position).getColorNumber());
        holder.tvGradeName.setText(mList.get(position).getGradeName());
        holder.tvPositionNumber.setText(mList.get(position).getPositionNumber());
        holder.tvSpecification.setText(mList.get(position).getSpecification());
        holder.tvWarehouseName.setText(mList.get(position).getWarehouseName());

        //1、盘点单号
        holder.tvCheckNo.setText(mList.get(position).getCheckNo());
        //2、用户名字
        holder.tvUesrName.setText(mList.get(position).getUserName());
        //3、用户时间（只显示日期部分）
        holder.tvUserTime.setText(mList.get(position).getUserTime().substring(0, 10));


        return view;
    }

    /**
     * Holds the looked-up TextViews of one row; only the fields assigned in getView are set.
     */
    public static class ViewHold {
        public TextView tvOnlyCode;// 唯一码
        public TextView tvGradeName;// 等级
        public TextView tvColorNumber;// 色号
        public TextView tvPositionNumber;//仓位
        public TextView tvWarehouseName;//仓库
        public TextView tvSpecification;//规格
        public TextView tvCode;//商品编码
        public TextView tvGradeID;//gradeID
        public TextView tvWarehouseID;//仓库ID
        public TextView tvDetailID;//detailid
        public TextView tvCheckNo;//盘点单号
        public TextView tvUesrName;//用户名字
        public TextView tvUserTime;//用户时间
    }
}
