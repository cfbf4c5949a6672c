/*
 * Lists delivery receipts, one per row, each with a revoke button. handleItem fills the receipt
 * number, arrangement number, date, customer, delivery number and state from mData. It sets the
 * button's label and background from recReceiptType. Taps on a row and on the revoke button go to
 * the onRevokeClick callback. setClick must be called before any tap, because both listeners call
 * the callback directly.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.DeliveryReceiptInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 送货任务单_签收Fragment适配器
 *
 */
public class DeliveryRequirementReceiptAdapter extends
        IBossBaseAdapter<DeliveryReceiptInfo> {
    /**
     * This holds the callback for row and revoke taps. It stays null until setClick is called.
     */
    private onRevokeClick click;

    public interface onRevokeClick {
        /**
         * Receives the position of the row whose content area was tapped.
         */
        void onItemClick(int position);

        /**
         * Receives the tapped record. It is called only when recReceiptType is not "true".
         */
        void clickRevoke(DeliveryReceiptInfo item);
    }

    public void setClick(onRevokeClick click) {
        this.click = click;
    }

    public DeliveryRequirementReceiptAdapter(Context context) {
        super(context);
    }

    /**
     * Parses and reformats as yyyy-MM-dd, dropping any time part. The input must not be null.
     * Empty input returns "". If parsing fails, the text is shown as it came.
     */
    private String FormatDate(String datestring) {
        String returnDate = "";
        if (!datestring.equals("")) {
            // The parsed date replaces this placeholder. A parse failure returns the raw text
            // before the placeholder is used.
            Date parsedDate = new Date();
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

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.adapter_delivery_requirement_receipt_item;
    }

    @Override
    public void handleItem(int itemViewType, final int position, final DeliveryReceiptInfo item,
            ViewHolder holder, boolean isRecycle) {
        TextView tvReceiptNo = holder.get(R.id.tv_receiptno);// 回执单号
        TextView tvReceiptDate = holder.get(R.id.tv_receiptdate);// 收货日期
        TextView tvReceiptName = holder.get(R.id.tv_receiptname);// 客户名称
        TextView tvReceiptCode = holder.get(R.id.tv_receiptcode);// 送货单号
        TextView tvReceiptState = holder.get(R.id.tv_receiptstate);// 回执状态类型
        TextView btnRevoke = holder.get(R.id.btn_revoke);// 撤销回执单
        LinearLayout content = holder.get(R.id.content);
        TextView tvType = holder.get(R.id.tv_type);
        // The listeners are set again on each bind and capture the final position and item, so a
        // recycled view reports the row it now shows.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onItemClick(position);
            }
        });
        btnRevoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The comparison is with the exact string "true" and is case-sensitive. For that
                // value the tap does nothing; any other value, "TRUE" included, reaches
                // clickRevoke. A null value throws.
                if (!item.getRecReceiptType().equals("true")) {
                    click.clickRevoke(item);
                }
            }
        });

        // "true" shows 撤销回执 with a gray background, and anything else shows 回执 with a brown one.
        // Both branches set the label and the background, so a recycled row is always reset.
        if (item.getRecReceiptType().equals("true")) {
            tvType.setText("撤销回执");
            btnRevoke.setBackgroundResource(R.drawable.rounder_corners_gray);
        } else {
            tvType.setText("回执");
            btnRevoke.setBackgroundResource(R.drawable.rounded_corners_brown);
        }

        View line = holder.get(R.id.line);// 显示分界线

        // The divider shows only on the first row. It is hidden on every other row so that
        // recycled views do not keep it.
        if (position == 0) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        TextView tvArrangementNo = holder.get(R.id.tv_arrangementNo);// 安排编号
        // The text fields are read through mData.get(position), while the listeners above use the
        // item argument.
        tvReceiptNo.setText(mData.get(position).getRecReceiptNo());
        tvArrangementNo.setText(mData.get(position).getArrangementNo());
        tvReceiptDate.setText(FormatDate(mData.get(position).getReceiptTime()));
        tvReceiptName.setText(mData.get(position).getCustomerName());
        tvReceiptCode.setText(mData.get(position).getDeliveryNo());

        // Receipt type 1 shows 完成 (done) and 2 shows 推迟送安 (delayed). Any other value leaves the
        // state text as it was.
        if (mData.get(position).getReceiptType() == 1) {
            tvReceiptState.setText("完成");
        } else if (mData.get(position).getReceiptType() == 2) {
            tvReceiptState.setText("推迟送安");
        }
    }

}
