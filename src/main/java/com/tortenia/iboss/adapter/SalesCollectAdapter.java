/*
 * Shows a sales summary as a list in which position 0 is a header row carrying the totals passed
 * to setData, followed by one row per SalesCollectBean. Every position is shifted by one to skip
 * the header: getCount adds one, and data rows read list.get(position - 1). The two row kinds use
 * separate layouts and holder classes, and getItemViewType and getViewTypeCount report both kinds
 * to the list.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.SalesCollectBean;

import java.util.ArrayList;

/**
 *@描述     销售汇总adapter
 */

public class SalesCollectAdapter extends BaseAdapter {

    private Context context;
    ViewHolder holder = null;
    HeaderViewHolder headerhoder = null;
    private LayoutInflater mLayoutInflater;
    private ArrayList<SalesCollectBean> list;
    /**
     * Header totals; they stay null until setData is called, so setData should run before the
     * header row is drawn.
     */
    private String num , piece;

    public SalesCollectAdapter(ArrayList<SalesCollectBean> list, Context context) {
        this.list = list;
        this.context = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setData(String num,String piece){
        this.num = num;
        this.piece = piece;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, header included; three beans yield four rows, with
        // positions 1 to 3 mapping to beans 0 to 2.
        return list == null ? 0 : list.size()+1;
    }

    @Override
    public Object getItem(final int position) {
        // The header has no bean behind it, so position 0 returns null.
        return position == 0 ? null : list.get(position - 1);
    }


    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2; // 总共布局数量
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is returned only for the header, and both values must stay below the count of 2
        // given by getViewTypeCount.
        return position == 0 ? 0 : 1; // 数据索引跟头布局数量关联
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Each call inflates a new layout for its type without reading convertView, so the holder
        // set as the tag is filled from scratch every time.
        switch (viewType) {
            case 0:
                convertView = mLayoutInflater.inflate(R.layout.item_header_salescollect, null);
                headerhoder = new HeaderViewHolder();
                convertView.setTag(headerhoder);
                headerhoder.tv_sales_num = (TextView) convertView.findViewById(R.id.tv_sales_num);
                headerhoder.tv_sales_piece = (TextView) convertView.findViewById(R.id.tv_sales_piece);
                headerhoder.tv_sales_num.setText(num);
                // The header amount gets a ¥ prefix, while the count is shown as given.
                headerhoder.tv_sales_piece.setText("¥"+piece);
                break;
            case 1:
                convertView = mLayoutInflater.inflate(R.layout.item_salescollect, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.tv_ReportObject = (TextView) convertView.findViewById(R.id.tv_ReportObject);
                holder.tv_Quantity = (TextView) convertView.findViewById(R.id.tv_Quantity);//台数
                holder.tv_OutQuantity = (TextView) convertView.findViewById(R.id.tv_OutQuantity);//计算出台
                holder.tv_ReturnQuantity = (TextView) convertView.findViewById(R.id.tv_ReturnQuantity);//回台
                holder.tv_Amount = (TextView) convertView.findViewById(R.id.tv_Amount);//销货金额
                holder.tv_FactSalesAmount = (TextView) convertView.findViewById(R.id.tv_FactSalesAmount);//实际金额
                holder.tv_CostAmount = (TextView) convertView.findViewById(R.id.tv_CostAmount);//不含税成本金额

                // Data rows read the bean one place back from position, so position 1 shows
                // list.get(0).
                holder.tv_ReportObject.setText(list.get(position-1).getReportObjectCode());
                holder.tv_Quantity.setText(list.get(position-1).getQuantity());
                holder.tv_OutQuantity.setText(list.get(position-1).getFactOccupyQuantity());
                holder.tv_ReturnQuantity.setText(list.get(position-1).getFactToSalesQuantity());
                holder.tv_Amount.setText(list.get(position-1).getAmount());
                holder.tv_FactSalesAmount.setText(list.get(position-1).getFactSalesAmount());
                holder.tv_CostAmount.setText(list.get(position-1).getCostAmount());

                break;
        }
        return convertView;
    }


    class ViewHolder {
        public TextView tv_ReportObject, tv_Quantity, tv_OutQuantity, tv_ReturnQuantity,tv_Amount,
                tv_FactSalesAmount,tv_CostAmount;
    }
    class HeaderViewHolder{
        public TextView tv_sales_num, tv_sales_piece;
    }
}
