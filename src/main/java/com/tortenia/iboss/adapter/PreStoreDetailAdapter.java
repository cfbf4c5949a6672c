/*
 * Shows PrestoreDetailInfo records in a list, one row per record, with nine text fields such as
 * account organization, salesman, settlement type, account sum and remarks. getView inflates
 * item_prestore_detail only when no recycled view is given and keeps a ViewHolder in the view's
 * tag. It looks the text views up again on every call and copies the record at that position into
 * them.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.PrestoreDetailInfo;

import java.util.List;

public class PreStoreDetailAdapter extends BaseAdapter {
    private Context context;
    private List<PrestoreDetailInfo> list;
    /**
     * Each getView call reassigns this; it is a scratch field, not per-row state.
     */
    ViewHolder holder = null;

    public PreStoreDetailAdapter(List<PrestoreDetailInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with a null parent means the layout parameters on the layout's root are not
        // applied; the row takes those the list gives it.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_prestore_detail,
                    null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Views are looked up on each call, even for a recycled row, so the holder spares only the
        // creation of a new holder, not the lookups.
        holder.tv_AccountOrganizationCode = (TextView) convertView
                .findViewById(R.id.tv_AccountOrganizationCode);
        holder.tv_AccountOrganizationName = (TextView) convertView
                .findViewById(R.id.tv_AccountOrganizationName);
        holder.tv_Salesman = (TextView) convertView.findViewById(R.id.tv_Salesman);
        holder.tv_OrganizationCode = (TextView) convertView.findViewById(R.id.tv_OrganizationCode);
        holder.tv_OrganizationName = (TextView) convertView.findViewById(R.id.tv_OrganizationName);
        holder.tv_OrganizationFullName = (TextView) convertView
                .findViewById(R.id.tv_OrganizationFullName);
        holder.tv_SettlementTypeName = (TextView) convertView
                .findViewById(R.id.tv_SettlementTypeName);
        holder.tv_AccountSum = (TextView) convertView
                .findViewById(R.id.tv_AccountSum);
        holder.tv_Remarks = (TextView) convertView.findViewById(R.id.tv_Remarks);
        // Every field is overwritten for each position, so a recycled row never shows text from
        // the record it last held.
        holder.tv_AccountOrganizationCode.setText(list.get(position)
                .getAccountOrganizationCode());
        holder.tv_AccountOrganizationName.setText(list.get(position)
                .getAccountOrganizationName());
        holder.tv_Salesman.setText(list.get(position)
                .getSalesman());
        holder.tv_OrganizationCode.setText(list.get(position)
                .getOrganizationCode());
        holder.tv_OrganizationName.setText(list.get(position)
                .getOrganizationName());
        holder.tv_OrganizationFullName.setText(list
                .get(position).getOrganizationFullName());
        holder.tv_SettlementTypeName
                .setText(list.get(position).getSettlementTypeName());
        holder.tv_Remarks.setText(list.get(position).getRemarks());
        holder.tv_AccountSum.setText(list.get(position).getAccountSum());
        return convertView;
    }

    /**
     * Kept in each row view's tag; getView refills its fields before they are used.
     */
    class ViewHolder {
        public TextView tv_AccountOrganizationCode;
        public TextView tv_AccountOrganizationName;
        public TextView tv_Salesman;
        public TextView tv_OrganizationCode;
        public TextView tv_OrganizationName;
        public TextView tv_OrganizationFullName;
        public TextView tv_SettlementTypeName;
        public TextView tv_AccountSum;
        public TextView tv_Remarks;
    }


}
