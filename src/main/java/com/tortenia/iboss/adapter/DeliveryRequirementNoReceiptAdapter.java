/*
 * Lists delivery arrangements that are not yet signed for, one per row, and lets the user dial
 * each customer. handleItem reads the record from mData, fills the text views, turns the delivery
 * date into a date-only string through FormatDate, shows the divider only on the first row, and
 * gives the phone icon a listener that opens the dialer.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.IntelligentNoReceiptInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 配送管理_签收Fragment适配器
 *
 */
public class DeliveryRequirementNoReceiptAdapter extends
        IBossBaseAdapter<IntelligentNoReceiptInfo> {
    public DeliveryRequirementNoReceiptAdapter(Context context) {
        super(context);
    }

    /**
     * Parses and reformats as yyyy-MM-dd, so any text after the date part is dropped. The input
     * must not be null. Empty input returns "". If parsing fails, the text is shown as it came.
     */
    private String FormatDate(String datestring) {
        String returnDate = "";
        if (!datestring.equals("")) {
            // This placeholder is replaced when parsing succeeds. On failure the method returns
            // early, so the placeholder is never formatted.
            Date parsedDate = new Date();
            // A new formatter is made on each call. Parse and format use the same default time
            // zone, so the round trip keeps the same calendar day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");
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

    /**
     * There is only one row type, so every position maps to the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.adapter_delivery_requirement_no_receipt_item;
    }

    @Override
    public void handleItem(int itemViewType, int position, final IntelligentNoReceiptInfo item, ViewHolder holder,
            boolean isRecycle) {
        TextView tvArrangementNo = holder.get(R.id.tv_arrangementNo);//安排编号
        TextView tvDeliveryNo = holder.get(R.id.tv_receiptsaleno);//送货单号
        TextView tvAccountDate = holder.get(R.id.tv_noreceiptdate);//送货日期
        TextView tvCustomerName = holder.get(R.id.tv_noreceiptname);//客户名称
        TextView tvTelephone = holder.get(R.id.tv_noreceipttelephone);//客户电话
        TextView tvDeliveryAddress = holder.get(R.id.tv_noreceiptaddress);//送货地址
        TextView tvServiceStaffName = holder.get(R.id.tv_servicestaffname);//业务员名称
        TextView tvTruckName = holder.get(R.id.tv_truckname);//车辆名称
        ImageView tvTel = holder.get(R.id.icon_tel);//拨打电话
        View line = holder.get(R.id.line);//线条

        // The divider shows only above the first row. The else branch sets GONE on purpose,
        // because a view recycled from position 0 would otherwise keep it visible.
        if (position == 0) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        final IntelligentNoReceiptInfo info = mData.get(position);
        tvArrangementNo.setText(info.getArrangementNo());
        tvServiceStaffName.setText(info.getServiceStaffName());
        tvDeliveryNo.setText(info.getDeliveryNo());
        tvAccountDate.setText(FormatDate(info.getDeliveryDate()));
        tvCustomerName.setText(info.getCustomerName());
        tvTelephone.setText(info.getTelephone());
        tvDeliveryAddress.setText(info.getDeliveryAddress());
        tvTruckName.setText(info.getTruckName());
        // A new listener is set on each bind and captures this row's final info, so a recycled
        // view dials the number of the row it now shows.
        tvTel.setOnClickListener(new View.OnClickListener() {//调用智能手机打电话功能

            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                // Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + info.getTelephone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

}
