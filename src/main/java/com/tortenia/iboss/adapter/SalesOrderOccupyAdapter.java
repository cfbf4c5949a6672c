/*
 * Lists occupied order items so the user can release some of them. Each row has a checkbox and an
 * editable release quantity. Edits to the quantity and to the checkbox are written into mData, and
 * the save count and check-all box on OrderReleaseOccupyActivity are updated, so the context must
 * be that activity. Row views are recycled, so every listener holds its bind position and checks
 * it against view tags. Only one text watcher per field is kept live, and the last touched field
 * is given focus again when its row is rebound.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorderoccupy.OrderReleaseOccupyActivity;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.SalesOrderNoOccupyModel;

import java.util.Map;
import java.util.WeakHashMap;

public class SalesOrderOccupyAdapter extends IBossBaseAdapter<SalesOrderNoOccupyModel> {

    /**
     * Position of the quantity field the user last touched, or -1 if none has been touched.
     * handleItem uses it to request focus again after rows are rebound.
     */
    private int mCurrentIndex = -1;

    /** Text watcher currently attached to each quantity field. */
    private final Map<EditText, QuantityEditTextChangeListener> mQuantityWatchers = new WeakHashMap<>();

    public SalesOrderOccupyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int getItemViewType) {
        return R.layout.adapter_sales_order_release_occupy_item;
    }

    @Override
    public void handleItem(int itemViewType, final int position, SalesOrderNoOccupyModel item, IBossBaseAdapter.ViewHolder holder,
                           boolean isRecycle) {

        final CheckBox cb = holder.get(R.id.salesOrder_Check);
        TextView tvCode = holder.get(R.id.tv_code);
        TextView tvOnlyCode = holder.get(R.id.tv_onlyCode);
        TextView tvFactOccupyQuantity = holder.get(R.id.tv_fact_occupy_quantity);
        EditText edtReleaseOccupyQuantity = holder.get(R.id.edt_release_occupy_quantity);
        // A numeric keyboard that also allows a decimal point, because quantities can be
        // fractional.
        edtReleaseOccupyQuantity.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Both tags hold the position of the latest bind. Watchers added at earlier binds of this
        // recycled view are removed below before a new one is added.
        edtReleaseOccupyQuantity.setTag(position);
        cb.setTag(position);
        SalesOrderNoOccupyModel releaseOccupyModel = mData.get(position);
        // setOnTouchListener replaces the earlier listener, so a recycled field reports only its
        // current position.
        edtReleaseOccupyQuantity.setOnTouchListener(new OnEditTextTouched(position));
        // Gives focus back to the field being edited when its row is rebound, for example after
        // scrolling.
        if (mCurrentIndex != -1 && position == mCurrentIndex) {
            edtReleaseOccupyQuantity.requestFocus();
        }
        // The map is keyed weakly on the view, so entries go away once the field itself is
        // collected.
        QuantityEditTextChangeListener oldWatcher = mQuantityWatchers.get(edtReleaseOccupyQuantity);
        if (oldWatcher != null) {
            edtReleaseOccupyQuantity.removeTextChangedListener(oldWatcher);
        }
        QuantityEditTextChangeListener watcher = new QuantityEditTextChangeListener(
                position, edtReleaseOccupyQuantity, cb);
        edtReleaseOccupyQuantity.addTextChangedListener(watcher);
        mQuantityWatchers.put(edtReleaseOccupyQuantity, watcher);
        tvCode.setText(releaseOccupyModel.getCode());
        tvFactOccupyQuantity.setText(releaseOccupyModel.getFactOccupyQuantity());
        tvOnlyCode.setText(releaseOccupyModel.getOnlyCode());
        // The listener is removed before restoring the saved state, so setChecked cannot run the
        // previous row's handler.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(releaseOccupyModel.isCheckedStatus());
        int decimalPlaces = releaseOccupyModel.getDecimalPlaces();
        String noOccupyQuantity = releaseOccupyModel.getNoOccupyQuantity();
        // Empty text and a lone "." are skipped because parseDouble rejects them. Otherwise the
        // value is padded to the row's precision; with decimalPlaces 2, "3.5" becomes "3.50".
        if (!TextUtils.isEmpty(noOccupyQuantity) && !".".equals(noOccupyQuantity)) {
            noOccupyQuantity = String.format("%." + decimalPlaces +
                    "f", Double.parseDouble(noOccupyQuantity));
        }
        // The watcher is attached before this call, so this text passes through afterTextChanged,
        // which stores it in the model. At that point the checkbox listener is still null, so any
        // setChecked made by the watcher does not reach it.
        edtReleaseOccupyQuantity.setText(noOccupyQuantity);
        // Puts the cursor at the end of the shown quantity.
        edtReleaseOccupyQuantity.setSelection(noOccupyQuantity.length());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SalesOrderNoOccupyModel infoModel = mData.get(position);
                infoModel.setCheckedStatus(isChecked);
                mData.set(position, infoModel);
                Boolean checkflag = false;
                int num = 0;
                for (int i = 0; i < mData.size(); i++) {
                    checkflag = mData.get(i).isCheckedStatus();
                    if (checkflag)
                        num++;
                }
                ((OrderReleaseOccupyActivity) mContext).btnSave.setText("保存(" + num + ")");
                for (int i = 0; i < mData.size(); i++) {
                    checkflag = mData.get(i).isCheckedStatus();
                    if (!checkflag)
                        break;
                }
                if (checkflag) {
                    ((OrderReleaseOccupyActivity) mContext).btnCheckAll.setChecked(true);
                } else {
                    ((OrderReleaseOccupyActivity) mContext).btnCheckAll.setChecked(false);
                }
            }
        });

    }

    /**
     * Records which row's field was last tapped. It returns false so the EditText still handles
     * the touch itself (focus, cursor, keyboard).
     */
    private class OnEditTextTouched implements View.OnTouchListener {
        private int position;

        public OnEditTextTouched(int position) {
            this.position = position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mCurrentIndex = position;
            }
            return false;
        }
    }

    /**
     * Syncs one row's typed quantity with its check state and the activity's save count and
     * check-all box. It holds the position, field and checkbox from the bind that created it.
     */
    private class QuantityEditTextChangeListener implements TextWatcher {
        private int position;
        private EditText edtQuantity;
        private CheckBox cb;

        public QuantityEditTextChangeListener(int position,
                                              EditText edtQuantity,
                                              CheckBox cb) {
            this.position = position;
            this.edtQuantity = edtQuantity;
            this.cb = cb;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The tags hold the latest bound position. The watcher acts only if both views still
            // belong to its own row, so a leftover watcher cannot change another row.
            int pos = (Integer) edtQuantity.getTag();
            int cbPos = (Integer) cb.getTag();
            if (pos == position && cbPos == position) {
                String orderQuantity = edtQuantity.getText().toString();
                Boolean checkflag = false;
                // Guards against the data shrinking between the bind and this edit.
                if (mData.size() > 0 && position < mData.size()) {
                    SalesOrderNoOccupyModel releaseOccupyModel = mData.get(position);
                    String noOccupyQuantity = releaseOccupyModel.getNoOccupyQuantity();
                    if (!TextUtils.isEmpty(orderQuantity)) {
                        // If the text equals the stored quantity, the check state is left alone.
                        // Otherwise a positive value checks the row, while 0 or unparseable text
                        // such as "." unchecks it.
                        if (!noOccupyQuantity.equals(orderQuantity)) {
                            double quantity;
                            try {
                                quantity = Double.parseDouble(orderQuantity);
                            } catch (NumberFormatException e) {
                                quantity = 0;
                            }
                            if (quantity > 0) {
                                cb.setChecked(true);
                                releaseOccupyModel.setCheckedStatus(true);
                            } else {
                                cb.setChecked(false);
                                releaseOccupyModel.setCheckedStatus(false);
                            }
                        }
                    } else {
                        // Clearing the field always unchecks the row.
                        cb.setChecked(false);
                        releaseOccupyModel.setCheckedStatus(false);
                    }
                    // The text is stored as typed, empty included, so the next bind shows what the
                    // user entered.
                    releaseOccupyModel.setNoOccupyQuantity(orderQuantity);
                    mData.set(position, releaseOccupyModel);
                    // The same recount as the checkbox listener: it sets the save label count and
                    // ticks check-all only when every row is checked.
                    int num = 0;
                    for (int i = 0; i < mData.size(); i++) {
                        checkflag = mData.get(i).isCheckedStatus();
                        if (checkflag)
                            num++;
                    }
                    ((OrderReleaseOccupyActivity) mContext).btnSave.setText("保存(" + num + ")");
                    for (int i = 0; i < mData.size(); i++) {
                        checkflag = mData.get(i).isCheckedStatus();
                        if (!checkflag)
                            break;
                    }
                    if (checkflag) {
                        ((OrderReleaseOccupyActivity) mContext).btnCheckAll.setChecked(true);
                    } else {
                        ((OrderReleaseOccupyActivity) mContext).btnCheckAll.setChecked(false);
                    }
                }
            }
        }
    }
}
