/*
 * Lists OrderListModel orders in rows built from order_list_item, opens the order detail screen
 * when a row is tapped, and deletes an order on the server after the user confirms in a popup. The
 * constructor reads the server address and login values from shared preferences once, and every
 * delete request reuses them. A delete tap goes from BtnDeleteClickListener through the shared
 * popup to DeleteOrder. DeleteOrder posts the order ID and, when the JSON reply has status zero,
 * removes the order from lists and redraws the list. setLists must be called before the adapter is
 * used, since getCount reads lists directly.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.activity.order.OrderDetailActivity;
import com.tortenia.iboss.activity.order.OrderFragmentActivity;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.OrderListModel;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Silences the lint warning for the new Double(...) constructor calls in getView.
 */
@SuppressLint("UseValueOf")
public class OrderListItemAdapter extends BaseAdapter {

    /**
     * Held by reference as passed to setLists; DeleteOrder removes entries from this same list
     * object.
     */
    private List<OrderListModel> lists;


    public List<OrderListModel> getLists() {
        return lists;
    }

    public void setLists(List<OrderListModel> lists) {
        this.lists = lists;
    }

    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * The preference values are read only here, so a later change to the stored server address or
     * session key is not seen by this adapter instance; missing keys become empty strings.
     */
    public OrderListItemAdapter(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(Constants.STR_SHARED_PRE_KEYS, Context.MODE_PRIVATE);
        this.mServerAddressIp = preferences.getString("ServerAddressIp", "");
        this.mServerAddressPort = preferences.getString("ServerAddressPort", "");
        this.mAccountCode = preferences.getString("AccountCode", "");
        this.mUserCode = preferences.getString("UserCode", "");
        this.mPassword = preferences.getString("UserPassword", "");
        this.mSessionKey = preferences.getString("SessionKey", "");
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public OrderListModel getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID, so IDs shift down after an order is removed.
        return position;
    }

    /**
     * Inflates a new row and fills a new holder on every call, so the view passed in is not
     * reused; inflating with a null root drops the layout parameters declared on the row's root
     * element.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        view = layoutInflater.inflate(R.layout.order_list_item, null);
        holder.parentLin = (LinearLayout) view.findViewById(R.id.parentLin);
        holder.tvCreateTime = (TextView) view.findViewById(R.id.tv_create_time);
        holder.tvOrderCode = (TextView) view.findViewById(R.id.tvOrderCode);
        holder.tvMarkedPriceAmount = (TextView) view.findViewById(R.id.tvMarkedPriceAmount);
        holder.tvCustomerName = (TextView) view.findViewById(R.id.tvCustomerName);
        holder.tvGoodsAmount = (TextView) view.findViewById(R.id.tvGoodsAmount);
        holder.tvChannelName = (TextView) view.findViewById(R.id.tvChannelName);
        holder.tvStaffName = (TextView) view.findViewById(R.id.tvStaffName);
        holder.tvCustomerAddress = (TextView) view.findViewById(R.id.tvCustomerAddress);
        holder.tvOrganizationName = (TextView) view.findViewById(R.id.tvOrganizationName);
        holder.deleteOrderLin = (LinearLayout) view.findViewById(R.id.deleteLin);
        final OrderListModel model = this.lists.get(position);
        holder.tvOrderCode.setText(model.getOrderNo());
        holder.tvMarkedPriceAmount.setText(NumberUtil.DoubleToString(new Double(model
                .getMarkedPriceAmount())));
        // Shows only the first ten characters of the creation time, which requires the value to
        // have at least ten characters.
        holder.tvCreateTime.setText(model.getCreateTime().substring(0, 10));
        holder.tvCustomerName.setText(model.getCustomerName());
        holder.tvGoodsAmount.setText(NumberUtil.DoubleToString(new Double(model
                .getGoodsAmount())));
        holder.tvChannelName.setText(model.getChannelName());
        holder.tvStaffName.setText(model.getStaffName());
        holder.tvCustomerAddress.setText(model.getAddress());
        holder.tvOrganizationName.setText(model.getOrganizationName());
        // The delete listener keeps this call's position; after a deletion notifyDataSetChanged
        // rebuilds the rows, so new listeners receive the shifted positions.
        holder.deleteOrderLin.setOnClickListener(new BtnDeleteClickListener(position));
        // Hands the row's model to the detail screen as a serializable extra under the key
        // orderDetail.
        holder.parentLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("orderDetail", model);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds the row's views only for the current getView call, since it is never attached to the
     * row with setTag.
     */
    protected class ViewHolder {
        private LinearLayout parentLin;
        public TextView tvCreateTime;
        private TextView tvOrderCode;
        private TextView tvMarkedPriceAmount;
        private TextView tvCustomerName;
        private TextView tvGoodsAmount;
        private TextView tvChannelName;
        private TextView tvStaffName;
        private TextView tvCustomerAddress;
        private TextView tvOrganizationName;
        private LinearLayout deleteOrderLin;
    }

