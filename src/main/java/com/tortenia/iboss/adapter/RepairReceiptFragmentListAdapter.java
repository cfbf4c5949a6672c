/*
 * Binds repair receipt records to list rows through a base adapter that supplies the data list and
 * a view holder. One row layout is used for every position. Each row's text views are filled from
 * the record at its position, the receipt time is cut to a year-month-day string, and the numeric
 * receipt type is shown as one of two labels.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.RepairRceiptListInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 维修单Fragment列表的适配器
 */

public class RepairReceiptFragmentListAdapter extends IBossBaseAdapter<RepairRceiptListInfo> {

    public RepairReceiptFragmentListAdapter(Context context) {
        super(context);
    }

    /**
     * Parses the value with a year-month-day pattern and formats it back, so a value that starts
     * with a date followed by a time of day comes back as the date part only. An empty value gives
     * an empty string. A value that cannot be parsed has its stack trace printed and is returned
     * unchanged. The value must not be null, because equals is called on it.
     */
    private String FormatDate(String datestring)
    {
        String ReturnDate="";
        if(!datestring.equals(""))
        {
            Date EstimateDealDate=new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                EstimateDealDate=format.parse(datestring);
            } catch (ParseException e) {
                e.printStackTrace();
                return datestring;
            }
            ReturnDate=format.format(EstimateDealDate);
        }

        return  ReturnDate;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, so every position reports type 0 and getItemLayoutId ignores
        // its argument.
        return 0;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.repair_receipt_list_item;
    }

    @Override
    public void handleItem(int itemViewType, final int position, final RepairRceiptListInfo item, ViewHolder holder, boolean isRecycle) {
        TextView address ;
        TextView telephone ;
        TextView receiptno ;
        TextView _ArrangementNo;
        TextView receiptcode ;
        TextView receiptname ;
        TextView receiptdate ;
        TextView servicename ;
        TextView receiptstate ;
        View line ;
        address = (TextView) holder.get(R.id.tv_address);
        telephone = (TextView) holder.get(R.id.tv_telephone);
        receiptno = (TextView) holder.get(R.id.tv_repair_receipt_list_item_receiptno);
        _ArrangementNo = (TextView) holder.get(R.id.tv_repair_receipt_list_item_arrangementNo);
        receiptcode = (TextView) holder.get(R.id.tv_repair_receipt_list_item_receiptcode);
        receiptname = (TextView) holder.get(R.id.tv_repair_receipt_list_item_receiptname);
        receiptdate = (TextView) holder.get(R.id.tv_repair_receipt_list_item_receiptdate);
        servicename = (TextView) holder.get(R.id.tv_repair_receipt_list_item_service_name);
        receiptstate = (TextView) holder.get(R.id.tv_repair_receipt_list_item_receiptstate);
        line = holder.get(R.id.v_repair_receipt_list_item_line);
        // The divider view is shown only on the first row and hidden on all others.
        if(position==0){
            line.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
        }
        // Fields are read from mData at this position rather than from the item parameter.
        address.setText(mData.get(position).getAddress());
        receiptno.setText(mData.get(position).getReceiptNo());
        _ArrangementNo.setText(mData.get(position).getArrangementNo());
        receiptdate.setText(FormatDate(mData.get(position).getReceiptTime()));
        receiptname.setText(mData.get(position).getCustomerName());
        receiptcode.setText(mData.get(position).getRepairNo());
        servicename.setText(mData.get(position).getServiceStaffName());
        telephone.setText(mData.get(position).getTelephone());
        // Type 0 shows the reschedule label and type 1 the completed label. Any other value clears
        // the text, so no earlier label stays on the view.
        if(mData.get(position).getRecReceiptType()==0)
        {
            receiptstate.setText("再安排");
        }
        else if (mData.get(position).getRecReceiptType()==1)
        {
            receiptstate.setText("完成");
        }
        else
        {
            receiptstate.setText("");
        }

    }
}
