/*
 * Fills each row of the list of pre-sales that have no receipt yet, taking a PreSaleNoReceiptInfo
 * from the base adapter's mData. IBossBaseAdapter asks getItemLayoutId for the row layout and then
 * calls handleItem with a holder that looks up views by id. handleItem copies the record's fields
 * into those views, shows the divider only above the first row, and passes the date through
 * FormatDate.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.PreSaleNoReceiptInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreSaleNoReceiptAdapter extends IBossBaseAdapter<PreSaleNoReceiptInfo> {
    public PreSaleNoReceiptAdapter(Context context) { super(context);}
    /**
     * Returns an empty string for empty input and otherwise reparses the value as yyyy-MM-dd. Text
     * after the day part is dropped, and text that doesn't parse comes back unchanged. A null
     * argument would throw at equals.
     */
    private String FormatDate(String datestring){
        String returnDate = "";
        if (!datestring.equals("")) {
            Date parsedDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                parsedDate = simpleDateFormat.parse(datestring);
            } catch (ParseException e) {
                e.printStackTrace();
                return datestring;
            }
            returnDate = simpleDateFormat.format(parsedDate);
        }
        return returnDate;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.pre_sale_noreceipt_list;
    }

    @Override
    public void handleItem(int itemViewType, int position, PreSaleNoReceiptInfo item, ViewHolder holder, boolean isRecycle) {
        final TextView tvArrangementNo = (TextView) holder.get(R.id.tv_arrangementno); //安排单号
        final TextView tvPreSaleNo = (TextView) holder.get(R.id.tv_presaleno); //预约单号
        final TextView tvCustomerName = (TextView) holder.get(R.id.tv_customername); //客户名称
        final View line = holder.get(R.id.line);
        final TextView tvPreSaleDate = (TextView) holder.get(R.id.tv_presaledate); //日期
        final TextView tvTelephone = (TextView) holder.get(R.id.tv_telephone); //电话
        final TextView tvAddress = (TextView) holder.get(R.id.tv_address); //地址
        // The else branch matters because a recycled holder may come from row 0 with its divider
        // still visible.
        if(position == 0){
            line.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
        }

        PreSaleNoReceiptInfo info = mData.get(position);
        tvCustomerName.setText(info.getCustomerName());
        tvArrangementNo.setText(info.getArrangementNo());
        tvPreSaleNo.setText(info.getPreSaleNo());
        tvPreSaleDate.setText(FormatDate(info.getPreSaleDate()));
        tvTelephone.setText(info.getTelephone());
        tvAddress.setText(info.getAddress());
    }
}
