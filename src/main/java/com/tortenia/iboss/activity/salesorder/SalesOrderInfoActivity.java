/*
 * Shows one sales order as a read-only detail screen and lets the user open its goods list, edit
 * it or reverse it. The order arrives as a serialized OrderModel extra. findViewById binds every
 * view, keeps the model in mModel and calls initData. initData copies each model field into a
 * TextView and uses the numeric status to decide which action buttons look and act enabled.
 * setOnclick wires the back, reversal and edit buttons; reversal first asks for confirmation and
 * then posts the order to the server with the session credentials. A successful reversal, an edit,
 * or a goods-list screen returning 321 makes this screen set result 321 and close.
 */
package com.tortenia.iboss.activity.salesorder;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.model.OrderModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import org.json.JSONObject;

/**
 * Describe:销售订单信息
 */
public class SalesOrderInfoActivity extends IBossBaseActivity {
    private ImageView iv_left;
    private TextView titleTxt;
    /**
     * Each of these views shows one order field. tvTotalAmount, tvTotalAmount1 and tvTotalAmount3
     * all show the goods amount, the last one with a label in the bottom bar.
     */
    private TextView tvCode, tvPriceTotal, tvBusinessType, tvDocumentStatus, tvTime, tvDetail, tvBusinessDepartment, tvSalesman, tvCustomerName
            , tvCustomerCode, tvContacts, tvCustomerNature, tvChannel, tvAddress, tvTel, tvAllAmount, tvTotalAmount
            , tvEstimatedInstallationDate, tvToOrderAmount, tvTotalAmount1, tvZeroSum, tvFullDiscount, tvSurplusEarnest, tvSurplusEarnestRatio
            , tvTotalEarnest, tvTotalEarnestRatio, tvUseEarnest, tvVolume, tvWeight, tvDeliveryFlag, tvInstallFlag, tvEstimatedDeliveryDate, tvDeliveryArea
            , tvFloor, tvCorrectNumber, tvCreator, tvCreateTime, tvUpdater, tvUpdateTime, tvReceiptRemarks, tvContactsInfo, tvContactsNumber, tvIntermediateCustomers
            , tvGoodsNumber, tvEposit, tvTotalAmount3;
    /**
     * These are TextViews used as buttons. Their colour, background and enabled state are set by
     * setEnabled and setEditEnabled from the order status in initData.
     */
    private TextView btnCorrect, btnEdit;
    //变量
    private OrderModel mModel;

