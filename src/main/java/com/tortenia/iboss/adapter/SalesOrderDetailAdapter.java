/*
 * Binds each SalesOrderDetailBean to an item_salesorder_detail row. The row holds the document
 * fields (function type, invoice number, creator, result, suggestion, time, organization, staff,
 * status), the customer, and the goods line with its codes, attributes, warehouse and position,
 * measures, discount, supplier and remarks. getView reuses a recycled row with its tagged
 * ViewHolder when given one, looks up the thirty-two TextViews again, and fills each from the bean
 * at the position. Every value is shown as the bean returns it, except the acreage, which goes
 * through BigDecimal.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.SalesOrderDetailBean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 *@描述     销售取单明细adapter
 */

public class SalesOrderDetailAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SalesOrderDetailBean> list;
    /**
     * Shared holder slot, reassigned on each getView call to the holder of the row being bound.
     */
    ViewHolder holder = null;

    public SalesOrderDetailAdapter(ArrayList<SalesOrderDetailBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is reported as having no rows, so nothing is shown.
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
        // Only a new row gets a new ViewHolder stored as its tag; a recycled row already carries
        // one from an earlier bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_salesorder_detail, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These lookups run on every bind, for new and recycled rows alike, so the holder always
        // points at views inside the current convertView.
        holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
        holder.tv_InvoiceNo = (TextView) convertView.findViewById(R.id.tv_InvoiceNo);
        holder.tv_CreateUser = (TextView) convertView.findViewById(R.id.tv_CreateUser);
        holder.tv_ResultName = (TextView) convertView.findViewById(R.id.tv_ResultName);
        holder.tv_Suggestion = (TextView) convertView.findViewById(R.id.tv_Suggestion);
        holder.tv_CreateTime = (TextView) convertView.findViewById(R.id.tv_CreateTime);
        holder.tv_OrganizationName = (TextView) convertView.findViewById(R.id.tv_OrganizationName);
        holder.tv_StaffName = (TextView) convertView.findViewById(R.id.tv_StaffName);
        holder.tv_InvoiceStatusName = (TextView) convertView.findViewById(R.id.tv_InvoiceStatusName);
        holder.tv_CustomerName = (TextView) convertView.findViewById(R.id.tv_CustomerName);
        holder.tv_CustomerCode = (TextView) convertView.findViewById(R.id.tv_CustomerCode);
        holder.tv_goods_code = (TextView) convertView.findViewById(R.id.tv_goods_code);
        holder.tv_onlycode = (TextView) convertView.findViewById(R.id.tv_onlycode);
        holder.tv_GoodsName = (TextView) convertView.findViewById(R.id.tv_GoodsName);
        holder.tv_brandname = (TextView) convertView.findViewById(R.id.tv_brandname);
        holder.tv_kindname = (TextView) convertView.findViewById(R.id.tv_kindname);
        holder.tv_seriesname = (TextView) convertView.findViewById(R.id.tv_seriesname);
        holder.tv_specification = (TextView) convertView.findViewById(R.id.tv_specification);
        holder.tv_UnitName = (TextView) convertView.findViewById(R.id.tv_UnitName);
        holder.tv_gradename = (TextView) convertView.findViewById(R.id.tv_gradename);
        holder.tv_colornumber = (TextView) convertView.findViewById(R.id.tv_colornumber);
        holder.tv_warehousecode = (TextView) convertView.findViewById(R.id.tv_warehousecode);
        holder.tv_warehousename = (TextView) convertView.findViewById(R.id.tv_warehousename);
        holder.tv_sositionnumber = (TextView) convertView.findViewById(R.id.tv_sositionnumber);
        holder.tv_Weight = (TextView) convertView.findViewById(R.id.tv_Weight);
        holder.tv_Amount = (TextView) convertView.findViewById(R.id.tv_Amount);
        holder.tv_Acreage = (TextView) convertView.findViewById(R.id.tv_Acreage);
        holder.tv_Package = (TextView) convertView.findViewById(R.id.tv_Package);
        holder.tv_Discount = (TextView) convertView.findViewById(R.id.tv_Discount);
        holder.tv_SupplierName = (TextView) convertView.findViewById(R.id.tv_SupplierName);
        holder.tv_ExpandAttribute = (TextView) convertView.findViewById(R.id.tv_ExpandAttribute);
        holder.tv_GoodsRemarks = (TextView) convertView.findViewById(R.id.tv_GoodsRemarks);


        // The bean is read once after the lookups and serves every setText call below.
        SalesOrderDetailBean bean = list.get(position);

        holder.tv_type.setText(bean.getSalesFunctionTypeName());
        holder.tv_InvoiceNo.setText(bean.getInvoiceNo());
        holder.tv_CreateUser.setText(bean.getCreateUser());
        holder.tv_ResultName.setText(bean.getResult());
        holder.tv_Suggestion.setText(bean.getSuggestion());
        holder.tv_CreateTime.setText(bean.getCreateTime());
        holder.tv_OrganizationName.setText(bean.getOrganizationName());
        holder.tv_StaffName.setText(bean.getStaffName());
        holder.tv_InvoiceStatusName.setText(bean.getInvoiceStatusName());
        // After the document fields come the customer name and code, then the goods' codes, name
        // and classification.
        holder.tv_CustomerName.setText(bean.getCustomerName());
        holder.tv_CustomerCode.setText(bean.getCustomerCode());
        holder.tv_goods_code.setText(bean.getCode());
        holder.tv_onlycode.setText(bean.getOnlyCode());
        holder.tv_GoodsName.setText(bean.getGoodsName());
        holder.tv_brandname.setText(bean.getBrandName());
        holder.tv_kindname.setText(bean.getKindName());
        holder.tv_seriesname.setText(bean.getSeriesName());
        holder.tv_specification.setText(bean.getSpecification());
        holder.tv_UnitName.setText(bean.getUnitName());
        holder.tv_gradename.setText(bean.getGradeName());
        holder.tv_colornumber.setText(bean.getColorNumber());
        // Warehouse code, warehouse name and storage position number come from three separate
        // getters and fill three separate views.
        holder.tv_warehousecode.setText(bean.getWarehouseCode());
        holder.tv_warehousename.setText(bean.getWarehouseName());
        holder.tv_sositionnumber.setText(bean.getPositionNumber());
        holder.tv_Weight.setText(bean.getWeight());
        holder.tv_Amount.setText(bean.getAmount());
        // The acreage passes through java.math.BigDecimal so that toPlainString prints it without
        // an exponent; a value held as 1E+3 is shown as 1000. The BigDecimal constructor throws a
        // NumberFormatException when the value is not a finite number, which stops this row from
        // binding.
        java.math.BigDecimal bd = new java.math.BigDecimal(bean.getAcreage());
        holder.tv_Acreage.setText(bd.toPlainString());
        holder.tv_Package.setText(bean.getPackage());
        holder.tv_Discount.setText(bean.getDiscount());
        holder.tv_SupplierName.setText(bean.getSupplierName());
        holder.tv_ExpandAttribute.setText(bean.getExpandAttribute());
        holder.tv_GoodsRemarks.setText(bean.getGoodsRemarks());

        // The same convertView, now filled, is returned whether it was newly inflated or recycled.
        return convertView;
    }


    /**
     * Groups the row's thirty-two TextViews in three declarations: document fields, then customer
     * and goods identity, then goods details, warehouse, measures and remarks.
     */
    class ViewHolder {
        public TextView tv_type, tv_InvoiceNo, tv_CreateUser, tv_ResultName, tv_Suggestion, tv_CreateTime,
                tv_OrganizationName, tv_StaffName, tv_InvoiceStatusName;
        public TextView tv_CustomerName, tv_CustomerCode, tv_goods_code, tv_onlycode, tv_GoodsName, tv_brandname, tv_kindname;
        public TextView tv_seriesname, tv_specification, tv_UnitName, tv_gradename, tv_colornumber, tv_warehousecode,
                tv_warehousename, tv_sositionnumber, tv_Weight, tv_Amount, tv_Acreage, tv_Package, tv_Discount, tv_SupplierName,
                tv_ExpandAttribute, tv_GoodsRemarks;
    }
}
