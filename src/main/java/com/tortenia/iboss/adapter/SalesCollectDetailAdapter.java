/*
 * Binds each SalesCollectDetailBean to an item_sales_collect_detail_list row showing the invoice
 * number, document type, goods codes and attributes, warehouse, quantity, price and amount.
 * getView reuses a recycled row and its tagged ViewHolder when one is passed in. It then looks up
 * all fourteen TextViews again and fills them from the bean at that position.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.SalesCollectDetailBean;
import com.tortenia.iboss.utils.CostUtils;

import java.util.ArrayList;

/**
 *@描述     销售汇总明细adapter
 */

public class SalesCollectDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SalesCollectDetailBean> list;
    /**
     * Shared holder slot, reassigned on every getView call to the holder of the row being bound.
     */
    ViewHolder holder = null;

    public SalesCollectDetailAdapter(ArrayList<SalesCollectDetailBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is reported as having no rows, so the list shows nothing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(final int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Only a new row gets a new ViewHolder set as its tag; a recycled row already carries one
        // from its first bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_sales_collect_detail_list, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is fetched once and serves every field set below.
        SalesCollectDetailBean bean = list.get(position);
        holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
        holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
        holder.tv_goodscode = (TextView) convertView.findViewById(R.id.tv_goodscode);
        holder.tv_onlycode = (TextView) convertView.findViewById(R.id.tv_onlycode);
        holder.tv_GoodsBrand = (TextView) convertView.findViewById(R.id.tv_GoodsBrand);
        holder.tv_GoodsKind = (TextView) convertView.findViewById(R.id.tv_GoodsKind);
        holder.tv_GoodsVariety = (TextView) convertView.findViewById(R.id.tv_GoodsVariety);
        holder.tv_GoodsSeries = (TextView) convertView.findViewById(R.id.tv_GoodsSeries);
        holder.tv_GoodsGrade = (TextView) convertView.findViewById(R.id.tv_GoodsGrade);
        holder.tv_colornumber = (TextView) convertView.findViewById(R.id.tv_colornumber);
        holder.tv_GoodsWarehouse = (TextView) convertView.findViewById(R.id.tv_GoodsWarehouse);
        holder.tv_Quantity = (TextView) convertView.findViewById(R.id.tv_Quantity);//台数
        holder.tv_Price = (TextView) convertView.findViewById(R.id.tv_Price);//单价
        holder.tv_Amount = (TextView) convertView.findViewById(R.id.tv_Amount);//货款金额

        holder.tv_code.setText(bean.getInvoiceNO());
        holder.tv_state.setText(bean.getDocType());
        holder.tv_goodscode.setText(bean.getGoodsCode());
        holder.tv_onlycode.setText(bean.getGoodsOnlyCode());
        holder.tv_GoodsBrand.setText(bean.getGoodsBrand());
        holder.tv_GoodsKind.setText(bean.getGoodsKind());
        holder.tv_GoodsVariety.setText(bean.getGoodsVariety());
        holder.tv_GoodsSeries.setText(bean.getGoodsSeries());
        holder.tv_GoodsGrade.setText(bean.getGoodsGrade());
        holder.tv_colornumber.setText(bean.getGoodsColorNumber());
        holder.tv_GoodsWarehouse.setText(bean.getGoodsWarehouse());
        holder.tv_Quantity.setText(bean.getQuantity());
        // Only the two money fields, price and amount, pass through CostUtils.stringSpilt;
        // quantity and the other fields are set exactly as the bean returns them.
        holder.tv_Price.setText(CostUtils.stringSpilt(bean.getPrice()));
        holder.tv_Amount.setText(CostUtils.stringSpilt(bean.getAmount()));

        return convertView;
    }


    class ViewHolder {
        public TextView tv_code, tv_state, tv_goodscode, tv_onlycode, tv_GoodsBrand, tv_GoodsKind,tv_GoodsVariety
                , tv_GoodsSeries,tv_GoodsGrade,tv_colornumber,tv_GoodsWarehouse,tv_Quantity,tv_Price,tv_Amount;
    }
}