    private SharedPreferences preferences;

    private String mServerAddressIp;
    private String mServerAddressPort;
    private String mAccountCode;
    private String mUserCode;
    private String mPassword;
    private String mSessionKey;

    /**
     * Assigned from AsyncHttpCilentUtil.getInstance on each delete, not in the constructor.
     */
    private AsyncHttpClient mClient;

    /**
     * Created lazily on the first delete tap and then shared by all rows; each tap replaces its
     * callback, so OK acts on the row that was tapped last.
     */
    private IBossBasePopupWindow iBossBasePopupWindowDelete;

    private void DeleteOrder(final int position) {
        ProcessDialogUtils.showProcessDialog(context);
        OrderListModel model = lists.get(position);
        RequestParams params = new RequestParams();
        params.put("Action", "DeleteIOrderAndroidPad");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrderIDs", model.getOrderID());
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                mServerAddressPort);
        mClient = AsyncHttpCilentUtil.getInstance(context);
        // Both callbacks close the progress dialog opened at the start; onSuccess closes it after
        // the try block, so a parse error still closes it.
        mClient.post(url, params, new AsyncHttpResponseHandler(context) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // The confirm popup is dismissed before parsing, so it closes even when the
                    // reply is not valid JSON.
                    iBossBasePopupWindowDelete.dismiss();
                    JSONObject jsonObject = new JSONObject(content);
                    // Message is read before Status is checked, so a reply without Message throws
                    // into the catch, and the order is neither removed nor reported.
                    String message = jsonObject.getString("Message");
                    // Status 0 means success: the order is removed locally and the list is
                    // redrawn; any other status shows the server's message and leaves the list
                    // unchanged.
                    if (jsonObject.getInt("Status") == 0) {
                        lists.remove(position);
                        notifyDataSetChanged();
                        ToastUtil.showShortToast(context, "删除成功");
                    } else {
                        ToastUtil.showShortToast(context, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showShortToast(context, "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }


    /**
     * Captures the row position at bind time and opens the shared confirm popup anchored to the
     * tapped view.
     */
    private class BtnDeleteClickListener implements View.OnClickListener {
        private int position;

        public BtnDeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The cast requires this adapter to have been created with an OrderFragmentActivity as
            // its context; any other context makes the first delete tap throw.
            if (null == iBossBasePopupWindowDelete) {
                iBossBasePopupWindowDelete = new IBossBasePopupWindow(
                        (OrderFragmentActivity) context, R.layout.popup_window_exit);
            }
            // The callback is replaced before every show; it sets the popup's title and message
            // and wires the cancel and OK buttons inside the popup's view.
            iBossBasePopupWindowDelete
                    .setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {

                        @Override
                        public void popUpWindowCallBack(View view) {

                            TextView tvPopupWindowMessage = (TextView) view
                                    .findViewById(R.id.tv_popup_window_message);

                            TextView tvPopupWindowTitle = (TextView) view
                                    .findViewById(R.id.tv_popup_window_title);
                            tvPopupWindowTitle.setText("提示");
                            try {
                                tvPopupWindowMessage.setText("是否要删除？ ");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            RelativeLayout llCancel = (RelativeLayout) view
                                    .findViewById(R.id.ll_cancel);

                            llCancel.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    iBossBasePopupWindowDelete.dismiss();
                                }
                            });

                            RelativeLayout llOK = (RelativeLayout) view.findViewById(R.id.ll_ok);

                            llOK.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // OK starts the request but leaves the popup open; DeleteOrder
                                    // dismisses it only when the server reply arrives
                                    // successfully.
                                    DeleteOrder(position);
                                }
                            });
                        }
                    });

            iBossBasePopupWindowDelete.show(false, v, 0, 0);
        }

    }

}
