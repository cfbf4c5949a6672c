/*
 * Binds each CartInfoModel in a shared list to a freshly inflated cart row that shows its goods
 * fields and an editable quantity with add, subtract, delete, check and detail controls. Quantity
 * changes from the buttons or from the field losing focus go through
 * CommonUtil.calculateOrderQuantity and are written back into the model in the list, so the list
 * holds the committed values. Checking a row recounts the checked rows to update the activity's
 * checkout label and its select-all box. Deleting asks for confirmation in a popup, then posts a
 * delete request with the stored session values; on success it removes the row, refreshes the list
 * and recounts. Several handlers cast the context to CartActivity, so any other context makes them
 * throw ClassCastException.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.activity.order.CartActivity;
import com.tortenia.iboss.activity.order.GoodsDetailActivity;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.CartInfoModel;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("UnusedAssignment")
public class CartListAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so every edit and removal made here changes the
     * caller's list directly.
     */
    private List<CartInfoModel> cartList;
    private Context context;
    /**
     * Overwritten on every getView call, so it only refers to the row built last.
     */
    ViewHolder holder = null;
    /**
     * Kept as a field so that Delete's response callbacks can dismiss the confirmation popup.
     */
    private IBossBasePopupWindow iBossBasePopupWindowDelete;
    private AsyncHttpClient mClient;
    /**
     * These values are read once in the constructor, so later changes to the preferences do not
     * reach this adapter instance.
     */
    private String mServerAddressIp, mServerAddressPort,

    mAccountCode,

    mUserCode,

    mPassword,

    mSessionKey;

    private SharedPreferences preferences;

    public CartListAdapter(Context context, List<CartInfoModel> cartList) {
        this.context = context;
        this.cartList = cartList;
        // A missing key yields the empty string, which then goes unchanged into the delete URL and
        // request parameters.
        preferences = context.getSharedPreferences(Constants.STR_SHARED_PRE_KEYS, context.MODE_PRIVATE);
        mServerAddressIp = preferences.getString("ServerAddressIp", "");
        mServerAddressPort = preferences.getString("ServerAddressPort", "");
        mAccountCode = preferences.getString("AccountCode", "");
        mUserCode = preferences.getString("UserCode", "");
        mPassword = preferences.getString("UserPassword", "");
        mSessionKey = preferences.getString("SessionKey", "");
    }

    @Override
    public int getCount() {
        return cartList.size();
    }

    @Override
    public Object getItem(int position) {
        return cartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Scratch value shared by the two check-change loops; on a non-empty list it ends true only
     * when every row is checked.
     */
    private Boolean checkflag;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each view and its
        // listeners belong to exactly one position.
        View view = LayoutInflater.from(context).inflate(R.layout.cart_list_item, null);
        holder = new ViewHolder();
        holder.Code = (TextView) view.findViewById(R.id.Code);
        holder.ColorNumber = (TextView) view.findViewById(R.id.colorNumber);
        holder.OnlyCode = (TextView) view.findViewById(R.id.onlyCode);
        holder.WarehouseName = (TextView) view.findViewById(R.id.warehouseArea);
        holder.BrandName = (TextView) view.findViewById(R.id.brand);
        holder.GradeName = (TextView) view.findViewById(R.id.tvLevel);
        holder.Specification = (TextView) view.findViewById(R.id.tvSpecification);

        holder.deleteLin = (LinearLayout) view.findViewById(R.id.deleteLin);
        // The position is both captured in the listener and stored as the tag; the listener acts
        // only when the two agree.
        holder.deleteLin.setOnClickListener(new CartListAdapter.BtnDeleteClickListener(position));
        holder.deleteLin.setTag(position);

        holder.SalesQuantity = (EditText) view.findViewById(R.id.edtQuantity);
        // Decimal input is allowed, so quantities such as 2.5 can be typed.
        holder.SalesQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.SalesQuantity.setTag(position);
        // Losing focus commits the typed text into the model through calculateOrderQuantity.
        holder.SalesQuantity.setOnFocusChangeListener(new FocusChangeListener(position, holder.SalesQuantity));

        holder.cartcheck = (CheckBox) view.findViewById(R.id.cartcheck);

        holder.btnAdd = (Button) view.findViewById(R.id.btnadd);
        holder.btnAdd.setTag(position);
        holder.btnAdd.setOnClickListener(new BtnAddClickListener(position, holder.SalesQuantity));

        holder.btnSub = (Button) view.findViewById(R.id.btnsub);
        holder.btnSub.setOnClickListener(new BtnSubClickListener(position, holder.SalesQuantity));
        holder.btnSub.setTag(position);

        holder.cartcheck.setTag(position);

        holder.llCartDetail = (LinearLayout) view.findViewById(R.id.submitorderlin);

        holder.SalesQuantity.setTag(position);
        // The touch records this row in mCurrentIndex, which lets a later getView give focus back
        // to the same quantity field after the list is redrawn.
        holder.SalesQuantity.setOnTouchListener(new OnEditTextTouched(position));

        // Restores focus to the quantity field that was touched last and moves the cursor to the
        // end of its text.
        if (mCurrentIndex != -1 && position == mCurrentIndex) {
            holder.SalesQuantity.requestFocus();
            holder.SalesQuantity.setSelection(holder.SalesQuantity.getText().toString().length());
        }

        holder.Code.setText(cartList.get(position).getCode());
        holder.ColorNumber.setText(cartList.get(position).getColorNumber());
        holder.OnlyCode.setText(cartList.get(position).getOnlyCode());
        holder.WarehouseName.setText(cartList.get(position).getWarehouseName());
        holder.BrandName.setText(cartList.get(position).getBrandName());
        holder.GradeName.setText(cartList.get(position).getGradeName());
        holder.Specification.setText(cartList.get(position).getSpecification());
        holder.SalesQuantity.setText(cartList.get(position).getSalesQuantity());
        // The model's sales quantity must be non-null here, because its length sets the cursor
        // position.
        holder.SalesQuantity.setSelection(cartList.get(position).getSalesQuantity().length());

        // The listener is attached before the setChecked call at the end of getView, so if that
        // call changes the box's state, this handler also runs for the row.
        holder.cartcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is stored in the model first, so the counts below include it.
                int num = 0;
                CartInfoModel infoModel = cartList.get(position);
                infoModel.setCheckedStatus(isChecked);
                cartList.set(position, infoModel);
                // Counts the checked rows for the checkout label; for example, three rows with two
                // checked show 2 in the label.
                for (int i = 0; i < cartList.size(); i++) {
                    checkflag = cartList.get(i).isCheckedStatus();
                    if (checkflag) {
                        num++;
                    }
                }
                ((CartActivity) context).submitOrder.setText("去结算(" + num + ")");
                // Stops at the first unchecked row, so checkflag ends false if any row is
                // unchecked.
                for (int i = 0; i < cartList.size(); i++) {
                    checkflag = cartList.get(i).isCheckedStatus();
                    if (!checkflag) {
                        break;
                    }
                }
                // Mirrors the all-checked result onto the activity's select-all box.
                if (checkflag) {
                    ((CartActivity) context).btnCheckall.setChecked(true);
                } else {
                    ((CartActivity) context).btnCheckall.setChecked(false);
                }
            }
        });

        holder.llCartDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // The inventory ID is passed as a string extra under the key InventoryID.
                b.putString("InventoryID", cartList.get(position).getInventoryID() + "");
                intent.putExtras(b);
                intent.setClass(context, GoodsDetailActivity.class);
                context.startActivity(intent);
            }
        });

        holder.cartcheck.setChecked(cartList.get(position).isCheckedStatus());
        return view;
    }

    private class BtnDeleteClickListener implements View.OnClickListener {

        private int position;

        public BtnDeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The tag and the captured position are compared so that the click acts only on the
            // row this listener was made for.
            int index = (Integer) v.getTag();
            if (position == index) {
                // The cart ID is taken at click time, so the confirm handler deletes the item that
                // the row showed when it was clicked.
                final String cartId = String.valueOf(cartList.get(position).getCartID());
                iBossBasePopupWindowDelete = new IBossBasePopupWindow(((CartActivity) context), R.layout.popup_window_exit);
                iBossBasePopupWindowDelete.setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {

                    @Override
                    public void popUpWindowCallBack(View popupWindow) {
                        TextView tvPopupWindowMessage = (TextView) popupWindow.findViewById(R.id.tv_popup_window_message);
                        TextView tvPopupWindowTitle = (TextView) popupWindow.findViewById(R.id.tv_popup_window_title);
                        tvPopupWindowTitle.setText("提示");
                        try {
                            tvPopupWindowMessage.setText("是否要删除？ ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Cancel only dismisses the popup, and nothing is sent.
                        RelativeLayout llCancel = (RelativeLayout) popupWindow.findViewById(R.id.ll_cancel);
                        llCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                iBossBasePopupWindowDelete.dismiss();
                            }
                        });

                        RelativeLayout llOK = (RelativeLayout) popupWindow.findViewById(R.id.ll_ok);
                        llOK.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The popup stays open until the server answers; Delete's
                                // callbacks dismiss it.
                                Delete(cartId, position);
                            }
                        });
                    }
                });
                // Shows the popup anchored to the clicked delete view.
                iBossBasePopupWindowDelete.show(false, v, 0, 0);
            }
        }

    }

    /**
     * 删除
     */
    private void Delete(String cartID, final int position) {
        // Both onSuccess and onFailure close this progress dialog.
        ProcessDialogUtils.showProcessDialog(context);
        RequestParams params = new RequestParams();
        // The Action value selects the server operation, and the stored account, user, password
        // and session key go with it.
        params.put("Action", "DeleteOrderShoppingCartAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("CartID", cartID);
        // Builds a plain http URL from the stored host and port.
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
        mClient = AsyncHttpCilentUtil.getInstance(context);
        mClient.post(url, params, new AsyncHttpResponseHandler(context) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                int num = 0;

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(content);
                    // Status 0 means success: the row at the captured position is removed, and
                    // notifyDataSetChanged rebuilds the rows.
                    if (jsonObject.getInt("Status") == 0) {
                        cartList.remove(position);
                        notifyDataSetChanged();

                        // Recounts the checked rows for the checkout label; for example, deleting
                        // one of three checked rows leaves 2.
                        if (cartList != null && cartList.size() > 0) {
                            for (CartInfoModel infoModel : cartList) {
                                boolean checkedStatus = infoModel.isCheckedStatus();
                                if (checkedStatus) {
                                    num++;
                                }
                            }
                        }
                        // When the last row is removed, the activity's static empty-state view
                        // becomes visible.
                        if (cartList.size() == 0) {
                            CartActivity.llnodata.setVisibility(View.VISIBLE);
                        }
                        ((CartActivity) context).submitOrder.setText("去结算(" + num + ")");

                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                        // These status codes open a re-login dialog with the server's message; any
                        // other non-zero status only shows that message as a toast.
                        AlertAnimateUtil.showReLoginDialog(context, "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(context, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // An unparseable response shows a generic delete-failed toast.
                    e.printStackTrace();
                    ToastUtil.showShortToast(context, "删除失败");
                }

                // The popup and the progress dialog are closed whatever status came back.
                if (iBossBasePopupWindowDelete != null) {
                    iBossBasePopupWindowDelete.dismiss();
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // On a transport failure, both dialogs close and the error content is shown only
                // when it is non-empty.
                super.onFailure(error, content);
                if (iBossBasePopupWindowDelete != null) {
                    iBossBasePopupWindowDelete.dismiss();
                }
                ProcessDialogUtils.closeProgressDilog();
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(context, content);
                }
            }
        });
    }

    /**
     * Commits the quantity when the field loses focus and keeps the cursor at the end when it
     * gains focus.
     */
    private class FocusChangeListener implements View.OnFocusChangeListener {

        private int position;
        private EditText edtQuantity;

        public FocusChangeListener(int position, EditText edtQuantity) {
            this.position = position;
            this.edtQuantity = edtQuantity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                int index = (Integer) edtQuantity.getTag();
                if (index == position) {
                    String str = edtQuantity.getText().toString();
                    // Writes back only while the position is still inside the list, since a
                    // deletion may have shortened it.
                    if (cartList.size() > 0) {
                        if (position < cartList.size()) {
                            bean = cartList.get(position);
                            String orderQuantity;
                            // Empty input or a lone "." resets the quantity to "1.00".
                            if (TextUtils.isEmpty(str) || ".".equals(str)) {
                                orderQuantity = "1.00";
                                bean.setSalesQuantity(orderQuantity);
                            } else {
                                int circulateType = bean.getCirculateType();
                                int decimalPlaces = bean.getDecimalPlaces();
                                double acreage = bean.getAcreage();
                                // The model's circulate type, decimal places and acreage decide
                                // how the raw text is converted; a negative result is treated as
                                // exceeding the maximum and is replaced by "1.00" with a toast.
                                orderQuantity = CommonUtil.calculateOrderQuantity(circulateType, String.valueOf(decimalPlaces), str, acreage);
                                if (Double.parseDouble(orderQuantity) < 0) {
                                    orderQuantity = "1.00";
                                    ToastUtil.showShortToast(context, "已超出最大数量");
                                }
                                bean.setSalesQuantity(orderQuantity);
                            }
                            // The normalised value goes into both the field and the model, so the
                            // two agree.
                            edtQuantity.setText(orderQuantity);
                            cartList.set(position, bean);
                        }
                    } else {
                        // With an empty list, focus is requested back and the cursor moved to the
                        // end of any text.
                        edtQuantity.requestFocus();
                        if (!TextUtils.isEmpty(edtQuantity.getText().toString())) {
                            edtQuantity.setSelection(edtQuantity.getText().length());
                        }
                    }
                }
            } else {
                // On gaining focus, the cursor moves to the end of any text.
                edtQuantity.requestFocus();
                if (!TextUtils.isEmpty(edtQuantity.getText().toString())) {
                    edtQuantity.setSelection(edtQuantity.getText().length());
                }
            }
        }
    }

    /**
     * The model last edited by a quantity handler; the focus, add and subtract listeners all
     * overwrite it.
     */
    public CartInfoModel bean;

    /**
     * Adds one to the shown quantity and normalises the result through calculateOrderQuantity.
     */
    private class BtnAddClickListener implements View.OnClickListener {
        private int position;
        private EditText edtQuantity;

        public BtnAddClickListener(int position, EditText edtQuantity) {
            this.position = position;
            this.edtQuantity = edtQuantity;
        }

        @Override
        public void onClick(View v) {
            int index = (Integer) edtQuantity.getTag();
            if (position == index) {
                String quantity = edtQuantity.getText().toString();
                // Empty text and a lone "." are ignored, since Double.parseDouble throws
                // NumberFormatException on both.
                if (!TextUtils.isEmpty(quantity) && !".".equals(quantity)) {
                    double quan = Double.parseDouble(quantity);
                    bean = cartList.get(position);
                    int circulateType = bean.getCirculateType();
                    int decimalPlaces = bean.getDecimalPlaces();
                    double acreage = bean.getAcreage();
                    // Items with circulate type 2 cannot be stepped; the user is told to type the
                    // quantity by hand.
                    if (circulateType == 2) {
                        ToastUtil.showShortToast(context, "请手动输入商品数量");
                    } else {
                        // For example, "2.00" becomes 3.0, which is passed as "3.0" for
                        // normalisation.
                        quan += 1;
                        String orderQuantity = CommonUtil.calculateOrderQuantity(
                                circulateType, String.valueOf(decimalPlaces), String.valueOf(quan), acreage);
                        bean.setSalesQuantity(orderQuantity);
                        edtQuantity.setText(orderQuantity);
                        cartList.set(position, bean);
                    }
                }
            }
        }
    }


    /**
     * Holds the views of one row; each getView call creates a new one.
     */
    private class ViewHolder {
        TextView Code;// 编号
        TextView ColorNumber;// 色号
        TextView OnlyCode;// 唯一码
        TextView WarehouseName;// 仓库、货位
        TextView BrandName;// 品牌
        TextView GradeName;// 等级
        TextView Specification;// 规格
        EditText SalesQuantity;// 数量
        CheckBox cartcheck;

        LinearLayout deleteLin;// 删除
        Button btnAdd;
        Button btnSub;
        LinearLayout llCartDetail;
    }

    /**
     * Position of the quantity field touched last, or -1 if none has been touched; only
     * OnEditTextTouched sets it.
     */
    private int mCurrentIndex = -1;

    private class OnEditTextTouched implements View.OnTouchListener {
        private int position;

        public OnEditTextTouched(int position) {
            this.position = position;

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Only ACTION_UP records the row, and returning false leaves normal focus and cursor
            // handling to the EditText.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mCurrentIndex = position;
            }
            return false;
        }

    }

    /**
     * Subtracts one from the shown quantity, stopping at zero, and normalises the result the same
     * way as the add button.
     */
    private class BtnSubClickListener implements View.OnClickListener {

        private int position;
        private EditText edtQuantity;

        public BtnSubClickListener(int position, EditText edtQuantity) {
            this.position = position;
            this.edtQuantity = edtQuantity;
        }

        @Override
        public void onClick(View v) {
            int index = (Integer) edtQuantity.getTag();
            if (position == index) {
                String quantity = edtQuantity.getText().toString();
                // Empty text and a lone "." are ignored for the same parse reason as in the add
                // listener.
                if (!TextUtils.isEmpty(quantity) && !".".equals(quantity)) {
                    double quan = Double.parseDouble(quantity);
                    bean = cartList.get(position);
                    int circulateType = bean.getCirculateType();
                    int decimalPlaces = bean.getDecimalPlaces();
                    double acreage = bean.getAcreage();
                    if (circulateType == 2) {
                        ToastUtil.showShortToast(context, "请手动输入商品数量");
                    } else {
                        // Clamped at zero; for example, "0.50" gives -0.5, which becomes 0.0
                        // before normalisation.
                        quan -= 1;
                        if (quan < 0) {
                            quan = 0;
                        }
                        String orderQuantity = CommonUtil.calculateOrderQuantity(
                                circulateType, String.valueOf(decimalPlaces), String.valueOf(quan), acreage);
                        bean.setSalesQuantity(orderQuantity);
                        edtQuantity.setText(orderQuantity);
                        cartList.set(position, bean);
                    }
                }
            }
        }
    }
}
