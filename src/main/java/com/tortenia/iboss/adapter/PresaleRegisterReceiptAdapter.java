/*
 * Fills each row of the pre-sale registration receipt list from a PresaleRegisterReceiptInfo held
 * in the base adapter's mData. IBossBaseAdapter takes the row layout from getItemLayoutId and then
 * calls handleItem with a holder that finds views by id. handleItem copies the record's text and
 * formats the receipt time with FormatDate. It also shows the divider only on the first row and
 * turns the status code into a label.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.PresaleRegisterReceiptInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PresaleRegisterReceiptAdapter extends IBossBaseAdapter<PresaleRegisterReceiptInfo> {

    public PresaleRegisterReceiptAdapter(Context context) {
        super(context);
    }

    /**
     * An empty string stays empty. Otherwise the value is parsed as yyyy-MM-dd and formatted back,
     * which drops any time after the day, and a value that doesn't parse is returned as given. A
     * null value would throw at equals.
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
        // Only one row type exists, so every row uses the same layout.
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.activity_receipt_presal_register_item;
    }

    @Override
    public void handleItem(int itemViewType, int position, PresaleRegisterReceiptInfo item, ViewHolder holder, boolean isRecycle) {
        final View line = holder.get(R.id.line);  //分割线
        final TextView tvReceiptDate = (TextView) holder.get(R.id.tv_receiptdate); // 日期
        final TextView tvReceiptName = (TextView) holder.get(R.id.tv_receiptname); // 客户名称
        final TextView tvReceiptNo = (TextView) holder.get(R.id.tv_receiptno); // 接待单号
        final TextView tvReceiptState = (TextView) holder.get(R.id.tv_receiptstate); // 接待状态
        final TextView tvRegisterNo = (TextView) holder.get(R.id.tv_registerNo); // 近单号
        final TextView tvArrangementNo = (TextView) holder.get(R.id.tv_arrangementNo); // 安排单号
        final TextView tvTelephone = (TextView) holder.get(R.id.tv_telephone); // 电话
        final TextView tvAddressTextView = (TextView) holder.get(R.id.tv_address); // 地址

        // Row data is read from mData at this position.
        PresaleRegisterReceiptInfo info = mData.get(position);
        tvTelephone.setText(info.getTelephone());
        tvAddressTextView.setText(info.getAddress());
        tvReceiptDate.setText(FormatDate(info.getReceiptTime()));
        // Set in both branches because the holder can be reused from another position.
        if(position == 0){
            line.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
        }
        tvReceiptName.setText(info.getCustomerName());
        tvReceiptNo.setText(info.getRecReceiptNo());
        tvRegisterNo.setText(info.getPresaleRegisterNo());
        tvArrangementNo.setText(info.getArrangementNo());
        // Status "1" shows as completed and "0" as arranged again. Any other value clears the
        // status text.
        if ("1".equals(info.getReceiptStatus())) {
            tvReceiptState.setText("完成");
        } else if ("0".equals(info.getReceiptStatus())) {
            tvReceiptState.setText("再次安排");
        } else {
            tvReceiptState.setText("");
        }
    }
}
