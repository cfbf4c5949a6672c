/*
 * Shows each FeeAmountModel as a row with its fee item name, an editable amount and an editable
 * remark. Text typed into either field is copied into the model only when that field loses focus,
 * so the list passed in holds the committed values. Touch listeners record whether the amount or
 * the remark field of a row was touched last, each one clearing the other's index. getView then
 * uses the recorded index to give focus back to that field after the list is redrawn.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.FeeAmountModel;

import java.util.List;

/**
 * 订金金额列表适配器
 *
 */
public class DepositAmountAdapter extends BaseAdapter {

    private Context mContext;
    private List<FeeAmountModel> mList;

    /**
     * Row whose amount field should regain focus, or -1 for none.
     */
    private int mCurrentIndex = -1;
    /**
     * Row whose remark field should regain focus, or -1 for none; each touch listener clears the
     * other index, so a touch leaves at most one of the two set.
     */
    private int mRemarksIndex = -1;
    private int mFlag;
    private static final int DECIMAL_DIGITS = 4;

    public DepositAmountAdapter(Context pContext, List<FeeAmountModel> pList) {
        mContext = pContext;
        mList = pList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        // A new row is inflated on every call and convertView is ignored, so each row's tags match
        // the positions its listeners captured.
        View view = LayoutInflater.from(mContext).inflate(R.layout.deposit_amount_item, null);
        holder.settlementItemTxt = (TextView) view.findViewById(R.id.tv_settlement_item);
        holder.amountEdt = (EditText) view.findViewById(R.id.edt_amount);
        holder.amountEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.amountEdt.setTag(position);

        holder.remarksEdt = (EditText) view.findViewById(R.id.edt_remarks);
        holder.remarksEdt.setTag(position);
        FeeAmountModel model = mList.get(position);

        holder.remarksEdt.setOnFocusChangeListener(new RemarksFocusChangeListener(position, holder.remarksEdt));

        holder.amountEdt.setOnFocusChangeListener(new AmountFocusChangeListener(position, holder.amountEdt));

        holder.amountEdt.setOnTouchListener(new OnEditTextTouched(position));
        holder.remarksEdt.setOnTouchListener(new OnRemarksEditTextTouched(position));

        holder.settlementItemTxt.setText(model.getFeeItemName());
        holder.amountEdt.setText(model.getFeeItemSum());
        holder.remarksEdt.setText(model.getRemarks());
        // Restores focus to the amount field touched last; isEmpty also covers a null sum before
        // its length sets the cursor.
        if (mCurrentIndex != -1 && position == mCurrentIndex) {
            holder.amountEdt.requestFocus();
            if (!TextUtils.isEmpty(model.getFeeItemSum())) {
                holder.amountEdt.setSelection(model.getFeeItemSum().length());
            }
        }
        // Does the same for the remark field touched last.
        if (mRemarksIndex != -1 && position == mRemarksIndex) {
            holder.remarksEdt.requestFocus();
            if (!TextUtils.isEmpty(model.getRemarks())) {
                holder.remarksEdt.setSelection(model.getRemarks().length());
            }

        }
        return view;
    }

    @SuppressWarnings("ClickableViewAccessibility")
    private class OnEditTextTouched implements View.OnTouchListener {
        private int position;

        public OnEditTextTouched(int position) {
            this.position = position;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching the amount field claims the refocus and clears the remark index.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mCurrentIndex = position;
                mRemarksIndex = -1;
            }
            return false;
        }
    }

    @SuppressWarnings("ClickableViewAccessibility")
    private class OnRemarksEditTextTouched implements View.OnTouchListener {
        private int position;

        public OnRemarksEditTextTouched(int position) {
            this.position = position;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching the remark field claims the refocus and clears the amount index.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mRemarksIndex = position;
                mCurrentIndex = -1;
            }
            return false;
        }
    }

    private class RemarksFocusChangeListener implements View.OnFocusChangeListener {
        int position;
        EditText remarksEdt;

        public RemarksFocusChangeListener(int position, EditText remarksEdt) {
            this.position = position;
            this.remarksEdt = remarksEdt;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int index = (Integer) remarksEdt.getTag();
            // On focus loss, the remark text is written into the model, which is changed in place
            // within the list.
            if (!hasFocus) {
                if (position == index) {
                    String remarks = remarksEdt.getText().toString();
                    FeeAmountModel model = mList.get(position);
                    model.setRemarks(remarks);
                }
            }
        }
    }

    private class AmountFocusChangeListener implements View.OnFocusChangeListener {
        int position;
        EditText amountEdt;

        public AmountFocusChangeListener(int position, EditText amountEdt) {
            this.position = position;
            this.amountEdt = amountEdt;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int index = (Integer) amountEdt.getTag();
            if (!hasFocus) {
                if (position == index) {
                    // The amount is stored as the raw text of the field, with no numeric check or
                    // rounding here.
                    String amount = amountEdt.getText().toString();
                    FeeAmountModel model = mList.get(position);
                    model.setFeeItemSum(amount);
                }
            }
        }
    }

    public class ViewHolder {
        TextView settlementItemTxt;
        EditText amountEdt;
        EditText remarksEdt;
    }
}
