/*
 * Binds each OrderModel to the order_adapter_item layout and sends taps on its five action views
 * to one listener that the host supplies. handleItem fills the text fields from mData at the given
 * position and colours the status label. It then formats the date, goods count and amounts, wires
 * the click handlers, and last enables or greys out the edit and correct buttons according to the
 * numeric status. There is one view type, so every row uses the same layout. setOnClickListener
 * must be called before any row is tapped, because each handler calls the stored listener
 * directly.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.OrderModel;

public class OrderListAdapter extends IBossBaseAdapter<OrderModel> {

    /**
     * Callbacks for the row actions; each receives the adapter position of the row whose view was
     * tapped, so the host looks up the order itself.
     */
    public interface onClickListener {

        void goDigitalInvoice(int position);

        void goCorrect(int position);

        void goEdit(int position);

        void goDetail(int position);

        void goPhoto(int position);
    }

    /**
     * One listener shared by all rows; the click handlers read this field when the click happens,
     * so replacing it also affects rows that are already bound.
     */
    private onClickListener onClickListener;

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OrderListAdapter(Context context) {
        super(context);
    }

    /**
     * Always 0, so every row gets the single layout returned by getItemLayoutId.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.order_adapter_item;
    }

    /**
     * isRecycle is not consulted: every text, colour, listener and enabled state is set again on
     * each call, so a reused row keeps nothing from the order it showed before.
     */
    @Override
    public void handleItem(
            int itemViewType,
            final int position,
            OrderModel item,
            IBossBaseAdapter.ViewHolder holder,
            boolean isRecycle) {

        TextView tvCode = holder.get(R.id.tv_code);
        tvCode.setText(mData.get(position).getOrderNo());

        TextView tvState = holder.get(R.id.tv_state);
        tvState.setText(mData.get(position).getInvoiceStatusName());

        // Only the exact hard-coded status name turns the label red; any other name resets it to
        // black, which matters when a row view is reused for another order.
        if (item.getInvoiceStatusName().equals("冲正")) {
            tvState.setTextColor(Color.RED);
        } else {
            tvState.setTextColor(Color.BLACK);
        }

        TextView tvCustomerName = holder.get(R.id.tv_customer_name);
        tvCustomerName.setText(mData.get(position).getCustomerName());

        TextView tvTelephone = holder.get(R.id.tv_telephone);
        tvTelephone.setText(mData.get(position).getTelephone());

        TextView tvCustomerCode = holder.get(R.id.tv_customer_code);
        tvCustomerCode.setText(mData.get(position).getCustomerCode());

        TextView tvChannel = holder.get(R.id.tv_channel);
        tvChannel.setText(mData.get(position).getChannelName());

        TextView tvBusinessDepartment = holder.get(R.id.tv_business_department);
        tvBusinessDepartment.setText(mData.get(position).getOrganizationName());

        TextView tvSalesman = holder.get(R.id.tv_salesman);
        tvSalesman.setText(mData.get(position).getStaffName());

        TextView tvCreator = holder.get(R.id.tv_creator);
        tvCreator.setText(mData.get(position).getCreateUser());

        TextView tvTime = holder.get(R.id.tv_time);
        // Shows only the first ten characters of the account date and drops anything after them,
        // so a non-empty value must have at least ten characters; TextUtils.isEmpty sends both
        // null and empty values to the blank branch.
        if (!TextUtils.isEmpty(mData.get(position).getAccountDate())) {
            tvTime.setText(mData.get(position).getAccountDate().substring(0, 10));
        } else {
            tvTime.setText("");
        }

        TextView tvAddress = holder.get(R.id.tv_address);
        tvAddress.setText(mData.get(position).getAddress());

        TextView tvDetail = holder.get(R.id.tv_detail);

        TextView tvGoodsNumber = holder.get(R.id.tv_goods_number);
        // An empty count shows zero goods; otherwise the raw count string is placed unchanged
        // between the prefix and the suffix.
        if (mData.get(position).getGoodsCount().equals("")) {
            tvGoodsNumber.setText("共0件商品");
        } else {
            tvGoodsNumber.setText("共" + mData.get(position).getGoodsCount() + "件商品");
        }


        TextView tvEposit = holder.get(R.id.tv_eposit);
        // The earnest amount is appended exactly as the model returns it, with none of the
        // two-decimal formatting used for the total below.
        tvEposit.setText("定金:￥" + mData.get(position).getEarnestAmount());

        TextView tvTotalAmount = holder.get(R.id.tv_total_amount);
        // Parses the goods amount as a double and prints it with two decimals, e.g. "12.5" becomes
        // 12.50; a non-numeric string makes Double.valueOf throw, and String.format without a
        // locale uses the default one for the decimal separator.
        tvTotalAmount.setText("货物总额:￥" + String.format("%.2f", Double.valueOf(mData.get(position).getGoodsAmount())));

        TextView tvCorrect = holder.get(R.id.tv_correct);

        TextView tvDigitalInvoice = holder.get(R.id.tv_digital_document);

        TextView tvPhoto = holder.get(R.id.tv_photo);

        // Each handler captures this call's position, and all five handlers are set again on every
        // bind, so a reused view reports the row it now shows.
        tvDigitalInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.goDigitalInvoice(position);
            }
        });

        tvCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.goCorrect(position);
            }
        });

        TextView tvEdit = holder.get(R.id.tv_edit);

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.goEdit(position);
            }
        });

        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.goDetail(position);
            }
        });

        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.goPhoto(position);
            }
        });


        // Status 4 and 11 enable both edit and correct; 5, 7 and 10 enable edit only; any other
        // code disables both. For example, status 7 gives a black edit button and a grey, disabled
        // correct button.
        switch (mData.get(position).getStatus()) {
            case 4:
                setEditEnabled(tvEdit, true);
                setEnabled(tvCorrect, true);
                break;
            case 5:
                setEditEnabled(tvEdit, true);
                setEnabled(tvCorrect, false);
                break;
            case 7:
                setEditEnabled(tvEdit, true);
                setEnabled(tvCorrect, false);
                break;
            case 10:
                setEditEnabled(tvEdit, true);
                setEnabled(tvCorrect, false);
                break;
            case 11:
                setEnabled(tvCorrect, true);
                setEditEnabled(tvEdit, true);
                break;
            default:
                setEditEnabled(tvEdit, false);
                setEnabled(tvCorrect, false);
                break;
        }

    }

    /**
     * Enabled gives red text on the red rounded background, disabled gives light grey text on the
     * grey one; a disabled view does not call the click listener set in handleItem.
     */
    private void setEnabled(TextView textView, boolean enable) {
        if (enable) {
            textView.setTextColor(Color.RED);
            textView.setBackgroundResource(R.drawable.btn_red_corner_shape);
        } else {
            textView.setTextColor(Color.parseColor("#EBEBEB"));
            textView.setBackgroundResource(R.drawable.btn_gray_corner_shape);
        }
        textView.setEnabled(enable);
    }

    /**
     * Same as setEnabled except that the enabled look is black text on the black rounded
     * background; it is used only for the edit button.
     */
    private void setEditEnabled(TextView textView, boolean enable) {
        if (enable) {
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.drawable.btn_black_corner_shape);
        } else {
            textView.setTextColor(Color.parseColor("#EBEBEB"));
            textView.setBackgroundResource(R.drawable.btn_gray_corner_shape);
        }
        textView.setEnabled(enable);
    }

}
