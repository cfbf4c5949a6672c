/*
 * Binds each sale order to a list row: it shows text fields and four money amounts, and sends taps
 * on the row and its two buttons to a caller-supplied callback. The host creates the adapter,
 * calls setOnClickListener, and then handleItem fills each row. Each handler reads its values when
 * it is tapped, from the order captured at bind time. Only ids, status, check flag and
 * organization code go back to the caller; formatting stays here.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.SaleOrderDetail;

import java.text.DecimalFormat;

public class SalesOrderListAdapter extends IBossBaseAdapter<SaleOrderDetail> {

    /**
     * Has to be set through setOnClickListener before any row or button can be tapped, because all
     * three click handlers call it directly.
     */
    private onClickListener onClickListener;

    /**
     * Always prints exactly two fraction digits; for example 12.5 becomes "12.50" and 3 becomes
     * "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public SalesOrderListAdapter(Context context) {
        super(context);
    }

    public void setOnClickListener(com.tortenia.iboss.adapter.SalesOrderListAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every row inflates the same layout returned below.
        return 0;
    }

    @Override
    public int getItemLayoutId(int getItemViewType) {
        return R.layout.adapter_sales_order_list_item;
    }

    @Override
    public void handleItem(int itemViewType, int position, SaleOrderDetail item, ViewHolder holder, boolean isRecycle) {
        LinearLayout llParent = holder.get(R.id.llParent);
        TextView tvOrderNo = holder.get(R.id.tv_order_no);
        TextView tvSalesMan = holder.get(R.id.tv_salesman);
        TextView tvCustomerName = holder.get(R.id.tv_customer_name);
        TextView tvAddress = holder.get(R.id.tv_address);
        TextView tv_channel = holder.get(R.id.tv_channel);
        TextView tvDepartement = holder.get(R.id.tv_department);
        TextView tvGoodsAmount = holder.get(R.id.tv_goods_amount);
        TextView tvMarkedPriceAmount = holder.get(R.id.tv_marked_price_amount);
        TextView tvTotalAmount = holder.get(R.id.tv_total_amount);
        TextView tvTotalEarnestAmount = holder.get(R.id.tv_total_earnest_amount);
        Button btnOccupy = holder.get(R.id.btn_occupy);
        Button btnReleaseOccupy = holder.get(R.id.btn_release_occupy);
        // The row is read from mData by position. It is a final local so the three anonymous
        // handlers below can capture this exact order.
        final SaleOrderDetail salesOrderDetail = mData.get(position);
        tvOrderNo.setText(salesOrderDetail.getInvoiceNo());
        tvSalesMan.setText(salesOrderDetail.getStaffName());
        tvCustomerName.setText(salesOrderDetail.getCustomerName());
        tvAddress.setText(salesOrderDetail.getCustomerAddress());
        tv_channel.setText(salesOrderDetail.getChannelName());
        tvDepartement.setText(salesOrderDetail.getOrganizationName());
        // All four amounts pass through df, so they line up with the same two-decimal style.
        tvGoodsAmount.setText(df.format(salesOrderDetail.getGoodsAmount()));
        tvMarkedPriceAmount.setText(df.format(salesOrderDetail.getMarkedPriceAmount()));
        tvTotalAmount.setText(df.format(salesOrderDetail.getTotalAmount()));
        tvTotalEarnestAmount.setText(df.format(salesOrderDetail.getTotalEarnestAmount()));
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int orderId = salesOrderDetail.getInvoiceId();
                int status = salesOrderDetail.getStatus();
                // The id is turned into a String for this callback, so invoice 1024 is sent as
                // "1024".
                onClickListener.goGoodsDetail(orderId + "", status);
            }
        });
        btnOccupy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int orderId = salesOrderDetail.getInvoiceId();
                int status = salesOrderDetail.getStatus();
                boolean checkFlag = salesOrderDetail.isCheckFlag();
                String organizationCode = salesOrderDetail.getOrganizationCode();
                // Occupying needs more context than releasing: status, the check flag and the
                // organization code go along with the id.
                onClickListener.goOccupy(orderId, status, checkFlag, organizationCode);
            }
        });
        btnReleaseOccupy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int orderId = salesOrderDetail.getInvoiceId();
                onClickListener.goReleaseOccupy(orderId);
            }
        });
    }

    /**
     * The callback the host implements. Invoice ids are ints for the two button actions but a
     * String for the detail action.
     */
    public interface onClickListener {
        void goOccupy(int invoiceId, int status, boolean checkFlag, String organizationCode);

        void goReleaseOccupy(int invoiceId);

        void goGoodsDetail(String invoiceId, int status);
    }
}
