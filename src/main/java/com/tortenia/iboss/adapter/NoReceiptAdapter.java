/*
 * Shows delivery arrangement records as a single-type list on top of IBossBaseAdapter, which
 * supplies the holder and calls handleItem for each row. handleItem fills the row's text, shows
 * the top divider only on the first row, hides the department and staff rows when both names are
 * blank, and wires the phone icon to open the dialer. Delivery dates go through FormatDate so that
 * only the year-month-day part is kept.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.IntelligentNoReceiptInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NoReceiptAdapter extends IBossBaseAdapter<IntelligentNoReceiptInfo> {

    public NoReceiptAdapter(Context context) {
        super(context);
    }

    /**
     * Parses the text as yyyy-MM-dd and formats it back. Because parse reads only the leading part
     * it needs, anything after the date, such as a time, is dropped. An empty string returns
     * empty, and text that does not parse is returned unchanged.
     */
    private String FormatDate(String datestring) {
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
        // There is a single view type; getItemLayoutId ignores its argument and returns the same
        // layout.
        return 0;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.activity_noreceipt_item;
    }

    @Override
    public void handleItem(int itemViewType, final int position, final IntelligentNoReceiptInfo item, ViewHolder holder, boolean isRecycle) {
        TextView tvArrangementNo = holder.get(R.id.tv_arrangementNo);
        TextView tvDeliveryNo = holder.get(R.id.tv_receiptsaleno);
        TextView tvAccountDate = holder.get(R.id.tv_noreceiptdate);
        TextView tvCustomerName = holder.get(R.id.tv_noreceiptname);
        TextView tvTelephone = holder.get(R.id.tv_noreceipttelephone);
        TextView tvDeliveryAddress = holder.get(R.id.tv_noreceiptaddress);
        TextView tvTruckName = holder.get(R.id.tv_receiptTruckName);
        TextView tvDepartement = holder.get(R.id.tv_department);
        TextView tvStaff = holder.get(R.id.tv_staff);
        LinearLayout llDepartment = holder.get(R.id.ll_department);
        LinearLayout llStaff = holder.get(R.id.ll_staff);
        ImageView tvTel = holder.get(R.id.icon_tel);
        View line = holder.get(R.id.line);

        // Rows are recycled, so the else branch is needed to hide the divider again when a view
        // moves away from the first row.
        if (position == 0) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        final IntelligentNoReceiptInfo info = mData.get(position);
        tvArrangementNo.setText(info.getArrangementNo());
        tvDeliveryNo.setText(info.getDeliveryNo());
        tvAccountDate.setText(FormatDate(info.getDeliveryDate()));
        tvCustomerName.setText(info.getCustomerName());
        tvTelephone.setText(info.getTelephone());
        tvDeliveryAddress.setText(info.getDeliveryAddress());
        tvTruckName.setText(info.getTruckName());
        String organizationName = info.getOrganizationName();
        String staffName = info.getStaffName();
        // Both rows are hidden only when both names are empty; if either name is present, both
        // rows are shown and the empty one stays blank.
        if (TextUtils.isEmpty(organizationName) && TextUtils.isEmpty(staffName)) {
            llDepartment.setVisibility(View.GONE);
            llStaff.setVisibility(View.GONE);
        } else {
            llDepartment.setVisibility(View.VISIBLE);
            llStaff.setVisibility(View.VISIBLE);
            tvDepartement.setText(organizationName);
            tvStaff.setText(staffName);
        }
        tvTel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The new task flag lets this start from a context that is not an Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.getTelephone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }
}