    /**
     * Inflates the layout whose ids every lookup in findViewById depends on.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sales_order_info);
    }

    @Override
    protected void findViewById() {
        // The caller must put an OrderModel under the key "OrderModel". initData reads its fields
        // straight away.
        OrderModel model = (OrderModel) getIntent()
                .getSerializableExtra("OrderModel");
        titleTxt = (TextView) findViewById(R.id.tv_center);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tvDetail = (TextView) findViewById(R.id.tv_detail);//  订单货物详情
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvPriceTotal = (TextView) findViewById(R.id.tv_price_total);
        tvBusinessType = (TextView) findViewById(R.id.tv_business_type); //业务类型
        tvDocumentStatus = (TextView) findViewById(R.id.tv_document_status);//单据状态
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvBusinessDepartment = (TextView) findViewById(R.id.tv_business_department);//业务组织
        tvSalesman = (TextView) findViewById(R.id.tv_salesman);//业务员
        tvCustomerCode = (TextView) findViewById(R.id.tv_customer_code);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvContacts = (TextView) findViewById(R.id.tv_contacts);
        tvCustomerNature = (TextView) findViewById(R.id.tv_customer_nature);// 客户性质
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvChannel = (TextView) findViewById(R.id.tv_channel); //渠道
        tvTel = (TextView) findViewById(R.id.tv_customer_tel);
        tvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        tvEstimatedInstallationDate = (TextView) findViewById(R.id.tv_estimated_installation_date);// 安装日期
        tvToOrderAmount = (TextView) findViewById(R.id.tv_to_order_amount);
        tvTotalAmount1 = (TextView) findViewById(R.id.tv_total_amount1);
        tvZeroSum = (TextView) findViewById(R.id.tv_zero_sum);
        tvFullDiscount = (TextView) findViewById(R.id.tv_full_discount);
        tvSurplusEarnest = (TextView) findViewById(R.id.tv_surplus_earnest);
        tvSurplusEarnestRatio = (TextView) findViewById(R.id.tv_surplus_earnest_ratio);
        tvTotalEarnest = (TextView) findViewById(R.id.tv_total_earnest);
        tvTotalEarnestRatio = (TextView) findViewById(R.id.tv_total_earnest_ratio);
        tvUseEarnest = (TextView) findViewById(R.id.tv_use_earnest);
        tvAllAmount = (TextView) findViewById(R.id.tv_all_amount);
        tvVolume = (TextView) findViewById(R.id.tv_volume);
        tvWeight = (TextView) findViewById(R.id.tv_weight);
        tvDeliveryFlag = (TextView) findViewById(R.id.tv_delivery_flag);//送货
        tvInstallFlag = (TextView) findViewById(R.id.tv_install_flag);//安装
        tvEstimatedDeliveryDate = (TextView) findViewById(R.id.tv_estimated_delivery_date);
        tvDeliveryArea = (TextView) findViewById(R.id.tv_delivery_area);//收货区域
        tvFloor = (TextView) findViewById(R.id.tv_floor);//楼层
        tvCorrectNumber = (TextView) findViewById(R.id.tv_correct_number);
        tvCreator = (TextView) findViewById(R.id.tv_creator);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvUpdater = (TextView) findViewById(R.id.tv_updater);
        tvUpdateTime = (TextView) findViewById(R.id.tv_update_time);
        tvReceiptRemarks = (TextView) findViewById(R.id.tv_receipt_remarks);//备注
        tvContactsInfo = (TextView) findViewById(R.id.tv_contacts_info);//联系方式
        tvContactsNumber = (TextView) findViewById(R.id.tv_contacts_number);//合同编号
        tvIntermediateCustomers = (TextView) findViewById(R.id.tv_intermediate_customers);//中间客户
        tvGoodsNumber = (TextView) findViewById(R.id.tv_goods_number);//共计商品件数
        tvEposit = (TextView) findViewById(R.id.tv_eposit);//定金
        tvTotalAmount3 = (TextView) findViewById(R.id.tv_bottom_total_amount);//货物总额
        btnCorrect = (TextView) findViewById(R.id.tv_correct);
        btnEdit = (TextView) findViewById(R.id.tv_edit);
        // Keeps the order for the click handlers in setOnclick, which run later and need its id,
        // status and number.
        mModel = model;
        initData(model);
    }

    /**
     * Fills the screen from model and must run after all views are bound. It also sets the detail
     * click listener, because that listener captures this same model.
     */
    private void initData(final OrderModel model) {
        tvCode.setText(model.getOrderNo());
        tvBusinessType.setText(model.getOrderTypeName());
        tvDocumentStatus.setText(model.getInvoiceStatusName());
        tvTime.setText(model.getAccountDate());
        tvBusinessDepartment.setText(model.getOrganizationName());
        tvSalesman.setText(model.getStaffName());
        tvCustomerCode.setText(model.getCustomerCode());
        tvCustomerName.setText(model.getCustomerName());
        tvContacts.setText(model.getContacts());
        tvContactsInfo.setText(model.getContactsInfo());
        tvCustomerNature.setText(model.getCustomerTypeName());
        tvPriceTotal.setText(model.getPriceTotal());
        tvTel.setText(model.getTelephone());
        tvAddress.setText(model.getAddress());
        tvChannel.setText(model.getChannelName());
        tvToOrderAmount.setText(model.getToOrderAmount());
        // getGoodsAmount returns a string that must parse as a number. Double.valueOf followed by
        // %.2f rounds it to two decimals, so "12.5" shows as "12.50" and "3.456" as "3.46".
        tvTotalAmount.setText(String.format("%.2f", Double.valueOf(model.getGoodsAmount())));
        tvTotalAmount1.setText(String.format("%.2f", Double.valueOf(model.getGoodsAmount())));
        tvZeroSum.setText(model.getDiscountAmount());
        tvFullDiscount.setText(model.getDiscount());
        tvSurplusEarnest.setText(model.getEarnestAmount());
        tvSurplusEarnestRatio.setText(model.getEarnestRate());
        tvTotalEarnest.setText(model.getSurplusEarnest());
        tvTotalEarnestRatio.setText(model.getSurplusEarnestRate());
        // Adding "" turns whatever getUseEarnest returns into a String. A plain int passed to
        // setText would be read by Android as a string resource id.
        tvUseEarnest.setText(model.getUseEarnest() + "");
        tvAllAmount.setText(model.getTotalAmount());
        tvVolume.setText(model.getVolume());
        tvWeight.setText(model.getWeight());
        tvEstimatedInstallationDate.setText(model.getEstimateInstallationDate());
        tvIntermediateCustomers.setText(model.getIntermediateCustomersName());
        tvContactsNumber.setText(model.getContractNumber());
        // The boolean delivery and installation flags are shown as fixed yes/no labels rather than
        // as raw values.
        if (model.isDeliveryFlag()) {
            tvDeliveryFlag.setText("送货");
        } else {
            tvDeliveryFlag.setText("不送货");
        }
        if (model.isInstallationFlag()) {
            tvInstallFlag.setText("安装");
        } else {
            tvInstallFlag.setText("不安装");
        }
        tvEstimatedDeliveryDate.setText(model.getEstimateDeliveryDate());
        tvDeliveryArea.setText(model.getDeliveryAreaName());
        tvFloor.setText(model.getFloorsName());
        tvCorrectNumber.setText(model.getReversedOrderNo());
        tvCreator.setText(model.getCreateUser());
        tvCreateTime.setText(model.getCreateTime());
        tvUpdater.setText(model.getUpdateUser());
        tvUpdateTime.setText(model.getUpdateTime());
        tvReceiptRemarks.setText(model.getRemarks());
        // An empty count is shown as zero items. Otherwise the count is put into the label as
        // given, so "3" reads as a total of 3 items.
        if (model.getGoodsCount().equals("")) {
            tvGoodsNumber.setText("共0件商品");
        } else {
            tvGoodsNumber.setText("共" + model.getGoodsCount() + "件商品");
        }
        // The deposit is shown exactly as the model holds it. The goods total on the next line is
        // reformatted to two decimals.
        tvEposit.setText("定金:￥" + model.getEarnestAmount());
        tvTotalAmount3.setText("货物总额:￥" + String.format("%.2f", Double.valueOf(model.getGoodsAmount())));
        tvDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SalesOrderInfoActivity.this,
                        OrderGoodsListActivity.class);
                // The status name is compared with the completed and reversed labels. The goods
                // list receives flag false for those two states and true for every other one.
                if (model.getInvoiceStatusName().equals("完成") || model.getInvoiceStatusName().equals("冲正")) {
                    intent.putExtra("flag", false);
                } else {
                    intent.putExtra("flag", true);
                }
                intent.putExtra("Status", model.getStatus());
                intent.putExtra("CustomerID", model.getCustomerID());
                intent.putExtra("OrderID", model.getOrderID());
                // Request code 123 is the one onActivityResult checks for a 321 result.
                startActivityForResult(intent, 123);
            }

        });
        //启用按钮
        switch (model.getStatus()) {
            case 4:
                setEditEnabled(btnEdit, true);
                setEnabled(btnCorrect, true);
                break;
            case 5:
                setEditEnabled(btnEdit, true);
                setEnabled(btnCorrect, false);
                break;
            case 7:
                setEditEnabled(btnEdit, true);
                setEnabled(btnCorrect, false);
                break;
            case 10:
                setEditEnabled(btnEdit, true);
                setEnabled(btnCorrect, false);
                break;

            case 11:
                setEnabled(btnCorrect, true);
                setEditEnabled(btnEdit, true);
                break;

            // Only the edit button is disabled here. btnCorrect is not touched, so it keeps
            // whatever state the layout gives it.
            default:
                setEditEnabled(btnEdit, false);
        }

    }

    @Override
    protected void setOnclick() {
        // The back arrow closes the screen without setting a result.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCorrect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The generic popup_window_exit layout is reused. Its title, message and two
                // buttons are set up in the callback, which receives the popup's view.
                final IBossBasePopupWindow reversalConfirmWindow = new IBossBasePopupWindow(SalesOrderInfoActivity.this,
                        R.layout.popup_window_exit);
                reversalConfirmWindow.setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {
                    @Override
                    public void popUpWindowCallBack(View view) {
                        TextView tvPopupWindowMessage = (TextView) view.findViewById(R.id.tv_popup_window_message);
                        TextView tvPopupWindowTitle = (TextView) view.findViewById(R.id.tv_popup_window_title);
                        tvPopupWindowTitle.setText("提示");
                        try {
                            tvPopupWindowMessage.setText("确定要冲正吗？");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        RelativeLayout llCancel = (RelativeLayout) view.findViewById(R.id.ll_cancel);
                        llCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reversalConfirmWindow.dismiss();
                            }
                        });
                        RelativeLayout llOK = (RelativeLayout) view.findViewById(R.id.ll_ok);
                        llOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reversalConfirmWindow.dismiss();
                                // The popup is dismissed before the request starts. The values
                                // come from mModel, and the int status is turned into a String
                                // because the request parameters are text.
                                toCorrect(mModel.getOrderID(), mModel.getStatus() + "", mModel.getOrderNo());
                            }
                        });
                    }
                });
                // The popup is anchored to the main content view with no offset, and false is
                // passed as the first argument.
                reversalConfirmWindow.show(false, findViewById(R.id.layout_content), 0, 0);
            }
        });
        btnEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SalesOrderInfoActivity.this,
                        NewOrderActivity.class);
                // The editor gets the order id and flag true, so it works on this existing order.
                intent.putExtra("OrderID", mModel.getOrderID());
                intent.putExtra("flag", true);
                // The editor is started for result 1234, but this screen then sets 321 and
                // finishes at once. The caller therefore gets 321 right away, and the 1234 result
                // never comes back here.
                startActivityForResult(intent, 1234);
                setResult(321);
                finish();
            }

        });

    }

    @Override
    protected void setTitleBar() {
        // Shows the centered title and the back arrow.
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("销售订单信息");
        iv_left.setVisibility(View.VISIBLE);

    }

    /**
     * 单据冲正
     */
    private void toCorrect(String orderID, String status, String orderNo) {
        // The progress dialog opens before any work starts. Every path below, including parse
        // errors, network failure and an exception while posting, closes it again.
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "SaveReverseOrderAndroid");
        // Account, user, password and session key come from the base class. The server uses them
        // to authenticate the request.
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrderID", orderID);
        params.put("Status", status);
        params.put("OrderNo", orderNo);
        // ApplyID is always sent as "0". Only the order id, status and number vary between calls.
        params.put("ApplyID", "0");
        try {
            // The endpoint is built from the configured server IP and port fields, so the request
            // only works once those are set.
            client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                    mServerAddressIp, mServerAddressPort), params,
                    new AsyncHttpResponseHandler(this) {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            try {
                                JSONObject jo = new JSONObject(content);
                                // Status 0 means the reversal succeeded. Result 321 tells the
                                // caller the order changed, and finish closes this now-stale
                                // screen.
                                if (jo.getInt("Status") == 0) {
                                    ToastUtil.showShortToast(
                                            SalesOrderInfoActivity.this,
                                            "冲正成功");
                                    setResult(321);
                                    finish();
                                } else if (jo.getInt("Status") == -4 || jo.getInt("Status") == -3 || jo.getInt("Status") == -990 || jo.getInt("Status") == -2) {
                                    AlertAnimateUtil.showReLoginDialog(SalesOrderInfoActivity.this, "异常登录", jo.getString("Message"));
                                } else {
                                    ToastUtil.showShortToast(
                                            SalesOrderInfoActivity.this,
                                            jo.getString("Message"));
                                }
                                // Closes the dialog after whichever of the three branches ran. The
                                // screen may already be finishing at this point.
                                ProcessDialogUtils.closeProgressDilog();
                            } catch (Exception e) {
                                ToastUtil.showShortToast(
                                        SalesOrderInfoActivity.this, "加载数据失败");
                                ProcessDialogUtils.closeProgressDilog();
                            }

                        }

                        // Transport failure: the dialog is closed and the same generic toast is
                        // shown, so the user can try the reversal again.
                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            ProcessDialogUtils.closeProgressDilog();
                            ToastUtil.showShortToast(
                                    SalesOrderInfoActivity.this, "加载数据失败");
                        }
                    });
        } catch (Exception e1) {
            // Catches an exception thrown while the post is being set up, before any callback can
            // run.
            ProcessDialogUtils.closeProgressDilog();
            ToastUtil.showShortToast(this, "加载数据失败");
        }

    }

    /**
     * 设置按钮状态
     */
    private void setEnabled(TextView textView, boolean enable) {
        // Gives the reversal button a red outline and red text when enabled, and light gray when
        // disabled.
        if (enable) {
            textView.setTextColor(Color.parseColor("#ff0000"));
            textView.setBackgroundResource(R.drawable.btn_red_corner_shape);
        } else {
            textView.setTextColor(Color.parseColor("#EBEBEB"));
            textView.setBackgroundResource(R.drawable.btn_gray_corner_shape);
        }
        // Without this call a gray button would still accept taps. A disabled view ignores clicks,
        // so its OnClickListener does not fire.
        textView.setEnabled(enable);
    }

    //编辑按钮
    private void setEditEnabled(TextView textView, boolean enable) {
        // The same as setEnabled but in black, which sets the edit button apart from the red
        // reversal button. The disabled look is identical in both.
        if (enable) {
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setBackgroundResource(R.drawable.btn_black_corner_shape);
        } else {
            textView.setTextColor(Color.parseColor("#EBEBEB"));
            textView.setBackgroundResource(R.drawable.btn_gray_corner_shape);
        }
        textView.setEnabled(enable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a goods list started with code 123 that returns 321 causes this. The same code is
        // passed up to this screen's caller and the screen closes.
        if (requestCode == 123 && resultCode == 321) {
            setResult(321);
            finish();
        }
        // Called for every result, whether or not the branch above ran, so the base class still
        // sees them all.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
