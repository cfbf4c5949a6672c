/*
 * Shows the cart lines of an order being submitted, each row listing product fields plus an
 * editable quantity, deal price and remark. Edits reach the shared CartInfoModel list through
 * focus-loss listeners and the plus and minus buttons. Each quantity change and each saved price
 * change then calls calculate() on the hosting activity, so the context passed in must be a
 * SubmitOrderActivity. Every row is rebuilt from scratch, so the index and view id of the last
 * touched field are kept in adapter fields and used to hand focus back to that field. Quantities
 * are normalized by CommonUtil.calculateOrderQuantity from each item's circulation type, decimal
 * places and area.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.order.GoodsDetailActivity;
import com.tortenia.iboss.activity.order.SubmitOrderActivity;
import com.tortenia.iboss.model.CartInfoModel;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class SubmitOrderListAdapter extends BaseAdapter {

    /**
     * When false, the next focus loss of any sales price field does not write the price back, and
     * SalesPriceEditTextListener resets the flag to true after that loss. A boolean field starts
     * as false, so the first price focus loss after construction is skipped too unless the caller
     * sets the flag first.
     */
    private boolean savePriceOnFocusLoss;

    public void setSavePriceOnFocusLoss(boolean savePriceOnFocusLoss) {
        this.savePriceOnFocusLoss = savePriceOnFocusLoss;
    }

    /**
     * The caller's list, held by reference. Listeners change its CartInfoModel items in place, and
     * SubmitOrderActivity.calculate() reads the results.
     */
    private List<CartInfoModel> submitcartlist;
    private Context context;
    /**
     * Scratch reference that every listener and PcacheData overwrite with the item being edited,
     * so it holds whichever item was touched last.
     */
    public CartInfoModel bean;

    public SubmitOrderListAdapter(Context context,
                                  List<CartInfoModel> submitcartlist) {
        super();
        this.submitcartlist = submitcartlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return submitcartlist.size();
    }

    @Override
    public Object getItem(int position) {
        return submitcartlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and a new holder without reusing convertView. Every
        // listener below is therefore bound to this call's position and views, and any state that
        // must outlive a rebuilt row lives in the adapter fields and the list items.
        View view = LayoutInflater.from(context).inflate(
                R.layout.submit_order_list_item, null);
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.Code = (TextView) view.findViewById(R.id.tvCode);//商品编码
        viewHolder.ColorNumber = (TextView) view
                .findViewById(R.id.tvColorNumber);//色号
        viewHolder.OnlyCode = (TextView) view.findViewById(R.id.tvOnlyCode);//唯一码
        viewHolder.WarehouseName = (TextView) view
                .findViewById(R.id.tvWarehouseArea);//仓库
        viewHolder.BrandName = (TextView) view.findViewById(R.id.tvbrand);//品牌
        viewHolder.GradeName = (TextView) view.findViewById(R.id.tvLevel);//等级
        viewHolder.btnAdd = (Button) view.findViewById(R.id.btnadd);//加号按钮
        // Tagged with the position, although the button listeners compare the quantity field's
        // tag, not this one.
        viewHolder.btnAdd.setTag(position);

        viewHolder.etRemark = (EditText) view.findViewById(R.id.et_remark);//备注
        viewHolder.btnSub = (Button) view.findViewById(R.id.btnsub);//减号按钮
        viewHolder.btnSub.setTag(position);
        viewHolder.Specification = (TextView) view
                .findViewById(R.id.tvSpecification);//规格
        viewHolder.SalesQuantity = (EditText) view
                .findViewById(R.id.edtQuantity);//订货数量
        // Touching the remark, quantity or price field records this row and the touched field's
        // id, which the checks below use to restore focus when rows are rebuilt.
        viewHolder.etRemark.setOnTouchListener(new OnEditTextTouched(position));
        // A number type with the decimal flag accepts digits and a decimal point, so a lone "."
        // can reach the listeners; each listener treats it like empty text.
        viewHolder.SalesQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        viewHolder.SalesQuantity.setOnTouchListener(new OnEditTextTouched(position));
        // Only the last touched field of the last touched row requests focus.
        if (position == mCurrentIndex && mCurrentFieldId == R.id.edtQuantity) {
            viewHolder.SalesQuantity.requestFocus();
            viewHolder.SalesQuantity.setSelection(viewHolder.SalesQuantity.getText().toString().length());

        }
        if (position == mCurrentIndex && mCurrentFieldId == R.id.et_remark) {
            viewHolder.etRemark.requestFocus();
            viewHolder.etRemark.setSelection(viewHolder.etRemark.getText().toString().length());
        }
        viewHolder.submitorderlin = (LinearLayout) view
                .findViewById(R.id.submitorderlin);
        // BtnAddClickListener and BtnSubClickListener act only while this tag still equals the
        // position they were built with.
        viewHolder.SalesQuantity.setTag(position);

        viewHolder.Price = (TextView) view
                .findViewById(R.id.tvPrice);//零售价
        viewHolder.SalesPrice = (EditText) view
                .findViewById(R.id.etSalesPrice);//成交价
        viewHolder.SalesPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        viewHolder.SalesPrice.setTag(position);
        viewHolder.SalesPrice.setOnTouchListener(new OnEditTextTouched(position));
        if (position == mCurrentIndex && mCurrentFieldId == R.id.etSalesPrice) {
            viewHolder.SalesPrice.requestFocus();
            viewHolder.SalesPrice.setSelection(viewHolder.SalesPrice.getText().toString().length());
        }

        viewHolder.btnAdd.setOnClickListener(new BtnAddClickListener(position, viewHolder.SalesQuantity));
        viewHolder.btnSub.setOnClickListener(new BtnSubClickListener(position, viewHolder.SalesQuantity));

        viewHolder.Code.setText(submitcartlist.get(position).getCode());
        viewHolder.ColorNumber.setText(submitcartlist.get(position)
                .getColorNumber());
        viewHolder.OnlyCode.setText(submitcartlist.get(position).getOnlyCode());
        viewHolder.WarehouseName.setText(submitcartlist.get(position)
                .getWarehouseName());
        viewHolder.BrandName.setText(submitcartlist.get(position).getBrandName());
        viewHolder.GradeName.setText(submitcartlist.get(position).getGradeName());
        viewHolder.Specification.setText(submitcartlist.get(position)
                .getSpecification());
        // Tapping the row opens GoodsDetailActivity and passes the item's InventoryID as a String
        // extra.
        viewHolder.submitorderlin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 把数据传过去商品详情
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("InventoryID",
                        String.valueOf(submitcartlist.get(position)
                                .getInventoryID()));
                intent.putExtras(b);
                intent.setClass(context, GoodsDetailActivity.class);
                context.startActivity(intent);

            }
        });


        DecimalFormat df = new DecimalFormat("0.00");
        // Field texts are filled from the item after the focus requests above, and each cursor is
        // then moved to the end of its text.
        viewHolder.SalesQuantity.setText(submitcartlist.get(position)
                .getSalesQuantity());
        viewHolder.SalesQuantity.setSelection(String.valueOf(submitcartlist.get(position)
                .getSalesQuantity()).length());
        viewHolder.etRemark.setText(submitcartlist.get(position)
                .getRemarks());
        viewHolder.Price.setText(submitcartlist.get(position).getMarkedPrice()
                + "");
        viewHolder.SalesPrice.setText(submitcartlist.get(position)
                .getSalesPrice() + "");
        viewHolder.SalesPrice.setSelection(String.valueOf(submitcartlist.get(position)
                .getSalesPrice()).length());
        // The focus listeners do the saving: quantity and price are normalized and totals
        // recalculated on focus loss, while the remark is stored as typed.
        viewHolder.SalesQuantity.setOnFocusChangeListener(new QuantityEditTextListener(position,viewHolder.SalesQuantity));
        viewHolder.SalesPrice.setOnFocusChangeListener(new SalesPriceEditTextListener(position,viewHolder.SalesPrice));
        viewHolder.etRemark.setOnFocusChangeListener(new RemakersEditTextListener(position, viewHolder.etRemark));
        return view;
    }

    /**
     * Row index of the last touched field. It stays -1 until a touch occurs, so before then no row
     * requests focus; OnEditTextTouched sets it and getView compares against it.
     */
    private int mCurrentIndex = -1;

    /**
     * View id of the last touched field in the row at mCurrentIndex.
     */
    private int mCurrentFieldId;

    /**
     * 自定义文本监听器
     */
    private abstract class CustTextWatch implements TextWatcher {

        /**
         * Row holder given at construction, passed back to subclasses with each edit.
         */
        private ViewHolder mViewHolder;

        public CustTextWatch(ViewHolder viewHolder) {
            super();
            this.mViewHolder = viewHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            afterTextChanged(s, mViewHolder);
        }

        /**
         * Subclasses receive the finished text together with that holder; the other two
         * TextWatcher callbacks do nothing.
         */
        public abstract void afterTextChanged(Editable s, ViewHolder mViewHolder);
    }

    /**
     * 自定义添加按钮监听器
     */
    private class BtnAddClickListener implements View.OnClickListener {
        private int position;
        private EditText edtQuantity;

        public BtnAddClickListener(int position, EditText edtQuantity) {
            super();
            this.position = position;
            this.edtQuantity = edtQuantity;
        }

        @Override
        public void onClick(View v) {
            // The quantity field's tag must still hold this listener's position, otherwise the
            // click is ignored.
            int pos = (Integer) edtQuantity.getTag();
            if (position == pos) {
                String str = edtQuantity.getText()
                        .toString();
                // Empty text or a lone "." would make Double.parseDouble fail, so the click does
                // nothing for them.
                if (!TextUtils.isEmpty(str) && !".".equals(str)) {
                    double dQuantity = Double.parseDouble(str);
                    bean = submitcartlist.get(position);

                    int circulateType = bean.getCirculateType();//流通方式
                    int decimalPlaces = bean.getDecimalPlaces(); //小数位数
                    double acreage = bean.getAcreage(); //面积
                    // Items with circulation type 2 cannot be stepped: a toast asks for manual
                    // entry and nothing changes.
                    if (circulateType == 2) {
                        ToastUtil.showShortToast(context, "请手动输入商品数量");
                    } else {
                        // The stepped value is sent as text to CommonUtil.calculateOrderQuantity
                        // together with the decimal places and area; for example "3" becomes 4.0
                        // and is sent as "4.0". The result goes to both the field and the item
                        // before the activity recalculates totals.
                        dQuantity += 1;
                        String orderQuantity = CommonUtil.calculateOrderQuantity(circulateType, String.valueOf(decimalPlaces), String.valueOf(dQuantity), acreage);
                        edtQuantity.setText(orderQuantity);
                        bean.setSalesQuantity(orderQuantity);
                        submitcartlist.set(position, bean);
                        ((SubmitOrderActivity) context).calculate();
                    }
                }
            }
        }

    }

    /**
     * 自定义减少按钮监听器
     */
    private class BtnSubClickListener implements View.OnClickListener {
        private int position;
        private EditText edtQuantity;

        public BtnSubClickListener(int position, EditText edtQuantity) {
            super();
            this.position = position;
            this.edtQuantity = edtQuantity;
        }

        @Override
        public void onClick(View v) {
            int pos = (Integer) edtQuantity.getTag();
            if (position == pos) {
                String str = edtQuantity.getText()
                        .toString();
                if (!TextUtils.isEmpty(str) && !".".equals(str)) {
                    // Same guards as the add button: the tag must match, the text must be
                    // non-empty and not ".", and the circulation type must not be 2.
                    double dQuantity = Double.parseDouble(str);
                    bean = submitcartlist.get(position);
                    int circulateType = bean.getCirculateType();//流通方式
                    int decimalPlaces = bean.getDecimalPlaces(); //小数位数
                    if (circulateType == 2) {
                        ToastUtil.showShortToast(context, "请手动输入商品数量");
                    } else {
                        double acreage = bean.getAcreage(); //面积
                        dQuantity -= 1;
                        // Clamped at zero before normalizing; for example "0.5" minus 1 gives
                        // -0.5, which is sent as "0.0".
                        if (dQuantity < 0) {
                            dQuantity = 0;
                        }
                        String orderQuantity = CommonUtil.calculateOrderQuantity(circulateType, String.valueOf(decimalPlaces), String.valueOf(dQuantity), acreage);
                        edtQuantity.setText(orderQuantity);
                        bean.setSalesQuantity(orderQuantity);
                        submitcartlist.set(position, bean);
                        ((SubmitOrderActivity) context).calculate();
                    }
                }
            }
        }


    }

    private class OnEditTextTouched implements View.OnTouchListener {
        private int position;

        public OnEditTextTouched(int position) {
            this.position = position;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only the finger-up event records the field, so a press that is cancelled before
            // lifting changes nothing.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mCurrentIndex = position;
                mCurrentFieldId = view.getId();
            }
            // Returning false leaves the event to the EditText, so it still gains focus and places
            // its cursor.
            return false;
        }

    }

    /**
     * 自定义订货数量框焦点监听器
     */
    private class QuantityEditTextListener implements View.OnFocusChangeListener {

        private int position;
        private EditText edtQuantity;

        public QuantityEditTextListener(int position, EditText edtQuantity) {
            super();
            this.position = position;
            this.edtQuantity = edtQuantity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On focus loss the typed text is normalized and saved; nothing happens while the list
            // is empty.
            if (!hasFocus) {
                String text = edtQuantity.getText().toString();
                if (submitcartlist.size() > 0) {
                    bean = submitcartlist.get(position);
                    String orderQuantity;
                    // Empty text or a lone "." falls back to "1.00" without calling CommonUtil.
                    if (TextUtils.isEmpty(text) || ".".equals(text)) {
                        orderQuantity = "1.00";
                        bean.setSalesQuantity(orderQuantity);
                    } else {
                        int circulateType = bean.getCirculateType();// 流通方式
                        int decimalPlaces = bean.getDecimalPlaces();// 小数位数
                        double acreage = bean.getAcreage();// 面积

                        orderQuantity = CommonUtil.calculateOrderQuantity(
                                circulateType, String.valueOf(decimalPlaces),
                                text, acreage);
                        // A negative result from CommonUtil.calculateOrderQuantity is handled as a
                        // quantity over the maximum: it is reset to "1.00" and a toast is shown.
                        if (Double.parseDouble(orderQuantity) < 0) {
                            orderQuantity = "1.00";
                            ToastUtil.showShortToast(context, "已超出最大数量");
                        }
                        bean.setSalesQuantity(orderQuantity);
                    }
                    // The field gets the normalized text so the display matches the item, and
                    // totals are then recalculated.
                    edtQuantity.setText(orderQuantity);
                    submitcartlist.set(position, bean);
                    ((SubmitOrderActivity) context).calculate();
                }

            } else {


                // On gaining focus, the cursor moves to the end of any existing text.
                edtQuantity.requestFocus();
                if (!TextUtils.isEmpty(edtQuantity.getText().toString())) {
                    edtQuantity.setSelection(edtQuantity.getText().length());
                }
            }

        }
    }

    /**
     * 自定义成交价框焦点监听器
     */
    private class SalesPriceEditTextListener implements View.OnFocusChangeListener {

        private int position;
        private EditText edtSalesPrice;

        public SalesPriceEditTextListener(int position, EditText edtSalesPrice) {
            super();
            this.position = position;
            this.edtSalesPrice = edtSalesPrice;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                // Skipped when savePriceOnFocusLoss is false, when the tag no longer matches, or
                // when position is out of range.
                if (savePriceOnFocusLoss) {
                    String str = edtSalesPrice.getText().toString();
                    int pos = (Integer) edtSalesPrice.getTag();
                    if (pos == position) {
                        if (submitcartlist.size() > 0) {
                            if (position < submitcartlist.size()) {
                                bean = submitcartlist.get(position);
                                // Empty text or a lone "." is stored as "0.00".
                                if (TextUtils.isEmpty(str) || ".".equals(str)) {
                                    bean.setSalesPrice("0.00");
                                } else {
                                    // The typed value is rounded half-up to two places through
                                    // BigDecimal and stored via String.valueOf(double), so the
                                    // stored text has no fixed scale: "7.126" becomes "7.13",
                                    // while "5" becomes "5.0".
                                    double dPrice = new BigDecimal(Double.parseDouble(str)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    bean.setSalesPrice(String.valueOf(dPrice));
                                }
                                submitcartlist.set(position, bean);
                                ((SubmitOrderActivity) context).calculate();
                                submitcartlist.set(position, bean);
                                ((SubmitOrderActivity) context).calculate();
                            }
                        } else {

                            // With an empty list, the field takes focus back and the cursor moves
                            // to the end of its text.
                            edtSalesPrice.requestFocus();
                            if (!TextUtils.isEmpty(edtSalesPrice.getText().toString())) {
                                edtSalesPrice.setSelection(edtSalesPrice.getText().length());
                            }
                        }
                    }
                }
                // Set after every focus loss, so only the first loss after setSavePriceOnFocusLoss(false) is
                // skipped.
                savePriceOnFocusLoss = true;
            } else {
                // Gaining focus only moves the cursor to the end of the text.
                edtSalesPrice.requestFocus();
                if (!TextUtils.isEmpty(edtSalesPrice.getText().toString())) {
                    edtSalesPrice.setSelection(edtSalesPrice.getText().length());
                }
            }
        }
    }

    /**
     * Writes a price string into the item at position: empty text becomes "0.00", and anything
     * else is parsed with Double.valueOf and formatted by NumberUtil.DoubleToString. price must be
     * non-null and parseable, or an exception is thrown. Unlike the focus listener, this does not
     * call calculate().
     */
    void PcacheData(String price, int position) {
        bean = submitcartlist.get(position);
        if (price.equals("")) {
            bean.setSalesPrice("0.00");
        } else {
            double dPrice = Double.valueOf(price);
            bean.setSalesPrice(NumberUtil.DoubleToString(dPrice));
        }
        submitcartlist.set(position, bean);
    }

    private class RemakersEditTextListener implements View.OnFocusChangeListener {
        private int position;
        private EditText etRemark;

        public RemakersEditTextListener(int position, EditText etRemark) {
            super();
            this.position = position;
            this.etRemark = etRemark;
        }


        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On focus loss the remark is stored exactly as typed; the list item object is changed
            // in place and calculate() is not called.
            if (!hasFocus) {
                bean = submitcartlist.get(position);
                bean.setRemarks(etRemark.getText().toString());

            } else {
                etRemark.requestFocus();
                if (!TextUtils.isEmpty(etRemark.getText().toString())) {
                    etRemark.setSelection(etRemark.getText().length());
                }
            }

        }
    }

    /**
     * 自定义ViewHolder
     */
    private class ViewHolder {
        TextView Code;
        TextView ColorNumber;
        TextView OnlyCode;
        TextView WarehouseName;
        TextView BrandName;
        TextView GradeName;
        TextView Specification;
        EditText SalesQuantity;
        EditText SalesPrice;
        TextView Price;
        Button btnAdd;
        Button btnSub;
        LinearLayout submitorderlin;
        public EditText etRemark;
    }
}
